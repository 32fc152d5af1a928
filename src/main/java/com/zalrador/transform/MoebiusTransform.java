package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * The named Moebius map of the Poincare disk z -> e^(i theta) (z - z0)/(1 - conj(z0) z), theta in
 * radians: a hyperbolic isometry sending z0 to the origin and then turning by theta.
 */
public class MoebiusTransform extends Transform {
	public String nameStr;
	public double theta;
	public Complex z0;

	public MoebiusTransform(String name, double theta, double x, double y) {
		nameStr = name;
		z0 = new Complex(x, y);
		setParams(theta, x, y);
	}

	public void apply(PrimPoint p) {
		HyperTranslateToOrigin.applyInDisk(this, p);
	}

	public void apply(VirtPoint vp) {
		HyperTranslateToOrigin.applyInDisk(this, vp);
	}

	public void apply(HyperComplex hc) {
		apply((Complex) hc);
	}

	public void apply(Complex w) {
		HyperTranslateToOrigin.moveToOrigin(z0.real(), z0.imag(), w);
		HyperTranslateToOrigin.rotateAboutOrigin(theta, w);
	}

	public void apply(Vector3D v) {
	}

	public Transform compose(Transform t) {
		return CompoundTransform.composeOf(t, this);
	}

	/**
	 * The inverse has the same form, with -theta and -e^(i theta) z0 (the image of the origin).
	 */
	public Transform invertSelf() {
		Complex w = new Complex(0, 0);
		apply(w);
		return new MoebiusTransform(nameStr, -theta, w.real(), w.imag());
	}

	public boolean isOrientationReversing() {
		return false;
	}

	/**
	 * Equal parameters within 1e-07; the names are not compared.
	 */
	public boolean matches(Transform t) {
		if (!(t instanceof MoebiusTransform))
			return false;
		MoebiusTransform mt = (MoebiusTransform) t;
		return Math.abs(theta - mt.theta) < 1e-07 && HyperComplex.compare(z0, mt.z0);
	}

	public void setParams(double t, double x, double y) {
		theta = t;
		z0.set(x, y);
	}

	public void update() {
	}

	/**
	 * The parameters are read on every apply, so there is nothing to refresh.
	 */
	public void updateSelf() {
	}
}
