/*
 * Implements the built-in cosh function. evaluate turns a numeric argument into a real hyperbolic
 * cosine and hands back any other evaluated argument as it is. getDerivative builds the chain-rule
 * product sinh(u)*u' for a call node. The function name lives in the inherited name node, which
 * the derivative code relies on when it builds call nodes by name.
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

public class MathCosh extends SimpleFunction implements MathParserTreeConstants {

  public MathCosh() {
    name = new ASTNameNode(50);
    name.val = "cosh";
  }

  /**
   * The argument is evaluated before the rememberTable lookup, so anything eval records in the
   * Cases object happens even when a remembered result is returned. An argument sequence holding
   * several expressions is rejected as too many arguments.
   */
  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    String varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(c);

    if (rememberTable.get(varStr) != null)
      return (SimpleNode) rememberTable.get(varStr);

    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to cosh (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (SimpleMath.isNumber(varValue)) {
      //%% what about complex args?
      ASTRealNode result = new ASTRealNode(46);

      // StrictMath gives the same bits on every platform; for example cosh(0) yields 1.0.
      result.val = new Double(StrictMath.cosh(SimpleMath.realVal(varValue)));
      return result;
    } else {
      return varValue;
    }
  }

  public SimpleNode getDerivative(SimpleNode fNode,
                                  ASTNameNode varNode) throws EvalException {
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;

    if (! (fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);

    // Child 0 of a call node is the function name and child 1 its argument u, so sinh(u) reuses
    // that argument node and is then multiplied by du to apply the chain rule.
    ASTFuncCallNode sinhNode = new ASTFuncCallNode(38);
    ASTNameNode sinhName = new ASTNameNode(50);

    sinhName.val = "sinh";
    sinhNode.jjtAddChild(sinhName);
    sinhNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));

    Vector v = new Vector();

    v.addElement(sinhNode);
    v.addElement(((SimpleNode) fNode.jjtGetChild(1)).deriv(varNode));

    ASTMultNode returnNode = MathTimes.makeMultNode(v);
    SimpleNode evalReturn = returnNode.simplify();

    // simplify may reduce the product to a single factor; unwrapping returns that factor itself
    // instead of a one-element product.
    if (evalReturn.jjtGetNumChildren() == 1)
      evalReturn = (SimpleNode) evalReturn.jjtGetChild(0);

    return evalReturn;
  }

}
