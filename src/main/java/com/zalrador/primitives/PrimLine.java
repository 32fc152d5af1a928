/*
 * Makes the full line through two points, as the LINE kind of PrimGenericLinear. The two-point
 * constructor sets parents and shows the label when the preference asks for it. An inactive line
 * only refreshes itself and is never hit by the mouse. Parsing and simple construction go to
 * shared linear helpers with LINE. typeStack lets other primitive names count as lines in
 * sameType.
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
 * The line through p1 and p2.
 */
public class PrimLine extends PrimGenericLinear {

	public static PrimLine classObject = new PrimLine();
	public static String name = "line";
	/**
	 * Holds the extra names that sameType accepts. addNameToTypeStack fills it, and a name pushed
	 * twice changes nothing for contains.
	 */
	public static Stack typeStack = new Stack();

	public PrimLine() {
	}

	public PrimLine(GeomPanel gp, PrimPoint p1, PrimPoint p2) {
		super(gp, p1, p2, false);
		// Parents are set only here. The four-argument constructor leaves that to subclasses.
		setParents();
		if (PrefAgent.LINE_LABELED)
			setLabelVisible(true);
	}

	/** For subclasses, which compute a null end point and set their own parents. */
	public PrimLine(GeomPanel gp, PrimPoint p1, PrimPoint p2, boolean addPts) {
		super(gp, p1, p2, addPts);
	}

	public int linearKind() {
		return LINE;
	}

	public void drawSelf() {
		// An inactive line is still brought up to date through update, but nothing is drawn.
		if (inactive) {
			update();
			return;
		}
		super.drawSelf();
	}

	public int distanceFrom(int x, int y) {
		// Integer.MAX_VALUE means an inactive line is never nearer the mouse than any other
		// object.
		if (inactive)
			return Integer.MAX_VALUE;
		return super.distanceFrom(x, y);
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimLineUser") + " " + p1.getLabelString() + ", "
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
		// The return value is always 0.
		return 0;
	}

	public static boolean sameType(String primName) {
		// primName must be non-null, since equals is called on it.
		return primName.equals(name) || typeStack.contains(primName);
	}

	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		// The generic linear parser builds and registers the line, with LINE choosing the kind.
		return evaluateLinear(varSeq, LINE, name, getClassName());
	}

	public static void constructSimple(GeomPanel gp, Vector pts, Vector primsForUndo) {
		constructSimpleLinear(gp, pts, primsForUndo, LINE);
	}

	public static void drawSimpleSelectedLine(PrimLine l) {
		drawSimpleSelected(l);
	}

	public static void drawSimpleSelectedLine(GeomPanel gp, Complex z1, Complex z2) {
		drawSimpleSelected(gp, z1, z2, LINE);
	}
}
