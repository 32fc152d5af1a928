/*
 * Wraps one child so that evaluation hands it back untouched, and prints it between single quotes.
 */
package com.zalrador.parser;

/**
 ** This node is used to specify an expression that is
 ** "unevaluated".  We simply use the quote characters to
 ** denote its contents.
 **/
public
class ASTUnEvalExprNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    public ASTUnEvalExprNode(int
                                     id)
    {
        super(id);
    }

    public ASTUnEvalExprNode(MathParser p,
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
     * The child's text goes between single quotes, e.g. child x+1 gives 'x+1'.
     */
    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String("'" +
                ((SimpleNode) (jjtGetChild(0))).stringRep(canonical));

        text += ("'");

        return text;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval((Cases) null);
    }

    /**
     * The child itself is returned, the same object rather than a copy, so changes made to it
     * through the result also show in this node. One evaluation removes one level of quoting: if
     * the result is evaluated again, it is evaluated normally.
     */
    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        /*
        ** We simply "unwrap" the 'thing' here and this will 
        ** prevent any further "evaluation".
        */
        SimpleNode
                expr = (SimpleNode) jjtGetChild(0);

        return expr;
    }

    /**
     * Compares child counts and then the wrapped children pairwise.
     */
    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTUnEvalExprNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTUnEvalExprNode
                node = (ASTUnEvalExprNode) n;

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
