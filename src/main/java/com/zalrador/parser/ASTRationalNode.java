/*
 * Represents a fraction as two integer children, numerator then denominator, which both
 * constructors create up front so that num and denom have nodes to return. Its derivative is zero.
 * Equality compares its value with any integer or rational by cross-multiplication rather than by
 * structure.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MyBigInteger;
import com.zalrador.parserMath.SimpleMath;

public class ASTRationalNode extends SimpleNode implements MathParserTreeConstants
{
    public ASTRationalNode(int id)
    {
        super(id);
        // The first child is read as the numerator and the second as the denominator by num, denom
        // and stringRep.
        jjtAddChild(new ASTIntegerNode(45));
        jjtAddChild(new ASTIntegerNode(45));
    }

    public ASTRationalNode(MathParser p, int id) { 
    	super(p, id);
        jjtAddChild(new ASTIntegerNode(45));
        jjtAddChild(new ASTIntegerNode(45));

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
        String text = ((SimpleNode)jjtGetChild(0)).stringRep(precise);
        text += "/";
        text += ((SimpleNode)jjtGetChild(1)).stringRep(precise);
        
        return text;
    }

    public ASTIntegerNode num()
    {
    	if(jjtGetChild(0) != null)
    		return (ASTIntegerNode)jjtGetChild(0);
    	else
    		return null;
    }
    
    public ASTIntegerNode denom()
    {
    	if(jjtGetChild(1) != null)
    		return (ASTIntegerNode)jjtGetChild(1);
    	else
    		return null;
    }
    
    /**
     * derivative of ASTRationalNode
     * @throws EvalException 
     */
    public SimpleNode deriv(ASTNameNode varNode) throws EvalException
    {
        // Falls back to the parser's shared kernel when this node was given none.
        if(kernel == null)
            kernel = MathParser.kernel;
        return kernel.zero;
    }

    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
         if(!SimpleMath.isNumber(other))
            return false;
        
        if(!SimpleMath.isInteger(other) && ! SimpleMath.isRational(other))
        	return false;
        
        ASTRationalNode rat = SimpleMath.toRational(other);
        ASTRationalNode myrat = SimpleMath.toRational(this);
        
        // a/b equals c/d when a*d equals b*c. For 1/2 and 2/4 both products are 4, so the values
        // match without reducing either fraction.
        MyBigInteger cross1 = rat.num().val.multiply(myrat.denom().val);
        MyBigInteger cross2 = rat.denom().val.multiply(myrat.num().val);
        
        boolean crossEqual = cross1.compareTo(cross2) == 0;
        
        if(cross1.compareTo(cross2) == 0)
            return true;
        else
            return false;
    }

}
