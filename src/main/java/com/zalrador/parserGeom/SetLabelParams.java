/*
 * Implements setlabelparams, which replaces a label's parameter list with a list of numbers and
 * marks the label as moved.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

import java.util.Vector;

public class SetLabelParams extends GeomFunction implements
		MathParserTreeConstants {

	public SetLabelParams() {
		name = new ASTNameNode(50);
		((ASTNameNode) name).val = "setlabelparams";
	}

	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		varSeq.setNodeVisitData(getFunctionData());
		SimpleNode varValue = varSeq.eval(c);
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException("error: need two arguments to setlabelparams");
		if (varValue.jjtGetNumChildren() != 2)
			throw new EvalException("error: need two arguments to setlabelparams");
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
		if (!(op1 instanceof LabeledPrimitive &&
				op2 instanceof ASTListNode))
			return null;
		LabeledPrimitive lp = (LabeledPrimitive) op1;
		// A primitive without a label returns null before the list is read.
		if (lp.label == null)
			return null;
		ASTListNode paramNode = (ASTListNode)op2;
		// All values are collected before anything is set. A single non-number, as in {1, "a"},
		// returns null before the label is touched, while {1, 2.5} becomes the values 1.0 and 2.5.
		Vector<Double> params = new Vector<Double>();
		// An empty list skips the loop and so sets an empty parameter vector.
		for (int i = 0; i < paramNode.jjtGetNumChildren(); i++) {
			SimpleNode pNode = (SimpleNode)paramNode.jjtGetChild(i);
			if (!SimpleMath.isNumber(pNode))
				return null;
			params.addElement(new Double(SimpleMath.realVal(pNode)));
		}
		lp.label.setLabelParams(params);
		// The moved flag is set after the new parameters, on each call that succeeds.
		lp.label.setMoved(true);
		return null;
	}
}
