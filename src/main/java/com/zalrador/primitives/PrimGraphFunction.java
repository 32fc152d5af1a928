package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.FunctionMaster;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyFunctionGraphData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.ASTTupleNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Transform;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A function of one variable graphed on the panel's axes (PrimGraph). The expression is kept as
 * typed (fExprStr) and as a kernel function named fNameStr, so that f(2) can be evaluated like any
 * other function. The graph is sampled at resolution equal steps of the variable over
 * [varmin, varmax]; the samples form PolyPieces in world coordinates, broken where the function
 * is undefined or jumps. Measures written const(...) in the expression (as the Calculator writes
 * them) are the parents, so the graph follows them.
 */
public abstract class PrimGraphFunction extends LabeledPrimitive {
	public static final int DEFAULT_RESOLUTION = 100;
	// slopes steeper than this count as vertical for PrimTangent
	static final double VERTICAL_SLOPE = 10000;

	public String fExprStr;
	public String fNameStr;
	public GraphInput input;
	public double varmax;
	public double varmin;

	int resolution = DEFAULT_RESOLUTION;
	Vector parentMeasures = new Vector();
	// the kernel function of the expression; null when it does not parse
	SimpleFunction function;
	// PolyPiece objects, world coordinates
	Vector pieces = new Vector();
	// for a derivative: the function it is the derivative of, and that function's expression
	// when this one was last derived from it
	PrimGraphFunction derivParent;
	String derivParentExprStr;

	public PrimGraphFunction() {
	}

	/**
	 * Builds the function, names it and enters it in the panel's function table.
	 */
	public PrimGraphFunction(GeomPanel gp, String name, String expr, double min, double max,
			Vector parentMeasures) {
		super(gp);
		fNameStr = name;
		fExprStr = expr;
		varmin = min;
		varmax = max;
		if (parentMeasures != null)
			this.parentMeasures = (Vector) parentMeasures.clone();
		super.setLabelString(name);
		buildFunction();
		setParents();
		if (gp.functionMaster != null)
			gp.functionMaster.addToTable(this);
		updateFunctionVals();
	}

	/* ====== what a kind of function is ====== */

	/**
	 * The name of the variable in the expression: x or t.
	 */
	abstract String varName();

	/**
	 * Graph coordinates {gx, gy} of the point for the variable value v, or null where the
	 * function is undefined there.
	 */
	abstract double[] graphPointAt(double v);

	public void setParents() {
		for (int i = 0; i < parentMeasures.size(); i++)
			setOneParent((LabeledPrimitive) parentMeasures.elementAt(i));
	}

	/* ====== the expression ====== */

	/**
	 * Parses fExprStr into the kernel function fNameStr(var). The variable is renamed
	 * fNameStr___var, as a defined function's parameter is, so a value the user gave x elsewhere
	 * does not reach it. An expression with const(...) is evaluated once, which turns those into
	 * constants bound to their measures while the variable stays free.
	 */
	void buildFunction() {
		function = makeKernelFunction(gp, fNameStr, fExprStr, varName());
	}

	/**
	 * The kernel function fname(var) = expr, or null when expr does not parse (the parse error is
	 * shown) or its measures cannot be evaluated.
	 */
	public static SimpleFunction makeKernelFunction(GeomPanel gp, String fname, String expr, String varName) {
		SimpleNode rhs = gp.getEvaluator().parse(expr, null);
		if (rhs == null)
			return null;
		rhs.localizeVariableToName(varName, fname);
		ASTNameNode var = ASTNameNode.getNameNodeForString(fname + "___" + varName);
		var.clearValueFromKernel();
		if (expr.indexOf("const(") >= 0) {
			rhs.setNodeVisitData(gp);
			try {
				rhs = rhs.eval();
			} catch (EvalException e) {
				return null;
			}
		}
		SimpleFunction f = new SimpleFunction(ASTNameNode.getNameNodeForString(fname), var, rhs);
		f.setCheckConstNodes(true);
		return f;
	}

	/**
	 * Value of the expression at v, or null when it cannot be evaluated.
	 */
	SimpleNode evaluateAt(double v) {
		if (function == null)
			return null;
		try {
			return function.evaluate(SimpleMath.makeReal(v));
		} catch (EvalException e) {
			return null;
		}
	}

	// a finite real, or NaN for anything else (undefined, symbolic, missing)
	static double realOf(SimpleNode n) {
		if (n == null || !SimpleMath.isNumber(n))
			return Double.NaN;
		double d = SimpleMath.realVal(n);
		return Double.isInfinite(d) ? Double.NaN : d;
	}

	/**
	 * The two terms of a pair such as (a, b) or [a, b], or null when the node is no pair. A
	 * bracketed pair holds its terms as one sequence.
	 */
	public static SimpleNode[] pairOf(SimpleNode n) {
		if (!(n instanceof ASTTupleNode || n instanceof ASTExprSeqNode || n instanceof ASTListNode))
			return null;
		if (n.jjtGetNumChildren() == 1 && n.jjtGetChild(0) instanceof ASTExprSeqNode)
			n = (SimpleNode) n.jjtGetChild(0);
		if (n.jjtGetNumChildren() != 2)
			return null;
		return new SimpleNode[] { (SimpleNode) n.jjtGetChild(0), (SimpleNode) n.jjtGetChild(1) };
	}

	public String getExprStr() {
		return fExprStr;
	}

	public SimpleFunction getFunction() {
		return function;
	}

	public void setExpr(String expr) {
		setExpr(expr, true);
	}

	/**
	 * New expression; with undo it is one step of the panel's undo.
	 */
	public void setExpr(String expr, boolean undo) {
		PropertyData before = undo ? getPropertyData() : null;
		fExprStr = expr;
		buildFunction();
		updateFunctionVals();
		updateGraphInput(expr);
		if (undo)
			gp.registerPropertyChange(before, getPropertyData());
	}

	/**
	 * Shows the expression in the function's input box, if it has one.
	 */
	public void updateGraphInput(String expr) {
		if (input != null)
			input.setText(expr);
	}

	/* ====== name ====== */

	public String getName() {
		return fNameStr;
	}

	/**
	 * The label is the function's name: renaming renames the kernel function and the entry in the
	 * panel's function table.
	 */
	public void setLabelString(String str) {
		FunctionMaster fm = gp.functionMaster;
		boolean inTable = fm != null && fm.getGraphFunctionNodeForName(fNameStr) == this;
		if (inTable)
			fm.deleteFromTable(this);
		fNameStr = str;
		super.setLabelString(str);
		buildFunction();
		if (inTable)
			fm.addToTable(this);
	}

	public void setNameString(String str) {
		setLabelString(str);
	}

	public String getInfoString() {
		return fNameStr + "(" + varName() + ") = " + fExprStr;
	}

	public String userFriendlyString() {
		return getInfoString() + "\n";
	}

	/* ====== domain and resolution ====== */

	public double getVarMin() {
		return varmin;
	}

	public double getVarMax() {
		return varmax;
	}

	public void setVarMinMax(double min, double max) {
		setVarMinMax(min, max, true);
	}

	public void setVarMinMax(double min, double max, boolean undo) {
		PropertyData before = undo ? getPropertyData() : null;
		varmin = min;
		varmax = max;
		updateFunctionVals();
		if (undo)
			gp.registerPropertyChange(before, getPropertyData());
	}

	public int getResolution() {
		return resolution;
	}

	/**
	 * Number of equal steps the domain is sampled in; one step of the panel's undo.
	 */
	public void setResolution(int n) {
		PropertyData before = getPropertyData();
		setResolutionNoUndo(n);
		gp.registerPropertyChange(before, getPropertyData());
	}

	public void setResolutionNoUndo(int n) {
		resolution = n;
		updateFunctionVals();
	}

	/* ====== sampling ====== */

	// world point for the variable value v, or null
	Point2D.Double worldPointAt(double v) {
		double[] g = graphPointAt(v);
		if (g == null || Double.isNaN(g[0]) || Double.isNaN(g[1]))
			return null;
		return gp.graph.getGrid().worldPoint(g[0], g[1]);
	}

	/**
	 * Samples the function again into pieces. A piece ends where the function is undefined, and
	 * between two samples that lie far apart while the value halfway between lies off the chord
	 * joining them, as at a pole of tan(x) or 1/x.
	 */
	public void updateFunctionVals() {
		Vector newPieces = new Vector();
		int n = Math.max(resolution, 1);
		double[] xs = new double[n + 1];
		double[] ys = new double[n + 1];
		int count = 0;
		double prevV = 0;
		Point2D.Double prev = null;
		for (int i = 0; i <= n; i++) {
			double v = varmin + (varmax - varmin) * i / n;
			Point2D.Double w = worldPointAt(v);
			if (w == null || (prev != null && jumpsBetween(prevV, prev, v, w))) {
				count = addPiece(newPieces, xs, ys, count);
			}
			if (w != null) {
				xs[count] = w.x;
				ys[count] = w.y;
				count++;
			}
			prev = w;
			prevV = v;
		}
		addPiece(newPieces, xs, ys, count);
		pieces = newPieces;
	}

	// keeps a run of at least two samples as a piece; returns the new (empty) run length
	int addPiece(Vector newPieces, double[] xs, double[] ys, int count) {
		if (count >= 2)
			newPieces.addElement(new PolyPiece(gp, xs, ys, count));
		return 0;
	}

	boolean jumpsBetween(double v1, Point2D.Double a, double v2, Point2D.Double b) {
		double jump = a.distance(b);
		if (jump < (gp.ymax - gp.ymin) / 4)
			return false;
		Point2D.Double m = worldPointAt((v1 + v2) / 2);
		if (m == null)
			return true;
		return Line2D.ptSegDist(a.x, a.y, b.x, b.y, m.x, m.y) > jump / 4;
	}

	/**
	 * Copies of the pieces, which the caller may change.
	 */
	public Vector getPolyPieces() {
		Vector v = new Vector();
		for (Enumeration e = pieces.elements(); e.hasMoreElements();) {
			PolyPiece piece = (PolyPiece) e.nextElement();
			v.addElement(new PolyPiece(gp, piece.xVals, piece.yVals, piece.numPtsInPiece));
		}
		return v;
	}

	Path2D.Double shape() {
		Path2D.Double p = new Path2D.Double();
		for (Enumeration e = pieces.elements(); e.hasMoreElements();) {
			PolyPiece piece = (PolyPiece) e.nextElement();
			p.moveTo(piece.xVals[0], piece.yVals[0]);
			for (int i = 1; i < piece.numPtsInPiece; i++)
				p.lineTo(piece.xVals[i], piece.yVals[i]);
		}
		return p;
	}

	/* ====== slope ====== */

	/**
	 * The variable value of the sample nearest to the world point (x, y), NaN when there is none.
	 */
	double parameterNearest(double x, double y) {
		double best = Double.MAX_VALUE;
		double bestV = Double.NaN;
		int n = Math.max(resolution, 1);
		for (int i = 0; i <= n; i++) {
			double v = varmin + (varmax - varmin) * i / n;
			Point2D.Double w = worldPointAt(v);
			if (w == null)
				continue;
			double d = w.distance(x, y);
			if (d < best) {
				best = d;
				bestV = v;
			}
		}
		return bestV;
	}

	/**
	 * Slope dy/dx of the graph at its point nearest to (x, y), by a central difference in the
	 * variable. A vertical tangent gives +infinity; null when the function is undefined there.
	 */
	public ASTRealNode evaluateDerivForVirtXY(double x, java.lang.Double y) {
		double v = parameterNearest(x, y.doubleValue());
		if (Double.isNaN(v))
			return null;
		double h = Math.abs(varmax - varmin) * 1e-6;
		if (h == 0)
			h = 1e-6;
		double[] a = graphPointAt(v - h);
		double[] b = graphPointAt(v + h);
		if (a == null || b == null)
			return null;
		double dx = b[0] - a[0];
		double dy = b[1] - a[1];
		if (Double.isNaN(dx) || Double.isNaN(dy) || (dx == 0 && dy == 0))
			return null;
		double slope = dy / dx;
		if (Math.abs(slope) > VERTICAL_SLOPE)
			slope = Double.POSITIVE_INFINITY;
		return SimpleMath.makeReal(slope);
	}

	/* ====== derivatives ====== */

	/**
	 * The expression of the derivative of f with respect to its variable, e.g. (2*x) for x^2; a
	 * pair is differentiated term by term. Null when f's expression cannot be differentiated.
	 */
	static String derivativeExprStr(PrimGraphFunction f) {
		Evaluator ev = f.gp.getEvaluator();
		SimpleNode node = ev.parse(f.fExprStr, null);
		if (node == null)
			return null;
		if (f.fExprStr.indexOf("const(") >= 0) {
			// measures become constants, whose derivative is 0
			node.setNodeVisitData(f.gp);
			try {
				node = node.eval();
			} catch (EvalException e) {
				return null;
			}
		}
		ASTNameNode var = ASTNameNode.getNameNodeForString(f.varName());
		SimpleNode[] pair = pairOf(node);
		if (f instanceof PrimGraphParametricFunction && pair != null) {
			SimpleNode dx = ev.deriv(pair[0], var);
			SimpleNode dy = ev.deriv(pair[1], var);
			if (dx == null || dy == null)
				return null;
			return "(" + dx.stringRep() + "," + dy.stringRep() + ")";
		}
		SimpleNode d = ev.deriv(node, var);
		return d == null ? null : d.stringRep();
	}

	/**
	 * Makes the derivative of f its parent: it is named f's name with a prime and drawn over f's
	 * domain.
	 */
	void setDerivParent(PrimGraphFunction f) {
		derivParent = f;
		derivParentExprStr = f.fExprStr;
		setOneParent(f);
	}

	/**
	 * The file form of a derivative: its name and the function it is the derivative of.
	 */
	String derivBaseString() {
		return name() + "(" + primtype() + "(" + derivParent.getPrimID() + "))";
	}

	/**
	 * The function argument of a derivative's file form: f or (f). The wrong number of arguments
	 * throws.
	 */
	static SimpleNode readDerivArg(SimpleNode varSeq, String name) throws EvalException {
		SimpleNode varValue = varSeq.eval();
		if (varValue instanceof ASTExprSeqNode) {
			if (varValue.jjtGetNumChildren() != 1)
				throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
			varValue = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		}
		return varValue;
	}

	/**
	 * derivxyfunction(f), derivpolarfunction(f) and derivparametricfunction(f): the derivative of
	 * f, a function of kind (PrimGraphXYFunction, PrimGraphPolarFunction or
	 * PrimGraphParametricFunction), or the one of className f already has. Null when f is of
	 * another kind or cannot be differentiated.
	 */
	static SimpleNode evaluateDeriv(SimpleNode varSeq, String name, Class kind, String className)
			throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode op = readDerivArg(varSeq, name);
		if (!kind.isInstance(op))
			return null;
		PrimGraphFunction f = (PrimGraphFunction) op;
		Vector parents = new Vector();
		parents.addElement(f);
		LabeledPrimitive existing = f.gp.canvas.primCheckFor(parents, className);
		if (existing != null)
			return existing;
		if (derivativeExprStr(f) == null)
			return null;
		PrimGraphFunction result;
		if (kind == PrimGraphXYFunction.class)
			result = new PrimGraphDerivXYFunction(evalGP, (PrimGraphXYFunction) f);
		else if (kind == PrimGraphPolarFunction.class)
			result = new PrimGraphDerivPolarFunction(evalGP, (PrimGraphPolarFunction) f);
		else
			result = new PrimGraphDerivParametricFunction(evalGP, (PrimGraphParametricFunction) f);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * Graph menu, Derivative of Function: the derivative of the one selected function, of the
	 * same kind (x-y, polar or parametric), which then becomes the selection. A function that
	 * already has one gets it selected.
	 */
	public static void constructDerivative(GeomPanel gp, Vector selected) {
		if (selected.size() != 1 || !(selected.elementAt(0) instanceof PrimGraphFunction))
			return;
		PrimGraphFunction f = (PrimGraphFunction) selected.elementAt(0);
		Vector parents = new Vector();
		parents.addElement(f);
		ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
		varSeq.setNodeVisitData(gp);
		try {
			SimpleNode result;
			if (f instanceof PrimGraphXYFunction)
				result = PrimGraphDerivXYFunction.evaluate(varSeq);
			else if (f instanceof PrimGraphPolarFunction)
				result = PrimGraphDerivPolarFunction.evaluate(varSeq);
			else
				result = PrimGraphDerivParametricFunction.evaluate(varSeq);
			if (result instanceof LabeledPrimitive) {
				gp.clearSelectedPrimitives();
				gp.addToSelectedPrimitives((LabeledPrimitive) result);
			}
		} catch (EvalException exc) {
			handleError(gp, exc);
		}
	}

	/* ====== drawing and picking ====== */

	/**
	 * A derivative first follows its function's expression and domain.
	 */
	public void update() {
		if (derivParent != null) {
			if (!derivParent.fExprStr.equals(derivParentExprStr)) {
				derivParentExprStr = derivParent.fExprStr;
				String expr = derivativeExprStr(derivParent);
				if (expr != null) {
					fExprStr = expr;
					buildFunction();
					updateGraphInput(expr);
				}
			}
			varmin = derivParent.varmin;
			varmax = derivParent.varmax;
		}
		updateFunctionVals();
	}

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas())
			return;
		EuclGraphics.drawPrimShape(this, shape(), isSelected());
	}

	/**
	 * Only the selection look, for the canvas's short-lived figures.
	 */
	static void drawSimpleSelected(PrimGraphFunction f) {
		EuclGraphics.drawPlaneShape(f.gp, f.shape(), BasicGraphics.SELECTED);
	}

	public int distanceFrom(int x, int y) {
		int best = 10000;
		for (Enumeration e = pieces.elements(); e.hasMoreElements();)
			best = Math.min(best, ((PolyPiece) e.nextElement()).distanceFrom(x, y));
		return best;
	}

	/**
	 * A graph is tied to the axes and does not move when dragged; points built on it stay put.
	 */
	public void transform(Transform t) {
		if (isTransformed())
			return;
		setTransformed(true);
		if (group != null)
			group.transform(t);
	}

	public LabeledPrimitive transformClone(PrimTransform transf) {
		return new PrimPolygonalObjectTransform(gp, this, transf);
	}

	/* ====== table of functions ====== */

	public void removeSelf() {
		super.removeSelf();
		FunctionMaster fm = gp.functionMaster;
		if (fm != null && fm.getGraphFunctionNodeForName(fNameStr) == this)
			fm.deleteFromTable(this);
	}

	public void setRemoved(boolean val) {
		super.setRemoved(val);
		if (!val && gp.functionMaster != null)
			gp.functionMaster.addToTable(this);
	}

	/* ====== properties and file form ====== */

	public PropertyData getPropertyData() {
		return new PropertyFunctionGraphData(this);
	}

	/**
	 * name("f","x^2",-5.0,5.0) with the parent measures as a list at the end when there are any.
	 */
	public String toBaseString() {
		String str = name() + "(\"" + fNameStr + "\",\"" + fExprStr + "\","
				+ PrimHelper.stringForNum(varmin) + "," + PrimHelper.stringForNum(varmax);
		if (!parentMeasures.isEmpty()) {
			str += ",[";
			for (int i = 0; i < parentMeasures.size(); i++) {
				LabeledPrimitive m = (LabeledPrimitive) parentMeasures.elementAt(i);
				str += (i > 0 ? "," : "") + m.primtype() + "(" + m.getPrimID() + ")";
			}
			str += "]";
		}
		return str + ")";
	}

	public String attributeString() {
		String str = super.attributeString();
		if (resolution != DEFAULT_RESOLUTION)
			str += " setfunctionresolution(" + primtype() + "(" + primID + ")," + resolution + ");\n";
		return str;
	}

	/**
	 * Arguments of the file form: {name, expr, min, max, measures}, or null when they do not
	 * fit; the wrong number of arguments throws.
	 */
	static Object[] readArgs(SimpleNode varSeq, String name) throws EvalException {
		SimpleNode varValue = varSeq.eval();
		int n = varValue.jjtGetNumChildren();
		if (n != 4 && n != 5)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode[] ops = new SimpleNode[n];
		for (int i = 0; i < n; i++)
			ops[i] = ((SimpleNode) varValue.jjtGetChild(i)).eval();
		if (!(ops[0] instanceof ASTStringNode) || !(ops[1] instanceof ASTStringNode)
				|| !SimpleMath.isNumber(ops[2]) || !SimpleMath.isNumber(ops[3]))
			return null;
		Vector measures = new Vector();
		if (n == 5) {
			if (!(ops[4] instanceof ASTListNode))
				return null;
			for (int i = 0; i < ops[4].jjtGetNumChildren(); i++)
				measures.addElement(ops[4].jjtGetChild(i));
		}
		return new Object[] { ((ASTStringNode) ops[0]).unquotedVal(), ((ASTStringNode) ops[1]).unquotedVal(),
				Double.valueOf(SimpleMath.realVal(ops[2])), Double.valueOf(SimpleMath.realVal(ops[3])),
				measures };
	}
}
