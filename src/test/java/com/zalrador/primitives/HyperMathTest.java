package com.zalrador.primitives;

import static org.junit.Assert.*;

import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;
import org.junit.Test;

public class HyperMathTest {
	private static final double EPS = 1e-9;

	// a disk isometry: turn by t after moving c to 0
	private static HyperComplex iso(Complex z, Complex c, double t) {
		Complex w = z.subtract(c).divide(new Complex(1, 0).subtract(c.conj().multiply(z)));
		return new HyperComplex(w.multiply(new Complex(Math.cos(t), Math.sin(t))));
	}

	@Test
	public void distanceInvariantUnderIsometry() {
		HyperComplex a = new HyperComplex(0.3, -0.5), b = new HyperComplex(-0.6, 0.2), c = new HyperComplex(0.1, 0.7);
		double d = HyperMath.hyperDistance(a, b);
		assertEquals(d, HyperMath.hyperDistance(iso(a, c, 1.1), iso(b, c, 1.1)), EPS);
		assertEquals(d, GeomMath.hyperDistance(b, a), EPS);
		// polar s is the distance from 0
		assertEquals(1.7, HyperMath.hyperDistance(new HyperComplex(0, 0), new HyperComplex(1.7, 2.0, true)), EPS);
		// point-to-line distance: i*tanh(s/2) lies s from the real diameter, before and after the map
		HyperComplex p = new HyperComplex(0.8, Math.PI / 2, true);
		HyperComplex l1 = new HyperComplex(-0.5, 0), l2 = new HyperComplex(0.2, 0);
		assertEquals(0.8, GeomMath.hyperDistanceFromPtToLine(p, l1, l2), EPS);
		assertEquals(0.8, GeomMath.hyperDistanceFromPtToLine(iso(p, c, 2), iso(l1, c, 2), iso(l2, c, 2)), EPS);
	}

	@Test
	public void circlesAndArcs() {
		HyperComplex c = new HyperComplex(0.4, 0.3);
		double r = 0.9;
		ComplexTriple pts = HyperMath.getThreePointsOnPoincareCircle(c, r);
		for (Complex z : new Complex[] { pts.z1, pts.z2, pts.z3 })
			assertEquals(r, HyperMath.hyperDistance(c, new HyperComplex(z)), EPS);
		Complex ec = GeomMath.getArcCenterfrom3Points(pts);
		assertEquals(HyperMath.getEuclRadiusOfPoincareCircle(c, r), GeomMath.euclDistance(ec, pts.z1), EPS);
		assertEquals(2 * Math.PI * Math.sinh(r), HyperMath.getHyperCircleCircumf(r), EPS);

		// an arc from 330 through 0 to 60 degrees: angles at c, the middle point and fractions
		ComplexTriple arc = HyperMath.getAnglePointsOnPoincareArc(c, r, 330, 60);
		HyperComplex s = new HyperComplex(arc.z1), m = new HyperComplex(arc.z2), e = new HyperComplex(arc.z3);
		assertEquals(330.0, HyperMath.getHyperAngle(s, c), EPS);
		assertEquals(15.0, HyperMath.getHyperAngle(m, c), EPS);
		assertEquals(90.0, HyperMath.getHyperAngle(s, c, e), EPS);
		assertEquals(270.0, HyperMath.getHyperAngle(e, c, s), EPS);
		assertEquals(0.5, HyperMath.getFractionAlongHyperArc(m, c, s, e), EPS);
		assertTrue(HyperComplex.compare(m, HyperMath.getPointAlongHyperArc(0.5, c, s, e)));
		// a point just before the start counts as before it, not past the end
		HyperComplex before = new HyperComplex(HyperMath.getAnglePointsOnPoincareArc(c, r, 320, 60).z1);
		assertTrue(HyperMath.getFractionAlongHyperArc(before, c, s, e) < 0.0);
	}
}
