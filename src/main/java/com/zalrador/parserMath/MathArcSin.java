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

/**
 * Function "arcsin": a numeric argument in [-1, 1] gives a real result in [-pi/2, pi/2];
 * other numbers give undefined, and any other argument is returned in its classified form.
 */
public class MathArcSin extends SimpleFunction
                        implements MathParserTreeConstants {

  public MathArcSin () {
    name = new ASTNameNode(50);
    name.val = "arcsin";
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
      throw new EvalException("error: too many arguments to arcsin (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (!SimpleMath.isNumber(varValue))
      return varValue;

    double x = SimpleMath.realVal(varValue);

    // Outside [-1, 1] there is no real value.
    if (x < -1.0 || x > 1.0)
      return kernel.undefined;

    ASTRealNode result = new ASTRealNode(46);
    result.val = new Double(Math.asin(x));
    return result;
  }

  /**
   * (1 - u^2)^(-1/2), the derivative of arcsin(u) with respect to u; arccos(u) has its negative.
   */
  static SimpleNode arcSinFactor(SimpleNode arg) {
    Vector addends = new Vector();
    addends.addElement(SimpleMath.makeInteger(1));
    addends.addElement(MathUnaryMinus.makeUMinusNode(
           MathPower.makePower(arg, SimpleMath.makeInteger(2))));
    return MathPower.makePower(MathPlus.makePlusNode(addends),
           SimpleMath.makeRational(-1, 2));
  }

  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
    throws EvalException {
    // A node with a single child is returned unchanged, and a node that is not a call derives
    // itself.
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;
    else if (!(fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);
    else {
      // Chain rule: d/dx arcsin(u) = (1 - u^2)^(-1/2) * u', where u is child 1 of the call.
      SimpleNode arg = (SimpleNode) fNode.jjtGetChild(1);
      Vector v = new Vector();
      v.addElement(arcSinFactor(arg));
      v.addElement(arg.deriv(varNode));

      ASTMultNode returnNode = MathTimes.makeMultNode(v);
      SimpleNode evalReturn = returnNode.simplify();
      // If simplification leaves a product of one factor, that factor is returned instead of the
      // wrapper.
      if (evalReturn.jjtGetNumChildren() == 1)
        return (SimpleNode) evalReturn.jjtGetChild(0);
      else
        return evalReturn;
    }
  }

}
