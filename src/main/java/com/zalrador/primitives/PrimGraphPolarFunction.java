/*
 * Builds a graph primitive for r = f(t), turning each angle t into the Cartesian point (r cos t, r
 * sin t). The expression gives one real per t, and a NaN there leaves no point. The static
 * evaluate parses the script arguments, creates the object and records it for undo. classObject
 * and name supply the class and expression names.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;
import java.util.Vector;

/**
 * The polar graph r = f(t): the points (r cos t, r sin t) for t in [varmin, varmax], in the units
 * of the panel's axes.
 */
public class PrimGraphPolarFunction extends PrimGraphFunction {
	public static PrimGraphPolarFunction classObject = new PrimGraphPolarFunction();
	public static String name = "polarfunction";

	public PrimGraphPolarFunction() {
	}

	public PrimGraphPolarFunction(GeomPanel gp, String name, String expr, double min, double max) {
		super(gp, name, expr, min, max, null);
	}

	public PrimGraphPolarFunction(GeomPanel gp, String name, String expr, double min, double max,
			Vector parentMeasures) {
		super(gp, name, expr, min, max, parentMeasures);
	}

	String varName() {
		return "t";
	}

	double[] graphPointAt(double t) {
		// For example, r = 2 at t = π/2 gives about (0, 2). A negative r reflects through the
		// origin, so r = -1 at t = 0 gives (-1, 0).
		double r = realOf(evaluateAt(t));
		// An undefined radius gives no point for this angle.
		if (Double.isNaN(r))
			return null;
		return new double[] { r * Math.cos(t), r * Math.sin(t) };
	}

	public static void drawSimpleSelectedGraphFunction(PrimGraphPolarFunction f) {
		drawSimpleSelected(f);
	}

	public String name() {
		return name;
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames() {
		// The superclass names come first and this class's name is pushed last.
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * polarfunction("r","1+cos(t)",0,6.28) or with a list of parent measures as fifth argument.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		// A null from readArgs ends evaluation with null, before any object or undo entry exists.
		Object[] args = readArgs(varSeq, name);
		if (args == null)
			return null;
		PrimGraphPolarFunction result = new PrimGraphPolarFunction(evalGP, (String) args[0], (String) args[1],
				((Double) args[2]).doubleValue(), ((Double) args[3]).doubleValue(), (Vector) args[4]);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
