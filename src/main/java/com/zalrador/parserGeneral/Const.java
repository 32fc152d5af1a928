/*
 * Built-in "const" wraps its argument in a new ConstNode and returns that wrapper, so the argument
 * reaches the caller inside a fresh node rather than as itself.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.ConstNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Const extends SimpleFunction implements MathParserTreeConstants {
  public Const() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "const";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    // A missing argument passes straight through as null instead of producing an empty ConstNode.
    if (varSeq == null) {
      return null;
    }
    return new ConstNode(varSeq);
  }

} /* end class Const */
