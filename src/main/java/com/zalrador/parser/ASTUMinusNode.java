/*
 * Represents unary negation of its single child. Evaluation, simplification and differentiation
 * each look up the kernel's unaryminus function and pass it this node. When none is registered,
 * they return this node unchanged.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MathUnaryMinus;

public
class ASTUMinusNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    public ASTUMinusNode(int
                                 id)
    {
        super(id);
    }

    public ASTUMinusNode(MathParser p,
                         int
                                 id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    /**
     * Puts a minus sign before the child's text. No parentheses are added here, so grouping in the
     * output depends on the child's own stringRep.
     */
    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String("-" +
                ((SimpleNode) (jjtGetChild(0))).stringRep(canonical));

        return text;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval((Cases) null);
    }

    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        MathUnaryMinus
                f = (MathUnaryMinus) kernel.getFunction("unaryminus");

        if (f == null)
            return this;

        // The function receives this node, not the child's value, so evaluating the operand is
        // left to it.
        return f.evaluate(this, c);
    }

    public SimpleNode simplify() throws EvalException
    {
        MathUnaryMinus
                f = (MathUnaryMinus) kernel.getFunction("unaryminus");

        if (f == null)
            return this;

        // The function is looked up on every call, so one registered later takes effect without
        // rebuilding the node.
        return f.simplify(this);
    }

    public SimpleNode deriv(ASTNameNode
                                    varNode) throws EvalException
    {
        MathUnaryMinus
                f = (MathUnaryMinus) kernel.getFunction("unaryminus");

        if (f == null)
            return this;

        // The derivative is taken with respect to the variable named by varNode.
        return f.getDerivative(this, varNode);
    }

    /**
     * Matches another negation node whose children match pairwise.
     */
    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTUMinusNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTUMinusNode
                node = (ASTUMinusNode) n;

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
