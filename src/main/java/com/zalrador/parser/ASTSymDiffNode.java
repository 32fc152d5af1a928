/*
 * Represents the symmetric difference of two operands. Evaluation evaluates both operands and,
 * when both are sets, hands them to the kernel's symdiff function. Otherwise it returns a new
 * symdiff node over the evaluated operands, so partial results stay symbolic.
 */
package com.zalrador.parser;

import com.zalrador.parserSetList.SetSymDiff;

public
class ASTSymDiffNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    public ASTSymDiffNode(int
                                  id)
    {
        super(id);
    }

    public ASTSymDiffNode(MathParser p, int
            id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean
                                    canonical)
    {
        // Prints both operands around the word symdiff, e.g. A symdiff B, without parentheses.
        String
                text = new String(((SimpleNode) (jjtGetChild(0))).stringRep(canonical));

        text += (" symdiff " +
        ((SimpleNode) (jjtGetChild(1))).stringRep(canonical));

        return text;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval((Cases) null);
    }

    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        SimpleNode
                op1 = ((SimpleNode) jjtGetChild(0)).eval(c),
                op2 = ((SimpleNode) jjtGetChild(1)).eval(c);

        // Only a pair of set nodes can be combined; a set paired with a name, for instance, stays
        // symbolic.
        if ((op1 instanceof ASTSetNode) && (op2 instanceof ASTSetNode))
        {
            /*
            ** If this is a pair of sets, do the symmetric difference.
            */
            SetSymDiff
                    f = (SetSymDiff) kernel.getFunction("symdiff");
            // With no symdiff function registered, this node is returned as is, not the evaluated
            // operands.
            if (f == null)
                return this;

            // The cast requires the function to return a set node.
            return (ASTSetNode) f.evaluate((ASTSetNode) op1, (ASTSetNode) op2, c);
        }
        else
        {
            // A fresh node is built, so this node's own children are left unevaluated for later
            // calls.
            ASTSymDiffNode
                    result = new ASTSymDiffNode(29);

            /*
            ** Otherwise, return an unevaluated symdiff of the
            ** evaluated operands.
            */
            result.jjtAddChild(op1);
            result.jjtAddChild(op2);

            return result;
        }
    }

    /**
     * Operand order counts here: A symdiff B does not match B symdiff A.
     */
    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTSymDiffNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTSymDiffNode
                node = (ASTSymDiffNode) n;

        for (int
                     i = 0; i < this.jjtGetNumChildren(); i++)
        {
            SimpleNode
                    nodeElement = (SimpleNode) node.jjtGetChild(i);
            SimpleNode
                    myElement = (SimpleNode) this.jjtGetChild(i);

            if (!nodeElement.contentEquals(myElement))
            {
                return false;
            }
        }

        return true;
    }

}
