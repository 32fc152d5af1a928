package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class UnEval extends SimpleFunction implements MathParserTreeConstants {
  public UnEval() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "uneval";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  /**
   * The counterpart of eval: the argument arrives unevaluated and is returned as written, like a
   * quoted 'expression'.
   */
  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    return varSeq;
  }

  public SimpleNode evaluateArgs(SimpleNode varSeq) throws EvalException {
    return evaluateArgs(varSeq, null);
  }

  /**
   * arguments for this function are not evaluated before function call
   */
  public SimpleNode evaluateArgs(SimpleNode varSeq, Cases c) throws EvalException {
    return varSeq;
  }

} /* end class UnEval */
