/*
 * Built-in "protect" looks up the named function in the kernel, sets its protect flag and returns
 * the name. An unknown name yields null, and a non-name argument throws EvalException.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Function;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Protect extends SimpleFunction implements MathParserTreeConstants {
  public Protect() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "protect";
  }

  /**
   * The two-argument form forwards only op1 with no Cases; op2 is not consulted.
   */
  public SimpleNode evaluate(SimpleNode op1, SimpleNode op2) throws EvalException {
    return evaluate(op1, (Cases) null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws
      EvalException {
    if (! (varSeq instanceof ASTNameNode)) {
      throw new EvalException("error: argument to protect must be a function name");
    }
    Function f = kernel.getFunction((ASTNameNode) varSeq);
    if (f == null) {
      return null;
    }
    // The flag stays set, as nothing in this class clears it.
    f.protect = true;
    return varSeq;
  }

} /* end class Protect */
