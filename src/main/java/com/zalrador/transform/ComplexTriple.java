package com.zalrador.transform;

public class ComplexTriple {
	public Complex z1;
	public Complex z3;

	public ComplexTriple(Complex a0, Complex a1, Complex a2) {
		throw new UnsupportedOperationException("gap");
	}
}
