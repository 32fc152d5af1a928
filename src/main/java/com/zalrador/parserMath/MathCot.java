/*
 * Implements cot as cos(x)/sin(x) for numeric arguments and records which multiple of pi the
 * argument lies past, so callers can separate results across the poles. Non-numeric arguments come
 * back in evaluated form, which keeps expressions symbolic. getDerivative builds -csc(u)^2*u' from
 * the same call-node layout the other functions use: name first, argument second.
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

public class MathCot extends SimpleFunction implements MathParserTreeConstants {

  public MathCot() {
    name = new ASTNameNode(50);
    name.val = "cot";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    String varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(c);

    if (rememberTable.get(varStr) != null)
      return (SimpleNode) rememberTable.get(varStr);

    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to cot (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (SimpleMath.isNumber(varValue)) {
      //%% what about complex args?
      ASTRealNode result = new ASTRealNode(46);
      double x = SimpleMath.realVal(varValue);

      // The case is floor(x/pi): x = 4 gives 4/pi ≈ 1.27, so case 1, while x = 2 gives case 0. NaN
      // is not recorded, and a null Cases means no tracking is done.
      if (! Double.isNaN(x))
        if (c!=null)
          c.addCase((int) Math.floor(x/Math.PI));

      // No exception is raised at a pole: x = 0 gives 1/0 in double arithmetic, which is Infinity,
      // and near other multiples of pi the quotient is merely very large.
      result.val = new Double(Math.cos(x)/Math.sin(x));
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

    // -csc(x)^2*d/dx*x
    ASTFuncCallNode cscNode = new ASTFuncCallNode(38);
    ASTNameNode cscName = new ASTNameNode(50);

    cscName.val = "csc";
    cscNode.jjtAddChild(cscName);
    cscNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));

    SimpleNode cscSquareNode = MathPower.makePower(cscNode, 
                                                   SimpleMath.makeInteger(2));
    Vector v = new Vector();

    // kernel.neg_unit supplies the -1 factor, so the product reads -1 * csc(u)^2 * u'.
    v.addElement(kernel.neg_unit);
    v.addElement(cscSquareNode);
    v.addElement(((SimpleNode) fNode.jjtGetChild(1)).deriv(varNode));

    ASTMultNode returnNode = MathTimes.makeMultNode(v);
    SimpleNode evalReturn = returnNode.simplify();

    // Returns the lone factor when simplify leaves a product of one.
    if (evalReturn.jjtGetNumChildren() == 1)
      evalReturn = (SimpleNode) evalReturn.jjtGetChild(0);

    return evalReturn;
  }

}
