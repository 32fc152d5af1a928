package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * Function "derivative": derivative(expr, x) differentiates the evaluated expression with respect
 * to the name x, using each node's own deriv, e.g. derivative(sin(x), x) gives cos(x).
 */
public class Derivative extends SimpleFunction
                        implements MathParserTreeConstants {

  public Derivative () {
    name = new ASTNameNode(50);
    name.val = "derivative";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c)
    throws EvalException {

    SimpleNode varValue = varSeq.eval(c);

    if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
      throw new EvalException("error: wrong number of arguments to derivative (2 expected)");

    SimpleNode expr = (SimpleNode) varValue.jjtGetChild(0);
    SimpleNode var = (SimpleNode) varValue.jjtGetChild(1);
    // A variable that already has a value evaluates to that value, so it is no longer a name.
    if (!(var instanceof ASTNameNode))
      throw new EvalException("error: argument 2 to derivative must be an unassigned variable name");

    return expr.deriv((ASTNameNode) var).eval(c);
  }

}
