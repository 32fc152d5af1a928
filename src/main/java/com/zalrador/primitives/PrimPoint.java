/*
 * Holds a point's position as two numbers whose meaning depends on the panel's geometry. It
 * converts between that form and a complex world point, a hyperbolic complex and a sphere vector.
 * setFromParams, setFromComplex and setFromVector3D write param1 and param2; complex, hyperComplex
 * and spherePoint read them, calling one another to cross between geometries. Drawing, hit tests
 * and pixel positions go through panelPointFor, which maps a world point to panel pixels and first
 * folds elliptic points into the disk. Transforms act once per pass through the transformed flag,
 * and evaluate builds free points or transformed images from parsed arguments.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyPointData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A point. Its position is held in param1, param2 in the panel's own coordinates: x and y in
 * Euclidean panels, s and theta (degrees) of the Poincaré disk point in hyperbolic panels, and
 * the sphere angles phi and theta (radians) in elliptic panels.
 */
public class PrimPoint extends LabeledPrimitive {
	public static final int MAX_SIZE = 10;
	public static final int MIN_SIZE = 1;
	public static final int DEFAULT_SIZE = 3;

	public static PrimPoint classObject = new PrimPoint();
	public static String name = "point";
	public static Stack typeStack = new Stack();
	/**
	 * Assigned so that loading the class pushes name onto typeStack; sameType later searches that
	 * stack.
	 */
	public static int addName = addNameToTypeStack(name);

	public double param1;
	public double param2;

	/**
	 * The dot's radius in pixels, used by drawAt and drawFromStoredParamSet.
	 */
	protected int size = defaultSize();
	protected boolean intersectVisible = true;
	protected int labelCoordView = 0;
	protected int labelAngleView = 0;

	public PrimPoint() {
	}

	/**
	 * A point at (x, y) of the panel's world plane (the Poincaré disk for hyperbolic panels, the
	 * stereographic plane for elliptic ones).
	 */
	public PrimPoint(GeomPanel gp, double x, double y) {
		super(gp);
		setFromParams(x, y);
		initLabelVis();
	}

	public static int defaultSize() {
		// A preference outside 1 to 10, such as 12, falls back to 3.
		if (PrefAgent.POINT_RADIUS >= MIN_SIZE && PrefAgent.POINT_RADIUS <= MAX_SIZE)
			return PrefAgent.POINT_RADIUS;
		return DEFAULT_SIZE;
	}

	/* ====== position ====== */

	public void setFromParams(double x, double y) {
		// With no panel the point is treated as Euclidean; otherwise x and y are read as a world
		// point and converted.
		if (gp == null || gp.isEucl()) {
			param1 = x;
			param2 = y;
		} else
			setFromComplex(new Complex(x, y));
	}

	public void setFromComplex(Complex z) {
		if (gp == null || gp.isEucl()) {
			param1 = z.real();
			param2 = z.imag();
		} else if (gp.isHyper()) {
			// The hyperbolic angle is stored in degrees; hyperComplex turns it back into radians.
			HyperComplex hz = (z instanceof HyperComplex) ? (HyperComplex) z : new HyperComplex(z);
			param1 = hz.getS();
			param2 = hz.getTheta() * 180.0 / Math.PI;
		} else
			setFromVector3D(Vector3D.toSphere(z));
	}

	public void setFromVector3D(Vector3D v) {
		if (gp != null && gp.isEllip()) {
			// The vector need not be of unit length. The polar angle is the acos of z over the
			// length, clamped to [−1, 1] against rounding, and a zero vector gives phi 0. param2
			// is the azimuth from atan2, in (−π, π].
			double n = v.norm();
			double c = (n == 0) ? 1.0 : v.getZ() / n;
			if (c > 1.0)
				c = 1.0;
			if (c < -1.0)
				c = -1.0;
			param1 = Math.acos(c);
			param2 = Math.atan2(v.getY(), v.getX());
		} else
			setFromComplex(v.toComplex());
	}

	public void setFromPoint(PrimPoint p) {
		// Within the same panel, or when either side has no panel, the raw params are copied.
		// Across panels the position goes through the complex world point, so it is re-expressed
		// in this panel's coordinates.
		if (p.gp == gp || p.gp == null || gp == null) {
			param1 = p.param1;
			param2 = p.param2;
		} else
			setFromComplex(p.complex());
	}

	public Complex complex() {
		if (gp == null || gp.isEucl())
			return new Complex(param1, param2);
		if (gp.isHyper())
			return hyperComplex();
		return spherePoint().toComplex();
	}

	public HyperComplex hyperComplex() {
		if (gp != null && gp.isHyper())
			return new HyperComplex(param1, param2 * Math.PI / 180.0, true);
		Complex z = complex();
		return new HyperComplex(z.real(), z.imag());
	}

	public Vector3D spherePoint() {
		if (gp != null && gp.isEllip())
			return new Vector3D(param1, param2);
		return Vector3D.toSphere(complex());
	}

	public Vector3D getEllipVector3DSetBySwitch(boolean switchPt) {
		Vector3D v = spherePoint();
		// The antipode is the other sphere copy of the same elliptic point.
		if (switchPt)
			return v.negative();
		return v;
	}

	public VirtPoint virtVal() {
		if (gp == null || gp.isEucl())
			return new VirtPoint(param1, param2);
		return new VirtPoint(complex());
	}

	public TurtlePoint turtlePoint() {
		if (gp.isEllip())
			return new TurtlePoint(spherePoint(), gp);
		return new TurtlePoint(complex(), gp);
	}

	// x of the world point
	public double getX() {
		if (gp == null || gp.isEucl())
			return param1;
		return complex().real();
	}

	public double getY() {
		if (gp == null || gp.isEucl())
			return param2;
		return complex().imag();
	}

	public double getS() {
		if (gp.isHyper())
			return param1;
		return hyperComplex().getS();
	}

	// degrees in hyperbolic and Euclidean panels, radians on the sphere
	public double getTheta() {
		if (gp.isHyper() || gp.isEllip())
			return param2;
		// In Euclidean panels this is the polar angle of (x, y) in degrees; for example, (0, 1)
		// gives 90.
		return Math.atan2(param2, param1) * 180.0 / Math.PI;
	}

	public double getPhi() {
		if (gp.isEllip())
			return param1;
		Vector3D v = spherePoint();
		// The ratio is clamped before acos because rounding can push it just past ±1.
		return Math.acos(Math.max(-1.0, Math.min(1.0, v.getZ() / v.norm())));
	}

	// panel pixel position of the point in the model shown
	Point2D.Double panelPoint() {
		// The world point is mapped to model coordinates and then to panel pixels.
		return panelPointFor(gp, complex());
	}

	static Point2D.Double panelPointFor(GeomPanel gp, Complex z) {
		// an elliptic point is shown at its representative in the disk
		if (gp.isEllip())
			z = EllipGraphics.makeInterior(z);
		Point2D.Double m = BasicGraphics.worldToModel(gp, z.real(), z.imag());
		return BasicGraphics.toPanel(gp, m.x, m.y);
	}

	public int getPanelX() {
		// Rounded to the nearest pixel, as is getPanelY.
		return (int) Math.round(panelPoint().x);
	}

	public int getPanelY() {
		return (int) Math.round(panelPoint().y);
	}

	/* ====== size, visibility, label views ====== */

	public int getSize() {
		return size;
	}

	public void setSize(int s) {
		size = s;
	}

	public void setIntersectVisible(boolean val) {
		intersectVisible = val;
	}

	public boolean isVisibleOnCanvas() {
		// setIntersectVisible(false) hides the point even when it is otherwise visible.
		return super.isVisibleOnCanvas() && intersectVisible;
	}

	public void initLabelVis() {
		setLabelVisible(PrefAgent.POINT_LABELED);
	}

	public int getLabelCoordViewIndex() {
		return labelCoordView;
	}

	public void setLabelCoordView(int type) {
		labelCoordView = type;
	}

	public int getLabelAngleViewIndex() {
		return labelAngleView;
	}

	public void setLabelAngleView(int type) {
		labelAngleView = type;
	}

	/* ====== drawing and finding ====== */

	public void drawSelf() {
		// The position is refreshed before the visibility test and before drawing. The label is
		// drawn before the dot.
		update();
		if (!isVisibleOnCanvas())
			return;
		if (isLabelVisible())
			drawLabel();
		int selectType = isSelected() ? BasicGraphics.SELECTED : BasicGraphics.UNSELECTED;
		drawAt(gp, complex(), size, getPaint(), selectType);
		if (isEllip() && EllipGraphics.doubleCoverShown(gp)) {
			// the antipodal copy, outside the disk
			Complex w = EllipGraphics.makeInterior(complex());
			double r2 = w.real() * w.real() + w.imag() * w.imag();
			if (r2 > 0.0)
				drawAtPanel(gp, BasicGraphics.toPanel(gp, -w.real() / r2, -w.imag() / r2), size,
						getPaint(), selectType);
		}
	}

	static void drawAt(GeomPanel gp, Complex z, int radius, java.awt.Paint p, int selectType) {
		drawAtPanel(gp, panelPointFor(gp, z), radius, p, selectType);
	}

	static void drawAtPanel(GeomPanel gp, Point2D.Double pp, int radius, java.awt.Paint p,
			int selectType) {
		// A position that is not finite draws nothing.
		if (Double.isNaN(pp.x) || Double.isNaN(pp.y) || Double.isInfinite(pp.x) || Double.isInfinite(pp.y))
			return;
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Shape dot = new Ellipse2D.Double(pp.x - radius, pp.y - radius, 2 * radius, 2 * radius);
		// Paint and stroke are saved and restored, so the shared graphics object is left as it was
		// found.
		java.awt.Paint oldPaint = g2.getPaint();
		java.awt.Stroke oldStroke = g2.getStroke();
		// The highlight is drawn before the fill and the black outline, so the dot lies on top of
		// it.
		if (selectType == BasicGraphics.SELECTED)
			BasicGraphics.drawHighlight(g2, dot, BasicGraphics.thinSolidStroke);
		g2.setPaint(p);
		g2.fill(dot);
		g2.setStroke(BasicGraphics.thinSolidStroke);
		g2.setPaint(Color.black);
		g2.draw(dot);
		g2.setPaint(oldPaint);
		g2.setStroke(oldStroke);
	}

	public static void drawPoint(GeomPanel gp, Complex z) {
		drawAt(gp, z, DEFAULT_SIZE, Color.black, BasicGraphics.UNSELECTED);
	}

	public static void drawSelectedPoint(GeomPanel gp, Complex z) {
		drawAt(gp, z, DEFAULT_SIZE, Color.black, BasicGraphics.SELECTED);
	}

	// a point with a ring around it, for a point already on the canvas
	public static void drawSuperSelectedPoint(GeomPanel gp, Complex z) {
		drawAt(gp, z, DEFAULT_SIZE, Color.black, BasicGraphics.SELECTED);
		Point2D.Double pp = panelPointFor(gp, z);
		// The red ring sits SUPER_SEL_OFFSET pixels outside the default dot.
		double r = DEFAULT_SIZE + BasicGraphics.SUPER_SEL_OFFSET;
		Graphics2D g2 = gp.canvas.getOurGraphics();
		java.awt.Paint oldPaint = g2.getPaint();
		g2.setPaint(Color.red);
		g2.draw(new Ellipse2D.Double(pp.x - r, pp.y - r, 2 * r, 2 * r));
		g2.setPaint(oldPaint);
	}

	public void drawFromStoredParamSet(ParamSet params) {
		Complex z;
		// Elliptic sets hold a Vector3D (see getParams), and the others hold a Complex. The dot is
		// filled with the graphics object's current paint.
		if (params.p1 instanceof Vector3D)
			z = ((Vector3D) params.p1).toComplex();
		else
			z = (Complex) params.p1;
		Point2D.Double pp = panelPointFor(gp, z);
		Graphics2D g2 = gp.canvas.getOurGraphics();
		g2.fill(new Ellipse2D.Double(pp.x - size, pp.y - size, 2 * size, 2 * size));
	}

	public ParamSet getParams() {
		ParamSet pset;
		// Elliptic points store the sphere vector, so the antipodal copy is not lost in the
		// complex form.
		if (isEllip())
			pset = new ParamSet(spherePoint(), (Double) null);
		else
			pset = new ParamSet(complex(), (Double) null);
		pset.lp = this;
		return pset;
	}

	public int distanceFrom(int x, int y) {
		Point2D.Double pp = panelPoint();
		double d = pp.distance(x, y);
		// A distance that is NaN or beyond int range is reported as Integer.MAX_VALUE, so the
		// point counts as farthest away.
		if (Double.isNaN(d) || d > Integer.MAX_VALUE)
			return Integer.MAX_VALUE;
		return (int) d;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		Point2D.Double pp = panelPoint();
		// The rectangle's edges count as inside.
		return pp.x >= x && pp.x <= x + w && pp.y >= y && pp.y <= y + h;
	}

	/**
	 * The first point in the vector, or null.
	 */
	public static PrimPoint getPointFromVector(Vector prims) {
		if (prims == null)
			return null;
		Enumeration e = prims.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PrimPoint)
				return (PrimPoint) o;
		}
		return null;
	}

	/* ====== transforms and copies ====== */

	public void transform(Transform t) {
		// Once moved, a point ignores further calls until its flag is reset, so an object reached
		// along several paths moves once.
		if (isTransformed())
			return;
		t.apply(this);
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	public void transformSpecialParents(Transform t) {
		for (int i = 0; i < getNumParents(); i++) {
			LabeledPrimitive p = getParent(i);
			if (!p.isTransformed())
				p.transform(t);
		}
	}

	public void resetTransformState(boolean val) {
		setTransformed(val);
		// The reset recurses through parents that are points, so a chain of derived points is
		// cleared back to its roots; other parents only reset their own flag.
		resetSpecialPrentsForTransform(val);
	}

	public void resetSpecialPrentsForTransform(boolean val) {
		for (int i = 0; i < getNumParents(); i++) {
			LabeledPrimitive p = getParent(i);
			if (p instanceof PrimPoint)
				((PrimPoint) p).resetTransformState(val);
			else
				p.setTransformed(val);
		}
	}

	public LabeledPrimitive transformClone(PrimTransform transf) {
		return new PrimPointTransform(gp, this, transf);
	}

	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
		return transformClone(transf);
	}

	public LabeledPrimitive copyClone() {
		// The copy is a free point at the current world position, and it keeps no link to this
		// point's parents.
		PrimPoint p = new PrimPoint(gp, getX(), getY());
		p.setNonLabelAttributesFrom(this);
		return p;
	}

	public void setNonLabelAttributesFrom(LabeledPrimitive lp) {
		super.setNonLabelAttributesFrom(lp);
		if (lp instanceof PrimPoint)
			size = ((PrimPoint) lp).size;
	}

	public void setDrawAttributesFromPrim(LabeledPrimitive lp) {
		super.setDrawAttributesFromPrim(lp);
		if (lp instanceof PrimPoint)
			size = ((PrimPoint) lp).size;
	}

	public PropertyData getPropertyData() {
		return new PropertyPointData(this);
	}

	/* ====== texts ====== */

	public String name() {
		return name;
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimPointUser") + " " + getLabelString() + "\n";
	}

	public String animString() {
		return userFriendlyString();
	}

	public String toBaseString() {
		// Writes world x and y, which evaluate's point(x, y) passes back through setFromParams.
		return name + "(" + PrimHelper.stringForNum(getX()) + "," + PrimHelper.stringForNum(getY()) + ")";
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public static int addNameToTypeStack(String addname) {
		typeStack.push(addname);
		// Always returns 0; the push onto typeStack is what matters.
		return 0;
	}

	public static boolean sameType(String primName) {
		if (primName.equals(name))
			return true;
		// A clone is popped so the shared stack keeps its entries.
		Stack compareStack = (Stack) typeStack.clone();
		while (!compareStack.empty()) {
			if (compareStack.pop().equals(primName))
				return true;
		}
		return false;
	}

	/**
	 * point(x, y): a free point at (x, y) of the panel's world plane; point(p, t): the image of the
	 * point p under the transform t (PrimPointTransform).
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		// Any count other than two throws.
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		PrimPoint result;
		// A point with a transform is tried first. Otherwise both arguments must be numbers, and
		// anything else gives null.
		if (op1 instanceof PrimPoint && op2 instanceof PrimTransform)
			result = new PrimPointTransform(evalGP, (PrimPoint) op1, (PrimTransform) op2);
		else if (!SimpleMath.isNumber(op1) || !SimpleMath.isNumber(op2))
			return null;
		else
			result = new PrimPoint(evalGP, SimpleMath.realVal(op1), SimpleMath.realVal(op2));
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
