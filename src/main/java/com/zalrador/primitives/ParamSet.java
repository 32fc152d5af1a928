package com.zalrador.primitives;

import com.zalrador.transform.Complex;

public class ParamSet {
	public LabeledPrimitive lp;
	public Object p1;
	public Object p2;
	public Complex p3;

	public ParamSet(Vector3D a0, java.lang.Double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public ParamSet(Complex a0, java.lang.Double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public ParamSet(Complex a0, Complex a1, Complex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public ParamSet(java.lang.Double a0) {
		throw new UnsupportedOperationException("gap");
	}
}
