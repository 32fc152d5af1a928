package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Hyperbolic drawing. Objects are held in the Poincaré disk and shown in the Poincaré disk, the
 * Klein disk (k = 2p/(1+|p|^2)) or the upper half plane (w = i(1+p)/(1-p)).
 */
public class HyperGraphics extends BasicGraphics {
	public static final int HALF_PLANE = 0;
	public static final int KLEIN = 1;
	public static final int POINCARE = 2;
	public static int model = POINCARE;

	// samples for one full turn of an arc carried into a curved model
	static final int ARC_SAMPLES = 128;

	/* ====== model conversions ====== */

	static Point2D.Double poincareToModel(double x, double y) {
		double r2 = x * x + y * y;
		if (model == KLEIN)
			return new Point2D.Double(2.0 * x / (1.0 + r2), 2.0 * y / (1.0 + r2));
		else if (model == HALF_PLANE) {
			double d = (1.0 - x) * (1.0 - x) + y * y;
			return new Point2D.Double(-2.0 * y / d, (1.0 - r2) / d);
		}
		return new Point2D.Double(x, y);
	}

	static Point2D.Double modelToPoincare(double x, double y) {
		double r2 = x * x + y * y;
		if (model == KLEIN) {
			double s = 1.0 + Math.sqrt(1.0 - r2);
			return new Point2D.Double(x / s, y / s);
		} else if (model == HALF_PLANE) {
			double d = x * x + (y + 1.0) * (y + 1.0);
			return new Point2D.Double((r2 - 1.0) / d, -2.0 * x / d);
		}
		return new Point2D.Double(x, y);
	}

	public static HyperComplex getPoincareCoordForPanel(GeomPanel gp, int x, int y) {
		Point2D.Double m = panelToModel(gp, x, y);
		Point2D.Double p = modelToPoincare(m.x, m.y);
		return new HyperComplex(new Complex(p.x, p.y));
	}

	/**
	 * Outside the disk of radius 1 in the disk models, on or below the real axis in the half plane.
	 */
	public static boolean panelPtOutsideWorld(GeomPanel gp, int x, int y) {
		Point2D.Double m = panelToModel(gp, x, y);
		if (model == HALF_PLANE)
			return m.y <= 0.0;
		double bdy = GeomPanel.UNIT_SCALE * GeomPanel.POINCARE_DISK_OFFSET_BDY;
		return m.x * m.x + m.y * m.y >= bdy * bdy;
	}

	/* ====== circles and arcs in the Poincaré disk ====== */

	/**
	 * Euclidean centre (x, y) and radius of the Poincaré circle with centre (cx, cy) and
	 * hyperbolic radius r. It is the image of |z| = tanh(r/2) under z -> (z+c)/(1+conj(c)z),
	 * which keeps the diameter through c on its line.
	 */
	static double[] euclCircle(double cx, double cy, double r) {
		double a = Math.sqrt(cx * cx + cy * cy);
		double rho = Math.tanh(r / 2.0);
		double x1 = (a + rho) / (1.0 + a * rho);
		double x2 = (a - rho) / (1.0 - a * rho);
		double m = 0.5 * (x1 + x2);
		double ux = 1.0, uy = 0.0;
		if (a > 0.0) {
			ux = cx / a;
			uy = cy / a;
		}
		return new double[] { m * ux, m * uy, 0.5 * (x1 - x2) };
	}

	static Shape circleShape(Complex zc, double r) {
		double[] e = euclCircle(zc.real(), zc.imag(), r);
		return new Ellipse2D.Double(e[0] - e[2], e[1] - e[2], 2 * e[2], 2 * e[2]);
	}

	static Shape circleShape(PrimCircle c) {
		return circleShape(c.getCenter(), c.getRadius());
	}

	/**
	 * The point at angle theta (radians) on the circle of hyperbolic radius r about c, with
	 * angles measured at c after c is carried to the origin.
	 */
	static Point2D.Double pointOnCircle(double cx, double cy, double r, double theta) {
		double rho = Math.tanh(r / 2.0);
		double zx = rho * Math.cos(theta);
		double zy = rho * Math.sin(theta);
		// (z + c) / (1 + conj(c) z)
		double nx = zx + cx, ny = zy + cy;
		double dx = 1.0 + cx * zx + cy * zy;
		double dy = cx * zy - cy * zx;
		double d = dx * dx + dy * dy;
		return new Point2D.Double((nx * dx + ny * dy) / d, (ny * dx - nx * dy) / d);
	}

	/**
	 * Angle in degrees, at c, of the point (x, y) once c is carried to the origin by
	 * z -> (z - c)/(1 - conj(c) z).
	 */
	static double angleAtCenter(double cx, double cy, double x, double y) {
		double nx = x - cx, ny = y - cy;
		double dx = 1.0 - (cx * x + cy * y);
		double dy = -(cx * y - cy * x);
		double wx = nx * dx + ny * dy;
		double wy = ny * dx - nx * dy;
		return Math.toDegrees(Math.atan2(wy, wx));
	}

	// counter-clockwise sweep from sa to ea, in [0, 360)
	static double sweep(double sa, double ea) {
		double d = (ea - sa) % 360.0;
		if (d < 0.0)
			d += 360.0;
		return d;
	}

	static Shape arcShape(HyperComplex hzc, double hr, double sa, double ea) {
		double cx = hzc.real(), cy = hzc.imag();
		double d = sweep(sa, ea);
		int n = Math.max(2, (int) Math.ceil(ARC_SAMPLES * d / 360.0));
		Path2D.Double p = new Path2D.Double();
		for (int i = 0; i <= n; i++) {
			Point2D.Double q = pointOnCircle(cx, cy, hr, Math.toRadians(sa + d * i / n));
			if (i == 0)
				p.moveTo(q.x, q.y);
			else
				p.lineTo(q.x, q.y);
		}
		return p;
	}

	static Shape turtleWorldShape(Turtle t) {
		HyperComplex z = t.getPosition().getHyperValue();
		return turtleShape(z.real(), z.imag(), t.getHeadingAngle(), t.getScaleRadius(),
				t.getScaleHeight());
	}

	/* ====== drawing ====== */

	public static void auxDrawCircleFromParams(HyperComplex zc, double r, GeomPanel gp) {
		drawShapeInCanvas(gp.canvas.getOurGraphics(), gp, circleShape(zc, r));
	}

	public static void auxDrawCircleFromParams(HyperComplex zc, double r, GeomPanel gp,
			int selectType) {
		Shape ps = toPanel(gp, toModel(gp, circleShape(zc, r)));
		if (selectType == SELECTED)
			drawSelectedOnly(gp.canvas.getOurGraphics(), ps);
		else
			gp.canvas.getOurGraphics().draw(ps);
	}

	public static void drawCircle(PrimCircle c) {
		GeomPanel gp = c.gp;
		drawPrimOutline(gp.canvas.getOurGraphics(), c, toPanel(gp, toModel(gp, circleShape(c))),
				false);
	}

	public static void drawSelectedCircle(PrimCircle c) {
		GeomPanel gp = c.gp;
		drawPrimOutline(gp.canvas.getOurGraphics(), c, toPanel(gp, toModel(gp, circleShape(c))),
				true);
	}

	public static void drawTurtle(Turtle t) {
		drawTurtleShape(t, turtleWorldShape(t), false);
	}

	public static void drawSelectedTurtle(Turtle t) {
		drawTurtleShape(t, turtleWorldShape(t), true);
	}

	/* ====== picking and selection; vp and rect are in model coordinates ====== */

	public static double distanceToCircle(VirtPoint vp, PrimCircle c) {
		GeomPanel gp = c.gp;
		return distanceToOutline(vp.x, vp.y, toModel(gp, circleShape(c)), 0.1 * pixelWidth(gp));
	}

	/**
	 * Distance, in the model shown, from vp to the arc from sa to ea (degrees, counter-clockwise)
	 * of the circle with hyperbolic centre hzc and radius hr.
	 */
	public static double distanceToArcBdy(VirtPoint vp, HyperComplex hzc, double hr, double sa,
			double ea, GeomPanel gp, int fillType) {
		if (model == POINCARE)
			return distanceToPoincareArcBdy(vp, hzc, hr, sa, ea, gp, fillType);
		return distanceToOutline(vp.x, vp.y, toModel(gp, arcShape(hzc, hr, sa, ea)),
				0.1 * pixelWidth(gp));
	}

	/**
	 * The same distance in Poincaré coordinates, exact: the point is carried radially onto the
	 * Euclidean circle; if that lies on the arc the distance is to it, otherwise to the nearer end.
	 */
	public static double distanceToPoincareArcBdy(VirtPoint vp, HyperComplex hzc, double hr,
			double sa, double ea, GeomPanel gp, int fillType) {
		double cx = hzc.real(), cy = hzc.imag();
		double[] e = euclCircle(cx, cy, hr);
		double dx = vp.x - e[0], dy = vp.y - e[1];
		double d = Math.sqrt(dx * dx + dy * dy);
		if (d > 0.0) {
			double qx = e[0] + e[2] * dx / d;
			double qy = e[1] + e[2] * dy / d;
			double rel = sweep(sa, angleAtCenter(cx, cy, qx, qy));
			double arc = sweep(sa, ea);
			if (rel <= arc || 360.0 - rel < 1e-9)
				return Math.abs(d - e[2]);
		}
		Point2D.Double a = pointOnCircle(cx, cy, hr, Math.toRadians(sa));
		Point2D.Double b = pointOnCircle(cx, cy, hr, Math.toRadians(ea));
		return Math.min(a.distance(vp.x, vp.y), b.distance(vp.x, vp.y));
	}

	/**
	 * 0 inside the turtle, otherwise the distance to its outline.
	 */
	public static double distanceToTurtle(VirtPoint vp, Turtle t) {
		return distanceToTurtleShape(vp, t, toModel(t.gp, turtleWorldShape(t)));
	}

	public static boolean circleIsInRect(Rectangle2D.Double rect, PrimCircle c) {
		return rect.contains(toModel(c.gp, circleShape(c)).getBounds2D());
	}

	public static boolean turtleIsInRect(Rectangle2D.Double rect, Turtle t) {
		return rect.contains(toModel(t.gp, turtleWorldShape(t)).getBounds2D());
	}

	/**
	 * Panel bounds of a circle, turtle or polygonal object as drawn; null for other objects.
	 */
	public static Rectangle2D getBoundingBox(LabeledPrimitive lp) {
		Shape s;
		if (lp instanceof PrimCircle)
			s = circleShape((PrimCircle) lp);
		else if (lp instanceof Turtle)
			s = turtleWorldShape((Turtle) lp);
		else if (lp instanceof PrimPolygonalObject)
			s = EuclGraphics.polygonalShape((PrimPolygonalObject) lp);
		else
			return null;
		return toPanel(lp.gp, toModel(lp.gp, s)).getBounds2D();
	}
}
