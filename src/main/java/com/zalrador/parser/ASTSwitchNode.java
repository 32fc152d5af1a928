/*
 * Evaluates a switch statement. Child 0 is the tested expression, and every later child is a case
 * node whose first child is its test and second its statement. The tested value is evaluated once,
 * then case tests are evaluated in order until one is taken, and only that case's statement is
 * evaluated. Matching relies on the kernel's equal function.
 */
package com.zalrador.parser;

import com.zalrador.parserGeneral.Equal;

public
class ASTSwitchNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    public ASTSwitchNode(int
                                 id)
    {
        super(id);
    }

    public ASTSwitchNode(MathParser p,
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
     * Concatenates the cases with no separator inside the braces, since each case brings its own
     * leading space, e.g. switch x{ case 1: a case 2: b}.
     */
    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String("switch " + ((SimpleNode) (jjtGetChild(0))).stringRep(canonical));
        int
                i;

        text += "{";

        for (i = 1; i < jjtGetNumChildren(); i++)
        {
            text += ((SimpleNode) (jjtGetChild(i))).stringRep(canonical);
        }

        text += "}";

        return text;
    }

    /**
     * switch testVal { case 1234: statement case 12:
     * statement .... default: statement; }
     **/

    public SimpleNode eval() throws EvalException
    {
        return eval((Cases) null);
    }

    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        SimpleNode
                caseNode = null;
        SimpleNode
                caseCheckNode = null;
        SimpleNode
                checkNode = ((SimpleNode) jjtGetChild(0)).eval(c);
        // Without an equal function registered, no case can be compared, so the switch is returned
        // unevaluated.
        Equal
                equal = (Equal) kernel.getFunction("equal");

        if (equal == null)
            return this;

        for (int
                     i = 1; i < jjtGetNumChildren(); i++)
        {
            /*
            ** The first case that is the default case, equals the
            ** tested value, or evaluates to true is taken.
            */
            caseNode = (SimpleNode) jjtGetChild(i);
            // Case tests are evaluated only up to the case taken, so later tests never run.
            caseCheckNode = ((SimpleNode) (caseNode.jjtGetChild(0))).eval(c);

            // This check comes before equal is called, so a default case is taken wherever it sits
            // in the list and equal never receives the default marker. Cases after it are never
            // reached.
            if (caseCheckNode instanceof ASTDefaultCaseNode)
            {
                return ((SimpleNode) (caseNode.jjtGetChild(1))).eval(c);
            }

            // The result of equal is cast to a boolean constant, so equal must return one.
            if (((ASTBoolConstNode) 
                 equal.evaluate(checkNode, caseCheckNode, c)).val)
            {
                return ((SimpleNode) (caseNode.jjtGetChild(1))).eval(c);
            }

            // A test that itself evaluates to true is taken even when it does not equal the tested
            // value, e.g. such a case matches a tested value of 5.
            if (caseCheckNode instanceof ASTBoolConstNode &&
                ((ASTBoolConstNode) caseCheckNode).val)
                return ((SimpleNode) (caseNode.jjtGetChild(1))).eval(c);
        }

        // When no case is taken, the switch node itself is returned.
        return this;
    }

    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTSwitchNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTSwitchNode
                node = (ASTSwitchNode) n;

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
