package com.zalrador.parserMath;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * Function "isnumerical": true when the evaluated argument is an integer, rational or real, and
 * false for anything else, including a sequence of several arguments.
 */
public class IsNumerical extends SimpleFunction
                        implements MathParserTreeConstants {

  public IsNumerical () {
    name = new ASTNameNode(50);
    name.val = "isnumerical";
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c)
    throws EvalException {
    SimpleNode varValue = varSeq.eval(c);

    ASTBoolConstNode result = new ASTBoolConstNode(48);
    result.val = SimpleMath.isNumber(varValue);
    return result;
  }

}
