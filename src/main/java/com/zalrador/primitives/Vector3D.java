package com.zalrador.primitives;

import com.zalrador.transform.Complex;

public class Vector3D {
	public static final int NORTH_POLE = 0;
	public static final Vector3D SOUTH_POLE = null;

	public Vector3D(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D(int a0, double a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D cross(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double getRadianAngleTo(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double getX() {
		throw new UnsupportedOperationException("gap");
	}

	public double getY() {
		throw new UnsupportedOperationException("gap");
	}

	public double getZ() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D negative() {
		throw new UnsupportedOperationException("gap");
	}

	public double norm() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D normalize() {
		throw new UnsupportedOperationException("gap");
	}

	public Object set(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D subtract(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Complex toComplex() {
		throw new UnsupportedOperationException("gap");
	}

	public static Vector3D toSphere(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}
}
