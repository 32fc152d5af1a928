package com.zalrador.measure;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

//============================||
// class GetValue             ||
//============================||

// get value of specific measurement primitive (e.g., of arc length, angle
// measurement, etc.)

public class GetValue extends SimpleFunction implements MathParserTreeConstants {

 public GetValue() {
   name = new ASTNameNode(50);
   name.val = "getvalue";
 }

 /**
  * Returns the stored value node of a measurement after recomputing it, so the result reflects the
  * current positions of its parents. Any argument that is not a PrimMeasure yields null.
  */
 public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
  SimpleNode measPrim;

  varSeq.stringRep();
  measPrim = varSeq.eval();
  if (measPrim instanceof PrimMeasure) {
   ((PrimMeasure)measPrim).measureString(); // recompute the stored value
   return ((PrimMeasure)measPrim).value;
  } else return null;
 }
}
