package com.zalrador.transform;

import com.zalrador.primitives.VirtPoint;

/**
 * A mutable complex number x + iy. A point at infinity has an infinite part (see
 * makePointAtInfty and isInfinite). The arithmetic methods return new values and leave this one
 * unchanged.
 */
public class Complex {
	protected double x, y;

	public Complex() {
	}

	public Complex(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Complex(Complex z) {
		x = z.x;
		y = z.y;
	}

	public Complex(VirtPoint p) {
		x = p.x;
		y = p.y;
	}

	public static double abs(Complex z) {
		return Math.hypot(z.x, z.y);
	}

	public double real() {
		return x;
	}

	public double imag() {
		return y;
	}

	public boolean isInfinite() {
		return Double.isInfinite(x) || Double.isInfinite(y);
	}

	public static Complex makePointAtInfty(double x, double y) {
		return new Complex(x, y);
	}

	public void set(Complex z) {
		x = z.x;
		y = z.y;
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Complex add(Complex z) {
		return new Complex(x + z.x, y + z.y);
	}

	public Complex subtract(Complex z) {
		return new Complex(x - z.x, y - z.y);
	}

	public Complex multiply(Complex z) {
		return new Complex(x * z.x - y * z.y, x * z.y + y * z.x);
	}

	/**
	 * Division by 0 gives infinite or NaN parts.
	 */
	public Complex divide(Complex z) {
		double d = z.x * z.x + z.y * z.y;
		return new Complex((x * z.x + y * z.y) / d, (y * z.x - x * z.y) / d);
	}

	public Complex conj() {
		return new Complex(x, -y);
	}
}
