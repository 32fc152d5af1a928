/*
 * Built-in "eval" gets its argument unevaluated, because evaluateArgs returns it unchanged, and
 * then evaluates it itself with the given Cases. The caller therefore sees exactly one evaluation
 * of the raw expression.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Eval extends SimpleFunction implements MathParserTreeConstants {
  public Eval() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "eval";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    return varSeq.eval(c);
  }

  public SimpleNode evaluateArgs(SimpleNode varSeq) throws EvalException {
    return evaluateArgs(varSeq, null);
  }

  /**
   * arguments for this function are not evaluated before function call
   */
  public SimpleNode evaluateArgs(SimpleNode varSeq, Cases c) throws EvalException {
    // Returning the sequence as is leaves all evaluation to evaluate, where varSeq.eval runs once.
    return varSeq;
  }

} /* end class Eval */
