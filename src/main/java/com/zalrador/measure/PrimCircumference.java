/*
 * Measures the circumference of a circle as a canvas primitive whose only parent is that circle.
 * evaluate turns a parsed argument into a circle, then either returns a circumference already on
 * the canvas for that circle or builds a new one and records it for undo. construct runs evaluate
 * for each selected object and makes the results the new selection. measureString recomputes the
 * value on each call, stores it in value.val and formats it, with the name in front when the name
 * is visible.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimGraph;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * The circumference of a circle: 2 pi r in the Euclidean plane (r in graph units), 2 pi sinh r
 * in the hyperbolic plane and 2 pi sin r on the sphere.
 */
public class PrimCircumference extends PrimMeasure {
	public static PrimCircumference classObject = new PrimCircumference();
	public static String name = "circumference";

	public PrimCircle circle;

	public PrimCircumference() {
	}

	public PrimCircumference(GeomPanel gp, PrimCircle circle) {
		super(gp);
		this.circle = circle;
		defaultNameString = getLocaleStr("CircumferenceMeasName");
		setParents();
	}

	public void setParents() {
		setOneParent(circle);
	}

	/**
	 * The Euclidean radius is divided by UNIT_LENGTH to give graph units, while the other
	 * geometries use getMeasureRadius as it is. For example, a hyperbolic radius of 1 gives 2 pi
	 * sinh 1, about 7.38.
	 */
	public static double measureVal(PrimCircle a0) {
		if (a0.isEucl())
			return 2.0 * Math.PI * a0.getRadius() / PrimGraph.UNIT_LENGTH;
		double r = a0.getMeasureRadius();
		if (a0.isHyper())
			return 2.0 * Math.PI * Math.sinh(r);
		return 2.0 * Math.PI * Math.sin(r);
	}

	public String measureString() {
		String str = getLHSString();
		double circ = measureVal(circle);
		value.val = new Double(circ);
		if (isNameVisible())
			return str + " = " + userPrecisionForm(circ);
		return userPrecisionForm(circ);
	}

	public String getPopupMenuString() {
		return getLocaleStr("PrimCircumferenceSimple");
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimCircumferenceUser") + " " + circle.getLabelString() + "\n";
	}

	public String toBaseString() {
		return name + "(" + primtype() + "(" + circle.getPrimID() + "))";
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
	 * The circumference of a circle: the one already on the canvas, or a new one.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		// The panel is read from the node's visit data before eval, so callers must set it first,
		// as construct does with setNodeVisitData.
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		// An argument that is not a circle gives null rather than an error.
		if (!(varValue instanceof PrimCircle))
			return null;
		Vector parents = new Vector();
		parents.addElement(varValue);
		// An existing circumference of the same circle is returned instead of a duplicate being
		// made.
		LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
		if (existing != null)
			return existing;
		PrimCircumference result = new PrimCircumference(evalGP, (PrimCircle) varValue);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * An empty selection is refused; otherwise every object must be a circle.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		if (prims.size() < 1)
			return false;
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			if (!(e.nextElement() instanceof PrimCircle))
				return false;
		}
		return true;
	}

	public static void construct(GeomPanel gp, Vector selected) {
		Enumeration e = selected.elements();
		// The selection is cleared before the loop, so only the measures found or made here end up
		// selected. An evaluation error is reported, and the loop goes on with the next object.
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
