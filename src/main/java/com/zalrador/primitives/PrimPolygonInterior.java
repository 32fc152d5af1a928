/*
 * Fills the region bounded by a list of PrimPoint corners. getPolyPoints turns each corner into
 * the coordinate type of the panel's geometry. getPanelShape joins each corner to the next, and
 * the last back to the first, into one closed path. Drawing, hit testing and the selection outline
 * all use that path. evaluate builds an interior from three or more points, wraps an existing
 * interior in a transform, or returns a matching object the canvas already holds.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;

import java.awt.geom.GeneralPath;
import java.util.Stack;
import java.util.Vector;

/**
 * The filled inside of the polygon through its points, edges drawn in the panel's geometry.
 */
public class PrimPolygonInterior extends LabeledPrimitive {

	/**
	 * getClassName reads this instance's runtime class, which evaluate passes to primCheckFor to
	 * find duplicates.
	 */
	public static PrimPolygonInterior classObject = new PrimPolygonInterior();
	public static String name = "polyinterior";

	/** the corner points, PrimPoint objects */
	public Vector points = new Vector();

	public PrimPolygonInterior() {
	}

	public PrimPolygonInterior(GeomPanel gp) {
		super(gp);
	}

	/**
	 * The points vector is shallow-cloned, so later changes to the caller's vector leave these
	 * corners unchanged; the corners themselves are shared.
	 */
	public PrimPolygonInterior(GeomPanel gp, Vector points) {
		super(gp);
		this.points = (Vector) points.clone();
		alpha = PrimCircleInterior.DEFAULT_FILL_ALPHA;
		setParents();
	}

	public void setParents() {
		for (int i = 0; i < points.size(); i++)
			setOneParent((LabeledPrimitive) points.elementAt(i));
	}

	public void transform(Transform t) {
		// An interior reached twice in one transform pass moves only once; corners already moved
		// through another object are skipped for the same reason.
		if (isTransformed())
			return;
		for (int i = 0; i < points.size(); i++) {
			PrimPoint p = (PrimPoint) points.elementAt(i);
			if (!p.isTransformed())
				p.transform(t);
		}
		// The flag is set before attached objects and the group are moved, so any call that
		// reaches this interior again during them returns at once.
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	public void update() {
	}

	/** Corner positions: Complex, HyperComplex or Vector3D by geometry. */
	public Vector getPolyPoints() {
		Vector v = new Vector();
		for (int i = 0; i < points.size(); i++) {
			PrimPoint p = (PrimPoint) points.elementAt(i);
			if (isHyper())
				v.addElement(p.hyperComplex());
			else if (isEllip())
				v.addElement(p.spherePoint());
			else
				v.addElement(p.complex());
		}
		return v;
	}

	public GeneralPath getPanelShape() {
		Vector corners = getPolyPoints();
		Vector model = new Vector();
		for (int i = 0; i < corners.size(); i++) {
			// The modulo wraps the last edge back to the start: with 4 corners, i = 3 pairs corner
			// 3 with corner 0.
			Object a = corners.elementAt(i), b = corners.elementAt((i + 1) % corners.size());
			// Hyperbolic and elliptic edges are curved, so they are sampled as segments; in
			// Euclidean geometry only the corner is added.
			if (isHyper())
				model.addAll(PrimGenericLinear.sampleHyper((com.zalrador.transform.Complex) a,
						(com.zalrador.transform.Complex) b, PrimGenericLinear.SEGMENT));
			else if (isEllip())
				model.addAll(PrimGenericLinear.sampleEllip((Vector3D) a, (Vector3D) b, PrimGenericLinear.SEGMENT));
			else
				model.addElement(a);
		}
		return PrimGenericLinear.regionPath(gp, model);
	}

	public void drawSelf() {
		update();
		// Fewer than three corners enclose no area, so nothing is drawn.
		if (!isVisibleOnCanvas() || getPolyPoints().size() < 3)
			return;
		if (isLabelVisible())
			drawLabel();
		PrimCircleInterior.fillPanelShape(gp, getPanelShape(), this, isSelected());
	}

	public int distanceFrom(int x, int y) {
		// Any point inside the filled shape is a hit at distance 0; every point outside gets the
		// fixed 100.
		return getPanelShape().contains(x, y) ? 0 : 100;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		for (int i = 0; i < points.size(); i++)
			if (!GeomMath.isInBox(gp, ((PrimPoint) points.elementAt(i)).complex(), x, y, w, h))
				return false;
		// Reached only when every corner lies in the box; an empty corner list would pass the loop
		// vacuously, so it is rejected here.
		return !points.isEmpty();
	}

	public static void drawSimpleSelectedBdy(PrimPolygonInterior pi) {
		PrimGenericLinear.drawPanelPath(pi.gp, pi.getPanelShape(), true, null);
	}

	public LabeledPrimitive transformClone(PrimTransform transf) {
		return new PrimPolygonInteriorTransform(gp, this, transf);
	}

	public LabeledPrimitive copyClone() {
		Vector v = new Vector();
		// Each corner is swapped for its clone, so the copy hangs on the copied points; non-label
		// attributes are copied after construction.
		for (int i = 0; i < points.size(); i++)
			v.addElement(getClonePrimFor((LabeledPrimitive) points.elementAt(i)));
		PrimPolygonInterior pi = new PrimPolygonInterior(gp, v);
		pi.setNonLabelAttributesFrom(this);
		return pi;
	}

	public String animString() {
		return userFriendlyString();
	}

	public String userFriendlyString() {
		String str = getLocaleStr("PrimPolyIntUser");
		for (int i = 0; i < points.size(); i++)
			str += " " + ((LabeledPrimitive) points.elementAt(i)).getLabelString();
		return str + "\n";
	}

	public String toBaseString() {
		String str = name + "(";
		for (int i = 0; i < points.size(); i++)
			str += ((i > 0) ? " , " : "") + primtype() + "(" + ((LabeledPrimitive) points.elementAt(i)).getPrimID() + ")";
		return str + ")";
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

	/** The elements of an evaluated list. */
	public static Vector convertToVector(ASTListNode list) {
		Vector v = new Vector();
		for (int i = 0; i < list.jjtGetNumChildren(); i++)
			v.addElement(list.jjtGetChild(i));
		return v;
	}

	/**
	 * polyinterior(A, B, C, ...) on three or more points, or polyinterior(interior, transform) for
	 * the transformed copy of an interior.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		Vector args = new Vector();
		for (int i = 0; i < varValue.jjtGetNumChildren(); i++)
			args.addElement(((SimpleNode) varValue.jjtGetChild(i)).eval());
		LabeledPrimitive result;
		// The interior-plus-transform form is checked first, so two arguments are not rejected by
		// the three-point minimum below.
		if (args.size() == 2 && args.elementAt(0) instanceof PrimPolygonInterior
				&& args.elementAt(1) instanceof PrimTransform) {
			result = new PrimPolygonInteriorTransform(evalGP, (PrimPolygonInterior) args.elementAt(0),
					(PrimTransform) args.elementAt(1));
		} else {
			if (args.size() < 3)
				throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
			// A non-point argument yields null rather than an error.
			for (int i = 0; i < args.size(); i++)
				if (!(args.elementAt(i) instanceof PrimPoint))
					return null;
			LabeledPrimitive existing = evalGP.canvas.primCheckFor(args, getClassName());
			// An equal object already on the canvas is returned as is and gets no new undo entry.
			if (existing != null)
				return existing;
			result = new PrimPolygonInterior(evalGP, args);
		}
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
