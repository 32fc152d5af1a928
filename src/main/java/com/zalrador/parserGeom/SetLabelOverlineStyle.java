/*
 * Implements the function named setlabeloverline, which sets a labeled primitive's overline style
 * from an integer code.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelOverlineStyle extends GeomFunction implements
		MathParserTreeConstants {

	public SetLabelOverlineStyle() {
		name = new ASTNameNode(50);
		((ASTNameNode) name).val = "setlabeloverline";
	}

	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	    varSeq.setNodeVisitData(getFunctionData());
		SimpleNode varValue = varSeq.eval(c);
		// Exactly two arguments are needed; an argument list of any other shape throws an
		// EvalException.
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException("error: need two arguments to setlabeloverline");
		if (varValue.jjtGetNumChildren() != 2)
			throw new EvalException("error: need two arguments to setlabeloverline");
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
		// The style must be an integer node; a real or any other type returns null without a
		// change.
		if (!(op1 instanceof LabeledPrimitive &&
				op2 instanceof ASTIntegerNode))
			return null;
		LabeledPrimitive lp = (LabeledPrimitive) op1;
		ASTIntegerNode intNode = (ASTIntegerNode)op2;
		// The integer is unwrapped with intValue and handed unchanged to the primitive's
		// setLabelOverlineStyle.
		lp.setLabelOverlineStyle(intNode.val.intValue());
		return null;
	}
}
