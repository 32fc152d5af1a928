/*
 * Provides the tangent. evaluate returns Math.tan of one numeric argument as a real node and
 * records which interval between poles the argument falls in. getDerivative builds the simplified
 * chain-rule product sec(u)^2*u' for a call tan(u).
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

public class MathTan extends SimpleFunction
                        implements MathParserTreeConstants {

  public MathTan () {
    name = new ASTNameNode(50);
    name.val = "tan";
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
      throw new EvalException("error: too many arguments to tan (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);

    if (!SimpleMath.isNumber(varValue))
      return varValue;

    ASTRealNode result = new ASTRealNode(46);
    double x = SimpleMath.realVal(varValue);
    
    // NaN or a null collector skips case recording; the result is still computed.
    if ((!Double.isNaN(x)) && c != null) {
      // k numbers the interval between consecutive poles pi/2 + k*pi that contains x. For example,
      // x=0 gives floor(-0.5) = -1 and x=2 gives floor(0.137) = 0, so the case changes as x
      // crosses pi/2.
      double k = Math.floor((x - Math.PI / 2.0) / Math.PI);
      c.addCase((int)k);
    }
    result.val = new Double(Math.tan(x));
    return result;
  }

  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
    throws EvalException {
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;
    else if (!(fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);
    else {
      ASTFuncCallNode secNode = new ASTFuncCallNode(38);
      ASTNameNode secName = new ASTNameNode(50);
      secName.val = "sec";
      secNode.jjtAddChild(secName);
      secNode.jjtAddChild((SimpleNode) fNode.jjtGetChild(1));
      // The derivative factor sec(u)^2 is built as a power node over the sec call with integer
      // exponent 2.
      SimpleNode secSquareNode = MathPower.makePower(secNode,
             SimpleMath.makeInteger(2));

      Vector v = new Vector();
      
      v.addElement(secSquareNode);
      v.addElement(((SimpleNode) fNode.jjtGetChild(1)).deriv(varNode));
      
      ASTMultNode returnNode = MathTimes.makeMultNode(v);
      // A one-factor result of simplification is returned as that factor.
      SimpleNode evalReturn = returnNode.simplify();
      if (evalReturn.jjtGetNumChildren() == 1)
        return (SimpleNode) evalReturn.jjtGetChild(0);
      else
        return evalReturn;
    }
   }

}
