/*
 * Provides the square root. evaluate handles a single numeric argument and, for positive values,
 * builds a power node that the power code evaluates. getDerivative applies the power rule to
 * u^(1/2) and multiplies by u' for the chain rule, then simplifies the product.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTPowerNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

import java.util.Vector;

public class MathSqrt extends SimpleFunction
                        implements MathParserTreeConstants {

  public MathSqrt () {
    name = new ASTNameNode(50);
    name.val = "sqrt";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c)
    throws EvalException {

    String varStr = varSeq.stringRep();

    SimpleNode varValue = varSeq.eval(c);

    // If the string representation of the argument is in the "remember"
    // tables, just return whatever was there.
    if (rememberTable.get(varStr) != null) {
      return (SimpleNode) rememberTable.get(varStr);
    }

    // If the user supplied more than one argument, throw an exception.
    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to sqrt (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (!SimpleMath.isNumber(varValue))
      return varValue;

    // For positive arguments sqrt(x) is evaluated as x^(1/2);
    // zero gives zero and negative arguments give undefined.
    if (MathEqual.equals(kernel.zero, varValue, c)) {
      return kernel.zero;
    } else if (MathLessThan.lessThan(varValue, kernel.zero, c)) {
      return kernel.undefined;
    } else {
      ASTPowerNode powerNode = new ASTPowerNode(31);
      ASTRationalNode power = new ASTRationalNode(51);
      // The exponent is built as the exact rational 1/2 from MyBigInteger values rather than the
      // real 0.5; for 9 the power node receives 9^(1/2).
      power.num().val = MyBigInteger.valueOf("1");
      power.denom().val = MyBigInteger.valueOf("2");

      powerNode.jjtAddChild(varValue);
      powerNode.jjtAddChild(power);

      return powerNode.eval(c);
    }
  }

  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
    throws EvalException {
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;
    else if (!(fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);
    else {
      SimpleNode arg = (SimpleNode) fNode.jjtGetChild(1);
      MathPlus plus = new MathPlus();
      SimpleNode argDeriv = arg.deriv(varNode);
      // The new exponent is 1/2 plus kernel.neg_unit, summed by MathPlus, which is the power
      // rule's reduced exponent for u^(1/2).
      SimpleNode newPower = plus.sumOfTwo(SimpleMath.makeRational(1, 2),
                                          kernel.neg_unit);
      ASTPowerNode termDeriv = MathPower.makePower(arg, newPower);

      Vector v = new Vector();
      // The factors are the constant 1/2, the reduced power of u and u'; for sqrt(3*x) this gives
      // 1/2 * (3*x)^(1/2 + neg_unit) * 3 before simplification.
      v.addElement(SimpleMath.makeRational(1, 2));
      v.addElement(termDeriv);
      v.addElement(argDeriv);
      
      ASTMultNode returnNode = MathTimes.makeMultNode(v);
      // A single remaining factor is unwrapped from the product node.
      SimpleNode evalReturn = returnNode.simplify();
      if (evalReturn.jjtGetNumChildren() == 1)
        return (SimpleNode) evalReturn.jjtGetChild(0);
      else
        return evalReturn;
    }
  }

}
