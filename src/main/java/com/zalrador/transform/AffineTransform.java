package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * The named affine map x -> a x + b y + e, y -> c x + d y + f on plane coordinates. It has an
 * inverse only when ad - bc is not 0.
 */
public class AffineTransform extends Transform {
	public String nameStr;
	public double a, b, c, d, e, f;

	public AffineTransform(String name, double a, double b, double c, double d, double e, double f) {
		nameStr = name;
		setParams(a, b, c, d, e, f);
	}

	public void apply(PrimPoint p) {
		VirtPoint vp = p.virtVal();
		apply(vp);
		p.setFromParams(vp.x, vp.y);
	}

	public void apply(VirtPoint vp) {
		double x = vp.x, y = vp.y;
		vp.x = a * x + b * y + e;
		vp.y = c * x + d * y + f;
	}

	public void apply(HyperComplex hc) {
		apply((Complex) hc);
	}

	public void apply(Complex z) {
		double x = z.real(), y = z.imag();
		z.set(a * x + b * y + e, c * x + d * y + f);
	}

	public void apply(Vector3D v) {
	}

	public Transform compose(Transform t) {
		return CompoundTransform.composeOf(t, this);
	}

	/**
	 * Same name; the coefficients of the inverse map, with det = ad - bc.
	 */
	public Transform invertSelf() {
		double det = a * d - b * c;
		return new AffineTransform(nameStr, d / det, -b / det, -c / det, a / det,
				(b * f - d * e) / det, (c * e - a * f) / det);
	}

	public boolean isOrientationReversing() {
		return a * d - b * c < 0;
	}

	/**
	 * Equal coefficients within 1e-07; the names are not compared.
	 */
	public boolean matches(Transform t) {
		if (!(t instanceof AffineTransform))
			return false;
		AffineTransform at = (AffineTransform) t;
		return Math.abs(a - at.a) < 1e-07 && Math.abs(b - at.b) < 1e-07 && Math.abs(c - at.c) < 1e-07
				&& Math.abs(d - at.d) < 1e-07 && Math.abs(e - at.e) < 1e-07 && Math.abs(f - at.f) < 1e-07;
	}

	public void setParams(double a, double b, double c, double d, double e, double f) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
		this.f = f;
	}

	public void update() {
	}
}
