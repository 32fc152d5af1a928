/*
 * Represents a binary comparison: the operator text sits in type, and the two children are the
 * left and right operands. Evaluation picks a kernel function by operator. Less-than and
 * less-or-equal are used directly, while greater-than, greater-or-equal and not-equal are obtained
 * by negating less-or-equal, less-than and equal. A missing kernel function or an unrecognized
 * operator leaves the node itself as the result.
 */
package com.zalrador.parser;

import com.zalrador.parserGeneral.Equal;
import com.zalrador.parserMath.MathLessThan;
import com.zalrador.parserMath.MathLessThanEqual;

public class ASTRelationNode extends SimpleNode implements MathParserTreeConstants
{
    /**
     * Operator text such as "<" or "!="; it is printed between the operands and drives the choice
     * of kernel function in eval.
     */
    public String type;

    public ASTRelationNode(int id) { super(id); }
    public ASTRelationNode(MathParser p, int id) { super(p, id); }


    /**
     * dump subtree to System.out
     */
    public void dump(String prefix)
    {
  	    System.out.println(prefix + ": " + type);
  	    if (children != null) {
  		    // Children are printed one level deeper by adding a single space to the prefix.
  		    for (int i = 0; i < children.length; ++i) {
  			    SimpleNode child = (SimpleNode) children[i];
  			    child.dump(prefix + " ");
  		    }
  	    }
    }


    public String stringRep()
    {
  	    return stringRep(false);
    }
    
    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep(boolean precise)
    {
        String text = new String(((SimpleNode)jjtGetChild(0)).stringRep(precise));
        // No spaces are added, so operands a and b with type "<=" print as a<=b.
        text += (type + (((SimpleNode)jjtGetChild(1)).stringRep(precise)));
        return text;
    }


	/**
	 * evaluates ASTRelationNode
	 * @throws EvalException 
	 */
	public SimpleNode eval() throws EvalException
	{
		return eval(null);
	}
    
    
	/**
	 * evaluates ASTRelationNode
	 * @throws EvalException 
	 */
	public SimpleNode eval(Cases cases) throws EvalException
	{
		SimpleNode result = kernel.nullValue;
		
		if (type.equals("<"))
		{
			MathLessThan lt = (MathLessThan)kernel.getFunction("lessthan");
			if(lt == null)
				return this;
			result = lt.evaluate(this, cases);
		}
		else if (type.equals("<="))
		{
			MathLessThanEqual lte = (MathLessThanEqual)kernel.getFunction("lessthanequal");
			if(lte == null)
				return this;
			result = lte.evaluate(this, cases);
		}
		else if (type.equals(">")) 
		{
			// a>b is computed as the negation of a<=b. The negation is written into the returned
			// constant, and a result that is not a boolean constant is returned without it.
			MathLessThanEqual gt = (MathLessThanEqual)kernel.getFunction("lessthanequal");
			if(gt == null)
				return this;
			result = gt.evaluate(this, cases);
			if(result instanceof ASTBoolConstNode)
				((ASTBoolConstNode)result).val = ! ((ASTBoolConstNode)result).val;
		}
		else if (type.equals(">="))
		{
			// Likewise a>=b is the negation of a<b, flipped only when a boolean constant comes
			// back.
			MathLessThan gte = (MathLessThan)kernel.getFunction("lessthan");
			if(gte == null)
				return this;
			result = gte.evaluate(this, cases);
			if(result instanceof ASTBoolConstNode)
				((ASTBoolConstNode)result).val = ! ((ASTBoolConstNode)result).val;
		}
		else if (type.equals("=="))
		{
			Equal eq = (Equal)kernel.getFunction("equal");
			if(eq == null)
				return this;
			result = eq.evaluate(this, cases);
		}
		else if (type.equals("!="))
		{
			// a!=b negates the result of equal in the same way.
			Equal eq = (Equal)kernel.getFunction("equal");
			if(eq == null)
				return this;
			result = eq.evaluate(this, cases);
			if(result instanceof ASTBoolConstNode)
				((ASTBoolConstNode)result).val = ! ((ASTBoolConstNode)result).val;
		}
		else
			return this;

		return result;
	}
	
	
	
    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        // The operator type and the operands are compared, so a<b and a>b differ.
        if(!(other instanceof ASTRelationNode))
        {
            return false;
        }
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }
        
        //compare the rest of the children
        ASTRelationNode node = (ASTRelationNode) other;
        // Null-safe type check: two null types match, while a null and a non-null type do not.
        if(type == null ? node.type != null : !type.equals(node.type))
            return false;
        for(int i = 0; i < this.jjtGetNumChildren(); i++)
        {
            SimpleNode nodeElement = (SimpleNode)node.jjtGetChild(i);
            SimpleNode myElement = (SimpleNode)this.jjtGetChild(i);
            
            if(!nodeElement.contentEquals(myElement))
                return false;
        }
        
        return true;
    }

}
