/*
 * Built-in "holdfunction" receives its argument unevaluated via evaluateArgs. An argument that is
 * not a function call is evaluated here with the given Cases and returned. A function-call
 * argument leads to a null result.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class HoldFunction extends SimpleFunction implements MathParserTreeConstants {

  public HoldFunction() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "holdfunction";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {

    // Only ASTFuncCallNode arguments take the second path; every other node behaves as under eval.
    if (! (varSeq instanceof ASTFuncCallNode)) {
      return varSeq.eval(c);
    }
    ASTFuncCallNode fCall = (ASTFuncCallNode) varSeq;
    fCall = new ASTFuncCallNode(38);
    return null;
  }

  public SimpleNode evaluateArgs(SimpleNode varSeq) throws EvalException {
    return evaluateArgs(varSeq, null);
  }

  /**
   * arguments for this function are not evaluated before function call
   */
  public SimpleNode evaluateArgs(SimpleNode varSeq, Cases c) throws EvalException {
    // Keeping the raw argument lets evaluate recognise a function call by its node type before
    // anything is evaluated.
    return varSeq;
  }


} /* end class HoldFunction */
