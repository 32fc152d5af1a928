package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;

/**
 * The polar graph of the derivative r'(t) of a polar function r, following r when its expression or domain changes.
 */
public class PrimGraphDerivPolarFunction extends PrimGraphPolarFunction {
	public static PrimGraphDerivPolarFunction classObject = new PrimGraphDerivPolarFunction();
	public static String name = "derivpolarfunction";

	public PrimGraphDerivPolarFunction() {
	}

	public PrimGraphDerivPolarFunction(GeomPanel gp, PrimGraphPolarFunction f) {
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
	 * derivpolarfunction(f): the derivative of f, or the one f already has. Null when f is of another kind or
	 * cannot be differentiated.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		return evaluateDeriv(varSeq, name, PrimGraphPolarFunction.class, getClassName());
	}
}
