/*
 * Stands for an undefined result, with type recording the cause.
 */
package com.zalrador.parser;

public
class ASTUndefinedNode
        extends SimpleNode
{
    /**
     * Values for type; GENERAL is the default.
     */
    public
    final
    static
    int
        GENERAL = 0,
        ZERO_POWER_ZERO = 1,
        DIV_BY_ZERO = 2;

    public int
        type = GENERAL;

    public ASTUndefinedNode(int
                                    id)
    {
        super(id);
    }

    public ASTUndefinedNode(MathParser p,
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
     * Prints undefined for every type, so the cause never shows in output.
     */
    public String stringRep(boolean
                                    canonical)
    {
        return "undefined";
    }

    /**
     * Stores any int without checking it against the constants above.
     */
    public void setType(int
                                type)
    {
        this.type = type;
    }
}
