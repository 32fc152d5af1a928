/*
 * Checks the unit-sphere model behind elliptic geometry using static calls only, with no panel.
 * Vector3D's stereographic map sends the plane's origin to the south pole and infinity to the
 * north pole. SphericalMath gives great-circle distances, point-to-line distance, points on a
 * circle, angles at a vertex, rotations about an axis and points along an arc. GeomMath's elliptic
 * helpers are checked against the same numbers.
 */
package com.zalrador.primitives;

import static org.junit.Assert.*;

import com.zalrador.transform.Complex;
import org.junit.Test;

public class SphericalMathTest {
	/**
	 * This tight tolerance is for closed-form results. Checks whose values pass through several
	 * steps use 1e-9.
	 */
	private static final double EPS = 1e-12;

	private static void assertVec(double x, double y, double z, Vector3D v) {
		assertEquals(x, v.getX(), EPS);
		assertEquals(y, v.getY(), EPS);
		assertEquals(z, v.getZ(), EPS);
	}

	@Test
	public void stereographicProjection() {
		assertVec(0, 0, -1, Vector3D.toSphere(new Complex(0, 0)));
		// |i| = 1, so i lands on the equator, at (0,1,0).
		assertVec(0, 1, 0, Vector3D.toSphere(new Complex(0, 1)));
		assertTrue(Vector3D.NORTH_POLE.toComplex().isInfinite());
		assertTrue(Vector3D.toSphere(Complex.makePointAtInfty(Double.POSITIVE_INFINITY, 0)).equals(Vector3D.NORTH_POLE));
		// Mapping a finite point onto the sphere and back must give it again.
		Complex z = Vector3D.toSphere(new Complex(3, -4)).toComplex();
		assertEquals(3, z.real(), 1e-9);
		assertEquals(-4, z.imag(), 1e-9);
		// polar angle from the north pole and azimuth
		assertVec(Math.sin(0.3), 0, Math.cos(0.3), new Vector3D(0.3, 0.0));
	}

	@Test
	public void distances() {
		// The south pole to a point on the equator is a quarter of a great circle.
		assertEquals(Math.PI / 2, SphericalMath.distance(Vector3D.SOUTH_POLE, new Vector3D(1, 0, 0)), EPS);
		assertEquals(Math.PI, SphericalMath.distance(Vector3D.SOUTH_POLE, Vector3D.NORTH_POLE), EPS);
		// the equator seen from the origin of the plane: tan(d/2) = 1
		assertEquals(Math.PI / 2, GeomMath.ellipDistance(new Complex(0, 0), new Complex(0, 1)), EPS);
		// A distance of π/2 from the origin shows in the plane as Euclidean radius 1, since
		// tan(π/4) = 1.
		assertEquals(1.0, GeomMath.convertEllipDistanceToEuclid(Math.PI / 2), EPS);
		assertEquals(1.0, GeomMath.getEuclRadiusOfEllipCircle(new Complex(0, 0), Math.PI / 2), 1e-9);
		Vector3D e1 = new Vector3D(1, 0, 0), e2 = new Vector3D(0, 1, 0);
		// e1 and e2 span the equator's great circle. The north pole is π/2 from it, and (−1,0,0)
		// lies on it.
		assertEquals(Math.PI / 2, SphericalMath.distanceFromPtToLine(Vector3D.NORTH_POLE, e1, e2), EPS);
		assertEquals(0.0, SphericalMath.distanceFromPtToLine(new Vector3D(-1, 0, 0), e1, e2), EPS);
		Vector3D c = new Vector3D(1, 2, 2).normalize();
		// c is (1,2,2)/3. f should lie at great-circle distance 0.7 from it.
		Vector3D f = SphericalMath.getFirstPointOnCircle(c, 0.7);
		assertEquals(0.7, SphericalMath.distance(c, f), EPS);
		assertTrue(SphericalMath.ptIsOnEllipCircleHighPrec(f, c, 0.7));
		// A spherical circle of radius r has circumference 2π sin r.
		assertEquals(2 * Math.PI * Math.sin(0.7), GeomMath.getEllipCircleCircumf(0.7), EPS);
	}

	@Test
	public void anglesAndRotation() {
		// The axis (2,0,0) does not have unit length but still acts as the x-axis, and a quarter
		// turn takes y to z.
		assertVec(0, 0, 1, SphericalMath.rotatePointAboutAxisByAngle(new Vector3D(0, 1, 0), new Vector3D(2, 0, 0), Math.PI / 2));
		// at the south pole the right-hand turn about (0,0,-1) is clockwise in the plane picture
		Vector3D vc = Vector3D.SOUTH_POLE, v1 = Vector3D.toSphere(new Complex(1, 0)),
				v2 = Vector3D.toSphere(new Complex(0, 1));
		assertEquals(270.0, SphericalMath.getDegreeAngle(v1, vc, v2), 1e-9);
		assertEquals(90.0, SphericalMath.getDegreeAngle(v2, vc, v1), 1e-9);
		assertEquals(90.0, GeomMath.getEllipAngle(new Complex(1, 0), new Complex(0, 0), new Complex(0, 1)), 1e-9);
		double a = SphericalMath.getRadianAngle(v1, vc, v2);
		// Turning v1 about vc by the radian angle lands on v2, so getRadianAngle and
		// rotatePointAboutAxisByAngle measure in the same sense.
		Vector3D back = SphericalMath.rotatePointAboutAxisByAngle(v1, vc, a);
		assertEquals(0.0, SphericalMath.distance(back, v2), 1e-9);
		// an arc gives its start, middle and end; a whole circle three points 120 degrees apart
		Vector3D[] pts = SphericalMath.getThreePointsOnArc(vc, v1, 0, -180);
		// From v1 = (1,0,0), the arc from 0 to −180 degrees about the south pole passes (0,1,0)
		// and ends opposite, at (−1,0,0).
		assertVec(1, 0, 0, pts[0]);
		assertVec(0, 1, 0, pts[1]);
		assertVec(-1, 0, 0, pts[2]);
		pts = SphericalMath.getThreePointsOnArc(vc, v1, 0, 360);
		assertEquals(2 * Math.PI / 3, SphericalMath.distance(pts[0], pts[1]), 1e-9);
		assertEquals(2 * Math.PI / 3, SphericalMath.distance(pts[1], pts[2]), 1e-9);
		// Counting forward from 350 across 360 to 10 gives 20, not −340.
		assertEquals(20.0, SphericalMath.getDeltaAngle(350, 10), EPS);
	}
}
