/*
 * Describes a segment: a PrimGenericLinear whose linearKind is SEGMENT. Beyond the shared linear
 * helpers, construct turns a selection of points into a chain of segments. Each segment is built
 * through evaluate, and the new ones become the selection.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * The segment from p1 to p2.
 */
public class PrimSegment extends PrimGenericLinear {

	public static PrimSegment classObject = new PrimSegment();
	public static String name = "segment";
	/**
	 * Extra type names that sameType also accepts.
	 */
	public static Stack typeStack = new Stack();

	public PrimSegment() {
	}

	public PrimSegment(GeomPanel gp, PrimPoint p1, PrimPoint p2) {
		super(gp, p1, p2, false);
		setParents();
		if (PrefAgent.LINE_LABELED)
			setLabelVisible(true);
	}

	public int linearKind() {
		return SEGMENT;
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimSegmentUser") + " " + p1.getLabelString() + ", "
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

	public static boolean sameType(String primName) {
		return primName.equals(name) || typeStack.contains(primName);
	}

	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		return evaluateLinear(varSeq, SEGMENT, name, getClassName());
	}

	/**
	 * Two or more points; consecutive points are joined by segments.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		// Fewer than two points cannot form a segment; any non-point in the selection also makes
		// the basis invalid.
		if (prims.size() < 2)
			return false;
		for (Enumeration e = prims.elements(); e.hasMoreElements();)
			if (!(e.nextElement() instanceof PrimPoint))
				return false;
		return true;
	}

	public static void construct(GeomPanel gp, Vector selected) {
		// The selection is copied first because it is cleared next and then refilled with the new
		// segments.
		Vector pts = (Vector) selected.clone();
		gp.clearSelectedPrimitives();
		// Each point is paired with the one after it, so 4 points give 3 segments and the chain
		// stays open.
		for (int i = 0; i + 1 < pts.size(); i++) {
			Vector parents = new Vector();
			parents.addElement(pts.elementAt(i));
			parents.addElement(pts.elementAt(i + 1));
			ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
			// The panel is attached as visit data so that evaluate can find the panel to build on.
			varSeq.setNodeVisitData(gp);
			try {
				LabeledPrimitive result = (LabeledPrimitive) evaluate(varSeq);
				// A null result, such as a rejected pair, is skipped.
				if (result != null)
					gp.addToSelectedPrimitives(result);
			} catch (EvalException exc) {
				// An error is handled for its pair only, so later pairs are still built.
				handleError(gp, exc);
			}
		}
	}

	public static void constructSimple(GeomPanel gp, Vector pts, Vector primsForUndo) {
		constructSimpleLinear(gp, pts, primsForUndo, SEGMENT);
	}

	public static void drawSimpleSelectedSegment(PrimSegment s) {
		drawSimpleSelected(s);
	}

	public static void drawSimpleSelectedSegment(GeomPanel gp, Complex z1, Complex z2) {
		drawSimpleSelected(gp, z1, z2, SEGMENT);
	}
}
