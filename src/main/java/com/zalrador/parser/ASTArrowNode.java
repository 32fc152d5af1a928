/*
 * Evaluates an anonymous function x->expr by rewriting it as a definition under a freshly
 * generated name. The result of that definition is returned.
 */
package com.zalrador.parser;

/**
 *  ASTArrowNode
 *
 *  type ->
 *
 * <lhs>-><rhs>
 */
public class ASTArrowNode extends SimpleNode implements MathParserTreeConstants
{
    /**
     * Counter shared by all arrow nodes; each evaluation appends it to the generated name and then
     * increments it, so the first two arrows evaluated become _UNDEFINED_0 and _UNDEFINED_1.
     */
    public static int GEN_FUNC = 0;
    public ASTArrowNode(int id)
    {
        super(id);
    }

    public ASTArrowNode(MathParser p, int id)
    {
        super(p, id);
    }

    public String stringRep()
    {
        return stringRep(false);
    }

    public String stringRep(boolean numerical)
    {
        String str = new String( ((SimpleNode)jjtGetChild(0)).stringRep(numerical)  );
        str+= "->";
        str+= ((SimpleNode)jjtGetChild(1)).stringRep(numerical);
        return str;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval( (Cases)null );
    }

    public SimpleNode eval(Cases cond) throws EvalException
    {
        ASTNameNode var;
        SimpleNode expr;
        ASTNameNode name;
        ASTFuncCallNode funcCall;
        ASTAssignmentNode genericAssign;

        // The left side must be a single name node; the cast throws otherwise.
        var = (ASTNameNode)jjtGetChild(0);
        expr = (SimpleNode)jjtGetChild(1);

        // create a new generic func name
        name = new ASTNameNode(50);
        name.val = new String("_UNDEFINED_"+GEN_FUNC);
        GEN_FUNC++;

        // make the contents of the func call
        // <name>(<var>)
        funcCall = new ASTFuncCallNode(38);
        funcCall.jjtAddChild(name);
        funcCall.jjtAddChild(var);

        // create a generic assignment node according to the proper form
        // <FuncCall>:=<expr>
        genericAssign = new ASTAssignmentNode(6);
        genericAssign.jjtAddChild(funcCall);
        genericAssign.jjtAddChild(expr);

        // With a call node on the left and no arrow on the right, the assignment takes its
        // function branch, renames the parameter under the generated name and returns that name
        // node.
        return genericAssign.eval(cond);
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTArrowNode otherAST;
        SimpleNode otherChild,myChild;

        // Equal only to another arrow node with the same child count whose children match
        // pairwise.
        if(!(other instanceof ASTArrowNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTArrowNode)other;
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
