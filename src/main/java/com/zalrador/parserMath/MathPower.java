/*
 * Evaluates, simplifies and differentiates powers. evaluate(SimpleNode) requires a two-element
 * expression sequence. It evaluates both elements into a fresh power node and hands that node to
 * evaluate(ASTPowerNode). That method and simplify run the same chain of special cases: exponent
 * one, then zero base or zero exponent, then exact integer or rational arithmetic, then double
 * arithmetic, and otherwise a symbolic power. evaluate may record the sign of the base in the
 * cases, while simplify passes null. getDerivative picks the power rule, the exponential rule or
 * the general rule, building its nodes with makePower.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTPowerNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

import java.util.Vector;

/**
 * MathPower implements the function <<tt>power(base, exponent)</tt>>.
 * The entry point for evaluation, <<tt>MathPower.evaluate(S)</tt>>,
 * evaluates <<tt>S</tt>> and requires its value to be a sequence of
 * exactly two values; anything else is an error.  The two values are
 * combined into an <<tt>ASTPowerNode</tt>> and evaluated.
 *
 * The proper format for arguments to power is an <<tt>ASTPowerNode</tt>>
 * with two children.
 */
public class MathPower extends SimpleFunction implements MathParserTreeConstants {
  public MathPower () {
    name = new ASTNameNode (50);
    name.val = "power";
  }

  /**
   * The argument sequence is evaluated before the remembered-result lookup, so that evaluation
   * runs even when a stored result is returned. The lookup key is the unevaluated string form.
   */
  public SimpleNode evaluate (SimpleNode varSeq, Cases cases) throws EvalException {
    String         varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(cases);
    
    if (rememberTable.get(varStr) != null) {
      return((SimpleNode)rememberTable.get(varStr));
    } else if (!(varValue instanceof ASTExprSeqNode)) {
      throw new EvalException ("error: wrong number of arguments to power (2 expected)");
    } else if (varValue.jjtGetNumChildren() != 2) {
      throw new EvalException ("error: wrong number of arguments to power (2 expected)");
    } else {
      // The new node gets the two evaluated elements as base and exponent. evaluate(ASTPowerNode)
      // evaluates its children once more before computing.
      ASTPowerNode powerNode = new ASTPowerNode (31);
      SimpleNode op1 =
	((SimpleNode)varValue.jjtGetChild(0)).eval(cases);
      SimpleNode op2 =
	((SimpleNode)varValue.jjtGetChild(1)).eval(cases);

      powerNode.jjtAddChild(op1);
      powerNode.jjtAddChild(op2);
      // The static type ASTPowerNode selects the overload below, not this method.
      return(evaluate(powerNode, cases));
    }
  }
  
  /**
   * Every check returns, so their order decides the result: undefined operands first, then
   * exponent one, then the zero cases, then integer, rational and real arithmetic, and last a
   * symbolic node.
   */
  public SimpleNode evaluate (ASTPowerNode pNode, Cases cases) throws EvalException{
    SimpleNode base       = ((SimpleNode) pNode.jjtGetChild(0)).eval(cases);
    SimpleNode power      = ((SimpleNode) pNode.jjtGetChild(1)).eval(cases);
    ASTIntegerNode intResult = null;
    ASTRationalNode ratResult = null;
    ASTRealNode dblResult = null;
    
    if(!(SimpleMath.isUndefined(base))){
      if(!SimpleMath.isUndefined(power)){
	double exponent = SimpleMath.realVal(power);
	if(!(Double.isNaN(exponent))
	   && (exponent < 0)){
	  // negative exponent: record the sign of the base as a case
	  double x = SimpleMath.realVal(base);
	  // For example, base -3 with exponent -2 adds case -1. A base with no real value, or a null
	  // cases object, adds nothing.
	  if(!(Double.isNaN(x)) && (cases != null)) {
	    cases.addCase((x > 0) ? 1 : ((x < 0) ? -1 : 0));
	  }
	}
	// This runs before the zero checks, so 0^1 returns the base itself.
	if(MathEqual.equals(kernel.unit, power, cases)){
	  return(base);
	}
	if(MathEqual.equals(kernel.zero, base, cases)
	   && MathEqual.equals(kernel.zero, power, cases)){
	  return(kernel.zero_power_zero);
	}
	if(!(MathEqual.equals(kernel.zero, base, cases)) 
	   && MathEqual.equals(kernel.zero, power, cases)){
	  return(kernel.unit);
	}
	// A zero base with a negative exponent reports division by zero instead of computing anything.
	if(MathEqual.equals(kernel.zero, base, cases)
    	   && MathLessThan.lessThan(power, kernel.zero, cases)){
	  return(kernel.divide_by_zero);
	}
	if(MathEqual.equals(kernel.zero, base, cases) 
	   && MathLessThan.lessThan(kernel.zero, power, cases)){
	  return(kernel.zero);
	}
	// Zero exponents and zero bases have already returned above, so this branch sees only a
	// nonzero base and a nonzero exponent.
	if (SimpleMath.isInteger(base) && SimpleMath.isInteger(power)) {
	  /**Both <<tt>base</tt>> and <<tt>power</tt>> are precise integers,
	     so the answer is calculable exactly */
	  MyBigInteger bas = ((ASTIntegerNode) base).val;
	  MyBigInteger pow = ((ASTIntegerNode) power).val;

	  intResult = new ASTIntegerNode (45);
	  intResult.val = bas.pow(pow.abs());
	  // A positive exponent returns the power directly. Otherwise the exponent is negative and the
	  // result is one over base^|exponent|: for example, 2 and -3 give 8, then 1/8 after
	  // reduceRational.
	  if(kernel.zero.val.compareTo(pow) < 0){
	    return(intResult);
	  }else{//make fraction:
	    ratResult = new ASTRationalNode (51);
	    ratResult.num().val = kernel.unit.val;
	    ratResult.denom().val = intResult.val;
	    return(SimpleMath.reduceRational(ratResult));
	  }
	} else if ((SimpleMath.isRational(base)) && (SimpleMath.isInteger(power))) {
	  // A positive exponent raises numerator and denominator separately, and a negative exponent
	  // swaps them. For example, 2/3 with -2 gives numerator 3^2 = 9 and denominator 2^2 = 4, so
	  // 9/4.
	  ratResult = new ASTRationalNode (51);
	  MyBigInteger pow = ((ASTIntegerNode) power).val;
	  MyBigInteger num = ((ASTRationalNode) base).num().val;
	  MyBigInteger denom = ((ASTRationalNode) base).denom().val;
	  if(kernel.zero.val.compareTo(pow) < 0){
	    ratResult.num().val = num.pow(pow.intValue());
	    ratResult.denom().val = denom.pow(pow.intValue());
	    return(SimpleMath.reduceRational(ratResult));
	  }else{//negative power:
	    ratResult.denom().val = num.pow(Math.abs(pow.intValue()));
	    ratResult.num().val = denom.pow(Math.abs(pow.intValue()));
	    return(SimpleMath.reduceRational(ratResult));
	  }
	} else if ((SimpleMath.isNumber(base)) && (SimpleMath.isNumber(power))) {
	  // Any other pair of numbers goes through Math.pow on doubles: for example, 2 and 0.5 give
	  // about 1.41421. Math.pow gives NaN for a negative base with a non-integer exponent.
	  dblResult = new ASTRealNode (46);
	  double bas = SimpleMath.realVal(base);
	  double pow = SimpleMath.realVal(power);
	  dblResult.val = new Double(Math.pow(bas, pow));
	  return(dblResult);
	}
	else {
	  // A non-numeric operand leaves the power symbolic, built from the evaluated base and
	  // exponent.
	  ASTPowerNode returnNode = new ASTPowerNode (31);
	  returnNode.jjtAddChild(base);
	  returnNode.jjtAddChild(power);
	  return(returnNode);
	}
      }else{/* power is undefined */
	// An undefined operand makes the whole power undefined.
	return(kernel.undefined);
      }
    }else{/* base is undefined */
      return(kernel.undefined);
    }
  }

  // MathPower doesn't need flatten, because it can only have two children. 
  public SimpleNode simplify(SimpleNode n) throws EvalException {
    // Follows the same chain as evaluate(ASTPowerNode), but the children are used as they stand
    // without being evaluated. Null is passed in place of cases, so no case is recorded.
    if (!(n instanceof ASTPowerNode))
      return(n);

    ASTPowerNode pNode = (ASTPowerNode) n;
    SimpleNode base       = (SimpleNode) pNode.jjtGetChild(0);
    SimpleNode power      = (SimpleNode) pNode.jjtGetChild(1);
    ASTIntegerNode intResult = null;
    ASTRationalNode ratResult = null;
    ASTRealNode dblResult = null;
    
    if(!(SimpleMath.isUndefined(base))){
      if(!SimpleMath.isUndefined(power)){
	double exponent = SimpleMath.realVal(power);
	if(!(Double.isNaN(exponent))
	   && (exponent < 0)){
	}
	if(MathEqual.equals(kernel.unit, power, null)){
	  return(base);
	}
	if(MathEqual.equals(kernel.zero, base, null)
	   && MathEqual.equals(kernel.zero, power, null)){
	  return(kernel.zero_power_zero);
	}
	if(!(MathEqual.equals(kernel.zero, base, null)) 
	   && MathEqual.equals(kernel.zero, power, null)){
	  return(kernel.unit);
	}
	if(MathEqual.equals(kernel.zero, base, null)
    	   && MathLessThan.lessThan(power, kernel.zero, null)){
	  return(kernel.divide_by_zero);
	}
	if(MathEqual.equals(kernel.zero, base, null) 
	   && MathLessThan.lessThan(kernel.zero, power, null)){
	  return(kernel.zero);
	}
	if (SimpleMath.isInteger(base) && SimpleMath.isInteger(power)) {
	  /**Both <<tt>base</tt>> and <<tt>power</tt>> are precise integers,
	     so the answer is calculable exactly */
	  MyBigInteger bas = ((ASTIntegerNode) base).val;
	  MyBigInteger pow = ((ASTIntegerNode) power).val;

	  intResult = new ASTIntegerNode (45);
	  intResult.val = bas.pow(pow.abs());
	  if(kernel.zero.val.compareTo(pow) < 0){
	    return(intResult);
	  }else{//make fraction:
	    ratResult = new ASTRationalNode (51);
	    ratResult.num().val = kernel.unit.val;
	    ratResult.denom().val = intResult.val;
	    return(SimpleMath.reduceRational(ratResult));
	  }
	} else if ((SimpleMath.isRational(base)) && (SimpleMath.isInteger(power))) {
	  ratResult = new ASTRationalNode (51);
	  MyBigInteger pow = ((ASTIntegerNode) power).val;
	  MyBigInteger num = ((ASTRationalNode) base).num().val;
	  MyBigInteger denom = ((ASTRationalNode) base).denom().val;
	  if(kernel.zero.val.compareTo(pow) < 0){
	    ratResult.num().val = num.pow(pow.intValue());
	    ratResult.denom().val = denom.pow(pow.intValue());
	    return(SimpleMath.reduceRational(ratResult));
	  }else{//negative power:
	    ratResult.denom().val = num.pow(Math.abs(pow.intValue()));
	    ratResult.num().val = denom.pow(Math.abs(pow.intValue()));
	    return(SimpleMath.reduceRational(ratResult));
	  }
	} else if ((SimpleMath.isNumber(base)) && (SimpleMath.isNumber(power))) {
	  dblResult = new ASTRealNode (46);
	  double bas = SimpleMath.realVal(base);
	  double pow = SimpleMath.realVal(power);
	  dblResult.val = new Double(Math.pow(bas, pow));
	  return(dblResult);
	}
	else {
	  ASTPowerNode returnNode = new ASTPowerNode (31);
	  returnNode.jjtAddChild(base);
	  returnNode.jjtAddChild(power);
	  return(returnNode);
	}
      }else{/* power is undefined */
	return(kernel.undefined);
      }
    }else{/* base is undefined */
      return(kernel.undefined);
    }
  }


  /**
   * A numeric node has derivative zero, and a non-power node differentiates itself. For a power,
   * the branch depends on which of base and exponent are numbers, and the derivative of the base
   * is simplified before use.
   */
  public SimpleNode getDerivative(SimpleNode powExprNode, ASTNameNode varNode) throws EvalException {
    // handles the base^power case;
    // any other node is differentiated directly

    Vector v;
    v = new Vector();

    SimpleNode evalNode = powExprNode;
    
    if(SimpleMath.isNumber(evalNode)){
      return(kernel.zero);
    }
    if(!(evalNode instanceof ASTPowerNode)) {
      return(evalNode.deriv(varNode));
    }
    SimpleNode baseNode = (SimpleNode)evalNode.jjtGetChild(0);
    SimpleNode powerNode = (SimpleNode)evalNode.jjtGetChild(1);
    SimpleNode baseDeriv = (baseNode.deriv(varNode));
    SimpleNode powerDeriv = (powerNode.deriv(varNode));
    ASTMultNode firstTerm;
    SimpleNode newPower;
    ASTPowerNode newExpNode;
    ASTNameNode logName;
    ASTFuncCallNode logCall;
    ASTMultNode secondTerm;

    baseDeriv = baseDeriv.simplify();
    SimpleNode returnNode;

    MathPlus mathPlus = new MathPlus();

    if(SimpleMath.isNumber(powerNode)){
      if(SimpleMath.isNumber(baseNode)){
	return(kernel.zero); /*maybe not technically, but close enough*/
      }
      // For a numeric exponent n, the power rule gives the product of n, base raised to
      // sumOfTwo(n, -1), and the derivative of the base. For x^3 the factors are 3, x to that
      // exponent, and the derivative of x.
      newPower = mathPlus.sumOfTwo(powerNode, kernel.neg_unit);
      newExpNode = makePower(baseNode, newPower);
      v.addElement(powerNode);
      v.addElement(newExpNode.simplify());
      v.addElement(baseDeriv);
      returnNode = MathTimes.makeMultNode(v);
    }else if(SimpleMath.isNumber(baseNode)){
      ASTPowerNode expNode = makePower(baseNode, powerNode);
      ASTRealNode lnBase = new ASTRealNode(46);
      // ln(base) is computed as a double for every numeric base but is added only when the base
      // differs from e, whose logarithm is one. For example, 2^x gives the factors 0.693..., 2^x
      // and the derivative of x.
      lnBase.val = new Double(Math.log(SimpleMath.realVal(baseNode)));
      if(!(MathEqual.equals(baseNode, kernel.e_const))){
	  v.addElement(lnBase);
      }
      v.addElement(expNode);
      v.addElement(powerDeriv);
      returnNode = MathTimes.makeMultNode(v);
    }else{ /*Everything is expressions*/
      v.removeAllElements();
      v.addElement(powerNode);
      v.addElement(kernel.neg_unit);
      // Exponent minus one stays a symbolic plus node here, because the exponent is not a number.
      newPower = mathPlus.makePlusNode(v);
      newExpNode = makePower(baseNode, newPower);
      v.removeAllElements();
      v.addElement(powerNode);
      v.addElement(newExpNode.simplify());
      v.addElement(baseDeriv);
      firstTerm = MathTimes.makeMultNode(v);
      // ln part:
      logName = new ASTNameNode(50);
      logName.val = "ln";
      // The ln call has the name node as child 0 and the argument as child 1, which is the layout
      // the getDerivative methods read.
      logCall = new ASTFuncCallNode(38);
      logCall.jjtAddChild(logName);
      logCall.jjtAddChild(baseNode);
      v.removeAllElements();
      v.addElement(makePower(baseNode, powerNode));
      v.addElement(powerDeriv);
      v.addElement(logCall);
      // The result is power * base^(power-1) * baseDeriv plus base^power * powerDeriv * ln(base).
      secondTerm = MathTimes.makeMultNode(v);
      v.removeAllElements();
      v.addElement(firstTerm.simplify());
      v.addElement(secondTerm.simplify());
      returnNode = mathPlus.makePlusNode(v);
    }
    // After the final simplify, a node left with one child is replaced by that child, for example
    // a product reduced to a single factor.
    returnNode = returnNode.simplify();
    if(returnNode.jjtGetNumChildren() == 1){
      return((SimpleNode)returnNode.jjtGetChild(0));
    }else{
      return(returnNode);
    }
  }
  
  /**
   * Child order matters: evaluate, simplify and getDerivative read child 0 as the base and child 1
   * as the exponent.
   */
  public static ASTPowerNode makePower(SimpleNode base, SimpleNode power){
    ASTPowerNode newPower = new ASTPowerNode (31);
    newPower.jjtAddChild(base);
    newPower.jjtAddChild(power);
    return(newPower);
  }    
}
