package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Function;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class UnProtect extends SimpleFunction implements MathParserTreeConstants {
  public UnProtect() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "unprotect";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  /**
   * Undoes protect. A non-name throws, and an unknown function name gives null. Otherwise the
   * function's protection is cleared, so clear can remove it again, and the name is returned.
   */
  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    if (! (varSeq instanceof ASTNameNode)) {
      throw new EvalException("error: argument to unprotect must be a function name");
    }
    Function f = kernel.getFunction((ASTNameNode) varSeq);
    if (f == null) {
      return null;
    }
    f.protect = false;
    return varSeq;
  }

} /* end class UnProtect */
