package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;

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
		return evaluateDeriv(varSeq, name, PrimGraphParametricFunction.class, getClassName());
	}
}
