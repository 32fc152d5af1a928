/*
 * Parse-tree node for a bitwise complement. It prints as a prefix "~" before its operand and
 * compares structurally with other complement nodes.
 */
package com.zalrador.parser;

/**
 *  A complement node
 */
public class ASTBitwiseComplNode extends SimpleNode
{
    public ASTBitwiseComplNode(int id)
    {
        super(id);
    }

    public ASTBitwiseComplNode(MathParser p, int id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean numerical)
    {
        String str = new String("~");
        // Only the first child is printed; e.g. an operand a gives ~a.
        str+= ((SimpleNode)jjtGetChild(0)).stringRep(numerical);
        return str;
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTBitwiseComplNode otherAST;
        SimpleNode otherChild,myChild;

        // Matches only another complement node with the same child count whose children are equal
        // in order.
        if(!(other instanceof ASTBitwiseComplNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTBitwiseComplNode)other;
        for(int i = 0;i<this.jjtGetNumChildren();i++)
        {
            otherChild = (SimpleNode)otherAST.jjtGetChild(i);
            myChild = (SimpleNode)jjtGetChild(i);
            if(!otherChild.contentEquals(myChild))
                return false;
        }
        return true;
    }
}
