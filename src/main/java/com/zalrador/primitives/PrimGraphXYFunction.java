package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.util.Stack;
import java.util.Vector;

/**
 * The graph of y = f(x) for x in [varmin, varmax], in the units of the panel's axes.
 */
public class PrimGraphXYFunction extends PrimGraphFunction {
	public static PrimGraphXYFunction classObject = new PrimGraphXYFunction();
	public static String name = "xyfunction";

	public PrimGraphXYFunction() {
	}

	public PrimGraphXYFunction(GeomPanel gp, String name, String expr, double min, double max) {
		super(gp, name, expr, min, max, null);
	}

	public PrimGraphXYFunction(GeomPanel gp, String name, String expr, double min, double max,
			Vector parentMeasures) {
		super(gp, name, expr, min, max, parentMeasures);
	}

	String varName() {
		return "x";
	}

	double[] graphPointAt(double v) {
		double y = realOf(evaluateAt(v));
		if (Double.isNaN(y))
			return null;
		return new double[] { v, y };
	}

	/**
	 * The world y of the graph above the world x, or null where f is undefined.
	 */
	public ASTRealNode evaluateVirtX(double x) {
		double[] g = graphPointAt(gp.graph.getGraphXforVirtx(x));
		if (g == null)
			return null;
		return SimpleMath.makeReal(convertAxesYToVirtCoords(g[1]));
	}

	/**
	 * The slope f'(x) at the world x, whatever y is.
	 */
	double parameterNearest(double x, double y) {
		return gp.graph.getGraphXforVirtx(x);
	}

	/**
	 * World x of the graph x a, e.g. 2 with the origin at (1, 0) and a unit of 3 gives 7.
	 */
	public double convertAxesXToVirtCoords(double a) {
		return gp.graph.origin.getX() + a * GeomMath.distance(gp.graph.unitPt, gp.graph.origin);
	}

	public double convertAxesYToVirtCoords(double b) {
		return gp.graph.origin.getY() + b * GeomMath.distance(gp.graph.unitPt, gp.graph.origin);
	}

	public double convertVirtYToAxesCoordSystem(double y) {
		return gp.graph.getGraphYforVirty(y);
	}

	public static void drawSimpleSelectedGraphFunction(PrimGraphXYFunction f) {
		drawSimpleSelected(f);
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
	 * xyfunction("f","x^2",-5,5) or with a list of parent measures as fifth argument.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		Object[] args = readArgs(varSeq, name);
		if (args == null)
			return null;
		PrimGraphXYFunction result = new PrimGraphXYFunction(evalGP, (String) args[0], (String) args[1],
				((Double) args[2]).doubleValue(), ((Double) args[3]).doubleValue(), (Vector) args[4]);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
