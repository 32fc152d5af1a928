package com.zalrador.transform;

import com.zalrador.primitives.VirtPoint;

public class HyperComplex extends Complex {
	public HyperComplex(double a0, double a1, boolean a2) {
		throw new UnsupportedOperationException("gap");
	}

	public HyperComplex(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public HyperComplex(VirtPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public HyperComplex(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean compare(Complex a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public double getS() {
		throw new UnsupportedOperationException("gap");
	}

	public double getTheta() {
		throw new UnsupportedOperationException("gap");
	}
}
