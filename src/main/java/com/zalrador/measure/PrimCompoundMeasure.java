/*
 * Holds a measure defined by an expression over other measures, whose parents are the listed
 * measures. evaluate reads three arguments: an expression string, the text to show and a list of
 * measures. It parses the first with the panel's evaluator and builds the measure, recorded for
 * undo. toBaseString writes the same three arguments back in that shape. measureString evaluates
 * the stored expression again against the panel on every call.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.util.Stack;
import java.util.Vector;

/**
 * A measure computed from other measures, made by the calculator's Add to Canvas: expr is the
 * parsed expression (measures appear in it as measurevalue(prim(id))), exprString its text as
 * the calculator showed it, which is also the measure's name.
 */
public class PrimCompoundMeasure extends PrimMeasure {
	public static PrimCompoundMeasure classObject = new PrimCompoundMeasure();
	public static String name = "compoundmeasure";

	public SimpleNode expr;
	public String exprString;
	public Vector measures;

	public PrimCompoundMeasure() {
	}

	public PrimCompoundMeasure(GeomPanel a0, SimpleNode a1, String a2, Vector a3) {
		super(a0);
		expr = a1;
		exprString = a2;
		// The vector is cloned, so later changes to the caller's vector leave this measure's
		// parent list as it was.
		measures = (Vector) a3.clone();
		defaultNameString = a2;
		setParents();
	}

	public void setParents() {
		for (int i = 0; i < measures.size(); i++)
			setOneParent((PrimMeasure) measures.elementAt(i));
	}

	/**
	 * The value of the expression now; a part that cannot be evaluated gives NaN.
	 */
	public String measureString() {
		double val;
		try {
			// The panel is set on the expression before every evaluation, so that it evaluates
			// against this measure's panel.
			expr.setNodeVisitData(gp);
			val = SimpleMath.realVal(expr.eval());
		} catch (EvalException e) {
			// NaN is stored in value.val as well, so readers of the value see NaN rather than an
			// earlier number.
			val = Double.NaN;
		}
		value.val = new Double(val);
		if (isNameVisible())
			return getLHSString() + " = " + userPrecisionForm(val);
		return userPrecisionForm(val);
	}

	public String measureExprString() {
		return exprString;
	}

	public String measureCalculatorString() {
		return exprString;
	}

	public String userFriendlyString() {
		return name + " " + exprString + "\n";
	}

	/**
	 * compoundmeasure("expr", "shown text", [measures]).
	 */
	public String toBaseString() {
		// The expression is written through stringRep of the parsed tree, not as the string that
		// was originally passed in.
		String str = name + "(\"" + expr.stringRep() + "\", \"" + exprString + "\", [";
		for (int i = 0; i < measures.size(); i++) {
			if (i > 0)
				str += ", ";
			str += primtype() + "(" + ((PrimMeasure) measures.elementAt(i)).getPrimID() + ")";
		}
		return str + "])";
	}

	public String name() {
		return name;
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		// A wrong argument count is an error, while the wrong argument types checked below give
		// null.
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 3)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
		if (!(op1 instanceof ASTStringNode) || !(op2 instanceof ASTStringNode) || !(op3 instanceof ASTListNode))
			return null;
		Vector parents = new Vector();
		// Every list entry must evaluate to a measure; a single entry that does not makes the
		// whole call give null.
		for (int i = 0; i < op3.jjtGetNumChildren(); i++) {
			SimpleNode m = ((SimpleNode) op3.jjtGetChild(i)).eval();
			if (!(m instanceof PrimMeasure))
				return null;
			parents.addElement(m);
		}
		// No existing match on the canvas is looked up here, so each evaluation that parses makes
		// a new measure.
		SimpleNode parsed = evalGP.getEvaluator().parse(((ASTStringNode) op1).unquotedVal(), null);
		// If parsing yields null, no measure is made and null is returned.
		if (parsed == null)
			return null;
		PrimCompoundMeasure result = new PrimCompoundMeasure(evalGP, parsed,
			((ASTStringNode) op2).unquotedVal(), parents);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
