/*
 * Checks GeomMath helpers on small cases worked by hand. The cases cover angles in degrees,
 * normalized into [0,360), distances from a point to a line, circle centers through three points,
 * nearest points on segments and circles, and tests for whether a point lies on a line, segment or
 * arc.
 */
package com.zalrador.primitives;

import static org.junit.Assert.*;

import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import org.junit.Test;

public class GeomMathTest {
	private static final double EPS = 1e-12;

	private static VirtPoint v(double x, double y) {
		return new VirtPoint(x, y);
	}

	@Test
	public void anglesInDegrees() {
		// (−1,−1) points into the third quadrant at 225°.
		assertEquals(225.0, GeomMath.getAngleOfComplex(new Complex(-1, -1)), EPS);
		// (1,3) seen from (1,1) is straight up, so the angle is 90°.
		assertEquals(90.0, GeomMath.getAngle(new Complex(1, 3), new Complex(1, 1)), EPS);
		assertEquals(270.0, GeomMath.normalizeAngle(-90), EPS);
		assertEquals(90.0, GeomMath.normalizeAngle(450), EPS);
		// From 350 to 10 is 20 degrees counterclockwise; from 10 to 350 the same way is 340.
		assertEquals(20.0, GeomMath.getDeltaAngle(350, 10), EPS);
		assertEquals(340.0, GeomMath.getDeltaAngle(10, 350), EPS);
	}

	@Test
	public void linesAndCircles() {
		// The line through (1,0) and (2,0) is the x-axis, so (0,3) is 3 away.
		assertEquals(3.0, GeomMath.euclDistanceFromPtToLine(new Complex(0, 3), new Complex(1, 0), new Complex(2, 0)), EPS);
		// When both line points coincide, the distance is to that point: |(3,4)| = 5.
		assertEquals(5.0, GeomMath.euclDistanceFromPtToLine(new Complex(3, 4), new Complex(0, 0), new Complex(0, 0)), EPS);
		// The three points lie on the unit circle, so the center is the origin.
		Complex c = GeomMath.getArcCenterfrom3Points(new ComplexTriple(new Complex(1, 0), new Complex(0, 1), new Complex(-1, 0)));
		assertEquals(0.0, Complex.abs(c), EPS);
		// collinear points have their center at infinity
		assertTrue(GeomMath.getArcCenterfrom3Points(new ComplexTriple(new Complex(0, 0), new Complex(1, 1), new Complex(3, 3))).isInfinite());
	}

	@Test
	public void pointsOnLinesSegmentsAndArcs() {
		assertTrue(GeomMath.arcByThreePointsIsLine(v(0, 0), v(1, 1), v(3, 3)));
		// A repeated point also counts as a line.
		assertTrue(GeomMath.arcByThreePointsIsLine(v(0, 0), v(1, 1), v(0, 0)));
		assertFalse(GeomMath.arcByThreePointsIsLine(v(0, 0), v(1, 1), v(2, 0)));
		// (2,1) is √5 from each of (0,0), (4,0) and (0,2).
		VirtPoint cc = GeomMath.getArcCenterfrom3Points(v(0, 0), v(4, 0), v(0, 2));
		assertEquals(2.0, cc.x, EPS);
		assertEquals(1.0, cc.y, EPS);

		// nearest points on the segment (0,0)-(4,2): inside, and clamped to the ends
		VirtPoint n = GeomMath.nearestPtOnSegment(v(1, 3), v(0, 0), v(4, 2));
		assertEquals(2.0, n.x, EPS);
		assertEquals(1.0, n.y, EPS);
		// (9,0) projects past the end (4,2), so the result is clamped to that end.
		assertEquals(4.0, GeomMath.nearestPtOnSegment(v(9, 0), v(0, 0), v(4, 2)).x, EPS);
		assertTrue(GeomMath.pointIsOnEuclLine(v(8, 4), v(0, 0), v(4, 2)));
		assertFalse(GeomMath.pointIsOnEuclSegment(v(8, 4), v(0, 0), v(4, 2)));
		assertTrue(GeomMath.pointIsOnEuclSegment(v(2, 1), v(0, 0), v(4, 2)));

		// (3,4) is 5 from the center; scaling it to radius 2 gives (1.2,1.6).
		VirtPoint p = GeomMath.nearestPtOnCircle(v(3, 4), v(0, 0), 2);
		assertEquals(1.2, p.x, EPS);
		assertEquals(1.6, p.y, EPS);
		// the arc from 300 through 0 to 30 degrees
		assertTrue(GeomMath.pointIsOnArc(v(2, 0), v(0, 0), 2, 300, 30));
		// (−2,0) is at 180°, outside the arc, and (2.1,0) is at the right angle but off the
		// radius.
		assertFalse(GeomMath.pointIsOnArc(v(-2, 0), v(0, 0), 2, 300, 30));
		assertFalse(GeomMath.pointIsOnArc(v(2.1, 0), v(0, 0), 2, 300, 30));
	}
}
