/*
 * Describes a ray: a PrimGenericLinear whose linearKind is RAY. Parsing, simple construction and
 * highlighting all go through the shared linear helpers with that kind.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;

import java.util.Stack;
import java.util.Vector;

/**
 * The ray from p1 through p2.
 */
public class PrimRay extends PrimGenericLinear {

	public static PrimRay classObject = new PrimRay();
	public static String name = "ray";
	/**
	 * Other type names registered through addNameToTypeStack, which sameType also treats as rays.
	 */
	public static Stack typeStack = new Stack();

	public PrimRay() {
	}

	public PrimRay(GeomPanel gp, PrimPoint p1, PrimPoint p2) {
		// Built with addPts false; the parents are then set from p1 and p2, and the label is shown
		// when lines are labeled by preference.
		super(gp, p1, p2, false);
		setParents();
		if (PrefAgent.LINE_LABELED)
			setLabelVisible(true);
	}

	/** For subclasses, which compute a null end point and set their own parents. */
	public PrimRay(GeomPanel gp, PrimPoint p1, PrimPoint p2, boolean addPts) {
		// This constructor neither sets parents nor changes label visibility.
		super(gp, p1, p2, addPts);
	}

	public int linearKind() {
		return RAY;
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimRayUser") + " " + p1.getLabelString() + ", "
				+ p2.getLabelString() + "\n";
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

	public static int addNameToTypeStack(String addname) {
		typeStack.push(addname);
		return 0;
	}

	public static boolean sameType(String primName) {
		return primName.equals(name) || typeStack.contains(primName);
	}

	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		return evaluateLinear(varSeq, RAY, name, getClassName());
	}

	public static void constructSimple(GeomPanel gp, Vector pts, Vector primsForUndo) {
		constructSimpleLinear(gp, pts, primsForUndo, RAY);
	}

	public static void drawSimpleSelectedRay(PrimRay r) {
		drawSimpleSelected(r);
	}

	public static void drawSimpleSelectedRay(GeomPanel gp, Complex z1, Complex z2) {
		drawSimpleSelected(gp, z1, z2, RAY);
	}
}
