package com.zalrador.primitives;

import com.zalrador.transform.HyperComplex;

public abstract class PrimGenericLinear extends LabeledPrimitive {
	public PrimExpressionPoint p1;
	public PrimPoint p2;

	public HyperComplex getEnd1() {
		throw new UnsupportedOperationException("gap");
	}

	public HyperComplex getEnd2() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getSphereEnd1() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getSphereEnd2() {
		throw new UnsupportedOperationException("gap");
	}
}
