package com.zalrador.primitives;

import com.zalrador.transform.Complex;

/**
 * A stored state of an object, kept by traces and animation resets. What p1, p2 and p3 hold is
 * up to the object: e.g. a circle keeps its centre (Complex, or Vector3D on the sphere) in p1 and
 * its radius in p2; a measure keeps its value in p1.
 */
public class ParamSet {
	public LabeledPrimitive lp;
	public Object p1;
	public Object p2;
	public Complex p3;

	public ParamSet(Vector3D v, java.lang.Double d) {
		p1 = v;
		p2 = d;
	}

	public ParamSet(Complex z, java.lang.Double d) {
		p1 = z;
		p2 = d;
	}

	public ParamSet(Complex z1, Complex z2, Complex z3) {
		p1 = z1;
		p2 = z2;
		p3 = z3;
	}

	public ParamSet(java.lang.Double d) {
		p1 = d;
	}
}
