/*
 * Implements exp as a real result for numeric arguments; any other evaluated argument is returned
 * unchanged. getDerivative applies the chain rule to build exp(u)*u' for a call node whose child 1
 * is the argument. Argument checks and the cached-result lookup follow the same order as the other
 * single-argument functions here.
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

public class MathExp extends SimpleFunction implements MathParserTreeConstants {

  public MathExp() {
    name = new ASTNameNode(50);
    name.val = "exp";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    String varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(c);

    // A remembered result stored under the argument's string form takes priority over recomputing.
    // The lookup comes after eval, so any cases eval records are still recorded.
    if (rememberTable.get(varStr) != null)
      return (SimpleNode) rememberTable.get(varStr);

    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to exp (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (SimpleMath.isNumber(varValue)) {
      //%% what about complex args?
      ASTRealNode result = new ASTRealNode(46);

      // Math.exp overflows to Infinity above about 709.78 and underflows to 0.0 for large negative
      // arguments, rather than throwing.
      result.val = new Double(Math.exp(SimpleMath.realVal(varValue)));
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

    // The derivative of exp(u) is exp(u) itself times u', so a fresh exp call node wraps the same
    // argument node u.
    ASTFuncCallNode expNode = new ASTFuncCallNode(38);
    ASTNameNode expName = new ASTNameNode(50);

    expName.val = "exp";
    expNode.jjtAddChild(expName);
    expNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));

    Vector v = new Vector();

    v.addElement(expNode);
    v.addElement(((SimpleNode) fNode.jjtGetChild(1)).deriv(varNode));

    ASTMultNode returnNode = MathTimes.makeMultNode(v);
    SimpleNode evalReturn = returnNode.simplify();

    // Returns the single factor when simplify collapses the product.
    if (evalReturn.jjtGetNumChildren() == 1)
      evalReturn = (SimpleNode) evalReturn.jjtGetChild(0);

    return evalReturn;
  }

}
