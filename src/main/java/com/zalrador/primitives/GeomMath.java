package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;

import java.awt.Point;

/**
 * Geometry helpers for plane coordinates. Angles are in degrees, anticlockwise from the +x axis,
 * and results of angle functions lie in [0, 360). Hyperbolic points are Poincare disk points (see
 * HyperMath); elliptic points given as Complex are stereographic images of sphere points (see
 * Vector3D and SphericalMath).
 */
public class GeomMath {
	/**
	 * True when the three points are collinear (cross product within 1e-07), which includes p1
	 * equal to p3.
	 */
	public static boolean arcByThreePointsIsLine(VirtPoint p1, VirtPoint p2, VirtPoint p3) {
		double cross = (p2.x - p1.x) * (p3.y - p1.y) - (p2.y - p1.y) * (p3.x - p1.x);
		return Math.abs(cross) < 1e-07;
	}

	/**
	 * Plane distance from the origin of the point at elliptic distance d from it: tan(d/2).
	 */
	public static double convertEllipDistanceToEuclid(double d) {
		return Math.tan(d / 2.0);
	}

	/**
	 * Euclidean distance; the slider works in plane coordinates in every geometry.
	 */
	public static double distance(GeomPanel gp, VirtPoint p1, VirtPoint p2) {
		return euclDistance(p1, p2);
	}

	/**
	 * Distance in the points' geometry: hyperbolic, spherical (radians) or Euclidean.
	 */
	public static double distance(PrimPoint p1, PrimPoint p2) {
		if (p1.isHyper())
			return hyperDistance(p1.hyperComplex(), p2.hyperComplex());
		else if (p1.isEllip())
			return SphericalMath.distance(p1.spherePoint(), p2.spherePoint());
		else
			return euclDistance(p1.complex(), p2.complex());
	}

	public static double dot(VirtPoint v1, VirtPoint v2) {
		return v1.x * v2.x + v1.y * v2.y;
	}

	/**
	 * Spherical distance between the sphere points over z1 and z2.
	 */
	public static double ellipDistance(Complex z1, Complex z2) {
		return SphericalMath.distance(Vector3D.toSphere(z1), Vector3D.toSphere(z2));
	}

	public static double euclDistance(Complex z1, Complex z2) {
		return norm(z1.real() - z2.real(), z1.imag() - z2.imag());
	}

	public static double euclDistance(VirtPoint p1, VirtPoint p2) {
		return norm(p1.x - p2.x, p1.y - p2.y);
	}

	/**
	 * Distance from p to the line through a and b; the distance to a when a equals b. E.g. (0,3)
	 * to the line through (1,0) and (2,0) gives 3.
	 */
	public static double euclDistanceFromPtToLine(Complex p, Complex a, Complex b) {
		double dx = b.real() - a.real(), dy = b.imag() - a.imag();
		double len = norm(dx, dy);
		if (len == 0.0)
			return euclDistance(p, a);
		return Math.abs(dx * (p.imag() - a.imag()) - dy * (p.real() - a.real())) / len;
	}

	/**
	 * Angle of p seen from the origin.
	 */
	public static double getAngle(VirtPoint p) {
		return normalizeAngle(Math.toDegrees(Math.atan2(p.y, p.x)));
	}

	/**
	 * Angle at vertex from p1 to p2, anticlockwise, in the points' geometry; e.g. (1,0), (0,0),
	 * (0,1) gives 90 and the reverse order 270.
	 */
	public static double getAngle(PrimPoint p1, PrimPoint vertex, PrimPoint p2) {
		if (vertex.isHyper())
			return HyperMath.getHyperAngle(p1.hyperComplex(), vertex.hyperComplex(), p2.hyperComplex());
		else if (vertex.isEllip())
			return sphereToPlaneAngle(p1.spherePoint(), vertex.spherePoint(), p2.spherePoint());
		else
			return normalizeAngle(getAngle(p2.complex(), vertex.complex()) - getAngle(p1.complex(), vertex.complex()));
	}

	/**
	 * Heading from position to p (hyperbolic or Euclidean turtle points). A turtle point counts as
	 * hyperbolic when getHyperValue() is not null.
	 */
	public static double getAngle(TurtlePoint p, TurtlePoint position) {
		if (position.getHyperValue() != null)
			return HyperMath.getHyperAngle(p.getHyperValue(), position.getHyperValue());
		else
			return getAngle(p.getEuclValue(), position.getEuclValue());
	}

	/**
	 * Angle of p seen from center.
	 */
	public static double getAngle(Complex p, Complex center) {
		return normalizeAngle(Math.toDegrees(Math.atan2(p.imag() - center.imag(), p.real() - center.real())));
	}

	public static double getAngle(VirtPoint p, VirtPoint center) {
		return normalizeAngle(Math.toDegrees(Math.atan2(p.y - center.y, p.x - center.x)));
	}

	/**
	 * Angle at vertex from p1 to p2, anticlockwise, in the geometry of the turtle points (see
	 * getAngle(TurtlePoint, TurtlePoint)).
	 */
	public static double getAngleByThree(TurtlePoint p1, TurtlePoint vertex, TurtlePoint p2) {
		if (vertex.getHyperValue() != null)
			return HyperMath.getHyperAngle(p1.getHyperValue(), vertex.getHyperValue(), p2.getHyperValue());
		else if (vertex.getEllipValue() != null)
			return sphereToPlaneAngle(p1.getEllipValue(), vertex.getEllipValue(), p2.getEllipValue());
		else
			return normalizeAngle(getAngle(p2.getEuclValue(), vertex.getEuclValue())
					- getAngle(p1.getEuclValue(), vertex.getEuclValue()));
	}

	public static double getAngleOfComplex(Complex z) {
		return normalizeAngle(Math.toDegrees(Math.atan2(z.imag(), z.real())));
	}

	/**
	 * Points on the circle about center with the given radius, in the panel's geometry, at the
	 * angles sa, halfway round from sa to ea (anticlockwise), and ea. In elliptic geometry angle 0
	 * is the direction of SphericalMath.getFirstPointOnCircle.
	 */
	public static ComplexTriple getAnglePointsOnArc(GeomPanel gp, Complex center, double radius, double sa, double ea) {
		if (gp.isHyper())
			return HyperMath.getAnglePointsOnPoincareArc(new HyperComplex(center), radius, sa, ea);
		double delta = getDeltaAngle(sa, ea);
		if (delta == 0.0 && sa != ea)
			delta = 360.0;
		if (gp.isEllip()) {
			Vector3D vc = Vector3D.toSphere(center);
			Vector3D[] pts = SphericalMath.getThreePointsOnArc(vc, SphericalMath.getFirstPointOnCircle(vc, radius),
					-sa, -(sa + delta));
			return new ComplexTriple(pts[0].toComplex(), pts[1].toComplex(), pts[2].toComplex());
		}
		double m = sa + delta / 2.0;
		return new ComplexTriple(pointAtAngle(center, radius, sa), pointAtAngle(center, radius, m),
				pointAtAngle(center, radius, ea));
	}

	/**
	 * Center of the circle through the three points; the point at infinity when they are
	 * collinear.
	 */
	public static Complex getArcCenterfrom3Points(ComplexTriple pts) {
		double[] c = circumcenter(pts.z1.real(), pts.z1.imag(), pts.z2.real(), pts.z2.imag(),
				pts.z3.real(), pts.z3.imag());
		if (c == null)
			return Complex.makePointAtInfty(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
		return new Complex(c[0], c[1]);
	}

	/**
	 * Center of the circle through the three points, e.g. (1,0), (0,1), (-1,0) give (0,0).
	 * Collinear points give infinite coordinates.
	 */
	public static VirtPoint getArcCenterfrom3Points(VirtPoint p1, VirtPoint p2, VirtPoint p3) {
		double[] c = circumcenter(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
		if (c == null)
			return new VirtPoint(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
		return new VirtPoint(c[0], c[1]);
	}

	/**
	 * Degrees to turn anticlockwise from angle a1 to angle a2, in [0, 360); e.g. (350, 10) gives
	 * 20 and (10, 350) gives 340.
	 */
	public static double getDeltaAngle(double a1, double a2) {
		return normalizeAngle(a2 - a1);
	}

	/**
	 * Angle at c from p1 to p2 as seen in the plane picture, anticlockwise.
	 */
	public static double getEllipAngle(Complex p1, Complex c, Complex p2) {
		return sphereToPlaneAngle(Vector3D.toSphere(p1), Vector3D.toSphere(c), Vector3D.toSphere(p2));
	}

	/**
	 * 2 PI sin(r).
	 */
	public static double getEllipCircleCircumf(double r) {
		return 2.0 * Math.PI * Math.sin(r);
	}

	/**
	 * Radius of the plane picture of the elliptic circle about center; infinite when the picture
	 * is a line.
	 */
	public static double getEuclRadiusOfEllipCircle(Complex center, double r) {
		ComplexTriple pts = getThreePointsOnEllipCircle(center, r);
		Complex c = getArcCenterfrom3Points(pts);
		if (c.isInfinite())
			return Double.POSITIVE_INFINITY;
		return euclDistance(c, pts.z1);
	}

	/**
	 * Plane pictures of three points, 120 degrees apart, of the elliptic circle about center.
	 */
	public static ComplexTriple getThreePointsOnEllipCircle(Complex center, double r) {
		Vector3D vc = Vector3D.toSphere(center);
		Vector3D[] pts = SphericalMath.getThreePointsOnArc(vc, SphericalMath.getFirstPointOnCircle(vc, r), 0.0, 240.0);
		return new ComplexTriple(pts[0].toComplex(), pts[1].toComplex(), pts[2].toComplex());
	}

	public static double hyperDistance(HyperComplex z1, HyperComplex z2) {
		return HyperMath.hyperDistance(z1, z2);
	}

	/**
	 * Hyperbolic distance from p to the geodesic through a and b: after moving a to 0 and b onto
	 * the positive real axis, asinh(2|Im p| / (1 - |p|^2)). The distance to a when a equals b.
	 */
	public static double hyperDistanceFromPtToLine(HyperComplex p, HyperComplex a, HyperComplex b) {
		Complex bb = HyperMath.toOrigin(a, b);
		double rb = Complex.abs(bb);
		if (rb == 0.0)
			return hyperDistance(p, a);
		Complex pp = HyperMath.toOrigin(a, p).multiply(bb.conj());
		double r = Complex.abs(pp) / rb;
		double s = 2.0 * Math.abs(pp.imag() / rb) / (1.0 - r * r);
		return Math.log(s + Math.sqrt(s * s + 1.0));
	}

	/**
	 * True when z lies in the panel rectangle at (x, y) with width w and height h (pixels, edges
	 * included).
	 */
	public static boolean isInBox(GeomPanel gp, Complex z, int x, int y, int w, int h) {
		Point p = new VirtPoint(z).convertToPanelCoords(gp);
		return p.x >= x && p.x <= x + w && p.y >= y && p.y <= y + h;
	}

	/**
	 * True when the ends' x coordinates differ by less than 1e-10.
	 */
	public static boolean lineHasInfiniteSlope(PrimGenericLinear line) {
		Complex z1 = line.getEnd1(), z2 = line.getEnd2();
		return Math.abs(z2.real() - z1.real()) < 1e-10;
	}

	/**
	 * Nearest point to p on the circle; every point is nearest when p is the center, and the one
	 * at angle 0 is returned.
	 */
	public static VirtPoint nearestPtOnCircle(VirtPoint p, VirtPoint center, double r) {
		double dx = p.x - center.x, dy = p.y - center.y;
		double d = norm(dx, dy);
		if (d == 0.0)
			return new VirtPoint(center.x + r, center.y);
		return new VirtPoint(center.x + r * dx / d, center.y + r * dy / d);
	}

	/**
	 * Nearest point to p on the segment from a to b.
	 */
	public static VirtPoint nearestPtOnSegment(VirtPoint p, VirtPoint a, VirtPoint b) {
		double dx = b.x - a.x, dy = b.y - a.y;
		double len2 = dx * dx + dy * dy;
		double t = (len2 == 0.0) ? 0.0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2;
		t = Math.max(0.0, Math.min(1.0, t));
		return new VirtPoint(a.x + t * dx, a.y + t * dy);
	}

	public static double norm(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	public static double norm(VirtPoint v) {
		return norm(v.x, v.y);
	}

	/**
	 * The angle in degrees brought into [0, 360); e.g. -90 gives 270 and 450 gives 90.
	 */
	public static double normalizeAngle(double a) {
		double r = a % 360.0;
		if (r < 0.0)
			r += 360.0;
		if (r >= 360.0)
			r -= 360.0;
		return r;
	}

	/**
	 * True when p is within 1e-07 of the circle about center and its angle lies on the arc from
	 * sa anticlockwise to ea.
	 */
	public static boolean pointIsOnArc(VirtPoint p, VirtPoint center, double r, double sa, double ea) {
		if (Math.abs(euclDistance(p, center) - r) >= 1e-07)
			return false;
		double a = getDeltaAngle(sa, getAngle(p, center));
		return a <= getDeltaAngle(sa, ea) + 1e-07 || a >= 360.0 - 1e-07;
	}

	/**
	 * True when p is within 1e-07 of the line through a and b.
	 */
	public static boolean pointIsOnEuclLine(VirtPoint p, VirtPoint a, VirtPoint b) {
		return euclDistanceFromPtToLine(new Complex(p), new Complex(a), new Complex(b)) < 1e-07;
	}

	/**
	 * True when p is within 1e-07 of the segment from a to b.
	 */
	public static boolean pointIsOnEuclSegment(VirtPoint p, VirtPoint a, VirtPoint b) {
		return euclDistance(p, nearestPtOnSegment(p, a, b)) < 1e-07;
	}

	/**
	 * Slope dy/dx from the line's first end to its second.
	 */
	public static double slopeOfLine(PrimGenericLinear line) {
		Complex z1 = line.getEnd1(), z2 = line.getEnd2();
		return (z2.imag() - z1.imag()) / (z2.real() - z1.real());
	}

	public static double square(double d) {
		return d * d;
	}

	private static Complex pointAtAngle(Complex center, double r, double angle) {
		double a = angle * Math.PI / 180.0;
		return new Complex(center.real() + r * Math.cos(a), center.imag() + r * Math.sin(a));
	}

	// plane picture angle: the projection reverses the sphere's orientation
	private static double sphereToPlaneAngle(Vector3D v1, Vector3D vc, Vector3D v2) {
		return normalizeAngle(360.0 - SphericalMath.getDegreeAngle(v1, vc, v2));
	}

	// circumcenter {x, y}, or null for collinear points
	private static double[] circumcenter(double ax, double ay, double bx, double by, double cx, double cy) {
		double d = 2.0 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by));
		if (d == 0.0)
			return null;
		double a2 = ax * ax + ay * ay, b2 = bx * bx + by * by, c2 = cx * cx + cy * cy;
		return new double[] { (a2 * (by - cy) + b2 * (cy - ay) + c2 * (ay - by)) / d,
				(a2 * (cx - bx) + b2 * (ax - cx) + c2 * (bx - ax)) / d };
	}
}
