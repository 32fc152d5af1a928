/*
 * Built-in "equal" compares two expressions and returns a boolean node. The one-argument entry
 * takes the operands from the first two children of the argument sequence. The three-argument form
 * evaluates each operand with the given Cases and then compares the results.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.MathEqual;

public class Equal extends SimpleFunction implements MathParserTreeConstants {
  public Equal() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "equal";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, (Cases)null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    SimpleNode op1, op2;
    // Only children 0 and 1 are read; any further children in the sequence are ignored.
    op1 = (SimpleNode) varSeq.jjtGetChild(0);
    op2 = (SimpleNode) varSeq.jjtGetChild(1);

    return evaluate (op1, op2, c);
  }

  public SimpleNode evaluate (SimpleNode op1, SimpleNode op2) throws EvalException {
    return evaluate(op1, op2, (Cases)null);
  }

  public SimpleNode evaluate (SimpleNode op1, SimpleNode op2, Cases c) throws EvalException {
    ASTBoolConstNode result = new ASTBoolConstNode(48);

    SimpleNode op1Eval = op1.eval(c);
    SimpleNode op2Eval = op2.eval(c);

    // MathEqual's numeric equality is tried first, and only when it says false does the structural
    // contentEquals test decide, so either test succeeding yields true.
    if (MathEqual.equals(op1Eval, op2Eval, c)) {
      result.val = true;
    }
    else {
      result.val = op1Eval.contentEquals(op2Eval);
    }

    return result;
  }


} /* end class Equal */
