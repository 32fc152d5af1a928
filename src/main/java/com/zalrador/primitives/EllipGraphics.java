package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.transform.Complex;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Elliptic drawing. Points of the unit sphere are projected stereographically from the north
 * pole (0,0,1), so the southern hemisphere fills the unit disk. A point of the northern
 * hemisphere is the same elliptic point as its antipode, which lies in the disk: that disk is the
 * world shown. With the double cover shown, both antipodal copies of each curve are drawn over
 * the whole plane.
 */
public class EllipGraphics extends BasicGraphics {

	// samples around a full circle on the sphere
	static final int CIRCLE_SAMPLES = 256;

	// farthest plane radius drawn for the double cover
	static final double COVER_LIMIT = 1000.0;

	public static Complex getCoordForPanel(GeomPanel gp, int x, int y) {
		Point2D.Double m = panelToModel(gp, x, y);
		return new Complex(m.x, m.y);
	}

	public static boolean panelPtOutsideWorld(GeomPanel gp, int x, int y) {
		Point2D.Double m = panelToModel(gp, x, y);
		return m.x * m.x + m.y * m.y > 1.0;
	}

	/**
	 * The representative of z in the unit disk: a point outside is replaced by its antipode
	 * -z/|z|^2, the point at infinity by 0.
	 */
	public static Complex makeInterior(Complex z) {
		if (z.isInfinite())
			return new Complex(0, 0);
		double x = z.real();
		double y = z.imag();
		double r2 = x * x + y * y;
		if (r2 > 1.0)
			return new Complex(-x / r2, -y / r2);
		return z;
	}

	public static boolean pointOutsideWorld(PrimPoint p) {
		Complex z = p.complex();
		if (z.isInfinite())
			return true;
		double x = z.real();
		double y = z.imag();
		return x * x + y * y > 1.0;
	}

	static boolean doubleCoverShown(GeomPanel gp) {
		GeomToolManager mgr = gp.getGeomToolManager();
		return mgr != null && mgr.showEllipOverlay();
	}

	/* ====== circles on the sphere ====== */

	// stereographic projection of a unit vector from the north pole
	static Point2D.Double project(double[] p) {
		double d = 1.0 - p[2];
		return new Point2D.Double(p[0] / d, p[1] / d);
	}

	/**
	 * count + 1 points, the first repeated at the end, around the circle of spherical radius r
	 * about c.
	 */
	static double[][] circlePoints(Vector3D vc, double r, int count) {
		double cx = vc.getX(), cy = vc.getY(), cz = vc.getZ();
		double n = Math.sqrt(cx * cx + cy * cy + cz * cz);
		cx /= n;
		cy /= n;
		cz /= n;
		// u = c x a for an axis a not near c, v = c x u
		double ax = 0, ay = 0, az = 1;
		if (Math.abs(cz) > 0.9) {
			ax = 1;
			az = 0;
		}
		double ux = cy * az - cz * ay, uy = cz * ax - cx * az, uz = cx * ay - cy * ax;
		double un = Math.sqrt(ux * ux + uy * uy + uz * uz);
		ux /= un;
		uy /= un;
		uz /= un;
		double vx = cy * uz - cz * uy, vy = cz * ux - cx * uz, vz = cx * uy - cy * ux;
		double cr = Math.cos(r), sr = Math.sin(r);
		double[][] pts = new double[count + 1][];
		for (int i = 0; i <= count; i++) {
			double t = 2.0 * Math.PI * (i % count) / count;
			double ct = Math.cos(t), st = Math.sin(t);
			pts[i] = new double[] {
				cx * cr + (ux * ct + vx * st) * sr,
				cy * cr + (uy * ct + vy * st) * sr,
				cz * cr + (uz * ct + vz * st) * sr };
		}
		return pts;
	}

	/**
	 * A closed curve on the sphere drawn in the disk: northern points are replaced by their
	 * antipodes, and where the curve crosses the equator it leaves the rim at one point and comes
	 * back at the opposite one.
	 */
	static Path2D.Double wrappedPath(double[][] pts) {
		Path2D.Double path = new Path2D.Double();
		boolean north = pts[0][2] > 0.0;
		Point2D.Double q = project(north ? negate(pts[0]) : pts[0]);
		path.moveTo(q.x, q.y);
		for (int i = 1; i < pts.length; i++) {
			double[] a = pts[i - 1], b = pts[i];
			boolean bNorth = b[2] > 0.0;
			if (bNorth != north) {
				double t = a[2] / (a[2] - b[2]);
				double ex = a[0] + t * (b[0] - a[0]);
				double ey = a[1] + t * (b[1] - a[1]);
				double en = Math.sqrt(ex * ex + ey * ey);
				ex /= en;
				ey /= en;
				double s = north ? -1.0 : 1.0;
				path.lineTo(s * ex, s * ey);
				path.moveTo(-s * ex, -s * ey);
				north = bNorth;
			}
			q = project(north ? negate(b) : b);
			path.lineTo(q.x, q.y);
		}
		return path;
	}

	/**
	 * The whole stereographic image of a curve, broken where it runs out past COVER_LIMIT.
	 */
	static void addCoverPath(Path2D.Double path, double[][] pts, boolean antipodal) {
		boolean drawing = false;
		for (int i = 0; i < pts.length; i++) {
			Point2D.Double q = project(antipodal ? negate(pts[i]) : pts[i]);
			boolean ok = Math.abs(q.x) < COVER_LIMIT && Math.abs(q.y) < COVER_LIMIT;
			if (ok && drawing)
				path.lineTo(q.x, q.y);
			else if (ok)
				path.moveTo(q.x, q.y);
			drawing = ok;
		}
	}

	static double[] negate(double[] p) {
		return new double[] { -p[0], -p[1], -p[2] };
	}

	static Shape circleShape(Vector3D vc, double r) {
		return wrappedPath(circlePoints(vc, r, CIRCLE_SAMPLES));
	}

	static Shape circleShape(PrimCircle c) {
		return circleShape(c.getSphereCenter(), c.getRadius());
	}

	/**
	 * The circle as drawn: in the disk, or both copies over the plane with the double cover.
	 */
	static Shape drawnCircleShape(GeomPanel gp, Vector3D vc, double r) {
		return drawnCurveShape(gp, circlePoints(vc, r, CIRCLE_SAMPLES));
	}

	/**
	 * A curve through sphere points as drawn: in the disk, or both copies over the plane with the
	 * double cover.
	 */
	static Shape drawnCurveShape(GeomPanel gp, double[][] pts) {
		if (!doubleCoverShown(gp))
			return wrappedPath(pts);
		Path2D.Double path = new Path2D.Double();
		addCoverPath(path, pts, false);
		addCoverPath(path, pts, true);
		return path;
	}

	/**
	 * The region inside a closed curve of sphere points, in the plane: the part in the disk and
	 * the part whose antipodal copy lies in the disk, or both copies whole with the double cover.
	 */
	static Shape regionShape(GeomPanel gp, double[][] pts) {
		boolean cover = doubleCoverShown(gp);
		java.awt.geom.Area disk = new java.awt.geom.Area(
				new java.awt.geom.Ellipse2D.Double(-1.0, -1.0, 2.0, 2.0));
		java.awt.geom.Area region = new java.awt.geom.Area();
		boolean aroundNorth = holdsNorthPole(pts);
		for (int copy = 0; copy < 2; copy++) {
			Path2D.Double path = new Path2D.Double();
			addCoverPath(path, pts, copy == 1);
			path.closePath();
			java.awt.geom.Area a = new java.awt.geom.Area(path);
			// a copy around the north pole is the outside of its plane curve
			if (copy == 0 ? aroundNorth : holdsNorthPole(negate(pts))) {
				java.awt.geom.Area all = new java.awt.geom.Area(new java.awt.geom.Rectangle2D.Double(
						-COVER_LIMIT, -COVER_LIMIT, 2 * COVER_LIMIT, 2 * COVER_LIMIT));
				all.subtract(a);
				a = all;
			}
			if (!cover)
				a.intersect(disk);
			region.add(a);
		}
		return region;
	}

	static double[][] negate(double[][] pts) {
		double[][] n = new double[pts.length][];
		for (int i = 0; i < pts.length; i++)
			n[i] = negate(pts[i]);
		return n;
	}

	/**
	 * True when the region bounded by the closed curve, taken as the side holding the mean of its
	 * points, holds the north pole: the meridian arc from the mean up to the pole crosses the
	 * curve an even number of times.
	 */
	static boolean holdsNorthPole(double[][] pts) {
		double mx = 0, my = 0, mz = 0;
		for (int i = 0; i < pts.length; i++) {
			mx += pts[i][0];
			my += pts[i][1];
			mz += pts[i][2];
		}
		double mn = Math.sqrt(mx * mx + my * my + mz * mz);
		if (mn < 1e-12)
			return false;
		mz /= mn;
		double lon = Math.atan2(my, mx);
		int crossings = 0;
		for (int i = 0; i < pts.length; i++) {
			double[] a = pts[i], b = pts[(i + 1) % pts.length];
			double fa = Math.IEEEremainder(Math.atan2(a[1], a[0]) - lon, 2 * Math.PI);
			double fb = Math.IEEEremainder(Math.atan2(b[1], b[0]) - lon, 2 * Math.PI);
			if ((fa < 0) == (fb < 0) || Math.abs(fa - fb) > Math.PI)
				continue;
			double t = fa / (fa - fb);
			if (a[2] + t * (b[2] - a[2]) > mz)
				crossings++;
		}
		return crossings % 2 == 0;
	}

	/* ====== turtles ====== */

	/**
	 * The turtle whose position lies in the disk: the turtle itself or its antipodal copy.
	 */
	static Shape turtleWorldShape(Turtle t) {
		TurtlePoint pos = t.getPosition();
		if (pos.getEllipValue().getZ() > 0.0)
			return turtleShapeAt(pos.makeAntiEllip(), t.getAntiHeadingAngle(), t);
		return turtleShapeAt(pos, t.getHeadingAngle(), t);
	}

	static Path2D.Double turtleShapeAt(TurtlePoint pos, double angle, Turtle t) {
		Vector3D v = pos.getEllipValue();
		Point2D.Double q = project(new double[] { v.getX(), v.getY(), v.getZ() });
		return turtleShape(q.x, q.y, angle, t.getScaleRadius(), t.getScaleHeight());
	}

	static void drawTurtle(Turtle t, boolean selected) {
		if (doubleCoverShown(t.gp)) {
			Path2D.Double both = turtleShapeAt(t.getPosition(), t.getHeadingAngle(), t);
			both.append(turtleShapeAt(t.getPosition().makeAntiEllip(), t.getAntiHeadingAngle(), t),
					false);
			drawTurtleShape(t, both, selected);
		} else
			drawTurtleShape(t, turtleWorldShape(t), selected);
	}

	/* ====== drawing ====== */

	public static void auxDrawCircleFromParams(Vector3D vc, double r, GeomPanel gp) {
		drawShapeInCanvas(gp.canvas.getOurGraphics(), gp, drawnCircleShape(gp, vc, r));
	}

	public static void auxDrawCircleFromParams(Vector3D vc, double r, GeomPanel gp, int selectType) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Shape ps = toPanel(gp, drawnCircleShape(gp, vc, r));
		if (selectType == SELECTED)
			drawSelectedOnly(g2, ps);
		else
			g2.draw(ps);
	}

	public static void drawCircle(PrimCircle c) {
		GeomPanel gp = c.gp;
		drawPrimOutline(gp.canvas.getOurGraphics(), c,
				toPanel(gp, drawnCircleShape(gp, c.getSphereCenter(), c.getRadius())), false);
	}

	public static void drawSelectedCircle(PrimCircle c) {
		GeomPanel gp = c.gp;
		drawPrimOutline(gp.canvas.getOurGraphics(), c,
				toPanel(gp, drawnCircleShape(gp, c.getSphereCenter(), c.getRadius())), true);
	}

	public static void drawTurtle(Turtle t) {
		drawTurtle(t, false);
	}

	public static void drawSelectedTurtle(Turtle t) {
		drawTurtle(t, true);
	}

	/* ====== picking and selection, in the disk ====== */

	public static double distanceToCircle(VirtPoint vp, PrimCircle c) {
		return distanceToOutline(vp.x, vp.y, circleShape(c), 0.1 * pixelWidth(c.gp));
	}

	/**
	 * 0 inside the turtle, otherwise the distance to its outline.
	 */
	public static double distanceToTurtle(VirtPoint vp, Turtle t) {
		return distanceToTurtleShape(vp, t, turtleWorldShape(t));
	}

	public static boolean circleIsInRect(Rectangle2D.Double rect, PrimCircle c) {
		return rect.contains(circleShape(c).getBounds2D());
	}

	public static boolean turtleIsInRect(Rectangle2D.Double rect, Turtle t) {
		return rect.contains(turtleWorldShape(t).getBounds2D());
	}

	/**
	 * Panel bounds of a circle, turtle or polygonal object in the disk; null for other objects.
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
		return toPanel(lp.gp, s).getBounds2D();
	}
}
