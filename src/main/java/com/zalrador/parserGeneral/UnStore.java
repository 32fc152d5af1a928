package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Function;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class UnStore extends SimpleFunction implements MathParserTreeConstants {
  public UnStore() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "unstore";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  /**
   * Undoes store. A non-name throws, and an unknown function name gives null. Otherwise storeVals
   * is cleared, so later results are no longer remembered, and the name is returned. Results
   * remembered so far are kept.
   */
  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    if (! (varSeq instanceof ASTNameNode)) {
      throw new EvalException("error: argument to unstore must be a function name");
    }
    Function f = kernel.getFunction((ASTNameNode) varSeq);
    if (f == null) {
      return null;
    }
    f.storeVals = false;
    return varSeq;
  }

} /* end class UnStore */
