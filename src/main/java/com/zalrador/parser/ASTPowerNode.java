/*
 * Represents a chain of exponentiations: the first child is the base and each later child an
 * exponent. Printing parenthesizes every exponent and any base that is not a plain name.
 * Evaluation, simplification and differentiation are forwarded to the kernel's registered "power"
 * function, and the node is returned unchanged when none is registered.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MathPower;

public class ASTPowerNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTPowerNode(int id) { super(id); }
    public ASTPowerNode(MathParser p, int id) { super(p, id); }

   
    public String stringRep()
    {
  	    return stringRep(false);
    }
   
    public String stringRep(boolean precise)
    {
        String text = "";
        // A name needs no parentheses, but a compound base such as a sum must have them, so that
        // x+1 prints as (x+1) and its exponent clearly applies to the whole sum.
        if((SimpleNode)jjtGetChild(0) instanceof ASTNameNode)
        	text += ((SimpleNode)jjtGetChild(0)).stringRep(precise);
        else
        	text += "(" + ((SimpleNode)jjtGetChild(0)).stringRep(precise) + ")";
        // Each pass closes the previous exponent's parenthesis before opening a new one. For
        // children x, 2, 3 the text grows x, x^(2, x^(2)^(3, and the final close gives x^(2)^(3).
        for(int i = 1; i < jjtGetNumChildren(); i++)
        {
   		    if(i > 1)
   		        text += ")";
   		    text += "^";
   		    text += "(" + ((SimpleNode)jjtGetChild(i)).stringRep(precise);
        }
        text += ")";
        return text;
    }


	/**
	 * evaluates ASTPowerNode
	 * @throws EvalException 
	 */
	public SimpleNode eval() throws EvalException
	{
		return eval(null);
	}
    
    
	/**
	 * evaluates ASTPowerNode
	 * @throws EvalException 
	 */
	public SimpleNode eval(Cases cases) throws EvalException
	{
		MathPower f = (MathPower)kernel.getFunction("power");
		if(f == null)
			return this;
		return f.evaluate(this, cases);
	}
	
	
	/**
	 * simplifies expression in ASTPowerNode
	 * @throws EvalException 
	 */
    public SimpleNode simplify() throws EvalException
	{
		MathPower f = (MathPower)kernel.getFunction("power");
		if(f == null)
			return this;
		return f.simplify(this);
	}

    
    /**
     * derivative of ASTPowerNode
     * @throws EvalException 
     */
    public SimpleNode deriv(ASTNameNode varNode) throws EvalException
    {
        MathPower f = (MathPower)kernel.getFunction("power");
        if(f == null)
            return this;
        return f.getDerivative(this, varNode);
    }
    
    
    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        if(!(other instanceof ASTPowerNode))
        {
            return false;
        }
        if(other.jjtGetNumChildren() != this.jjtGetNumChildren())
        {
            return false;
        }
        
        //compare the rest of the children
        ASTPowerNode node = (ASTPowerNode) other;
        // Base and exponents are compared in order, so x^2 and 2^x differ.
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
