/*
 * Implements the one-argument sign function for the expression evaluator. evaluate reduces a
 * numeric argument to a real -1, 0 or 1 and records the argument's sign in the Cases collector. A
 * non-numeric result is handed back unchanged. getDerivative treats a signum call as having zero
 * slope.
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

public class MathSignum extends SimpleFunction
                        implements MathParserTreeConstants {

  public MathSignum () {
    name = new ASTNameNode(50);
    name.val = "signum";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c)
    throws EvalException {

    // The remember-table key is the argument's text form taken before evaluation, so two spellings
    // of the same value are cached separately.
    String varStr = varSeq.stringRep();

    SimpleNode varValue = varSeq.eval(c);

    // If the string representation of the argument is in the "remember"
    // tables, just return whatever was there.
    if (rememberTable.get(varStr) != null) {
      return (SimpleNode) rememberTable.get(varStr);
    }

    // If the user supplied more than one argument, throw an exception.
    if (varValue instanceof ASTExprSeqNode)
      throw new EvalException("error: too many arguments to signum (1 expected)");

    varValue = SimpleMath.classifyResult(varValue);
    
    if (!SimpleMath.isNumber(varValue))
      return varValue;

    double x = SimpleMath.realVal(varValue);
    
    // NaN has no sign, so it records no case; a null collector is allowed and simply skips
    // recording.
    if ((!Double.isNaN(x)) && (c != null))
      c.addCase((x > 0.0 ? 1 : (x < 0.0 ? -1 : 0)));
    
    if (SimpleMath.isNumber(varValue)) {
      ASTRealNode result = new ASTRealNode(46);
      // Zero, including negative zero, and NaN fail both comparisons and fall to the last branch,
      // which yields 0.0.
      if (SimpleMath.realVal(varValue) < 0.0)
        result.val = new Double(-1.0);
      else if (SimpleMath.realVal(varValue) > 0.0)
        result.val = new Double(1.0);
      else
        result.val = new Double(0.0);
      return result;
    } else {
      return kernel.undefined;
    }
  }

  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
    throws EvalException {
    // A one-child node is returned as is, and a node that is not a call defers to its own deriv. A
    // signum call differentiates to the constant zero whatever its argument.
    if (fNode.jjtGetNumChildren() == 1)
      return fNode;
    else if (!(fNode instanceof ASTFuncCallNode))
      return fNode.deriv(varNode);
    else
      return kernel.zero;
  }

}
