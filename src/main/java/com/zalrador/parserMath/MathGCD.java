/*
 * Implements gcd for exactly two arguments. Two integers give an exact MyBigInteger greatest
 * common divisor and the pair is recorded as a case. An undefined operand makes the result
 * undefined, a non-integer number throws, and symbolic operands rebuild a gcd call so the
 * expression stays unevaluated.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

import java.awt.Point;

public class MathGCD extends SimpleFunction implements MathParserTreeConstants {

  public MathGCD() {
    name = new ASTNameNode(50);
    name.val = "gcd";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    String varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(c); 

    if (rememberTable.get(varStr) != null) 
      return (SimpleNode)rememberTable.get(varStr);

    // Only an argument sequence is accepted; a single argument falls through to the exception at
    // the end, as does a sequence that does not hold two expressions.
    if (varValue instanceof ASTExprSeqNode) {
      if (varValue.jjtGetNumChildren() != 2) 
	throw new EvalException("error: wrong number of arguments to gcd (2 expected)");
      
      SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
      SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

      // Undefined is checked first, so gcd(undefined, 2.5) yields undefined instead of the integer
      // error.
      if (SimpleMath.isUndefined(op1) || SimpleMath.isUndefined(op2)) {

	return kernel.undefined;

      } else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {

	// Numbers such as 2.5 or 1/2 are rejected here, after the undefined check.
	if (SimpleMath.isNumber(op1) && ! SimpleMath.isInteger(op1)) 
	  throw new EvalException("error: arguments to gcd must be integers");
	if (SimpleMath.isNumber(op2) && ! SimpleMath.isInteger(op2)) 
	  throw new EvalException("error: arguments to gcd must be integers");

        double x = SimpleMath.realVal(op1);
	double y = SimpleMath.realVal(op2);

	// The case is the pair of truncated operands, so gcd(12, 18) records the point (12, 18).
	if (! Double.isNaN(x) && ! Double.isNaN(y))
	  if (c!=null) 
	    c.addCase(new Point((int) x, (int) y));
	
        ASTIntegerNode result = new ASTIntegerNode(45);
	ASTIntegerNode i1 = (ASTIntegerNode) op1;
	ASTIntegerNode i2 = (ASTIntegerNode) op2;

	// Exact big-integer gcd: gcd(12, 18) gives 6.
	result.val = i1.val.gcd(i2.val);

	return result;
	  
      } else {
        // This function's own name node heads the rebuilt call, followed by the evaluated argument
        // sequence.
        ASTFuncCallNode fNode = new ASTFuncCallNode(38);

        fNode.jjtAddChild(name);
        fNode.jjtAddChild(varValue); // use the symbolic args
 
	return fNode;
      }
    }

    // Reached for any argument that is not a sequence.
    throw new EvalException("error: wrong number of arguments to gcd (2 expected)");
  }

}
