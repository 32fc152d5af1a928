package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;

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
		return evaluateDeriv(varSeq, name, PrimGraphXYFunction.class, getClassName());
	}
}
