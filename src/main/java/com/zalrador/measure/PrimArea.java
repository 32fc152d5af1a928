package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.transform.Complex;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * The area of a filled polygon or filled circle. Euclidean areas are in square graph units. In
 * the hyperbolic plane a polygon with n corners has area (n-2) pi minus its angle sum and a
 * circle of radius r 2 pi (cosh r - 1); on the sphere a polygon has its angle sum minus (n-2) pi
 * and a circle 2 pi (1 - cos r).
 */
public class PrimArea extends PrimMeasure {
	public static PrimArea classObject = new PrimArea();
	public static String name = "area";

	/** a PrimPolygonInterior or PrimCircleInterior */
	public LabeledPrimitive obj;

	public PrimArea() {
	}

	public PrimArea(GeomPanel gp, LabeledPrimitive obj) {
		super(gp);
		this.obj = obj;
		defaultNameString = getLocaleStr("AreaMeasName");
		setParents();
	}

	public void setParents() {
		setOneParent(obj);
	}

	public static double measureVal(LabeledPrimitive a0) {
		if (a0 instanceof PrimCircleInterior) {
			PrimCircle c = ((PrimCircleInterior) a0).circle;
			if (c.isEucl()) {
				double r = c.getRadius() / PrimGraph.UNIT_LENGTH;
				return Math.PI * r * r;
			}
			double r = c.getMeasureRadius();
			if (c.isHyper())
				return 2.0 * Math.PI * (Math.cosh(r) - 1.0);
			return 2.0 * Math.PI * (1.0 - Math.cos(r));
		}
		if (!(a0 instanceof PrimPolygonInterior))
			return 0.0;
		Vector pts = ((PrimPolygonInterior) a0).points;
		int n = pts.size();
		if (n < 3)
			return 0.0;
		if (a0.isEucl()) {
			// shoelace formula
			double twice = 0.0;
			for (int i = 0; i < n; i++) {
				Complex z1 = ((PrimPoint) pts.elementAt(i)).complex();
				Complex z2 = ((PrimPoint) pts.elementAt((i + 1) % n)).complex();
				twice += z1.real() * z2.imag() - z2.real() * z1.imag();
			}
			return Math.abs(twice) / 2.0 / (PrimGraph.UNIT_LENGTH * PrimGraph.UNIT_LENGTH);
		}
		double flat = (n - 2) * 180.0;
		if (a0.isHyper())
			return (flat - angleSum(pts, false)) * Math.PI / 180.0;
		return (angleSum(pts, true) - flat) * Math.PI / 180.0;
	}

	/**
	 * Sum of the interior angles in degrees. The angles turned one way round the polygon add up
	 * to the interior sum S, the other way to 360 n - S; the interior sum is the smaller one, as
	 * it is below (n+2) 180 for hyperbolic polygons and polygons smaller than a hemisphere.
	 */
	static double angleSum(Vector pts, boolean ellip) {
		int n = pts.size();
		double sum = 0.0;
		for (int i = 0; i < n; i++) {
			PrimPoint prev = (PrimPoint) pts.elementAt((i + n - 1) % n);
			PrimPoint p = (PrimPoint) pts.elementAt(i);
			PrimPoint next = (PrimPoint) pts.elementAt((i + 1) % n);
			if (ellip)
				sum += SphericalMath.getDegreeAngle(prev.spherePoint(), p.spherePoint(), next.spherePoint());
			else
				sum += GeomMath.getAngle(prev, p, next);
		}
		return Math.min(sum, 360.0 * n - sum);
	}

	public String measureString() {
		String str = getLHSString();
		double area = measureVal(obj);
		value.val = new Double(area);
		if (isNameVisible())
			return str + " = " + userPrecisionForm(area);
		return userPrecisionForm(area);
	}

	public String getPopupMenuString() {
		return getLocaleStr("PrimAreaSimple");
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimAreaUser") + " " + obj.getLabelString() + "\n";
	}

	public String toBaseString() {
		return name + "(" + primtype() + "(" + obj.getPrimID() + "))";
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
	 * The area of a filled polygon or filled circle: the one already on the canvas, or a new one.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		if (!(varValue instanceof PrimPolygonInterior) && !(varValue instanceof PrimCircleInterior))
			return null;
		Vector parents = new Vector();
		parents.addElement(varValue);
		LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
		if (existing != null)
			return existing;
		PrimArea result = new PrimArea(evalGP, (LabeledPrimitive) varValue);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * Every selected object must be a filled polygon or a filled circle.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		if (prims.size() < 1)
			return false;
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (!(o instanceof PrimPolygonInterior) && !(o instanceof PrimCircleInterior))
				return false;
		}
		return true;
	}

	/**
	 * One area for each selected object; the new measures become the selection.
	 */
	public static void construct(GeomPanel gp, Vector selected) {
		Enumeration e = selected.elements();
		gp.clearSelectedPrimitives();
		while (e.hasMoreElements()) {
			LabeledPrimitive prim = (LabeledPrimitive) e.nextElement();
			prim.setNodeVisitData(gp);
			try {
				SimpleNode result = evaluate(prim);
				if (result != null)
					gp.addToSelectedPrimitives((LabeledPrimitive) result);
			} catch (EvalException exc) {
				LabeledPrimitive.handleError(gp, exc);
			}
		}
	}
}
