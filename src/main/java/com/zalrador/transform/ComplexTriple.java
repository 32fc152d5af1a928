package com.zalrador.transform;

/**
 * Three complex values, e.g. the start, middle and end points of an arc.
 */
public class ComplexTriple {
	public Complex z1;
	public Complex z2;
	public Complex z3;

	public ComplexTriple(Complex z1, Complex z2, Complex z3) {
		this.z1 = z1;
		this.z2 = z2;
		this.z3 = z3;
	}
}
