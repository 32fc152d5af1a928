/*
 * Registers a built-in named "clear" that hands a name argument to the kernel's clearName and
 * returns that same name node, so the caller gets back what was cleared.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Clear extends SimpleFunction implements MathParserTreeConstants {
  public Clear() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "clear";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    // An argument that is not a name is not an error here; it quietly produces the kernel's null
    // value.
    if (! (varSeq instanceof ASTNameNode)) {
      return kernel.nullValue;
    }
    kernel.clearName((ASTNameNode) varSeq);
    return varSeq;
  }

} /* end class Clear */
