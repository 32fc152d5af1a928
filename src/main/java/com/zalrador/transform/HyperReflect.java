package com.zalrador.transform;

import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

public class HyperReflect extends Transform {
	public HyperReflect(PrimGenericLinear a0) {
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
