package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class Type extends SimpleFunction implements MathParserTreeConstants {
  public Type() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "type";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  /**
   * Gives the kind of the evaluated argument as a string: the node kind for expressions, e.g.
   * "IntegerNode" for type(3) or "ListNode" for type([1,2]), and the primitive type for geometry
   * objects, e.g. "point". A null argument is returned as null.
   */
  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    if (varSeq == null) {
      return null;
    }
    ASTStringNode result = new ASTStringNode(47);
    if (varSeq instanceof LabeledPrimitive) {
      result.val = "\"" + ((LabeledPrimitive) varSeq).primtype() + "\"";
    } else {
      result.val = "\"" + varSeq.toString() + "\"";
    }
    return result;
  }

} /* end class Type */
