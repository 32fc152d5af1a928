/*
 * Handles := by defining either a variable or a function in the kernel, chosen by the shape of its
 * two children. A variable stores its evaluated right side. A function stores parameters and an
 * unevaluated body, after each parameter is renamed with the function's name as a scope prefix. It
 * returns the defined name node, or the assignment itself when the parameters are not plain names.
 */
package com.zalrador.parser;

/**
 *  An Assignment Node
 *
 */
public class ASTAssignmentNode extends SimpleNode implements MathParserTreeConstants
{
    public static final int VARIABLE = 0;
    public static final int FUNCTION = 1;

    /**
     * Set again on every eval from the shape of the children.
     */
    public int type = VARIABLE;

    public ASTAssignmentNode(int id)
    {
        super(id);
    }

    public ASTAssignmentNode(MathParser p, int id)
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
        str+= ":=";
        str+= ((SimpleNode)jjtGetChild(1)).stringRep(numerical);
        return str;
    }

    public SimpleNode eval() throws EvalException
    {
        return eval( (Cases)null );
    }

    public SimpleNode eval(Cases cond) throws EvalException
    {
        SimpleNode leftSideNode;
        SimpleNode expr;
        SimpleNode vars;
        ASTNameNode name;
        ASTNameNode var;
        ASTFuncCallNode funcCall;

        leftSideNode = (SimpleNode)jjtGetChild(0);
        expr = (SimpleNode)jjtGetChild(1);

        // A plain name on the left with no arrow on the right is a variable; a call on the left or
        // an arrow on the right makes a function.
        if(leftSideNode instanceof ASTNameNode  && !(expr instanceof ASTArrowNode) )
            type = VARIABLE;
        else
            type = FUNCTION;

        if(type == VARIABLE)
        {
            name = (ASTNameNode)leftSideNode;
            // The right side is evaluated now, so the variable holds a value, while function
            // bodies below are stored unevaluated.
            kernel.addVariableDef( (ASTNameNode)leftSideNode,expr.eval(cond));
        }
        else
        {
            // Form f := x -> body, where the arrow's two children give the parameters and the
            // body; the left side must then be a name node or the cast throws.
            if(expr instanceof ASTArrowNode)
            {
                name = (ASTNameNode)leftSideNode;
                vars = (SimpleNode)expr.jjtGetChild(0);
                expr = (SimpleNode)expr.jjtGetChild(1);
            }
            else
            {
                // this wasn't an arrow node - so the LHS must be a simplefunccallnode
                funcCall = (ASTFuncCallNode)leftSideNode;
                name = (ASTNameNode)leftSideNode.jjtGetChild(0);
                // A call made of only a name, such as f(), has no parameters.
                if(leftSideNode.jjtGetNumChildren() == 1)
                    vars = kernel.nullValue;
                else
                    vars = (SimpleNode)leftSideNode.jjtGetChild(1);
            }

            //
            //  change the variable names to include a scope prefix
            //

            if(vars instanceof ASTNameNode)
            {
                // Renames the parameter in the body and in the parameter node itself to
                // name___param; e.g. f(x):=x+1 stores parameter f___x with the body's x rewritten
                // to match.
                var = (ASTNameNode)vars;
                expr.localizeVariableToName(var.val,name.val);
                var.val= new String(name.val+"___"+var.val);
            }
            else if(vars instanceof ASTExprSeqNode)
            {
                for(int i=0;i<vars.jjtGetNumChildren();i++)
                {
                    // Any parameter in a sequence that is not a plain name aborts the definition
                    // and returns this node unchanged.
                    if(!(vars.jjtGetChild(i) instanceof ASTNameNode))
                        return this;
                    var = (ASTNameNode)vars.jjtGetChild(i);
                    expr.localizeVariableToName(var.val,name.val);
                    var.val= new String(name.val+"___"+var.val);
                }
            }
            else if(vars instanceof ASTNullNode)
                ; // do nothing;
            else
                return this;

            // Reached only with a single name, a sequence of names or a null node as parameters.
            kernel.addFunctionDef(name,vars,expr);
        }
        return name;
    }

    public boolean contentEquals(SimpleNode other)
    {
        ASTAssignmentNode otherAST;
        SimpleNode otherChild,myChild;

        // Equal only to another assignment node with the same child count whose children match
        // pairwise.
        if(!(other instanceof ASTAssignmentNode))
            return false;
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
            return false;
        otherAST = (ASTAssignmentNode)other;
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
