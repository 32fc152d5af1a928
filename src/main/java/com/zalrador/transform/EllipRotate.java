package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

public class EllipRotate extends Transform {
	public EllipRotate(Complex a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public EllipRotate(Vector3D a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public EllipRotate(PrimPoint a0, PrimPoint a1, PrimPoint a2, PrimPoint a3) {
		throw new UnsupportedOperationException("gap");
	}

	public EllipRotate(PrimPoint a0, PrimMeasure a1) {
		throw new UnsupportedOperationException("gap");
	}

	public EllipRotate(PrimPoint a0, double a1) {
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

	public void update() {
		throw new UnsupportedOperationException("gap");
	}
}
