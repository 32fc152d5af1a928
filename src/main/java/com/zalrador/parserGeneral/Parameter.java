/*
 * Built-in "param" packs a bare argument into an expression sequence. Given a sequence of index
 * and expression, it instead returns the expression's child at that index, counted from 1.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class Parameter extends SimpleFunction implements MathParserTreeConstants {
  public Parameter() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "param";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    // A non-sequence argument with children is copied child by child into a new ASTExprSeqNode; a
    // childless one is returned as is.
    if (! (varSeq instanceof ASTExprSeqNode)) {
      ASTExprSeqNode params = new ASTExprSeqNode(16);
      if (varSeq.jjtGetNumChildren() == 0) {
        return varSeq;
      }
      for (int i = 0; i < varSeq.jjtGetNumChildren(); i++) {
        params.jjtAddChild( (SimpleNode) varSeq.jjtGetChild(i));
      }
      return params;
    }

    SimpleNode indexNode = ( (SimpleNode) varSeq.jjtGetChild(0)).eval(c);
    SimpleNode node = (SimpleNode) varSeq.jjtGetChild(1);

    // A number that is not an integer, such as 2.5, throws; a non-number index returns null.
    if (SimpleMath.isNumber(indexNode) && (! SimpleMath.isInteger(indexNode))) {
      throw new EvalException("error: argument 1 to param must be a positive integer");
    }
    if (!SimpleMath.isNumber(indexNode)) {
      return null;
    }

    // Reaching this line means indexNode passed both isNumber and isInteger, and the cast to
    // ASTIntegerNode relies on that.
    int index = (int) ( (ASTIntegerNode) indexNode).val.doubleValue();

    // Example: index 2 on a node with children a, b, c returns b (child 1). Index 1 on a childless
    // node returns the node itself, treating a leaf as a one-element list. Index 0, negatives and
    // indexes past the child count throw.
    if (index > 0 && node.jjtGetNumChildren() >= index) {
      return (SimpleNode) node.jjtGetChild(index - 1);
    }
    else if (index == 1 && node.jjtGetNumChildren() == 0) {
      return node;
    }
    throw new EvalException("error: argument 1 to param must be a positive integer");
  }
}
