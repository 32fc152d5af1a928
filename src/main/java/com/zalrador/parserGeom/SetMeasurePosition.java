/*
 * Implements the script command setmeasureposition, which moves a measure to the coordinates given
 * as its second and third arguments. It needs exactly three arguments. It does nothing unless the
 * first is a measure and both of the others are numbers. When both coordinates are integers the
 * integer overload of setPosition is used; otherwise both are passed as reals.
 */
package com.zalrador.parserGeom;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class SetMeasurePosition extends GeomFunction 
implements MathParserTreeConstants {

    public SetMeasurePosition() {
	name = new ASTNameNode(50);
	name.val = "setmeasureposition";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need three arguments to setmeasureposition");
	if(varValue.jjtGetNumChildren() != 3)
	    throw new EvalException("error: need three arguments to setmeasureposition");

	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
	SimpleNode op3=((SimpleNode) varValue.jjtGetChild(2)).eval(c);
 
	// All three conditions must hold; a non-measure or a non-numeric coordinate returns null
	// without changing anything.
	if((op1 instanceof PrimMeasure) && 
	   SimpleMath.isNumber(op2) &&
	   SimpleMath.isNumber(op3)) {
 	    PrimMeasure m = (PrimMeasure) op1;
	    // Example: (m, 3, 4) calls setPosition(3, 4). The mixed case (m, 3, 4.5) fails this test
	    // and goes to the real branch as setPosition(3.0, 4.5).
	    if(SimpleMath.isInteger(op2) &&
	       SimpleMath.isInteger(op3)) 
		m.setPosition(SimpleMath.integerVal(op2), SimpleMath.integerVal(op3));
	    else if(SimpleMath.isNumber(op2) &&
		    SimpleMath.isNumber(op3))
		m.setPosition(SimpleMath.realVal(op2), SimpleMath.realVal(op3));
	    return null;
	}
	return null;
    }

}
