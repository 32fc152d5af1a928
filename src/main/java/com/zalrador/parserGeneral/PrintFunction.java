/*
 * Built-in "print" writes each argument's source form beside its evaluated form to standard output
 * and returns the kernel's null value. Arguments arrive unevaluated because evaluateArgs returns
 * them unchanged, so both forms are available.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class PrintFunction extends SimpleFunction implements MathParserTreeConstants {
  public PrintFunction() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "print";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    // A single argument prints one line; a sequence prints one line per child, in child order.
    if (! (varSeq instanceof ASTExprSeqNode)) {
      // eval here is called without the Cases c. No space precedes "evaluated", so if stringRep
      // gives x and its evaluation gives 3, the line reads xevaluated = 3.
      System.out.println(varSeq.stringRep() + "evaluated = " + varSeq.eval().stringRep());
    }
    else {
      for (int i = 0; i < varSeq.jjtGetNumChildren(); i++) {
        System.out.println( ( (SimpleNode) varSeq.jjtGetChild(i)).stringRep() + "evaluated = " +
                           ( (SimpleNode) varSeq.jjtGetChild(i)).eval().stringRep());
      }
    }
    return kernel.nullValue;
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

} /* end class PrintFunction */
