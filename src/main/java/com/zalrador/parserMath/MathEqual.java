/*
 * Implements numeric equality under the name numericequal. Both single-node evaluate overloads
 * take the node's first two children as operands and delegate to the two-operand form. That form
 * yields a boolean constant when both operands evaluate to numbers and otherwise rebuilds an ==
 * relation from the evaluated operands. The static equals helpers do the comparison itself and are
 * also used standalone, for example by equalsZeroVector.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.ASTRelationNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class MathEqual extends SimpleFunction implements MathParserTreeConstants {
  public MathEqual() {
    name = new ASTNameNode(50);
    name.val = "numericequal";
  }

  public SimpleNode evaluate(ASTRelationNode rNode,
                             Cases c) throws EvalException {
    SimpleNode op1 = (SimpleNode) rNode.jjtGetChild(0);
    SimpleNode op2 = (SimpleNode) rNode.jjtGetChild(1);

    return evaluate(op1, op2, c);
  }

  public SimpleNode evaluate(SimpleNode rNode, Cases c) throws EvalException {
    SimpleNode op1 = (SimpleNode) rNode.jjtGetChild(0);
    SimpleNode op2 = (SimpleNode) rNode.jjtGetChild(1);

    return evaluate(op1, op2, c);
  }

  public SimpleNode evaluate(SimpleNode op1, SimpleNode op2,
                             Cases c) throws EvalException {
    op1 = op1.eval(c);
    op2 = op2.eval(c);

    // Only numbers reduce to true or false here; variables, vectors and other expressions stay as
    // an unevaluated == relation.
    if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
      ASTBoolConstNode boolResult = new ASTBoolConstNode(48);

      boolResult.val = equals(op1, op2, c);
      return boolResult;
    } else { // handle equality of variables, vectors, ...
      ASTRelationNode returnNode = new ASTRelationNode(24);

      returnNode.jjtAddChild(op1);
      returnNode.jjtAddChild(op2);
      returnNode.type = "==";

      return returnNode;
    }
  }

  public static boolean equals(SimpleNode op1, SimpleNode op2) throws EvalException {
    return equals(op1,op2,null);
  }

  /**
   * Operands are evaluated again, with a null Cases allowed as the two-argument overload passes.
   * Non-numeric input gives false instead of a relation.
   */
  public static boolean equals(SimpleNode op1, SimpleNode op2, Cases c) throws EvalException {
    op1 = op1.eval(c);
    op2 = op2.eval(c);

    if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
      // Integers and rationals are compared exactly by cross-multiplication: 1/2 against 2/4 gives
      // 1*4 = 4 and 2*2 = 4, so they are equal without any rounding.
      if ((SimpleMath.isInteger(op1) || SimpleMath.isRational(op1)) &&
          (SimpleMath.isInteger(op2) || SimpleMath.isRational(op2))) {
        ASTRationalNode op1rat = SimpleMath.toRational(op1);
        ASTRationalNode op2rat = SimpleMath.toRational(op2);
        MyBigInteger cross1 = (op1rat.num().val).multiply(op2rat.denom().val);
        MyBigInteger cross2 = (op1rat.denom().val).multiply(op2rat.num().val);
        boolean flag = (cross1.compareTo(cross2) == 0);
        
        return (cross1.compareTo(cross2) == 0);
      } else {
        double x = SimpleMath.realVal(op1);
        double y = SimpleMath.realVal(op2);

        // When either side is real, doubles are compared with ==, so values that differ only by
        // rounding are unequal, and NaN never equals anything.
        return (x == y);
      }
    } else
      return false;
  }

  /**
   * A non-vector gives false. A vector with no elements gives true because the loop never runs.
   * Each element is checked against kernel.zero with the exact-or-real rules of equals.
   */
  public static boolean equalsZeroVector(SimpleNode n) throws EvalException {
    if (SimpleMath.isVector(n)) {
      for (int i=0; i<n.getNumElements(); i++) {
        SimpleNode element = n.getElementAt(i);

        if (! equals(element, kernel.zero))
          return false;
      }

      return true;
    } else {
      return false;
    }
  }

}
