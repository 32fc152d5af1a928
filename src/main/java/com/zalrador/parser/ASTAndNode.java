/*
 * Parse-tree node for a logical and over any number of operands. It prints them joined by " and ".
 * It evaluates either to one boolean constant or, when some operand stays symbolic, to a new and
 * node over the evaluated operands.
 */
package com.zalrador.parser;

public class ASTAndNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTAndNode(int id)
    {
        super(id);
    }

    public ASTAndNode(MathParser p, int id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean numerical)
    {
        // Needs at least one child; e.g. children a, b, c print as "a and b and c".
        String str = new String(((SimpleNode)jjtGetChild(0)).stringRep(numerical));
        for(int i = 1;i<jjtGetNumChildren();i++)
        {
            str+= " and ";
            str+= ((SimpleNode)jjtGetChild(i)).stringRep(numerical);
        }
        return str;
    }
    public SimpleNode eval() throws EvalException
    {
        return eval( (Cases)null );
    }

    public SimpleNode eval(Cases cond) throws EvalException
    {
        SimpleNode[] node;
        SimpleNode returnNode;
        ASTBoolConstNode boolNode;
        boolean terminal = true;
        boolean result;

        node = new SimpleNode[jjtGetNumChildren()];

        // Every child is evaluated, even after a false one, because folding is allowed only when
        // all children turn out to be constants.
        for(int i = 0; i < jjtGetNumChildren();i++)
        {
            node[i] = (SimpleNode)jjtGetChild(i);
            node[i] = node[i].eval(cond);
            if(!(node[i] instanceof ASTBoolConstNode))
                terminal = false;
        }
        // Partial evaluation: e.g. x and true becomes a fresh and node holding x's evaluated form
        // and the true constant.
        if(!terminal)
        {
            returnNode = new ASTAndNode(20);
            for(int i =0;i<jjtGetNumChildren();i++)
                returnNode.jjtAddChild(node[i]);
            return returnNode;
        }
        // All children are constants here, so they fold left to right; e.g. true, true, false
        // gives false.
        result = ((ASTBoolConstNode)node[0]).val;
        for(int i = 1; i < jjtGetNumChildren();i++)
            result = result && ((ASTBoolConstNode)node[i]).val;
        boolNode = new ASTBoolConstNode(48);
        boolNode.val = result;
        return boolNode;
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTAndNode otherAST;
        SimpleNode otherChild,myChild;

        // Equal only to another and node with the same child count whose children match pairwise
        // in order.
        if(!(other instanceof ASTAndNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTAndNode)other;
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
