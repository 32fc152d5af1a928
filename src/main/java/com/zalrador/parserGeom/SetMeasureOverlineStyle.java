/*
 * Implements the script command setmeasureoverline, which sets the overline style number of a
 * measure's name. It needs exactly two arguments: a measure and an integer constant. Any other
 * combination is ignored, and each path that does not throw returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetMeasureOverlineStyle extends GeomFunction 
implements MathParserTreeConstants {

    public SetMeasureOverlineStyle() {
	name = new ASTNameNode(50);
	name.val = "setmeasureoverline";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	// The non-sequence check and the count check both throw, so only a call with exactly two
	// arguments goes further.
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setmeasureoverline");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setmeasureoverline");

	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 
	// A real number such as 2.0 fails this test, because only an integer node is accepted as the
	// style.
	if((op1 instanceof PrimMeasure)&&
	   op2 instanceof ASTIntegerNode) {
	    PrimMeasure m = (PrimMeasure) op1;
 	    // The boxed integer value is unwrapped with intValue before it is passed on as the style.
 	    m.setNameOverlineStyle(((ASTIntegerNode) op2).val.intValue());
 	    return null;
	}
	return null;
    }

}
