package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;
import java.util.Vector;

/**
 * The graph of the derivative f'(x) of an x-y function f, following f when its expression or domain changes.
 */
public class PrimGraphDerivXYFunction extends PrimGraphXYFunction {
	public static PrimGraphDerivXYFunction classObject = new PrimGraphDerivXYFunction();
	public static String name = "derivxyfunction";

	public PrimGraphDerivXYFunction() {
	}

	public PrimGraphDerivXYFunction(GeomPanel gp, PrimGraphXYFunction f) {
		super(gp, f.fNameStr + "'", derivativeExprStr(f), f.varmin, f.varmax);
		setDerivParent(f);
	}

	public String toBaseString() {
		return derivBaseString();
	}

	public String name() {
		return name;
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * derivxyfunction(f): the derivative of f, or the one f already has. Null when f is of another kind or
	 * cannot be differentiated.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode op = readDerivArg(varSeq, name);
		if (!(op instanceof PrimGraphXYFunction))
			return null;
		PrimGraphXYFunction f = (PrimGraphXYFunction) op;
		Vector parents = new Vector();
		parents.addElement(f);
		LabeledPrimitive existing = f.gp.canvas.primCheckFor(parents, getClassName());
		if (existing != null)
			return existing;
		if (derivativeExprStr(f) == null)
			return null;
		PrimGraphDerivXYFunction result = new PrimGraphDerivXYFunction(evalGP, f);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
