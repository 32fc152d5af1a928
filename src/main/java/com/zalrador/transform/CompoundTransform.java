package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;
import java.util.Vector;

public class CompoundTransform extends Transform {
	public boolean isIFSreplacementTransform;
	public String nameStr;
	public Vector primTransforms;
	public Vector transformProbs;
	public Vector transforms;
	public int updateType;

	public CompoundTransform(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public CompoundTransform(String a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
	}

	public CompoundTransform(String a0, Vector a1, Vector a2) {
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

	public PrimTransform getRandomTransform() {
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

	public Object probString() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIFSparam(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setParentPrims(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setProbs(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setUpdateType(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void update() {
		throw new UnsupportedOperationException("gap");
	}

	public void updateSelf() {
		throw new UnsupportedOperationException("gap");
	}
}
