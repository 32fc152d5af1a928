/*
 * Implements setlabelnamevaluestate, which sets the view type of a labeled primitive's label from
 * an integer argument.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelNameValueState extends GeomFunction implements
		MathParserTreeConstants {

	public SetLabelNameValueState() {
		name = new ASTNameNode(50);
		((ASTNameNode) name).val = "setlabelnamevaluestate";
	}

	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		varSeq.setNodeVisitData(getFunctionData());
		SimpleNode varValue = varSeq.eval(c);
		// Exactly two arguments are needed; otherwise an EvalException is thrown.
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException("error: need two arguments to setlabelnamevaluestate");
		if (varValue.jjtGetNumChildren() != 2)
			throw new EvalException("error: need two arguments to setlabelnamevaluestate");
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
		// The second argument must already evaluate to an integer node. A real such as 1.0 fails
		// this test, and the call returns null with the label unchanged.
		if (!(op1 instanceof LabeledPrimitive && op2 instanceof ASTIntegerNode))
			return null;
		LabeledPrimitive lp = (LabeledPrimitive) op1;
		// A primitive without a label is skipped without an error.
		if (lp.label == null)
			return null;
		ASTIntegerNode typeNode = (ASTIntegerNode)op2;
		// The integer is read through SimpleMath.integerVal and passed directly to setViewType;
		// its range is not checked here.
		lp.label.setViewType(SimpleMath.integerVal(typeNode));
		return null;
	}
}
