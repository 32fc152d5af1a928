package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * Base of segments, rays and lines: the object through p1 and p2. In hyperbolic geometry the
 * points are Poincare disk points and the object is a geodesic; in elliptic geometry it is an arc
 * of a great circle of the sphere.
 */
public abstract class PrimGenericLinear extends LabeledPrimitive {
	/** kinds of linear objects, also used as the range of the line parameter */
	public static final int SEGMENT = 0, RAY = 1, LINE = 2;

	public PrimPoint p1;
	public PrimPoint p2;

	public PrimGenericLinear() {
	}

	/**
	 * A null end point is replaced by a new point owned by this object; subclasses compute it in
	 * update(). When addPts is false the new point is made inactive, so it is neither drawn nor
	 * picked.
	 */
	public PrimGenericLinear(GeomPanel gp, PrimPoint p1, PrimPoint p2, boolean addPts) {
		super(gp);
		this.p1 = (p1 != null) ? p1 : makeOwnPoint(gp, addPts);
		this.p2 = (p2 != null) ? p2 : makeOwnPoint(gp, addPts);
	}

	private static PrimPoint makeOwnPoint(GeomPanel gp, boolean addPts) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		if (!addPts)
			p.setInactive();
		return p;
	}

	/** SEGMENT, RAY or LINE */
	public abstract int linearKind();

	public void setParents() {
		setOneParent(p1);
		setOneParent(p2);
	}

	public void transform(Transform t) {
		if (isTransformed())
			return;
		if (!p1.isTransformed())
			p1.transform(t);
		if (!p2.isTransformed())
			p2.transform(t);
		update();
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	public void startAnimation() {
		super.startAnimation();
		p1.startAnimation();
		p2.startAnimation();
	}

	public void endAnimation() {
		super.endAnimation();
		p1.endAnimation();
		p2.endAnimation();
	}

	public Vector getAnimParents() {
		Vector v = new Vector();
		v.add(p1);
		v.add(p2);
		return v;
	}

	// the object is drawn from p1 and p2 directly; subclasses place computed end points first
	public void update() {
	}

	/** p1 in the coordinates of the geometry: a HyperComplex in hyperbolic geometry */
	public Complex getEnd1() {
		if (isHyper())
			return p1.hyperComplex();
		return p1.complex();
	}

	public Complex getEnd2() {
		if (isHyper())
			return p2.hyperComplex();
		return p2.complex();
	}

	public Vector3D getSphereEnd1() {
		return p1.spherePoint();
	}

	public Vector3D getSphereEnd2() {
		return p2.spherePoint();
	}

	public String getLabelString() {
		if (label != null)
			return label.getString();
		return gp.labelMaster.line_label(labelIndex);
	}

	public void setLabelIndex() {
		labelIndex = gp.labelMaster.line_index();
	}

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas())
			return;
		if (isLabelVisible())
			drawLabel();
		if (isEllip())
			drawLinear(gp, p1.spherePoint(), p2.spherePoint(), linearKind(), isSelected(), this);
		else
			drawLinear(gp, getEnd1(), getEnd2(), linearKind(), isSelected(), this);
	}

	public ParamSet getParams() {
		ParamSet pset = new ParamSet(getEnd1(), getEnd2(), null);
		pset.lp = this;
		return pset;
	}

	public void drawFromStoredParamSet(ParamSet params) {
		Complex z1 = (Complex) params.p1;
		Complex z2 = (Complex) params.p2;
		if (isEllip())
			drawLinear(gp, Vector3D.toSphere(z1), Vector3D.toSphere(z2), linearKind(), false, this);
		else
			drawLinear(gp, z1, z2, linearKind(), false, this);
	}

	/**
	 * Pixel distance from the panel point to the object, found on the drawn curve so that it
	 * holds in every model.
	 */
	public int distanceFrom(int x, int y) {
		if (isEucl()) {
			VirtPoint vp = VirtPoint.makeFromPanel(gp, x, y);
			double t = euclParam(p1.complex(), p2.complex(), vp.x, vp.y, linearKind());
			Complex z = euclPointAt(p1.complex(), p2.complex(), t);
			double d = Math.hypot(vp.x - z.real(), vp.y - z.imag());
			return (int) (d * gp.panel_size / (gp.xmax - gp.xmin));
		}
		if (isEllip()) {
			// the curve leaves the rim of the disk and comes back at the opposite point
			double[][] sp = sphereArray(sampleEllip(p1.spherePoint(), p2.spherePoint(), linearKind()));
			return (int) BasicGraphics.distanceToOutline(x, y,
					EllipGraphics.toPanel(gp, EllipGraphics.wrappedPath(sp)), 0.5);
		}
		Vector pts = panelPoints(gp, sampleHyper(p1.hyperComplex(), p2.hyperComplex(), linearKind()));
		return panelDistToPolyline(pts, x, y);
	}

	// the defining points must both lie in the box
	public boolean isInRect(int x, int y, int w, int h) {
		return GeomMath.isInBox(gp, p1.complex(), x, y, w, h)
				&& GeomMath.isInBox(gp, p2.complex(), x, y, w, h);
	}

	/** Clone built from the clones of the end points; used when copying a selection. */
	public LabeledPrimitive copyClone() {
		PrimPoint n1 = (PrimPoint) getClonePrimFor(p1);
		PrimPoint n2 = (PrimPoint) getClonePrimFor(p2);
		LabeledPrimitive lp = newOfKind(gp, n1, n2, linearKind());
		lp.setNonLabelAttributesFrom(this);
		return lp;
	}

	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
		PrimPoint n1 = (PrimPoint) getCloneTransformPrimFor(p1, transf);
		PrimPoint n2 = (PrimPoint) getCloneTransformPrimFor(p2, transf);
		return newOfKind(gp, n1, n2, linearKind());
	}

	/** The object of the same kind joining the images of the points, drawn like this one. */
	public LabeledPrimitive transformClone(PrimTransform transf) {
		LabeledPrimitive lp = transformCloneVer10(transf);
		lp.setDrawAttributesFromPrim(this);
		return lp;
	}

	public String toBaseString() {
		return name() + "(" + primtype() + "(" + p1.getPrimID() + ") , "
				+ primtype() + "(" + p2.getPrimID() + "))";
	}

	/**
	 * Builds the object of the kind on two points, as segment(A, B), ray(A, B) or line(A, B). An
	 * existing object of the same class on the same points is returned instead of a new one.
	 */
	static SimpleNode evaluateLinear(SimpleNode varSeq, int kind, String nm, String className)
			throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + nm);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		if (!(op1 instanceof PrimPoint) || !(op2 instanceof PrimPoint))
			return null;
		Vector parents = new Vector();
		parents.addElement(op1);
		parents.addElement(op2);
		LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, className);
		if (existing != null)
			return existing;
		LabeledPrimitive result = newOfKind(evalGP, (PrimPoint) op1, (PrimPoint) op2, kind);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	static LabeledPrimitive newOfKind(GeomPanel gp, PrimPoint n1, PrimPoint n2, int kind) {
		if (kind == SEGMENT)
			return new PrimSegment(gp, n1, n2);
		else if (kind == RAY)
			return new PrimRay(gp, n1, n2);
		return new PrimLine(gp, n1, n2);
	}

	/**
	 * Object made with the mouse on two points; it joins the points in primsForUndo as one undo
	 * step and becomes selected.
	 */
	static void constructSimpleLinear(GeomPanel gp, Vector pts, Vector primsForUndo, int kind) {
		if (pts.size() != 2)
			return;
		LabeledPrimitive lp = newOfKind(gp, (PrimPoint) pts.elementAt(0),
				(PrimPoint) pts.elementAt(1), kind);
		gp.addToSelectedPrimitives(lp);
		primsForUndo.addElement(lp);
		ConstructManager.addUndoPrimitiveBasicGroup(primsForUndo, gp);
	}

	static void drawSimpleSelected(GeomPanel gp, Complex z1, Complex z2, int kind) {
		if (gp.isEllip())
			drawLinear(gp, Vector3D.toSphere(z1), Vector3D.toSphere(z2), kind, true, null);
		else
			drawLinear(gp, z1, z2, kind, true, null);
	}

	static void drawSimpleSelected(PrimGenericLinear l) {
		if (l.gp.isEllip())
			drawLinear(l.gp, l.p1.spherePoint(), l.p2.spherePoint(), l.linearKind(), true, null);
		else
			drawLinear(l.gp, l.getEnd1(), l.getEnd2(), l.linearKind(), true, null);
	}

	/* ====== geometry shared by the linear objects, intersections and points on them ====== */

	/** Line parameter of the foot of (x, y) on z1 z2, kept within the range of the kind. */
	static double euclParam(Complex z1, Complex z2, double x, double y, int kind) {
		double dx = z2.real() - z1.real(), dy = z2.imag() - z1.imag();
		double len2 = dx * dx + dy * dy;
		double t = (len2 == 0.0) ? 0.0 : ((x - z1.real()) * dx + (y - z1.imag()) * dy) / len2;
		return clampParam(t, kind);
	}

	static double clampParam(double t, int kind) {
		if (kind != LINE && t < 0.0)
			t = 0.0;
		if (kind == SEGMENT && t > 1.0)
			t = 1.0;
		return t;
	}

	static boolean paramInRange(double t, int kind) {
		double eps = 1e-9;
		if (kind != LINE && t < -eps)
			return false;
		return !(kind == SEGMENT && t > 1.0 + eps);
	}

	static Complex euclPointAt(Complex z1, Complex z2, double t) {
		return new Complex(z1.real() + t * (z2.real() - z1.real()),
				z1.imag() + t * (z2.imag() - z1.imag()));
	}

	/** Poincare disk point to Klein disk point, as {x, y}; geodesics are chords in Klein. */
	static double[] toKlein(Complex z) {
		double x = z.real(), y = z.imag();
		double s = 2.0 / (1.0 + x * x + y * y);
		return new double[] {s * x, s * y};
	}

	static HyperComplex fromKlein(double x, double y) {
		double r2 = Math.min(x * x + y * y, 1.0);
		double s = 1.0 / (1.0 + Math.sqrt(1.0 - r2));
		return new HyperComplex(s * x, s * y);
	}

	/** Parameters where the Klein chord k1 + t (k2 - k1) meets the unit circle, {tmin, tmax}. */
	static double[] kleinChordRange(double[] k1, double[] k2) {
		double dx = k2[0] - k1[0], dy = k2[1] - k1[1];
		double a = dx * dx + dy * dy;
		if (a == 0.0)
			return new double[] {0.0, 0.0};
		double b = 2.0 * (k1[0] * dx + k1[1] * dy);
		double c = k1[0] * k1[0] + k1[1] * k1[1] - 1.0;
		double disc = Math.sqrt(Math.max(b * b - 4.0 * a * c, 0.0));
		return new double[] {(-b - disc) / (2.0 * a), (-b + disc) / (2.0 * a)};
	}

	/** Klein parameter range of the kind, kept just inside the disk. */
	static double[] hyperParamRange(double[] k1, double[] k2, int kind) {
		double[] r = kleinChordRange(k1, k2);
		double lo = (kind == LINE) ? r[0] : 0.0;
		double hi = (kind == SEGMENT) ? 1.0 : r[1];
		double shrink = 1e-6 * (r[1] - r[0]);
		return new double[] {Math.max(lo, r[0] + shrink), Math.min(hi, r[1] - shrink)};
	}

	static HyperComplex hyperPointAt(double[] k1, double[] k2, double t) {
		return fromKlein(k1[0] + t * (k2[0] - k1[0]), k1[1] + t * (k2[1] - k1[1]));
	}

	static double dot(Vector3D a, Vector3D b) {
		return a.getX() * b.getX() + a.getY() * b.getY() + a.getZ() * b.getZ();
	}

	/** Signed angle from u to w about the axis n (unit vectors), in (-PI, PI]. */
	static double signedAngle(Vector3D u, Vector3D w, Vector3D n) {
		return Math.atan2(dot(n, u.cross(w)), dot(u, w));
	}

	/** Unit normal of the great circle through u and v, or null when they are equal or opposite. */
	static Vector3D ellipNormal(Vector3D u, Vector3D v) {
		Vector3D n = u.cross(v);
		if (n.norm() < 1e-12)
			return null;
		return n.normalize();
	}

	/** Nearest point to p on the great circle with unit normal n. */
	static Vector3D ellipFoot(Vector3D p, Vector3D n) {
		Vector3D q = n.cross(p.cross(n));
		if (q.norm() < 1e-12)
			return null;
		return q.normalize();
	}

	/** u turned about n by angle, with the turning sense checked against signedAngle. */
	static Vector3D ellipRotate(Vector3D u, Vector3D n, double angle) {
		Vector3D w = SphericalMath.rotatePointAboutAxisByAngle(u, n, angle);
		Vector3D fu = ellipFoot(u, n), fw = ellipFoot(w, n);
		if (fu == null || fw == null)
			return w;
		double diff = signedAngle(fu, fw, n) - angle;
		diff = diff - 2.0 * Math.PI * Math.rint(diff / (2.0 * Math.PI));
		if (Math.abs(diff) > 1e-6)
			w = SphericalMath.rotatePointAboutAxisByAngle(u, n, -angle);
		return w;
	}

	/** The angle range of the kind along the great circle from u to v, {start, end}. */
	static double[] ellipAngleRange(Vector3D u, Vector3D v, int kind) {
		double a = u.getRadianAngleTo(v);
		if (kind == SEGMENT)
			return new double[] {0.0, a};
		if (kind == RAY)
			return new double[] {0.0, Math.PI};
		return new double[] {0.0, 2.0 * Math.PI};
	}

	/* ====== drawing ====== */

	static final int NUM_SAMPLES = 64;

	/** Points along a hyperbolic segment, ray or line, as Poincare disk points. */
	static Vector sampleHyper(Complex z1, Complex z2, int kind) {
		double[] k1 = toKlein(z1), k2 = toKlein(z2);
		double[] r = hyperParamRange(k1, k2, kind);
		Vector v = new Vector();
		for (int i = 0; i <= NUM_SAMPLES; i++)
			v.addElement(hyperPointAt(k1, k2, r[0] + (r[1] - r[0]) * i / NUM_SAMPLES));
		return v;
	}

	/** Points along an elliptic segment, ray or line, as Vector3D points of the sphere. */
	static Vector sampleEllip(Vector3D u, Vector3D v, int kind) {
		Vector pts = new Vector();
		Vector3D n = ellipNormal(u, v);
		if (n == null) {
			pts.addElement(u);
			return pts;
		}
		double[] r = ellipAngleRange(u, v, kind);
		for (int i = 0; i <= NUM_SAMPLES; i++)
			pts.addElement(ellipRotate(u, n, r[0] + (r[1] - r[0]) * i / NUM_SAMPLES));
		return pts;
	}

	/** Sphere points as {x, y, z} rows. */
	static double[][] sphereArray(Vector spherePts) {
		double[][] a = new double[spherePts.size()][];
		for (int i = 0; i < a.length; i++) {
			Vector3D v = (Vector3D) spherePts.elementAt(i);
			a[i] = new double[] {v.getX(), v.getY(), v.getZ()};
		}
		return a;
	}

	/** Panel point of a model point: a Poincare point, a sphere point or a Euclidean point. */
	static Point toPanel(GeomPanel gp, Object pos) {
		double x, y;
		if (pos instanceof Vector3D) {
			Complex z = EllipGraphics.makeInterior(((Vector3D) pos).toComplex());
			x = z.real();
			y = z.imag();
		} else if (gp.isHyper()) {
			Complex z = (Complex) pos;
			double a = z.real(), b = z.imag();
			if (HyperGraphics.model == HyperGraphics.KLEIN) {
				double[] k = toKlein(z);
				x = k[0];
				y = k[1];
			} else if (HyperGraphics.model == HyperGraphics.HALF_PLANE) {
				double d = (1.0 - a) * (1.0 - a) + b * b;
				x = -2.0 * b / d;
				y = (1.0 - a * a - b * b) / d;
			} else {
				x = a;
				y = b;
			}
		} else {
			Complex z = (Complex) pos;
			x = z.real();
			y = z.imag();
		}
		return new VirtPoint(x, y).convertToPanelCoords(gp);
	}

	static Vector panelPoints(GeomPanel gp, Vector modelPts) {
		Vector v = new Vector();
		for (int i = 0; i < modelPts.size(); i++)
			v.addElement(toPanel(gp, modelPts.elementAt(i)));
		return v;
	}

	static GeneralPath pathOf(Vector panelPts, boolean closed) {
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < panelPts.size(); i++) {
			Point p = (Point) panelPts.elementAt(i);
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		if (closed)
			path.closePath();
		return path;
	}

	/** The panel region bounded by a closed chain of model points. */
	static GeneralPath regionPath(GeomPanel gp, Vector model) {
		if (!gp.isEllip())
			return pathOf(panelPoints(gp, model), true);
		return new GeneralPath(EllipGraphics.toPanel(gp,
				EllipGraphics.regionShape(gp, sphereArray(model))));
	}

	static int panelDistToPolyline(Vector panelPts, int x, int y) {
		double best = Double.MAX_VALUE;
		for (int i = 0; i < panelPts.size(); i++) {
			Point a = (Point) panelPts.elementAt(i);
			Point b = (Point) panelPts.elementAt(Math.min(i + 1, panelPts.size() - 1));
			best = Math.min(best, java.awt.geom.Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y));
		}
		return (best == Double.MAX_VALUE) ? Integer.MAX_VALUE : (int) best;
	}

	/** A point far enough along z1 to z2 to lie outside the visible plane. */
	static Complex farPoint(GeomPanel gp, Complex z1, Complex z2) {
		double dx = z2.real() - z1.real(), dy = z2.imag() - z1.imag();
		double len = Math.hypot(dx, dy);
		if (len == 0.0)
			return z2;
		double span = Math.abs(gp.xmax - gp.xmin) + Math.abs(gp.ymax - gp.ymin)
				+ Math.hypot(z1.real(), z1.imag());
		double s = 4.0 * span / len;
		return new Complex(z1.real() + s * dx, z1.imag() + s * dy);
	}

	/**
	 * Draws a segment, ray or line. Ends are Complex (Poincare points in hyperbolic geometry) or
	 * Vector3D sphere points. lp gives the pen and colour; without it the selected style is used.
	 */
	static void drawLinear(GeomPanel gp, Object e1, Object e2, int kind, boolean selected,
			LabeledPrimitive lp) {
		if (gp.isEucl()) {
			Complex z1 = (Complex) e1;
			Complex z2 = (Complex) e2;
			if (kind == RAY)
				z2 = farPoint(gp, z1, z2);
			int type = (kind == LINE) ? BasicGraphics.LINE : BasicGraphics.SEGMENT;
			if (lp == null)
				EuclGraphics.auxDrawLinearFromParams(z1, z2, gp, BasicGraphics.SELECTED, type);
			else
				// through the model, so the central models show it too
				EuclGraphics.drawPrimShape(lp, EuclGraphics.linearShape(gp, z1, z2, type,
						!EuclGraphics.modelIsLinear(gp)), selected);
			return;
		}
		if (gp.isEllip()) {
			double[][] pts = sphereArray(sampleEllip((Vector3D) e1, (Vector3D) e2, kind));
			drawPanelPath(gp, EllipGraphics.toPanel(gp, EllipGraphics.drawnCurveShape(gp, pts)),
					selected || lp == null, lp);
			return;
		}
		Vector model = sampleHyper((Complex) e1, (Complex) e2, kind);
		drawPanelPath(gp, pathOf(panelPoints(gp, model), false), selected || lp == null, lp);
	}

	/** Strokes a panel path with the pen of lp, and a wide halo under it when selected. */
	static void drawPanelPath(GeomPanel gp, java.awt.Shape path, boolean selected,
			LabeledPrimitive lp) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		if (g2 == null)
			return;
		if (selected) {
			g2.setStroke(new BasicStroke(5.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.setPaint(new java.awt.Color(255, 200, 0, 160));
			g2.draw(path);
		}
		if (lp != null) {
			g2.setStroke(lp.getStroke());
			g2.setPaint(lp.getPaint());
			g2.draw(path);
		}
	}
}
