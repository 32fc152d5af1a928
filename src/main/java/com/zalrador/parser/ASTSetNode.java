/*
 * Represents a set literal in the parse tree and keeps its members in an OrderedSet that the child
 * accessors read instead of the parser's own child list. Adding a child flattens an expression
 * sequence into separate members, while the inherited list keeps the sequence node itself.
 * Evaluation and differentiation map each member into a fresh set node. Printing and content
 * comparison walk the members in the set's enumeration order, so two sets match only when their
 * members line up position by position.
 */
package com.zalrador.parser;

import com.zalrador.jgl.OrderedSet;

import java.util.Enumeration;

public
class ASTSetNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    /**
     * Every accessor in this class reads its members from here. eval and deriv replace this field
     * wholesale on their results rather than adding into it.
     */
    public OrderedSet
        set = new OrderedSet();

    public ASTSetNode(int
                              id)
    {
        super(id);
    }

    public ASTSetNode(MathParser p,
                      int
                              id)
    {
        super(p, id);
    }

    /**
     * Both the inherited child list and the member set receive the node. Example: parsing {a,b,c}
     * as one expression-sequence child leaves one inherited child but three members, so
     * jjtGetNumChildren reports 3.
     */
    public void jjtAddChild(Node
                                    n)
    {
        SimpleNode
                node = (SimpleNode) n;

        super.jjtAddChild(node);

        if (!(node instanceof ASTExprSeqNode))
            set.add(node);
        else
        {
            ASTExprSeqNode
                    seq = (ASTExprSeqNode) node;

            // Only the sequence's direct children become members; a sequence nested inside it is
            // added as a single member.
            for (int
                         i = 0; i < seq.jjtGetNumChildren(); i++)
                set.add((SimpleNode) (seq.jjtGetChild(i)));
        }
    }

    /**
     * Works like the one-argument form, except that k positions the node only in the inherited
     * list; the member set gets no position.
     */
    public void jjtAddChild(Node
                                    n,
                            int
                                    k)
    {
        SimpleNode
                node = (SimpleNode) n;

        super.jjtAddChild(node, k);

        if (!(node instanceof ASTExprSeqNode))
            set.add(node);
        else
        {
            ASTExprSeqNode
                    seq = (ASTExprSeqNode) node;

            for (int
                         i = 0; i < seq.jjtGetNumChildren(); i++)
                set.add((SimpleNode) (seq.jjtGetChild(i)));
        }
    }

    /**
     * Walks the set's enumeration i steps and returns the next member, or null when i equals the
     * member count. Example: with members a,b,c, i=1 skips a and returns b, while i=3 skips all
     * three and returns null. Each call restarts from the first member.
     */
    public Node jjtGetChild(int
                                    i)
    {
        Enumeration
                e = set.elements();
        int
                k = 0;

        while (k < i)
        {
            k++;
            e.nextElement();
        }

        if (k >= set.size())
            return null;

        Node
                result = (Node) e.nextElement();

        return result;
    }

    /**
     * Counts members, not inherited children, so it can differ from the parser's child count after
     * a sequence was flattened.
     */
    public int jjtGetNumChildren()
    {
        return set.size();
    }

    /**
     * Finds the member at position i the same way jjtGetChild does and removes it. It then adds n
     * through set.add, which takes no position. The inherited child list is left unchanged.
     */
    public void setChild(int
                                 i,
                         Node
                                 n)
    {
        Enumeration
                e = set.elements();
        int
                k = 0;

        while (k < i)
        {
            k++;
            e.nextElement();
        }

        set.remove((e.nextElement()));
        set.add(n);
    }

    /**
     * Prints a single line holding the whole brace form and does not recurse into member nodes.
     */
    public void dump(String
                             prefix)
    {
        System.out.println(prefix + ": " + this.stringRep());
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    /**
     * Joins members with commas inside braces, e.g. members 1 and 2 give {1,2} and no members give
     * {}. canonical is passed down to each member.
     */
    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String("{");
        Enumeration
                e;
        SimpleNode
                node;

        e = set.elements();
        if (e.hasMoreElements())
        {
            node = (SimpleNode) e.nextElement();
            text += node.stringRep(canonical);

            while (e.hasMoreElements())
            {
                node = (SimpleNode) e.nextElement();
                text += ("," + node.stringRep(canonical));
            }
        }

        return (text += "}");
    }

    public SimpleNode eval() throws EvalException
    {
        return eval(null);
    }

    /**
     * Builds a new set node whose members are each member's eval result, in enumeration order,
     * with c passed to every member. An empty set yields a new empty set node rather than this
     * one. The result has no inherited children, only members.
     */
    public SimpleNode eval(Cases
                                   c) throws EvalException
    {
        ASTSetNode
                result = new ASTSetNode(39);
        Enumeration
                e;

        e = set.elements();
        if (e.hasMoreElements())
        {
            OrderedSet
                    evalSet = new OrderedSet();
            SimpleNode
                    node;

            while (e.hasMoreElements())
            {
                node = (SimpleNode) e.nextElement();
                evalSet.add(node.eval(c));
            }

            result.set = evalSet;
        }

        return result;
    }

    /**
     * Differentiates member by member against varNode, following the same pattern as eval; an
     * empty set gives a new empty set.
     */
    public SimpleNode deriv(ASTNameNode varNode) throws EvalException
    {
        ASTSetNode result = new ASTSetNode(39);
        Enumeration   e;

        e = set.elements();
        if (e.hasMoreElements())
        {
            OrderedSet evalSet = new OrderedSet();
            SimpleNode   node;

            while (e.hasMoreElements())
            {
                node = (SimpleNode) e.nextElement();
                evalSet.add(node.deriv(varNode));
            }

            result.set = evalSet;
        }

        return result;
    }


    /**
     * Compares member counts first, then members pairwise by position, so equal sets listed in
     * different orders do not match. Each jjtGetChild call walks from the start, making the loop
     * quadratic in the member count.
     */
    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTSetNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTSetNode
                node = (ASTSetNode) n;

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
