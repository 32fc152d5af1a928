/*
 * Measures the defect of a hyperbolic triangle as a canvas primitive with its three points as
 * parents. construct packs the selected points into one expression sequence and calls evaluate.
 * evaluate checks the argument count and the panel's geometry, evaluates each argument, and then
 * either returns a defect already on the canvas for those points or builds a new one and records
 * it for undo. measureString recomputes the defect from the current points, stores it in value.val
 * and formats it with a degree unit string. workingValue calls measureString first, so the stored
 * value is current before it is converted.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimPoint;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Defect, in degrees, of the triangle formed by three points: 180 minus its angle sum. It is
 * defined only in hyperbolic geometry.
 */
public class PrimDefect extends PrimMeasure {

	public static PrimDefect classObject = new PrimDefect();
	public static String name = "defect";

	public PrimPoint p1, p2, p3;

	public PrimDefect() {
	}

	public PrimDefect(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint p3) {
		super(gp);
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
		defaultNameString = getLocaleStr("DefectName");
		setParents();
	}

	public void setParents() {
		setOneParent(p1);
		setOneParent(p2);
		setOneParent(p3);
	}

	/**
	 * The stored degrees in radians.
	 */
	public double workingValue() {
		measureString();
		// The factor is pi/180; for example, a defect of 90 degrees gives about 1.5708.
		return 0.017453292519943295 * value.val.doubleValue();
	}

	public String measureString() {
		String str = getLHSString();
		double defect = getDefect(p1, p2, p3);
		value.val = new Double(defect);
		if (isNameVisible())
			return str + getDataString() + " = " + userPrecisionForm(defect) + " "
				+ getLocaleStr("DefectDegrees");
		return userPrecisionForm(defect) + " " + getLocaleStr("DefectDegrees");
	}

	public String getDataString() {
		return "(" + p1.getLabelString() + "," + p2.getLabelString() + "," + p3.getLabelString() + ")";
	}

	public String getPopupMenuString() {
		return getLocaleStr("PrimDefectSimple");
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimDefectUser") + "( " + p1.getLabelString() + ", " + p2.getLabelString()
			+ ", " + p3.getLabelString() + ")\n";
	}

	public String toBaseString() {
		// The point IDs are written in p1, p2, p3 order.
		return name + "(" + primtype() + "(" + p1.getPrimID() + ") ," + primtype() + "(" + p2.getPrimID()
			+ ") ," + primtype() + "(" + p3.getPrimID() + "))";
	}

	public String name() {
		return name;
	}

	/**
	 * 180 minus the angle sum of the hyperbolic triangle, in degrees. Each angle is folded into
	 * [0, 180], so the order of the vertices does not matter.
	 */
	public static double getDefect(PrimPoint hp1, PrimPoint hp2, PrimPoint hp3) {
		double angle1 = GeomMath.getAngle(hp2, hp1, hp3);
		// The fold maps a reflex reading to its interior angle; for example, 300 from getAngle
		// becomes 60.
		angle1 = Math.min(angle1, 360.0 - angle1);
		double angle2 = GeomMath.getAngle(hp3, hp2, hp1);
		angle2 = Math.min(angle2, 360.0 - angle2);
		double angle3 = GeomMath.getAngle(hp1, hp3, hp2);
		angle3 = Math.min(angle3, 360.0 - angle3);
		// For example, angles of 30, 40 and 50 give a defect of 60.
		return 180.0 - (angle1 + angle2 + angle3);
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();

		// The argument count is checked before the geometry, so a wrong count is reported even on
		// a panel that is not hyperbolic.
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 3)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " defect");
		if (!evalGP.isHyper())
			throw new EvalException(getLocaleErrorStr("DefectGeom"));

		SimpleNode hp1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode hp2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		SimpleNode hp3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
		// Any argument that is not a point gives null, not an error.
		if (!(hp1 instanceof PrimPoint) || !(hp2 instanceof PrimPoint) || !(hp3 instanceof PrimPoint))
			return null;

		Vector parents = new Vector();
		parents.addElement(hp1);
		parents.addElement(hp2);
		parents.addElement(hp3);
		// An existing defect with these three parents is returned instead of a duplicate being
		// made.
		LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, getClassName());
		if (a != null)
			return a;
		PrimDefect result = new PrimDefect(evalGP, (PrimPoint) hp1, (PrimPoint) hp2, (PrimPoint) hp3);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * Three points of a hyperbolic panel.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		// Accepts exactly three objects, all points, on a hyperbolic panel, which matches what
		// evaluate accepts.
		if (prims.size() != 3)
			return false;
		if (!gp.isHyper())
			return false;
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			if (!(e.nextElement() instanceof PrimPoint))
				return false;
		}
		return true;
	}

	/**
	 * Vector contains three points.
	 */
	public static void construct(GeomPanel gp, Vector selected) {
		// The three points form one call, so at most one defect is made; unlike the single-object
		// measures, the selection is not cleared first.
		ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(selected);
		varSeq.setNodeVisitData(gp);
		try {
			PrimDefect result = (PrimDefect) evaluate(varSeq);
			if (result != null)
				gp.addToSelectedPrimitives(result);
		} catch (EvalException exc) {
			LabeledPrimitive.handleError(gp, exc);
		}
	}
}
