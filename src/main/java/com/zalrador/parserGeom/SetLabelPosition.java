/*
 * Implements setlabelposition. It checks for three arguments, a labeled primitive followed by two
 * numbers, and returns null whenever it does not throw.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelPosition extends GeomFunction implements
		MathParserTreeConstants {

	public SetLabelPosition() {
		name = new ASTNameNode(50);
		((ASTNameNode) name).val = "setlabelposition";
	}

	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	    varSeq.setNodeVisitData(getFunctionData());
		SimpleNode varValue = varSeq.eval(c);
		// A wrong argument count throws an EvalException, which is the only error this code raises
		// itself.
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException("error: need three arguments to setlabelposition");
		if (varValue.jjtGetNumChildren() != 3)
			throw new EvalException("error: need three arguments to setlabelposition");
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
		SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval(c);
		// A wrong argument type is not an error; the call simply returns null.
		if (!(op1 instanceof LabeledPrimitive 
				&& SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3)))
			return null;
		LabeledPrimitive lp = (LabeledPrimitive) op1;
		return null;
	}
}
