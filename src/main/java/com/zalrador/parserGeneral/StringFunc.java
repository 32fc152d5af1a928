/*
 * Built-in "string" turns its unevaluated argument into a string node whose value is the
 * argument's stringRep wrapped in double quotes. A null argument comes back as null.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class StringFunc extends SimpleFunction implements MathParserTreeConstants {
  public StringFunc() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "string";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    if (varSeq != null) {
      ASTStringNode result = new ASTStringNode(47);
      // Example: if stringRep gives a+b, val becomes "a+b" with the quote characters stored as
      // part of the text.
      result.val = "\"" + varSeq.stringRep() + "\"";
      return result;
    }

    return varSeq;
  }

  public SimpleNode evaluateArgs(SimpleNode varSeq) throws EvalException {
    return evaluateArgs(varSeq, null);
  }

  /**
   * arguments for this function are not evaluated before function call
   */
  public SimpleNode evaluateArgs(SimpleNode varSeq, Cases c) throws EvalException {
    // Leaving the argument unevaluated is what lets the text show the expression as written rather
    // than its value.
    return varSeq;
  }

} /* end class StringFunc */
