/*
 * Fills the region bounded by an arc and either its chord or the two radii through its centre.
 * getPanelShape samples the arc as model points, appends the closing edge sampled in the arc's
 * geometry, and turns the list into a panel path. Drawing, hit testing and the selection outline
 * each rebuild that path on every call. The arc is the only parent, and evaluate reuses an
 * existing interior of the same arc and type.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Transform;

import java.awt.geom.GeneralPath;
import java.util.Stack;
import java.util.Vector;

/**
 * The filled inside of an arc: the part cut off by its chord (CHORD) or its sector (SECTOR).
 */
public class PrimArcInterior extends LabeledPrimitive {

	public static PrimArcInterior classObject = new PrimArcInterior();
	public static String name = "arcinterior";
	public static final int CHORD = 0, SECTOR = 1;

	public PrimArc arc;
	public int type = CHORD;

	public PrimArcInterior() {
	}

	public PrimArcInterior(GeomPanel gp, PrimArc arc, int type) {
		super(gp);
		this.arc = arc;
		this.type = type;
		// A new interior starts with the circle interior's default fill transparency.
		alpha = PrimCircleInterior.DEFAULT_FILL_ALPHA;
		setParents();
	}

	public void setParents() {
		setOneParent(arc);
	}

	public void transform(Transform t) {
		// The flag stops repeat work when this object is reached more than once in one transform;
		// the arc is transformed first unless it already was.
		if (isTransformed())
			return;
		if (!arc.isTransformed())
			arc.transform(t);
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	/**
	 * Nothing to cache, because the shape is recomputed from the arc each time it is used.
	 */
	public void update() {
	}

	/** The boundary: the arc, then the chord back, or the two radii through the centre. */
	public GeneralPath getPanelShape() {
		Vector model;
		if (arc.isEllip()) {
			CurviLinear c = arc.getBdyCurve();
			// The elliptic boundary curve's first piece is a sphere arc, sampled at NUM_SAMPLES +
			// 1 evenly spaced parameters from 0 to 1 inclusive.
			CurviLinear.SphereArcPiece piece = (CurviLinear.SphereArcPiece) c.pieces.elementAt(0);
			model = new Vector();
			for (int i = 0; i <= PrimCircleInterior.NUM_SAMPLES; i++)
				model.addElement(piece.getPosForParam((double) i / PrimCircleInterior.NUM_SAMPLES));
		} else {
			double sa = arc.getStartAngle(), ea = arc.getEndAngle();
			// The end is raised by a full turn when it is not past the start, so sampling runs
			// forward: start 300, end 30 gives 300 to 390.
			if (ea <= sa)
				ea += 360.0;
			model = PrimCircleInterior.circlePoints(arc, sa, ea);
		}
		Vector closing = new Vector();
		// The closing edges run from the last sample back to the first, so the points form one
		// closed loop.
		Object first = model.firstElement(), last = model.lastElement();
		if (type == SECTOR) {
			// A sector closes through the centre, given in the model that the samples use: a
			// sphere point, the hyperbolic centre, or the Euclidean centre.
			Object ctr = arc.isEllip() ? (Object) arc.getSphereCenter()
					: (arc.isHyper() ? (Object) arc.getCenter() : arc.getEuclCenter());
			closing.addAll(edge(last, ctr));
			closing.addAll(edge(ctr, first));
		} else
			closing.addAll(edge(last, first));
		model.addAll(closing);
		return PrimGenericLinear.regionPath(gp, model);
	}

	/** Model points along the segment from a to b in the geometry of the arc. */
	Vector edge(Object a, Object b) {
		// Elliptic and hyperbolic edges are sampled along the segment in that geometry; in the
		// Euclidean case the two end points alone give a straight edge.
		if (arc.isEllip())
			return PrimGenericLinear.sampleEllip((Vector3D) a, (Vector3D) b, PrimGenericLinear.SEGMENT);
		if (arc.isHyper())
			return PrimGenericLinear.sampleHyper((com.zalrador.transform.Complex) a,
					(com.zalrador.transform.Complex) b, PrimGenericLinear.SEGMENT);
		Vector v = new Vector();
		v.addElement(a);
		v.addElement(b);
		return v;
	}

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas())
			return;
		if (isLabelVisible())
			drawLabel();
		PrimCircleInterior.fillPanelShape(gp, getPanelShape(), this, isSelected());
	}

	public int distanceFrom(int x, int y) {
		// The hit test is binary: 0 inside the filled shape and 100 outside, with no graded
		// distance.
		return getPanelShape().contains(x, y) ? 0 : 100;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		// Rectangle selection defers to the arc itself.
		return arc.isInRect(x, y, w, h);
	}

	public static void drawSimpleSelectedBdy(PrimArcInterior ai) {
		PrimGenericLinear.drawPanelPath(ai.gp, ai.getPanelShape(), true, null);
	}

	public LabeledPrimitive copyClone() {
		// The copy is built on the clone of the arc and keeps the same fill type.
		PrimArcInterior ai = new PrimArcInterior(gp, (PrimArc) getClonePrimFor(arc), type);
		ai.setNonLabelAttributesFrom(this);
		return ai;
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimArcIntUser") + " " + arc.getLabelString() + "\n";
	}

	public String toBaseString() {
		// The type is written as its number, 0 or 1, which evaluate reads back as the second
		// argument.
		return name + "(" + primtype() + "(" + arc.getPrimID() + ")," + type + ")";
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

	/** arcinterior(arc) fills the chord part, arcinterior(arc, 1) the sector. */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		SimpleNode op;
		int type = CHORD;
		if (varValue instanceof ASTExprSeqNode && varValue.jjtGetNumChildren() == 2) {
			op = ((SimpleNode) varValue.jjtGetChild(0)).eval();
			SimpleNode t = ((SimpleNode) varValue.jjtGetChild(1)).eval();
			if (!SimpleMath.isNumber(t))
				throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
			// The number is truncated to int and only 1 selects SECTOR, e.g. 1.7 gives SECTOR
			// while 2 gives CHORD.
			type = ((int) SimpleMath.realVal(t) == SECTOR) ? SECTOR : CHORD;
		} else
			op = PrimCircleInterior.singleArg(varValue);
		if (!(op instanceof PrimArc))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		Vector parents = new Vector();
		parents.addElement(op);
		LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
		// An existing interior of the same arc is reused only when its type matches; otherwise a
		// new one is built next to it.
		if (existing != null && ((PrimArcInterior) existing).type == type)
			return existing;
		PrimArcInterior result = new PrimArcInterior(evalGP, (PrimArc) op, type);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
