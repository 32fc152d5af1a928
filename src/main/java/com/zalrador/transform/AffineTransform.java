package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

public class AffineTransform extends Transform {
	public AffineTransform(String a0, double a1, double a2, double a3, double a4, double a5, double a6) {
		throw new UnsupportedOperationException("gap");
	}

	public void apply(PrimPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void apply(VirtPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void apply(HyperComplex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void apply(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void apply(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Transform compose(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Transform invertSelf() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isOrientationReversing() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean matches(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setParams(double a0, double a1, double a2, double a3, double a4, double a5) {
		throw new UnsupportedOperationException("gap");
	}

	public void update() {
		throw new UnsupportedOperationException("gap");
	}
}
