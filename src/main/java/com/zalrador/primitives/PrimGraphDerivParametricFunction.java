package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;
import java.util.Vector;

/**
 * The parametric graph of the derivative (x'(t), y'(t)) of a parametric function, following it when its expression or domain changes.
 */
public class PrimGraphDerivParametricFunction extends PrimGraphParametricFunction {
	public static PrimGraphDerivParametricFunction classObject = new PrimGraphDerivParametricFunction();
	public static String name = "derivparametricfunction";

	public PrimGraphDerivParametricFunction() {
	}

	public PrimGraphDerivParametricFunction(GeomPanel gp, PrimGraphParametricFunction f) {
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
	 * derivparametricfunction(f): the derivative of f, or the one f already has. Null when f is of another kind or
	 * cannot be differentiated.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode op = readDerivArg(varSeq, name);
		if (!(op instanceof PrimGraphParametricFunction))
			return null;
		PrimGraphParametricFunction f = (PrimGraphParametricFunction) op;
		Vector parents = new Vector();
		parents.addElement(f);
		LabeledPrimitive existing = f.gp.canvas.primCheckFor(parents, getClassName());
		if (existing != null)
			return existing;
		if (derivativeExprStr(f) == null)
			return null;
		PrimGraphDerivParametricFunction result = new PrimGraphDerivParametricFunction(evalGP, f);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
