/*
 * Builds a graph primitive whose points come from a pair-valued expression in t, with one (x, y)
 * for each parameter value. varName names the variable, and graphPointAt turns one t into a point
 * or into no point. The static evaluate reads the script arguments, builds the object and puts it
 * on the panel's undo list. The shared classObject and the name field serve getClassName and
 * getClassExprNames.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;
import java.util.Vector;

/**
 * The parametric graph of (x(t), y(t)) for t in [varmin, varmax], in the units of the panel's
 * axes. The expression is a pair, e.g. (cos(t), sin(t)) or [cos(t), sin(t)].
 */
public class PrimGraphParametricFunction extends PrimGraphFunction {
	/**
	 * getClassName reads the runtime class name from this shared instance.
	 */
	public static PrimGraphParametricFunction classObject = new PrimGraphParametricFunction();
	public static String name = "parametricfunction";

	public PrimGraphParametricFunction() {
	}

	public PrimGraphParametricFunction(GeomPanel gp, String name, String expr, double min, double max) {
		super(gp, name, expr, min, max, null);
	}

	public PrimGraphParametricFunction(GeomPanel gp, String name, String expr, double min, double max,
			Vector parentMeasures) {
		super(gp, name, expr, min, max, parentMeasures);
	}

	String varName() {
		return "t";
	}

	double[] graphPointAt(double t) {
		// A value that is not a pair gives no point at this t.
		SimpleNode[] pair = pairOf(evaluateAt(t));
		if (pair == null)
			return null;
		double x = realOf(pair[0]);
		double y = realOf(pair[1]);
		// If either coordinate is NaN, the point is dropped instead of half-drawn.
		if (Double.isNaN(x) || Double.isNaN(y))
			return null;
		return new double[] { x, y };
	}

	public static void drawSimpleSelectedGraphFunction(PrimGraphParametricFunction f) {
		drawSimpleSelected(f);
	}

	public String name() {
		return name;
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	/**
	 * Each level pushes its own name onto the stack from its superclass, so the stack ends with
	 * "parametricfunction".
	 */
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * parametricfunction("c","(cos(t),sin(t))",0,6.28) or with a list of parent measures as fifth
	 * argument.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		Object[] args = readArgs(varSeq, name);
		// When readArgs yields null, nothing is built. Otherwise slots 0 to 4 hold the name,
		// expression, min, max and the parent measures.
		if (args == null)
			return null;
		PrimGraphParametricFunction result = new PrimGraphParametricFunction(evalGP, (String) args[0],
				(String) args[1], ((Double) args[2]).doubleValue(), ((Double) args[3]).doubleValue(),
				(Vector) args[4]);
		// Registering with ConstructManager puts the new graph under undo.
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
