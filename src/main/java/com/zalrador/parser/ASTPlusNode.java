/*
 * Represents a sum of terms. Printing writes the first term as is and joins later terms with '+',
 * or with '-' followed by the rest of the product when a term is a product led by the kernel's
 * negative unit. Evaluation, simplification and differentiation are handed to the kernel's
 * registered "plus" function. The node itself is returned when no such function is registered.
 * Flattening merges nested sums into one level.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MathEqual;
import com.zalrador.parserMath.MathPlus;

public class ASTPlusNode extends SimpleNode implements MathParserTreeConstants
{
    public String type;

    public ASTPlusNode(int id) { super(id); }
    public ASTPlusNode(MathParser p, int id) { super(p, id); }


    /**
     *  Returns a new String that represents the contents of this node
     */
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
        
        // If MathEqual.equals throws while checking a term, the exception is swallowed and the
        // text built up to that term is returned.
        try
        {
            for(int i = 1; i < jjtGetNumChildren(); i++)
            {
                SimpleNode term = (SimpleNode)jjtGetChild(i);
            	
                // For example, children x and a product of neg_unit and y print as "x-y". The
                // remaining factors are gathered into a fresh product node, so the unit itself is
                // not printed.
                if(term instanceof ASTMultNode && MathEqual.equals((SimpleNode)term.jjtGetChild(0),
                        kernel.neg_unit))
                {
                    ASTMultNode rest = new ASTMultNode(26);
                    for(int j = 1; j < term.jjtGetNumChildren(); j++)
                    	rest.jjtAddChild( (SimpleNode) term.jjtGetChild(j));
                        
                    text += '-';
                    text += rest.stringRep(precise);
                }
                else
                {
                	text += '+';
                    text += term.stringRep(precise);
                }
            }
        }
        catch(EvalException e)
        {
        }
        return text;
    }


	/**
	 * evaluates ASTPlusNode
	 * @throws EvalException 
	 */
	public SimpleNode eval() throws EvalException
	{
		return eval(null);
	}
    
    
	/**
	 * evaluates ASTPlusNode
	 * @throws EvalException 
	 */
	public SimpleNode eval(Cases cases) throws EvalException
	{
		// The kernel's function table decides the arithmetic; this node only forwards itself and
		// the cases, and simplify and deriv follow the same lookup pattern.
		MathPlus f = (MathPlus)kernel.getFunction("plus");
		if(f == null)
			return this;
		return f.evaluate(this, cases);
	}
	
	
	/**
	 * simplifies expression in ASTNode
	 * @throws EvalException 
	 */
    public SimpleNode simplify() throws EvalException
	{
		MathPlus f = (MathPlus)kernel.getFunction("plus");
		if(f == null)
			return this;
		return f.simplify(this);
	}

    
    /**
     * derivative of ASTPlusNode
     * @throws EvalException 
     */
    public SimpleNode deriv(ASTNameNode varNode) throws EvalException
    {
        MathPlus f = (MathPlus)kernel.getFunction("plus");
        if(f == null)
            return this;
        return f.getDerivative(this, varNode);
    }
    
    /**
     * Recursively lifts the terms of nested sums into a new sum, keeping their left-to-right
     * order, so a+(b+(c+d)) becomes one sum with the four children a, b, c, d. Terms that are not
     * sums are added as they are.
     */
    public ASTPlusNode flattenSelf()
    {
		ASTPlusNode flatNode = new ASTPlusNode(27);
		for(int i = 0; i < jjtGetNumChildren(); i++)
		{
			SimpleNode term = (SimpleNode)this.jjtGetChild(i);
			if(term instanceof ASTPlusNode)
			{
				ASTPlusNode plusSubterm = ((ASTPlusNode)term).flattenSelf();
				for(int j = 0; j < plusSubterm.jjtGetNumChildren(); j++)
				{
					SimpleNode subsubterm = (SimpleNode)plusSubterm.jjtGetChild(j);
					flatNode.jjtAddChild(subsubterm);
				}
			}	
			else
				flatNode.jjtAddChild(term);
		}
		return flatNode;   	
    }
    
    
    
    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        if(!(other instanceof ASTPlusNode))
        {
            return false;
        }
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }
        
        //compare the rest of the children
        ASTPlusNode node = (ASTPlusNode) other;
        // Terms are compared position by position, so x+y and y+x are not equal here even though
        // their values agree.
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
