/*
 * A filled region bounded by a circle, with the circle as its only parent and nothing cached:
 * every draw, hit test and selection halo rebuilds the boundary through circlePoints and
 * regionPath. Filling lays any gradient into the shape's current screen box and applies
 * transparency through a composite. evaluate builds the object from a script call, reusing an
 * existing interior of the same circle. A transform moves the circle before marking this object
 * done.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GEXGradientPaint;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.RoundGradientPaint;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Stack;
import java.util.Vector;

/**
 * The filled inside of a circle.
 */
public class PrimCircleInterior extends LabeledPrimitive {

	public static PrimCircleInterior classObject = new PrimCircleInterior();
	public static String name = "circleinterior";
	/**
	 * The sampling loops run from 0 to NUM_SAMPLES inclusive, so a full turn gives 129 points
	 * whose first and last coincide.
	 */
	static final int NUM_SAMPLES = 128;
	// a new fill shades what it covers
	static final float DEFAULT_FILL_ALPHA = 0.3f;

	public PrimCircle circle;

	public PrimCircleInterior() {
	}

	public PrimCircleInterior(GeomPanel gp, PrimCircle circle) {
		super(gp);
		this.circle = circle;
		alpha = DEFAULT_FILL_ALPHA;
		setParents();
	}

	public void setParents() {
		setOneParent(circle);
	}

	public void transform(Transform t) {
		// The guard stops a second transform in the same pass; the circle is moved first so the
		// shape is read from its new position.
		if (isTransformed())
			return;
		if (!circle.isTransformed())
			circle.transform(t);
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	/**
	 * Empty because getPanelShape reads the circle afresh each time.
	 */
	public void update() {
	}

	public double getRadius() {
		return circle.getRadius();
	}

	public double getMeasureRadius() {
		return circle.getMeasureRadius();
	}

	/** The boundary as a closed panel path. */
	public GeneralPath getPanelShape() {
		return PrimGenericLinear.regionPath(gp, circlePoints(circle, 0.0, 360.0));
	}

	/**
	 * Model points of a circle from angle sa to ea (degrees; about the centre as drawn, or about
	 * the sphere centre from the first point in elliptic geometry).
	 */
	static Vector circlePoints(PrimCircle c, double sa, double ea) {
		Vector v = new Vector();
		// A negative sweep walks the other way round. Example: sa = 0, ea = 90, i = 64 gives 45
		// degrees.
		double sweep = ea - sa;
		if (c.isEllip()) {
			Vector3D ctr = c.getSphereCenter();
			// In elliptic geometry sa itself is unused: sampling starts at the first point (the
			// arc's first point for an arc) and turns by the sweep about the sphere centre.
			Vector3D first = (c instanceof PrimArc) ? ((PrimArc) c).getSphereFirst() : c.getSphereFirstPoint();
			for (int i = 0; i <= NUM_SAMPLES; i++)
				v.addElement(PrimGenericLinear.ellipRotate(first, ctr, Math.toRadians(sweep * i / NUM_SAMPLES)));
			return v;
		}
		Complex ec = c.getEuclCenter();
		double er = c.getEuclRadius();
		for (int i = 0; i <= NUM_SAMPLES; i++) {
			double a = Math.toRadians(sa + sweep * i / NUM_SAMPLES);
			Complex z = new Complex(ec.real() + er * Math.cos(a), ec.imag() + er * Math.sin(a));
			// In hyperbolic geometry the points are HyperComplex, matching what getEnd1 gives for
			// that geometry.
			v.addElement(c.isHyper() ? new com.zalrador.transform.HyperComplex(z) : z);
		}
		return v;
	}

	/** Fills the panel shape with the paint and transparency of lp, with a halo when selected. */
	static void fillPanelShape(GeomPanel gp, Shape shape, LabeledPrimitive lp, boolean selected) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		if (g2 == null)
			return;
		// a gradient is laid out in the box of the shape as it is on screen now
		Rectangle2D r = shape.getBounds2D();
		Rectangle2D.Double b = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		Paint paint = lp.paint;
		// A gradient is rebuilt from its normalized points and colours so it follows the shape as
		// it moves; any other paint is used as it is.
		if (paint instanceof GEXGradientPaint) {
			GEXGradientPaint gpt = (GEXGradientPaint) paint;
			paint = new GEXGradientPaint(b, gpt.getNormPoint1(), gpt.getColor1(), gpt.getNormPoint2(),
					gpt.getColor2(), gpt.isCyclic());
		} else if (paint instanceof RoundGradientPaint) {
			RoundGradientPaint rpt = (RoundGradientPaint) paint;
			Point2D c = rpt.getNormedCenter();
			paint = new RoundGradientPaint(b, c.getX(), c.getY(), rpt.getNormedRadius(), rpt.getPointColor(),
					rpt.getBackgroundColor());
		}
		Composite old = g2.getComposite();
		// the transparency is applied once, by the composite
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, lp.getAlpha()));
		g2.setPaint(paint);
		g2.fill(shape);
		// Restoring the old composite keeps later drawing from inheriting this transparency.
		g2.setComposite(old);
		if (selected)
			PrimGenericLinear.drawPanelPath(gp, shape, true, null);
	}

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas())
			return;
		if (isLabelVisible())
			drawLabel();
		fillPanelShape(gp, getPanelShape(), this, isSelected());
	}

	public int distanceFrom(int x, int y) {
		// Any point inside scores 0 and every point outside the same 100, with no distance to the
		// boundary.
		return getPanelShape().contains(x, y) ? 0 : 100;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		return circle.isInRect(x, y, w, h);
	}

	public static void drawSimpleSelectedBdy(PrimCircleInterior ci) {
		PrimGenericLinear.drawPanelPath(ci.gp, ci.getPanelShape(), true, null);
	}

	public LabeledPrimitive copyClone() {
		// The clone sits on the clone of the circle and takes all attributes but the label.
		PrimCircleInterior ci = new PrimCircleInterior(gp, (PrimCircle) getClonePrimFor(circle));
		ci.setNonLabelAttributesFrom(this);
		return ci;
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimCircleIntUser") + " " + circle.getLabelString() + "\n";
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

	/** The single argument of a call, whether given alone or as a sequence of one. */
	static SimpleNode singleArg(SimpleNode varValue) throws EvalException {
		if (varValue instanceof ASTExprSeqNode) {
			// Anything but exactly one argument yields null, which evaluate then rejects.
			if (varValue.jjtGetNumChildren() != 1)
				return null;
			return ((SimpleNode) varValue.jjtGetChild(0)).eval();
		}
		return varValue;
	}

	/** circleinterior(circle); an existing interior of the circle is reused. */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode op = singleArg(varSeq.eval());
		// An arc is a PrimCircle too, so it must be excluded explicitly.
		if (!(op instanceof PrimCircle) || op instanceof PrimArc)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		Vector parents = new Vector();
		parents.addElement(op);
		// With the circle as sole parent, a repeated call returns the interior already built
		// instead of a duplicate; only a new one is registered for undo.
		LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
		if (existing != null)
			return existing;
		PrimCircleInterior result = new PrimCircleInterior(evalGP, (PrimCircle) op);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
