/*
 * Parse-tree node for a bitwise or of two operands. It prints as left|right with no spaces and
 * compares structurally with other nodes of the same type.
 */
package com.zalrador.parser;

/**
 * a bitwise or node
 *
 */
public class ASTBitwiseOrNode extends SimpleNode
{
    public ASTBitwiseOrNode(int id)
    {
        super(id);
    }

    public ASTBitwiseOrNode(MathParser p, int id)
    {
        super(p, id);
    }
    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean numerical)
    {
        // Reads only the first two children; e.g. a and b print as a|b.
        String str = new String(((SimpleNode)jjtGetChild(0)).stringRep(numerical));
        str+= "|";
        str+= ((SimpleNode)jjtGetChild(1)).stringRep(numerical);
        return str;
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTBitwiseOrNode otherAST;
        SimpleNode otherChild,myChild;

        // Matches only another bitwise-or node with the same child count, compared child by child
        // in order.
        if(!(other instanceof ASTBitwiseOrNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTBitwiseOrNode)other;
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
