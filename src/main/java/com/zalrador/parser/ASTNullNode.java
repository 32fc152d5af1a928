package com.zalrador.parser;

/**
 * Leaf node whose text form is always "null", whatever the precision flag or children.
 */
public class ASTNullNode extends SimpleNode
{
    public ASTNullNode(int id) { super(id); }
    public ASTNullNode(MathParser p, int id) { super(p, id); }


    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep()
    {
  	    return stringRep(false);
    }
    
    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep(boolean precise)
    {
        String text = new String("null");
        return text;
    }


}
