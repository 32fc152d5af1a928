/*
 * Holds a string literal's text in val and uses that text unchanged for printing and content
 * comparison; unquotedVal strips the surrounding characters.
 */
package com.zalrador.parser;

public
class ASTStringNode
        extends SimpleNode
        implements
        MathParserTreeConstants
{
    /**
     * Raw text as given, compared exactly by contentEquals.
     */
    public String
            val;
    public ASTStringNode(int
                                 id)
    {
        super(id);
    }

    public ASTStringNode(MathParser p,
                         int
                                 id)
    {
        super(p, id);
    }

    public void dump(String
                             prefix)
    {
        System.out.println(prefix + ": " + this.val.toString());
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean
                                    canonical)
    {
        return (val);
    }

    /**
     * Drops the first and last characters, e.g. a four-character val of "ab" in double quotes
     * gives ab. val must be at least two characters long.
     */
    public String unquotedVal()
    {
        return val.substring(1, val.length() - 1);
    }

    public boolean contentEquals(SimpleNode
                                         n)
    {
        if (!(n instanceof ASTStringNode))
        {
            return false;
        }

        if (n.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }

        ASTStringNode
                node = (ASTStringNode) n;

        return (this.val.equals(node.val));
    }
}
