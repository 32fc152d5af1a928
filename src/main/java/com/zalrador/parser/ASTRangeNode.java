package com.zalrador.parser;

/**
 * Two-operand node printed as first child, "..", then second child.
 */
public class ASTRangeNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTRangeNode(int id) { super(id); }
    public ASTRangeNode(MathParser p, int id) { super(p, id); }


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
        String text = new String(((SimpleNode)jjtGetChild(0)).stringRep(precise));
        // Only children 0 and 1 are printed. Any extra children are still counted by
        // contentEquals.
        text += ".." + ((SimpleNode)jjtGetChild(1)).stringRep(precise);
        return text;
    }


    
	
    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        // Structural comparison: same node type, same child count, children equal by position.
        if(!(other instanceof ASTRangeNode))
        {
            return false;
        }
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }
        
        //compare the rest of the children
        ASTRangeNode node = (ASTRangeNode) other;
        for(int i = 0; i < this.jjtGetNumChildren(); i++)
        {
            SimpleNode nodeElement = (SimpleNode)node.jjtGetChild(i);
            SimpleNode myElement = (SimpleNode)this.jjtGetChild(i);
            
            if(!nodeElement.contentEquals(myElement))
                return false;
        }
        
        return true;
    }
	
}
