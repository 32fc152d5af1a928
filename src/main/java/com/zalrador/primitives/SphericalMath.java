package com.zalrador.primitives;

/**
 * Geometry on the unit sphere. Distances are great-circle angles in radians. Angles about a point
 * c turn by the right-hand rule about the vector c (anticlockwise seen from outside the sphere);
 * the stereographic projection (see Vector3D) reverses this, so a plane angle is 360 minus the
 * sphere angle.
 */
public class SphericalMath {
	public static Vector3D zeroVec = new Vector3D(0.0, 0.0, 0.0);

	/**
	 * Angle between the directions of v1 and v2, in [0, PI].
	 */
	public static double distance(Vector3D v1, Vector3D v2) {
		return v1.getRadianAngleTo(v2);
	}

	/**
	 * Distance from p to the great circle through l1 and l2, in [0, PI/2]. If l1 and l2 are equal
	 * or antipodal there is no single line, and the distance to l1 is returned.
	 */
	public static double distanceFromPtToLine(Vector3D p, Vector3D l1, Vector3D l2) {
		Vector3D n = l1.cross(l2);
		if (n.equals(zeroVec))
			return distance(p, l1);
		n.normalize();
		double s = p.dot(n) / p.norm();
		return Math.asin(Math.min(1.0, Math.abs(s)));
	}

	/**
	 * getRadianAngle in degrees, in [0, 360).
	 */
	public static double getDegreeAngle(Vector3D v1, Vector3D vc, Vector3D v2) {
		double a = getRadianAngle(v1, vc, v2) * 180.0 / Math.PI;
		return (a >= 360.0) ? a - 360.0 : a;
	}

	/**
	 * Degrees to turn from angle a1 to angle a2, in [0, 360); e.g. (350, 10) gives 20.
	 */
	public static double getDeltaAngle(double a1, double a2) {
		return GeomMath.getDeltaAngle(a1, a2);
	}

	/**
	 * A point at distance radius from center, reached by going from center toward the +x axis
	 * (toward +y when center is on the x axis). For the north pole and radius r this is (sin r, 0,
	 * cos r).
	 */
	public static Vector3D getFirstPointOnCircle(Vector3D center, double radius) {
		Vector3D c = new Vector3D(center).normalize();
		Vector3D t = tangentToward(c, new Vector3D(1.0, 0.0, 0.0));
		if (t == null)
			t = tangentToward(c, new Vector3D(0.0, 1.0, 0.0));
		return combine(Math.cos(radius), c, Math.sin(radius), t);
	}

	/**
	 * Angle in radians, in [0, 2*PI), by which v1 must turn about vc (right-hand rule) to reach
	 * the great circle from vc through v2. 0 if v1 or v2 lies on the axis.
	 */
	public static double getRadianAngle(Vector3D v1, Vector3D vc, Vector3D v2) {
		Vector3D c = new Vector3D(vc).normalize();
		Vector3D t1 = combine(1.0, v1, -v1.dot(c), c);
		Vector3D t2 = combine(1.0, v2, -v2.dot(c), c);
		double a = Math.atan2(t1.cross(t2).dot(c), t1.dot(t2));
		if (a < 0.0)
			a += 2.0 * Math.PI;
		return a;
	}

	/**
	 * p turned about center by startAngle, by the mean of the two angles and by endAngle
	 * (degrees, right-hand rule). When the angles differ by a nonzero multiple of 360 (a whole
	 * circle, e.g. 0 and 360) the turns are startAngle, +120 and +240, so the points stay
	 * distinct.
	 */
	public static Vector3D[] getThreePointsOnArc(Vector3D center, Vector3D p, double startAngle, double endAngle) {
		double mid = (startAngle + endAngle) / 2.0;
		double delta = endAngle - startAngle;
		if (delta != 0.0 && delta % 360.0 == 0.0) {
			mid = startAngle + 120.0;
			endAngle = startAngle + 240.0;
		}
		Vector3D[] pts = new Vector3D[3];
		pts[0] = rotatePointAboutAxisByAngle(p, center, startAngle * Math.PI / 180.0);
		pts[1] = rotatePointAboutAxisByAngle(p, center, mid * Math.PI / 180.0);
		pts[2] = rotatePointAboutAxisByAngle(p, center, endAngle * Math.PI / 180.0);
		return pts;
	}

	/**
	 * True when p lies within 1e-09 of the circle of radius r about center.
	 */
	public static boolean ptIsOnEllipCircleHighPrec(Vector3D p, Vector3D center, double r) {
		return Math.abs(distance(p, center) - r) < 1e-09;
	}

	/**
	 * p turned by angle radians about the axis (right-hand rule); returns a new vector. E.g.
	 * (0,1,0) about (1,0,0) by PI/2 gives (0,0,1).
	 */
	public static Vector3D rotatePointAboutAxisByAngle(Vector3D p, Vector3D axis, double angle) {
		Vector3D k = new Vector3D(axis).normalize();
		double c = Math.cos(angle), s = Math.sin(angle);
		// Rodrigues: p cos + (k x p) sin + k (k.p)(1 - cos)
		Vector3D kxp = k.cross(p);
		double kp = k.dot(p) * (1.0 - c);
		return new Vector3D(p.getX() * c + kxp.getX() * s + k.getX() * kp,
				p.getY() * c + kxp.getY() * s + k.getY() * kp,
				p.getZ() * c + kxp.getZ() * s + k.getZ() * kp);
	}

	private static Vector3D combine(double a, Vector3D u, double b, Vector3D v) {
		return new Vector3D(a * u.getX() + b * v.getX(), a * u.getY() + b * v.getY(), a * u.getZ() + b * v.getZ());
	}

	// unit tangent at unit c pointing toward e, or null when e is (nearly) along c
	private static Vector3D tangentToward(Vector3D c, Vector3D e) {
		Vector3D t = combine(1.0, e, -e.dot(c), c);
		if (t.norm() < 1e-06)
			return null;
		return t.normalize();
	}
}
