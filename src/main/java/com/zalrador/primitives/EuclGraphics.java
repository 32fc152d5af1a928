package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Euclidean drawing. The plane is shown as it is (CLASSIC), or projected from the centre of the
 * unit sphere onto the lower hemisphere, touching the plane at the origin, and that hemisphere
 * seen from above (CENTRAL_ORTHO) or stereographically from the north pole (CENTRAL_STEREO). Both
 * central models show the whole plane inside the unit disk.
 */
public class EuclGraphics extends BasicGraphics {
	public static final int CENTRAL_ORTHO = 0;
	public static final int CENTRAL_STEREO = 1;
	public static final int CLASSIC = 2;
	public static int model = CLASSIC;

	// sample count for lines and rays in the central models
	static final int LINE_SAMPLES = 256;

	/* ====== model conversions ====== */

	/**
	 * Plane point to the current model: ortho p/sqrt(1+|p|^2), stereo p/(1+sqrt(1+|p|^2)).
	 */
	static Point2D.Double planeToModel(double x, double y) {
		double s = Math.sqrt(1.0 + x * x + y * y);
		if (model == CENTRAL_ORTHO)
			return new Point2D.Double(x / s, y / s);
		else if (model == CENTRAL_STEREO)
			return new Point2D.Double(x / (1.0 + s), y / (1.0 + s));
		return new Point2D.Double(x, y);
	}

	/**
	 * Inverse of planeToModel: ortho q/sqrt(1-|q|^2), stereo 2q/(1-|q|^2).
	 */
	static Point2D.Double modelToPlane(double x, double y) {
		double r2 = x * x + y * y;
		if (model == CENTRAL_ORTHO) {
			double s = Math.sqrt(1.0 - r2);
			return new Point2D.Double(x / s, y / s);
		} else if (model == CENTRAL_STEREO)
			return new Point2D.Double(2.0 * x / (1.0 - r2), 2.0 * y / (1.0 - r2));
		return new Point2D.Double(x, y);
	}

	public static Complex getPlaneCoordForPanel(GeomPanel gp, int x, int y) {
		Point2D.Double m = panelToModel(gp, x, y);
		Point2D.Double p = modelToPlane(m.x, m.y);
		return new Complex(p.x, p.y);
	}

	/**
	 * Only the central models have an outside: the unit circle and beyond.
	 */
	public static boolean panelPtOutsideWorld(GeomPanel gp, int x, int y) {
		if (model == CLASSIC)
			return false;
		Point2D.Double m = panelToModel(gp, x, y);
		return m.x * m.x + m.y * m.y >= 1.0;
	}

	/**
	 * The panel position the same plane point has when the plane is shown as it is, with the
	 * panel's bounds. In the classic model this is the point itself.
	 */
	public static Point convertModelPanelPtToPlane(GeomPanel gp, Point pt) {
		Complex z = getPlaneCoordForPanel(gp, pt.x, pt.y);
		double zx = z.real();
		double zy = z.imag();
		Point2D.Double p = toPanel(gp, zx, zy);
		return new Point((int) Math.round(p.x), (int) Math.round(p.y));
	}

	/* ====== shapes in plane coordinates ====== */

	static Shape circleShape(Complex zc, double r) {
		double x = zc.real();
		double y = zc.imag();
		return new Ellipse2D.Double(x - r, y - r, 2 * r, 2 * r);
	}

	static Shape circleShape(PrimCircle c) {
		if (c instanceof PrimArc) {
			// model angles turn counterclockwise with y up; Arc2D angles turn the other way
			PrimArc a = (PrimArc) c;
			double r = c.getRadius();
			double sweep = a.getEndAngle() - a.getStartAngle();
			if (sweep <= 0.0)
				sweep += 360.0;
			return new java.awt.geom.Arc2D.Double(c.getCenter().real() - r, c.getCenter().imag() - r,
					2 * r, 2 * r, -a.getStartAngle(), -sweep, java.awt.geom.Arc2D.OPEN);
		}
		return circleShape(c.getCenter(), c.getRadius());
	}

	/**
	 * Distance along a line or ray that reaches past every visible point.
	 */
	static double farLength(GeomPanel gp, double x, double y) {
		double w = gp.xmax - gp.xmin;
		double h = gp.ymax - gp.ymin;
		double cx = gp.xmin + 0.5 * w;
		double cy = gp.ymin + 0.5 * h;
		return Point2D.distance(x, y, cx, cy) + 2.0 * (Math.abs(w) + Math.abs(h));
	}

	/**
	 * The ray from (x, y) in direction (dx, dy), dx and dy of length 1. When it is to be shown in
	 * a central model it is sampled by t = tan(s), so its far end reaches the rim of the disk.
	 */
	static void addRay(GeomPanel gp, Path2D.Double p, double x, double y, double dx, double dy,
			boolean central) {
		p.moveTo(x, y);
		if (!central) {
			double t = farLength(gp, x, y);
			p.lineTo(x + t * dx, y + t * dy);
			return;
		}
		double smax = 0.5 * Math.PI - 1e-6;
		for (int i = 1; i <= LINE_SAMPLES; i++) {
			double t = Math.tan(smax * i / LINE_SAMPLES);
			p.lineTo(x + t * dx, y + t * dy);
		}
	}

	static Shape linearShape(GeomPanel gp, Complex z1, Complex z2, int linearType,
			boolean central) {
		double x1 = z1.real(), y1 = z1.imag();
		double x2 = z2.real(), y2 = z2.imag();
		if (linearType != LINE)
			return new Line2D.Double(x1, y1, x2, y2);
		double len = Point2D.distance(x1, y1, x2, y2);
		double dx = (x2 - x1) / len;
		double dy = (y2 - y1) / len;
		Path2D.Double p = new Path2D.Double();
		addRay(gp, p, x1, y1, dx, dy, central);
		addRay(gp, p, x1, y1, -dx, -dy, central);
		return p;
	}

	/**
	 * The line through p1 and p3 less the segment between them: the ray from p1 away from p3 and
	 * the ray from p3 away from p1. p2 only marks which part is meant.
	 */
	public static Shape getGappedLineFrom3Points(Complex p1, Complex p2, Complex p3, GeomPanel gp) {
		double x1 = p1.real(), y1 = p1.imag();
		double x3 = p3.real(), y3 = p3.imag();
		double len = Point2D.distance(x1, y1, x3, y3);
		double dx = (x3 - x1) / len;
		double dy = (y3 - y1) / len;
		Path2D.Double p = new Path2D.Double();
		addRay(gp, p, x1, y1, -dx, -dy, !modelIsLinear(gp));
		addRay(gp, p, x3, y3, dx, dy, !modelIsLinear(gp));
		return p;
	}

	/**
	 * Ellipse with centre c and conjugate semi-diameters from c to the two axis points.
	 */
	static Shape ellipseShape(PrimEllipse e) {
		double cx = e.getCenter().real(), cy = e.getCenter().imag();
		double ax = e.getAxisX().real(), ay = e.getAxisX().imag();
		double bx = e.getAxisY().real(), by = e.getAxisY().imag();
		AffineTransform t = new AffineTransform(ax - cx, ay - cy, bx - cx, by - cy, cx, cy);
		return t.createTransformedShape(new Ellipse2D.Double(-1, -1, 2, 2));
	}

	static Shape polygonalShape(PrimPolygonalObject po) {
		Path2D.Double p = new Path2D.Double();
		for (int k = 0; k < po.pieces.size(); k++) {
			PolyPiece piece = (PolyPiece) po.pieces.elementAt(k);
			if (piece.numPtsInPiece < 1)
				continue;
			p.moveTo(piece.xVals[0], piece.yVals[0]);
			for (int i = 1; i < piece.numPtsInPiece; i++)
				p.lineTo(piece.xVals[i], piece.yVals[i]);
		}
		return p;
	}

	static Shape turtleWorldShape(Turtle t) {
		TurtlePoint pos = t.getPosition();
		Complex z = pos.getEuclValue();
		return turtleShape(z.real(), z.imag(), t.getHeadingAngle(), t.getScaleRadius(),
				t.getScaleHeight());
	}

	/* ====== drawing ====== */

	// a plane shape drawn in the current style of the canvas, or selected
	static void drawPlaneShape(GeomPanel gp, Shape s, int selectType) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Shape ps = toPanel(gp, toModel(gp, s));
		if (selectType == SELECTED)
			drawSelectedOnly(g2, ps);
		else
			g2.draw(ps);
	}

	static void drawPrimShape(LabeledPrimitive lp, Shape s, boolean selected) {
		GeomPanel gp = lp.gp;
		drawPrimOutline(gp.canvas.getOurGraphics(), lp, toPanel(gp, toModel(gp, s)), selected);
	}

	public static void auxDrawCircleFromParams(Complex zc, double r, GeomPanel gp) {
		drawPlaneShape(gp, circleShape(zc, r), UNSELECTED);
	}

	public static void auxDrawCircleFromParams(Complex zc, double r, GeomPanel gp, int selectType) {
		drawPlaneShape(gp, circleShape(zc, r), selectType);
	}

	public static void auxDrawGappedLine(Complex p1, Complex p2, Complex p3, GeomPanel gp) {
		drawPlaneShape(gp, getGappedLineFrom3Points(p1, p2, p3, gp), UNSELECTED);
	}

	/**
	 * For on-screen controls such as sliders: the ends are panel-fixed virtual coordinates, so
	 * they are mapped straight onto the panel whatever the model. Stroke and paint are left set
	 * on the canvas graphics.
	 */
	public static void auxDrawLinearFromParams(Complex z1, Complex z2, GeomPanel gp, Stroke stroke,
			Paint paint, int selectType, int linearType) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Shape ps = toPanel(gp, linearShape(gp, z1, z2, linearType, false));
		if (selectType == SELECTED)
			drawHighlight(g2, ps, stroke);
		g2.setStroke(stroke);
		g2.setPaint(paint);
		g2.draw(ps);
	}

	public static void auxDrawLinearFromParams(Complex z1, Complex z2, GeomPanel gp, int selectType,
			int linearType) {
		drawPlaneShape(gp, linearShape(gp, z1, z2, linearType, !modelIsLinear(gp)), selectType);
	}

	public static void auxDrawLinearFromParams(Complex z1, Complex z2, GeomPanel gp, int linearType) {
		drawPlaneShape(gp, linearShape(gp, z1, z2, linearType, !modelIsLinear(gp)),
				UNSELECTED);
	}

	/**
	 * A filled dot of the given pixel radius at a panel-fixed virtual point, in the current paint,
	 * ringed when selected.
	 */
	public static void auxDrawPointFromParams(Complex z, GeomPanel gp, int radius, int selectType) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Shape ps = toPanel(gp, getPointShape(z, gp, radius));
		g2.fill(ps);
		if (selectType == SELECTED)
			drawHighlight(g2, ps, thinSolidStroke);
	}

	/**
	 * A circle of radius pixels about z, in virtual coordinates.
	 */
	public static Shape getPointShape(Complex z, GeomPanel gp, int radius) {
		double rx = radius * (gp.xmax - gp.xmin) / gp.panel_size;
		double ry = radius * (gp.ymax - gp.ymin) / gp.panel_size;
		double x = z.real();
		double y = z.imag();
		return new Ellipse2D.Double(x - rx, y - ry, 2 * rx, 2 * ry);
	}

	public static void auxDrawPolygonalObject(PrimPolygonalObject po, int selectType) {
		drawPlaneShape(po.gp, polygonalShape(po), selectType);
	}

	public static void drawCircle(PrimCircle c) {
		drawPrimShape(c, circleShape(c), false);
	}

	public static void drawSelectedCircle(PrimCircle c) {
		drawPrimShape(c, circleShape(c), true);
	}

	public static void drawEllipse(PrimEllipse e) {
		drawPrimShape(e, ellipseShape(e), false);
	}

	public static void drawSelectedEllipse(PrimEllipse e) {
		drawPrimShape(e, ellipseShape(e), true);
	}

	public static void drawPolygonalObject(PrimPolygonalObject po) {
		drawPrimShape(po, polygonalShape(po), false);
	}

	public static void drawSelectedPolygonalObject(PrimPolygonalObject po) {
		drawPrimShape(po, polygonalShape(po), true);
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
			s = polygonalShape((PrimPolygonalObject) lp);
		else
			return null;
		return toPanel(lp.gp, toModel(lp.gp, s)).getBounds2D();
	}
}
