package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.SphericalMath;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * The perimeter of a filled polygon (the sum of its sides, each measured in the panel's
 * geometry), or of a circle or filled circle (its circumference).
 */
public class PrimPerimeter extends PrimMeasure {
	public static PrimPerimeter classObject = new PrimPerimeter();
	public static String name = "perimeter";

	/** a PrimPolygonInterior, PrimCircle or PrimCircleInterior */
	public LabeledPrimitive obj;

	public PrimPerimeter() {
	}

	public PrimPerimeter(GeomPanel gp, LabeledPrimitive obj) {
		super(gp);
		this.obj = obj;
		defaultNameString = getLocaleStr("PerimeterMeasName");
		setParents();
	}

	public void setParents() {
		setOneParent(obj);
	}

	/**
	 * Euclidean lengths are in graph units; a polygon's sides are closed up from the last corner
	 * back to the first.
	 */
	public static double measureVal(LabeledPrimitive a0) {
		if (a0 instanceof PrimCircleInterior)
			return PrimCircumference.measureVal(((PrimCircleInterior) a0).circle);
		if (a0 instanceof PrimCircle)
			return PrimCircumference.measureVal((PrimCircle) a0);
		if (!(a0 instanceof PrimPolygonInterior))
			return 0.0;
		Vector pts = ((PrimPolygonInterior) a0).points;
		int n = pts.size();
		double sum = 0.0;
		for (int i = 0; i < n; i++) {
			PrimPoint p = (PrimPoint) pts.elementAt(i);
			PrimPoint q = (PrimPoint) pts.elementAt((i + 1) % n);
			if (a0.isHyper())
				sum += GeomMath.hyperDistance(p.hyperComplex(), q.hyperComplex());
			else if (a0.isEllip())
				sum += SphericalMath.distance(p.spherePoint(), q.spherePoint());
			else
				sum += GeomMath.euclDistance(p.complex(), q.complex()) / PrimGraph.UNIT_LENGTH;
		}
		return sum;
	}

	public String measureString() {
		String str = getLHSString();
		double perim = measureVal(obj);
		value.val = new Double(perim);
		if (isNameVisible())
			return str + " = " + userPrecisionForm(perim);
		return userPrecisionForm(perim);
	}

	public String getPopupMenuString() {
		return getLocaleStr("PrimPerimeterSimple");
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimPerimeterUser") + " " + obj.getLabelString() + "\n";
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

	static boolean hasPerimeter(Object a0) {
		return a0 instanceof PrimPolygonInterior || a0 instanceof PrimCircleInterior
			|| (a0 instanceof PrimCircle && !(a0 instanceof PrimArc));
	}

	/**
	 * The perimeter of a polygon or circle: the one already on the canvas, or a new one.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		if (!hasPerimeter(varValue))
			return null;
		Vector parents = new Vector();
		parents.addElement(varValue);
		LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
		if (existing != null)
			return existing;
		PrimPerimeter result = new PrimPerimeter(evalGP, (LabeledPrimitive) varValue);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * Every selected object must be a filled polygon, a circle or a filled circle.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		if (prims.size() < 1)
			return false;
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			if (!hasPerimeter(e.nextElement()))
				return false;
		}
		return true;
	}

	/**
	 * One perimeter for each selected object; the new measures become the selection.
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
