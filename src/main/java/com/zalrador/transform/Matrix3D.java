/*
 * Holds a 3x3 matrix of doubles in a row-major array and offers sum, product with another matrix
 * or a vector, and scaling. Each operation builds its result in a fresh instance made by the
 * private no-argument constructor, whose array starts at all zeros.
 */
package com.zalrador.transform;

import com.zalrador.primitives.Vector3D;

/**
 * A 3x3 matrix, given row by row. The operations return new matrices and leave this one
 * unchanged, so the shared ID stays the identity.
 */
public class Matrix3D {
	public static final Matrix3D ID = new Matrix3D(1, 0, 0, 0, 1, 0, 0, 0, 1);

	private final double[][] m = new double[3][3];

	public Matrix3D(double m00, double m01, double m02, double m10, double m11, double m12, double m20, double m21, double m22) {
		m[0][0] = m00; m[0][1] = m01; m[0][2] = m02;
		m[1][0] = m10; m[1][1] = m11; m[1][2] = m12;
		m[2][0] = m20; m[2][1] = m21; m[2][2] = m22;
	}

	private Matrix3D() {
	}

	public Matrix3D add(Matrix3D a) {
		Matrix3D r = new Matrix3D();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				r.m[i][j] = m[i][j] + a.m[i][j];
		return r;
	}

	public Matrix3D multiply(Matrix3D a) {
		Matrix3D r = new Matrix3D();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				r.m[i][j] = m[i][0] * a.m[0][j] + m[i][1] * a.m[1][j] + m[i][2] * a.m[2][j];
		return r;
	}

	public Vector3D multiply(Vector3D v) {
		double[] r = new double[3];
		for (int i = 0; i < 3; i++)
			r[i] = m[i][0] * v.getX() + m[i][1] * v.getY() + m[i][2] * v.getZ();
		return new Vector3D(r[0], r[1], r[2]);
	}

	public Matrix3D scalarMult(double s) {
		Matrix3D r = new Matrix3D();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				r.m[i][j] = s * m[i][j];
		return r;
	}
}
