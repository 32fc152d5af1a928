/*
 * Implements the function named setlabelunderlined, which turns underlining of a labeled
 * primitive's label on or off according to a boolean argument.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelUnderline extends GeomFunction implements
		MathParserTreeConstants {

	public SetLabelUnderline() {
		name = new ASTNameNode(50);
		((ASTNameNode) name).val = "setlabelunderlined";
	}

	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	    varSeq.setNodeVisitData(getFunctionData());
		SimpleNode varValue = varSeq.eval(c);
		// Exactly two arguments are required; an argument list of any other shape throws an
		// EvalException.
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException("error: need two arguments to setlabelunderlined");
		if (varValue.jjtGetNumChildren() != 2)
			throw new EvalException("error: need two arguments to setlabelunderlined");
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
		// The flag must be a boolean constant node. Numbers such as 0 or 1 are not converted and
		// return null without a change.
		if (!(op1 instanceof LabeledPrimitive &&
				op2 instanceof ASTBoolConstNode))
			return null;
		LabeledPrimitive lp = (LabeledPrimitive) op1;
		ASTBoolConstNode boolNode = (ASTBoolConstNode)op2;
		boolean val = boolNode.val;
		// The flag is applied through the primitive, not through its label field.
		lp.setLabelUnderlined(val);
		return null;
	}
}
