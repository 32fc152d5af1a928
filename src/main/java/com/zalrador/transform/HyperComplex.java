package com.zalrador.transform;

import com.zalrador.primitives.VirtPoint;

/**
 * A point of the hyperbolic plane, held as its Poincare disk coordinates (curvature -1). In polar
 * form s is the hyperbolic distance from the origin and theta the angle in radians; the disk
 * radius is tanh(s/2).
 */
public class HyperComplex extends Complex {
	/**
	 * With isPolar true the arguments are s and theta, e.g. (1, 0, true) gives about (0.4621, 0);
	 * otherwise they are the disk coordinates.
	 */
	public HyperComplex(double s, double theta, boolean isPolar) {
		if (isPolar) {
			double r = Math.tanh(s / 2.0);
			set(r * Math.cos(theta), r * Math.sin(theta));
		} else
			set(s, theta);
	}

	public HyperComplex(Complex z) {
		super(z);
	}

	public HyperComplex(VirtPoint p) {
		super(p);
	}

	public HyperComplex(double x, double y) {
		super(x, y);
	}

	/**
	 * Equal when both parts agree within 1e-07.
	 */
	public static boolean compare(Complex z1, Complex z2) {
		return Math.abs(z1.real() - z2.real()) < 1e-07 && Math.abs(z1.imag() - z2.imag()) < 1e-07;
	}

	/**
	 * Hyperbolic distance from the origin; infinite on or outside the unit circle.
	 */
	public double getS() {
		double r = abs(this);
		if (r >= 1.0)
			return Double.POSITIVE_INFINITY;
		return Math.log((1.0 + r) / (1.0 - r));
	}

	/**
	 * Angle in radians, in (-PI, PI].
	 */
	public double getTheta() {
		return Math.atan2(y, x);
	}
}
