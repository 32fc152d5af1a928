/*
 * Checks Complex arithmetic and the point at infinity. It also checks HyperComplex's polar form,
 * where s is the hyperbolic distance from the origin and theta its direction.
 */
package com.zalrador.transform;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComplexTest {
	private static final double EPS = 1e-12;

	private static void assertZ(double x, double y, Complex z) {
		assertEquals(x, z.real(), EPS);
		assertEquals(y, z.imag(), EPS);
	}

	@Test
	public void arithmetic() {
		Complex a = new Complex(1, 2), b = new Complex(3, -1);
		assertZ(4, 1, a.add(b));
		assertZ(-2, 3, a.subtract(b));
		// (1+2i)(3−i) = 3 − i + 6i − 2i² = 5 + 5i.
		assertZ(5, 5, a.multiply(b));
		assertZ(1, 2, a.multiply(b).divide(b));
		assertZ(1, -2, a.conj());
		assertEquals(5.0, Complex.abs(new Complex(3, 4)), EPS);
		// the operands are left unchanged
		assertZ(1, 2, a);
	}

	@Test
	public void pointAtInfinity() {
		assertTrue(Complex.makePointAtInfty(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY).isInfinite());
		// Very large but finite parts do not count as infinite.
		assertFalse(new Complex(1e300, -1e300).isInfinite());
	}

	@Test
	public void hyperPolarForm() {
		// s is the hyperbolic distance from 0, so the disk radius is tanh(s/2)
		HyperComplex h = new HyperComplex(1.0, Math.PI / 2, true);
		assertZ(0, Math.tanh(0.5), h);
		assertEquals(1.0, h.getS(), EPS);
		assertEquals(Math.PI / 2, h.getTheta(), EPS);
		// A point on the unit circle, the disk's edge, is infinitely far from the origin.
		assertEquals(Double.POSITIVE_INFINITY, new HyperComplex(1.0, 0.0).getS(), 0.0);
		// compare accepts a difference of 5e-8 and rejects 2e-7, so its tolerance lies between the
		// two.
		assertTrue(HyperComplex.compare(h, new Complex(0, Math.tanh(0.5) + 5e-8)));
		assertFalse(HyperComplex.compare(h, new Complex(0, Math.tanh(0.5) + 2e-7)));
	}
}
