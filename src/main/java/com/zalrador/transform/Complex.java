package com.zalrador.transform;

import com.zalrador.primitives.VirtPoint;

public class Complex {
	public Complex() {
	}

	public Complex(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Complex(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Complex(VirtPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static double abs(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int imag() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isInfinite() {
		throw new UnsupportedOperationException("gap");
	}

	public static Complex makePointAtInfty(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public int real() {
		throw new UnsupportedOperationException("gap");
	}

	public void set(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void set(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}
}
