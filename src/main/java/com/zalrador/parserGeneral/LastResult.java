/*
 * Built-in "lastresult" extends GeomFunction so it can reach the geometry panel's notebook
 * evaluator and return that evaluator's last evaluation.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserGeom.GeomFunction;

public class LastResult extends GeomFunction implements MathParserTreeConstants {
  public LastResult() {
    name = new ASTNameNode(50);
    ((ASTNameNode)name).val = "lastresult";
  }

  public SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    return evaluate(varSeq, null);
  }

  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    // The argument is only tagged with this function's data; its value plays no part in the
    // result.
    varSeq.setNodeVisitData(getFunctionData());
    return this.getGeomPanel().notebook.evaluator.getLastEval();
  }

} /* end class LastResult */
