/*
 * Evaluates and differentiates the natural logarithm inside the expression tree. evaluate rejects
 * argument sequences and passes non-numeric results through unchanged. Zero and negative numbers
 * map to kernel.undefined, and any other number gives a real node holding Math.log. getDerivative
 * forms the argument to the power -1 times the argument's derivative, then simplifies it.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

import java.util.Vector;

/** A natural logarithm function
 */

public class MathNaturalLog extends SimpleFunction implements
	MathParserTreeConstants
{
    public MathNaturalLog() {
	name = new ASTNameNode(50);
	name.val = "ln";
    }
    
    /** First evaluates the embedded computation. If the result is a positive
     * number, the result of the java <code>Math.log</code> method is returned.
     */
    @Override
    public SimpleNode evaluate(SimpleNode s, Cases c) throws EvalException {
	String varStr = s.stringRep();
	SimpleNode varValue = s.eval(c);
	// The argument is evaluated before the remember-table lookup, so a cached entry keyed by the
	// argument's string form is returned only after that evaluation has run.
	if (rememberTable.get(varStr) != null) {
	    return (SimpleNode) rememberTable.get(varStr);
	}

	if (varValue instanceof ASTExprSeqNode) {
	    throw new EvalException("error: too many arguments to "+
				    "ln (1 expected)");
	}
	varValue = SimpleMath.classifyResult(varValue);
	// Symbolic results such as x come back as they stand; ln(0) and ln(-2) give undefined, while
	// ln(1) gives the real 0.0.
	if (!SimpleMath.isNumber(varValue)) {
	    return varValue;
	}
	else if (MathLessThan.lessThan(varValue, kernel.zero, c) ||
		 MathEqual.equals(kernel.zero, varValue, c)) {
	    return kernel.undefined;
	}
	else {
	    ASTRealNode result = new ASTRealNode(46);
	    result.val = new Double(Math.log(SimpleMath.realVal(varValue)));
	return result;
	}
    }

    /** Returns <i>arg</i><sup>-1</sup>*<i>arg</i>'.
     */
    @Override
    public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
	    throws EvalException {
	if (fNode.jjtGetNumChildren() == 1) {
	    return fNode;
	}
	else if (!(fNode instanceof ASTFuncCallNode)) {
	    return fNode.deriv(varNode);
	}
	else {
	    // Child 1 is taken as the argument, so ln(x^2) yields (x^2)^-1 times the derivative of x^2
	    // before simplification.
	    SimpleNode arg = (SimpleNode) fNode.jjtGetChild(1);
	    SimpleNode quotient = MathPower.makePower(arg,kernel.neg_unit);
	    SimpleNode argDeriv = arg.deriv(varNode);

	    Vector v = new Vector();
	    v.addElement(quotient);
	    v.addElement(argDeriv);

	    ASTMultNode returnNode = MathTimes.makeMultNode(v);
	    SimpleNode evalReturn = returnNode.simplify();
	    // A product that simplifies to one factor is unwrapped so the caller gets that factor
	    // rather than a one-child product.
	    if (evalReturn.jjtGetNumChildren() == 1) {
		return (SimpleNode) evalReturn.jjtGetChild(0);
	    }
	    else {
	    	return evalReturn;
	    }
	}
    }
}
