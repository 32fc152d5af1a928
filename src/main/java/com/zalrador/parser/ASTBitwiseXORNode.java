/*
 * Parse-tree node for a bitwise exclusive or of two operands. It prints with the word xor between
 * them and compares structurally with other nodes of the same type.
 */
package com.zalrador.parser;

/**
 *  a bitwise exclusive-or node
 */
public class ASTBitwiseXORNode extends SimpleNode
{
    public ASTBitwiseXORNode(int id)
    {
        super(id);
    }

    public ASTBitwiseXORNode(MathParser p, int id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean numerical)
    {
        String str = new String(((SimpleNode)jjtGetChild(0)).stringRep(numerical));
        // Unlike & and |, the operator is a word, so spaces keep it apart from the operands; e.g.
        // a and b print as "a xor b".
        str+= " xor ";
        str+= ((SimpleNode)jjtGetChild(1)).stringRep(numerical);
        return str;
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTBitwiseXORNode otherAST;
        SimpleNode otherChild,myChild;

        // Matches only another xor node with the same child count, compared child by child in
        // order.
        if(!(other instanceof ASTBitwiseXORNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTBitwiseXORNode)other;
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
