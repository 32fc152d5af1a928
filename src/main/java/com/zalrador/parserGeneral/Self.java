/*
 * Built-in "self" receives its arguments unevaluated. Given exactly two children, an expression
 * and a level, it returns the expression, first evaluating that expression's direct children when
 * the level is the integer 1. Any other shape returns the argument unchanged.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class Self extends SimpleFunction implements MathParserTreeConstants {
  public Self() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "self";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    if (varSeq.jjtGetNumChildren() == 2) {
      SimpleNode node = (SimpleNode) varSeq.jjtGetChild(0);
      SimpleNode levelNode = (SimpleNode) varSeq.jjtGetChild(1);
      // A non-integer level, such as 1.5 or a symbol, skips evaluation and returns the expression
      // untouched; integers other than 1, such as 0 or 2, do the same.
      if (! (SimpleMath.isInteger(levelNode))) {
        return node;
      }
      int level = SimpleMath.integerVal(levelNode);
      if (level == 1) {
        // evaluateChildren discards each eval result, so the node returned is the same object as
        // before.
        evaluateChildren(node, c);
      }
      return node;
    }

    return varSeq;
  }

  public void evaluateChildren(SimpleNode parent, Cases c) throws EvalException {
    for (int i = 0; i < parent.jjtGetNumChildren(); i++) {
      SimpleNode child = (SimpleNode) parent.jjtGetChild(i);
      child.eval(c);
    }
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

  /**
   * Differentiating self returns the input expression unchanged, whatever the variable.
   */
  public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode) throws EvalException {
    return fNode;
  }


} /* end class Self */
