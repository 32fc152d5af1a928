/*
 * Common base for arcs: it stores start and end angles, derives the arc's end points from centre,
 * radius and those angles, and builds a boundary curve used for drawing and filling. Subclasses
 * supply centre and radius. evaluate parses the arc(...) expression forms, picks the subclass by
 * the count and types of the arguments, and records a new arc for undo.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;

import java.util.Stack;
import java.util.Vector;

/**
 * An arc of a circle, from startAngle to endAngle (degrees, counterclockwise about the centre as
 * drawn). Subclasses define it by three points, by centre, radius point and angles, or by two
 * points on a circle.
 */
public abstract class PrimArc extends PrimCircle {

	public static String name = "arc";

	public double endAngle;
	public double startAngle;

	public PrimArc() {
	}

	public PrimArc(GeomPanel gp) {
		super(gp);
	}

	/** Adds this arc to a boundary curve, run backwards when reverse is set. */
	public void addArcCurve(CurviLinear c, boolean reverse) {
		// On the sphere the sweep is measured about the centre between the feet of the first and
		// third points. A non-positive sweep is lifted by a full turn so the arc runs forward,
		// e.g. -π/2 becomes 3π/2. If either foot is null the full circle is used.
		if (isEllip()) {
			Vector3D ctr = getSphereCenter();
			Vector3D f = PrimGenericLinear.ellipFoot(getSphereFirst(), ctr);
			Vector3D t = PrimGenericLinear.ellipFoot(getSphereThird(), ctr);
			double sweep = 2.0 * Math.PI;
			if (f != null && t != null) {
				sweep = PrimGenericLinear.signedAngle(f, t, ctr);
				if (sweep <= 0.0)
					sweep += 2.0 * Math.PI;
			}
			c.addSphereArc(ctr, getSphereFirst(), getRadius(), sweep, reverse);
		} else
			c.addArc(getCenter(), getEuclCenter(), getRadius(), getEuclRadius(), getStartAngle(),
					getEndAngle(), reverse);
	}

	public CurviLinear getBdyCurve() {
		// The curve code is 1 for hyperbolic, 2 for elliptic and 0 otherwise.
		CurviLinear c = new CurviLinear(isHyper() ? 1 : (isEllip() ? 2 : 0));
		addArcCurve(c, false);
		return c;
	}

	public String animString() {
		return userFriendlyString();
	}

	public static void drawSimpleSelectedArc(PrimArc a) {
		if (a.gp.isHyper())
			HyperGraphics.drawSelectedCircle(a);
		else if (a.gp.isEllip())
			EllipGraphics.drawSelectedCircle(a);
		else
			EuclGraphics.drawSelectedCircle(a);
	}

	public double getStartAngle() {
		return startAngle;
	}

	public double getEndAngle() {
		return endAngle;
	}

	public Complex getRadiusPoint() {
		return getFirst();
	}

	/**
	 * Both end points come from one call that places points on the arc for the current centre,
	 * radius and angles, so they follow any subclass override of those getters.
	 */
	public Complex getFirst() {
		return arcPoints().z1;
	}

	public Complex getThird() {
		return arcPoints().z3;
	}

	ComplexTriple arcPoints() {
		return GeomMath.getAnglePointsOnArc(gp, getCenter(), getRadius(), getStartAngle(), getEndAngle());
	}

	/**
	 * The sphere forms convert the plane points with toSphere, so they follow overrides of
	 * getFirst, getRadiusPoint and getThird.
	 */
	public Vector3D getSphereFirst() {
		return Vector3D.toSphere(getFirst());
	}

	public Vector3D getSphereRadiusPoint() {
		return Vector3D.toSphere(getRadiusPoint());
	}

	public Vector3D getSphereThird() {
		return Vector3D.toSphere(getThird());
	}

	// arcs are labeled by the same preference as circles
	public void initArcLabelVis() {
		if (PrefAgent.CIRCLE_LABELED)
			setLabelVisible(true);
	}

	/**
	 * For an arc of this base kind, a version 1.0 clone is the ordinary transform clone.
	 */
	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
		return transformClone(transf);
	}

	public String name() {
		return name;
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * arc(A, B, C) through three points; arc(centre, radius point, start, end[, switch]) by angles;
	 * arc(P, Q[, switch]) on the circle that carries the points P and Q; arc(a, t) the image of the
	 * arc a under the transform t.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		int n = varValue.jjtGetNumChildren();
		SimpleNode[] ops = new SimpleNode[n];
		Vector parents = new Vector();
		// Each argument is evaluated once; every labelled primitive among them is collected as a
		// parent for the duplicate check.
		for (int i = 0; i < n; i++) {
			ops[i] = ((SimpleNode) varValue.jjtGetChild(i)).eval();
			if (ops[i] instanceof LabeledPrimitive)
				parents.addElement(ops[i]);
		}
		PrimArc result = null;
		// The switch is true only when the last argument is a boolean constant holding true;
		// anything else leaves it false.
		boolean sw = (n > 0 && ops[n - 1] instanceof ASTBoolConstNode) && ((ASTBoolConstNode) ops[n - 1]).val;
		// Three points are allowed only in a Euclidean document, and an existing three-point arc
		// on the same parents is returned instead of a new one.
		if (n == 3 && allPoints(ops, 3)) {
			if (!evalGP.isEucl())
				throw new EvalException(getLocaleErrorStr("NonEuclCircle3Pts"));
			LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, PrimArc3Points.getClassName());
			if (existing != null)
				return existing;
			result = new PrimArc3Points(evalGP, (PrimPoint) ops[0], (PrimPoint) ops[1], (PrimPoint) ops[2]);
		} else if ((n == 4 || n == 5) && allPoints(ops, 2) && SimpleMath.isNumber(ops[2])
				&& SimpleMath.isNumber(ops[3])) {
			// With four or five arguments the first two points and the next two numbers are taken
			// as start and end angles; only the five-argument form passes sw.
			double sa = SimpleMath.realVal(ops[2]), ea = SimpleMath.realVal(ops[3]);
			if (n == 5)
				result = new PrimArc2PointsAngles(evalGP, (PrimPoint) ops[0], (PrimPoint) ops[1], sa, ea, sw);
			else
				result = new PrimArc2PointsAngles(evalGP, (PrimPoint) ops[0], (PrimPoint) ops[1], sa, ea);
		} else if (n == 2 && ops[0] instanceof PrimArc3Points && ops[1] instanceof PrimTransform) {
			// This test must come before the general PrimArc test below, since a PrimArc3Points is
			// also a PrimArc and would otherwise get the general transform class.
			result = new PrimArc3PointsTransform(evalGP, (PrimArc3Points) ops[0], (PrimTransform) ops[1]);
		} else if (n == 2 && ops[0] instanceof PrimArc && ops[1] instanceof PrimTransform) {
			result = new PrimArcTransform(evalGP, (PrimArc) ops[0], (PrimTransform) ops[1]);
		} else if ((n == 2 || n == 3) && ops[0] instanceof PrimPtOnObject && ops[1] instanceof PrimPtOnObject) {
			Vector pts = new Vector();
			pts.addElement(ops[0]);
			pts.addElement(ops[1]);
			// Two points on objects must pass validBasis; if they do not, null is returned and
			// nothing is built.
			if (!PrimArc2ObjectPoints.validBasis(evalGP, pts))
				return null;
			if (n == 3)
				result = new PrimArc2ObjectPoints(evalGP, (PrimPtOnObject) ops[0], (PrimPtOnObject) ops[1], sw);
			else
				result = new PrimArc2ObjectPoints(evalGP, (PrimPtOnObject) ops[0], (PrimPtOnObject) ops[1]);
		} else
			return null;
		// Only a newly built arc reaches this call; an existing arc returned earlier is not added
		// for undo again.
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * Checks just the first count arguments, so callers test n first to keep the index in bounds.
	 */
	static boolean allPoints(SimpleNode[] ops, int count) {
		for (int i = 0; i < count; i++)
			if (!(ops[i] instanceof PrimPoint))
				return false;
		return true;
	}
}
