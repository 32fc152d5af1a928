/*
 * Built-in "store" sets the storeVals flag on the named kernel function and returns the name. A
 * name the kernel does not know yields null, and a non-name argument throws EvalException.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Function;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Store extends SimpleFunction implements MathParserTreeConstants {
  public Store() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "store";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    if (! (varSeq instanceof ASTNameNode)) {
      throw new EvalException("error: argument to store must be a function name");
    }
    Function f = kernel.getFunction((ASTNameNode) varSeq);
    if (f == null) {
      return null;
    }
    // Calling store again on the same name only sets the flag again; nothing here resets it.
    f.storeVals = true;
    return varSeq;
  }

} /* end class Store */
