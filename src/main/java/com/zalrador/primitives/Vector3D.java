package com.zalrador.primitives;

import com.zalrador.transform.Complex;

/**
 * A mutable vector in space; unit vectors are the points of the sphere used for elliptic
 * geometry. The plane is tied to the sphere by stereographic projection from the north pole
 * (0,0,1) onto the equatorial plane: the origin is the south pole, the unit circle the equator and
 * infinity the north pole.
 */
public class Vector3D {
	public static final Vector3D NORTH_POLE = new Vector3D(0.0, 0.0, 1.0);
	public static final Vector3D SOUTH_POLE = new Vector3D(0.0, 0.0, -1.0);

	private double x, y, z;

	public Vector3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * The unit vector with polar angle phi from the north pole and azimuth theta (radians), e.g.
	 * (PI/2, 0) gives (1,0,0).
	 */
	public Vector3D(double phi, double theta) {
		this(Math.sin(phi) * Math.cos(theta), Math.sin(phi) * Math.sin(theta), Math.cos(phi));
	}

	public Vector3D(Vector3D v) {
		this(v.x, v.y, v.z);
	}

	public Vector3D cross(Vector3D v) {
		return new Vector3D(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public double dot(Vector3D v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * Angle between the two vectors, in [0, PI].
	 */
	public double getRadianAngleTo(Vector3D v) {
		return Math.atan2(cross(v).norm(), dot(v));
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector3D negative() {
		return new Vector3D(-x, -y, -z);
	}

	public double norm() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Scales this vector to length 1 in place and returns it. The zero vector gives NaN parts.
	 */
	public Vector3D normalize() {
		double n = norm();
		x /= n;
		y /= n;
		z /= n;
		return this;
	}

	public void set(Vector3D v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}

	public Vector3D subtract(Vector3D v) {
		return new Vector3D(x - v.x, y - v.y, z - v.z);
	}

	/**
	 * Stereographic image of the direction of this vector; the north pole gives the point at
	 * infinity.
	 */
	public Complex toComplex() {
		double n = norm();
		double ux = x / n, uy = y / n, uz = z / n;
		if (uz > 0.0) {
			// (x+iy)/(1-z) written as (x+iy)(1+z)/(x^2+y^2), which keeps precision near the north pole
			double r2 = ux * ux + uy * uy;
			if (r2 == 0.0)
				return Complex.makePointAtInfty(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
			return new Complex(ux * (1.0 + uz) / r2, uy * (1.0 + uz) / r2);
		}
		return new Complex(ux / (1.0 - uz), uy / (1.0 - uz));
	}

	/**
	 * Point of the unit sphere over the plane point zc; e.g. 0 gives the south pole and 1 gives
	 * (1,0,0).
	 */
	public static Vector3D toSphere(Complex zc) {
		if (zc.isInfinite())
			return new Vector3D(NORTH_POLE);
		double a = zc.real(), b = zc.imag();
		double r2 = a * a + b * b;
		return new Vector3D(2.0 * a / (1.0 + r2), 2.0 * b / (1.0 + r2), (r2 - 1.0) / (r2 + 1.0));
	}

	/**
	 * Equal when every coordinate agrees within 1e-10.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Vector3D))
			return false;
		Vector3D v = (Vector3D) o;
		return Math.abs(x - v.x) < 1e-10 && Math.abs(y - v.y) < 1e-10 && Math.abs(z - v.z) < 1e-10;
	}

	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
