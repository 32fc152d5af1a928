/*
 * Implements csc as 1/sin(x) for numeric arguments, recording in the Cases object which multiple
 * of pi the argument lies past so results on either side of a pole can be told apart. Non-numeric
 * arguments are returned as evaluated. getDerivative builds the product -csc(u)*cot(u)*u', which
 * depends on the cot function being registered under the name it uses.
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

public class MathCsc extends SimpleFunction implements MathParserTreeConstants {

  public MathCsc() {
    name = new ASTNameNode(50);
    name.val = "csc";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    String varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(c);

    if (rememberTable.get(varStr) != null)
      return (SimpleNode) rememberTable.get(varStr);

    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to csc (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (SimpleMath.isNumber(varValue)) {
      //%% what about complex args?
      ASTRealNode result = new ASTRealNode(46);
      double x = SimpleMath.realVal(varValue);

	// The case is floor(x/pi): for x = -1, -1/pi ≈ -0.32 floors to case -1, and for x = 1 it is
	// case 0. NaN and a null Cases skip recording.
	if (! Double.isNaN(x))
	  if (c!=null) 
	    c.addCase((int) Math.floor(x/Math.PI));

      // At x = 0 sin gives 0 and the double division yields Infinity, with no exception thrown.
      result.val = new Double(1.0/Math.sin(x));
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

    // -csc(x)cot(x)d/dx*x
    ASTFuncCallNode cscNode = new ASTFuncCallNode(38);
    ASTNameNode cscName = new ASTNameNode(50);

    cscName.val = "csc";
    cscNode.jjtAddChild(cscName);
    cscNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));

    ASTFuncCallNode cotNode = new ASTFuncCallNode(38);
    ASTNameNode cotName = new ASTNameNode(50);

    cotName.val = "cot";
    cotNode.jjtAddChild(cotName);
    cotNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));

    Vector v = new Vector();

    // The factors are -1, csc(u), cot(u) and the inner derivative, in that order, before simplify
    // combines them.
    v.addElement(kernel.neg_unit);
    v.addElement(cscNode);
    v.addElement(cotNode);
    v.addElement(((SimpleNode) fNode.jjtGetChild(1)).deriv(varNode));

    ASTMultNode returnNode = MathTimes.makeMultNode(v);
    SimpleNode evalReturn = returnNode.simplify();

    // Unwraps a one-factor product to its single factor.
    if (evalReturn.jjtGetNumChildren() == 1)
      evalReturn = (SimpleNode) evalReturn.jjtGetChild(0);

    return evalReturn;
  }

}
