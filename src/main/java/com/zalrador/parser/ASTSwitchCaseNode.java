/*
 * Holds one case of a switch as two children: the case test and the statement it guards. It prints
 * them as " case test: statement" and compares them child by child. ASTSwitchNode reads the two
 * children directly when it evaluates.
 */
package com.zalrador.parser;

public
class ASTSwitchCaseNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    public ASTSwitchCaseNode(int
                                 id)
    {
        super(id);
    }

    public ASTSwitchCaseNode(MathParser p,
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
     * The leading space separates consecutive cases when ASTSwitchNode concatenates them, e.g.
     * test 1 and statement x give " case 1: x". Both children must exist.
     */
    public String stringRep(boolean
                                    canonical)
    {
        String
                text = new String(" case " + ((SimpleNode) (jjtGetChild(0))).stringRep(canonical));

        text += (": " +
        ((SimpleNode) (jjtGetChild(1))).stringRep(canonical));

        return text;
    }

    /**
     * Matches only another case node with the same child count whose children match pairwise in
     * order.
     */
    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTSwitchCaseNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTSwitchCaseNode
                node = (ASTSwitchCaseNode) n;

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
