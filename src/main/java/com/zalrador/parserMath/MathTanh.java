/*
 * Provides the hyperbolic tangent. evaluate returns StrictMath.tanh of one numeric argument as a
 * real node, passing non-numeric results through. getDerivative assembles (1 - tanh(u)^2)*u' from
 * power, unary-minus, sum and product nodes and simplifies it.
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

public class MathTanh extends SimpleFunction
                        implements MathParserTreeConstants {

  public MathTanh () {
    name = new ASTNameNode(50);
    name.val = "tanh";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c)
    throws EvalException {

    String varStr = varSeq.stringRep();

    // Evaluation precedes the remember-table lookup, whose key is the unevaluated argument text.
    SimpleNode varValue = varSeq.eval(c);

    // If the string representation of the argument is in the "remember"
    // tables, just return whatever was there.
    if (rememberTable.get(varStr) != null) {
      return (SimpleNode) rememberTable.get(varStr);
    }

    // If the user supplied more than one argument, throw an exception.
    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to tanh (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (!SimpleMath.isNumber(varValue))
      return varValue;

    ASTRealNode result = new ASTRealNode(46);
    // tanh stays within -1 to 1, reaching those values for large arguments instead of overflowing.
    result.val = new Double(StrictMath.tanh(SimpleMath.realVal(varValue)));
    return result;
  }

  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
    throws EvalException {
    // Only a call node whose child count is not one reaches the chain-rule branch.
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;
    else if (!(fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);
    else {
      ASTFuncCallNode tanhNode = new ASTFuncCallNode(38);
      ASTNameNode tanhName = new ASTNameNode(50);
      tanhName.val = "tanh";
      tanhNode.jjtAddChild(tanhName);
      tanhNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));

      SimpleNode tanhSquareNode = MathPower.makePower(tanhNode,
             SimpleMath.makeInteger(2));

      // The subtraction is expressed as 1 plus a unary-minus node, so the sum holds two addends:
      // for tanh(x) it is 1 + -(tanh(x)^2).
      SimpleNode minustansqr = MathUnaryMinus.makeUMinusNode(tanhSquareNode);

      Vector addends = new Vector();
      addends.addElement(SimpleMath.makeInteger(1));
      addends.addElement(minustansqr);

      SimpleNode addNode = MathPlus.makePlusNode(addends);

      Vector v = new Vector();
      
      v.addElement(addNode);
      // Multiplying by u' gives the chain rule; for tanh(5*x) the product is (1 + -(tanh(5*x)^2))
      // * 5 before simplification.
      v.addElement(((SimpleNode) fNode.jjtGetChild(1)).deriv(varNode));
      
      ASTMultNode returnNode = MathTimes.makeMultNode(v);
      SimpleNode evalReturn = returnNode.simplify();
      if (evalReturn.jjtGetNumChildren() == 1)
        return (SimpleNode) evalReturn.jjtGetChild(0);
      else
        return evalReturn;
    }
  }

}
