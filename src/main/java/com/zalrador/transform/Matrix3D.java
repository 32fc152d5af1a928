package com.zalrador.transform;

import com.zalrador.primitives.Vector3D;

public class Matrix3D {
	public static final Matrix3D ID = null;

	public Matrix3D(int a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, int a8) {
		throw new UnsupportedOperationException("gap");
	}

	public Matrix3D add(Object a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Matrix3D multiply(Matrix3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D multiply(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object scalarMult(double a0) {
		throw new UnsupportedOperationException("gap");
	}
}
