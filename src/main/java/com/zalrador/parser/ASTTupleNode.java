/*
 * Represents a tuple whose elements are stored either as separate children or inside a single
 * expression-sequence child. getNumElements, getElementAt and addElement hide that choice.
 * contentEquals compares through them, so the two layouts of the same elements match. Printing and
 * evaluation work on the raw children instead.
 */
package com.zalrador.parser;

public
class ASTTupleNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{


    public ASTTupleNode(int
                                id)
    {
        super(id);
    }

    public ASTTupleNode(MathParser p,
                        int
                                id)
    {
        super(p, id);
    }

    /**
     * Example: after init, addElement(a) and addElement(b) leave one child holding a and b, and
     * getNumElements returns 2.
     */
    public void init()
    {
        /*
        ** No children right now.  We can't add "0" children later
        ** and "elements" are just the children.  So we always
        ** add an ASTExprSeqNode that just makes a "dummy collection"
        ** that we can later "add" more children to.
        */
        jjtAddChild(new ASTExprSeqNode(16));
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    /**
     * Walks raw children, so a tuple holding one sequence child prints as the sequence's own text
     * in parentheses. No children give ().
     */
    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String("(");

        if (jjtGetNumChildren() == 0)
            return (text + ")");

        text += ((SimpleNode) (jjtGetChild(0))).stringRep(canonical);

        for (int
                     i = 1; i < jjtGetNumChildren(); i++)
        {
            text += ("," +
            ((SimpleNode) (jjtGetChild(i))).stringRep(canonical));
        }

        text += ")";

        return text;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval((Cases) null);
    }

    /**
     * Returns this when there are no children. Otherwise a new tuple gets each child's eval result
     * in order, so a single sequence child is evaluated as one node and becomes the new tuple's
     * only child.
     */
    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        if (jjtGetNumChildren() == 0)
            return this;

        ASTTupleNode
                tuple = new ASTTupleNode(42);

        for (int
                     i = 0; i < jjtGetNumChildren(); i++)
        {
            SimpleNode
                    op = ((SimpleNode) jjtGetChild(i)).eval(c);
            tuple.jjtAddChild(op);
        }

        return tuple;
    }

    /**
     * Unlike the other node types, counts and elements come through the element view, so (a,b)
     * stored as two children equals (a,b) stored in one sequence.
     */
    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTTupleNode))
        {
            return false;
        }

        ASTTupleNode
                tuple = (ASTTupleNode) n;

        if (tuple.getNumElements() != this.getNumElements())
        {
            return false;
        }

        for (int
                     i = 0; i < this.getNumElements(); i++)
        {
            SimpleNode
                    tupleElement = tuple.getElementAt(i);
            SimpleNode
                    myElement = this.getElementAt(i);

            if (!tupleElement.contentEquals(myElement))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * A single sequence child gives its child count, and a single other child gives 1. Otherwise
     * the result is the direct child count, including 0.
     */
    public int getNumElements()
    {
        if (jjtGetNumChildren() == 1)
        {
            SimpleNode
                    op = (SimpleNode) jjtGetChild(0);

            if (op instanceof ASTExprSeqNode)
                return op.jjtGetNumChildren();
            return 1;
        }

        return jjtGetNumChildren();
    }

    /**
     * With a single non-sequence child, that child is returned for any n.
     */
    public SimpleNode getElementAt(int
                                           n)
    {
        if (jjtGetNumChildren() == 1)
        {
            SimpleNode
                    op = (SimpleNode) jjtGetChild(0);

            if (op instanceof ASTExprSeqNode)
                return (SimpleNode) op.jjtGetChild(n);
            return (SimpleNode) jjtGetChild(0);
        }

        return (SimpleNode) jjtGetChild(n);
    }

    /**
     * A single non-sequence child becomes the first of two direct children, e.g. child x plus
     * addElement(y) gives children x and y. With no children the node is added directly, so init
     * must run first if a sequence is wanted.
     */
    public void addElement(SimpleNode
                                   n)
    {
        if (jjtGetNumChildren() == 1)
        {
            SimpleNode
                    op = (SimpleNode) jjtGetChild(0);

            if (op instanceof ASTExprSeqNode)
            {
                op.jjtAddChild(n);
                return;
            }
            else
            {
                jjtAddChild(n);
                return;
            }
        }

        jjtAddChild(n);
    }

    /**
     * Returns a tuple with no children; init is not called.
     */
    public
    static
    ASTTupleNode
    makeTupleNode()
    {
        ASTTupleNode
            t = new ASTTupleNode(42);

        return t;
    }
}
