/*
 * Implements a two-valued step function over one numeric argument. evaluate yields real -1 for
 * arguments at or below zero and 1 above. It records the argument's sign in Cases and returns
 * non-numeric arguments as evaluated. getDerivative gives zero for a step call.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class MathStep extends SimpleFunction
                        implements MathParserTreeConstants {

  public MathStep () {
    name = new ASTNameNode(50);
    name.val = "step";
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
      throw new EvalException("error: too many arguments to step (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);
    
    if (!SimpleMath.isNumber(varValue))
      return varValue;

    double x = SimpleMath.realVal(varValue);
    
    // The recorded case keeps zero separate (0) even though zero and negatives share the result
    // -1.
    if ((!Double.isNaN(x)) && c != null)
      c.addCase((x > 0.0 ? 1 : (x < 0.0 ? -1 : 0)));

    if (SimpleMath.isNumber(varValue)) {
      ASTRealNode result = new ASTRealNode(46);
      // For example step(0) and step(-2) both give -1.0 and step(0.5) gives 1.0; NaN fails the <=
      // test and gives 1.0.
      if (SimpleMath.realVal(varValue) <= 0.0)
        result.val = new Double(-1.0);
      else
        result.val = new Double(1.0);
      return result;
    } else {
      return kernel.undefined;
    }
  }

  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
    throws EvalException {
    // Only a step call reaches the final branch, whose derivative is zero regardless of the
    // argument.
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;
    else if (!(fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);
    else
      return kernel.zero;
  }

}
