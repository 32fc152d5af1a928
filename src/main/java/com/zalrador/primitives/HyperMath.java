package com.zalrador.primitives;

import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;

/**
 * Hyperbolic geometry in the Poincare disk (curvature -1). Distances are hyperbolic; angles are
 * in degrees, measured anticlockwise at a point along the direction of the geodesic leaving it.
 */
public class HyperMath {
	private static final Complex ONE = new Complex(1.0, 0.0);

	/**
	 * Points of the circle about center with hyperbolic radius r at the angles sa, halfway round
	 * from sa to ea (anticlockwise), and ea.
	 */
	public static ComplexTriple getAnglePointsOnPoincareArc(HyperComplex center, double r, double sa, double ea) {
		double delta = GeomMath.getDeltaAngle(sa, ea);
		if (delta == 0.0 && sa != ea)
			delta = 360.0;
		return new ComplexTriple(pointAtAngle(center, r, sa), pointAtAngle(center, r, sa + delta / 2.0),
				pointAtAngle(center, r, ea));
	}

	/**
	 * Euclidean radius of the disk picture of the circle: with t = tanh(r/2) and rho = |center|,
	 * t(1 - rho^2)/(1 - rho^2 t^2).
	 */
	public static double getEuclRadiusOfPoincareCircle(HyperComplex center, double r) {
		double t = Math.tanh(r / 2.0);
		double rho2 = square(Complex.abs(center));
		return t * (1.0 - rho2) / (1.0 - rho2 * t * t);
	}

	/**
	 * Fraction of the arc about center from start to end (anticlockwise) at which p lies, by
	 * angle. Points off the arc give a value below 0 or above 1, whichever end is nearer. Equal
	 * start and end mean the whole circle.
	 */
	public static double getFractionAlongHyperArc(HyperComplex p, HyperComplex center, HyperComplex start, HyperComplex end) {
		double arc = getHyperAngle(start, center, end);
		if (arc < 1e-09)
			arc = 360.0;
		double a = getHyperAngle(start, center, p);
		if (a > arc && (a - arc) > (360.0 - a))
			a -= 360.0;
		return a / arc;
	}

	/**
	 * Angle at c from the geodesic toward p1 to the geodesic toward p2, anticlockwise, in [0,
	 * 360).
	 */
	public static double getHyperAngle(HyperComplex p1, HyperComplex c, HyperComplex p2) {
		return GeomMath.normalizeAngle(getHyperAngle(p2, c) - getHyperAngle(p1, c));
	}

	/**
	 * Direction at c of the geodesic from c to p, in [0, 360).
	 */
	public static double getHyperAngle(HyperComplex p, HyperComplex c) {
		return GeomMath.getAngleOfComplex(toOrigin(c, p));
	}

	/**
	 * 2 PI sinh(r).
	 */
	public static double getHyperCircleCircumf(double r) {
		return 2.0 * Math.PI * Math.sinh(r);
	}

	/**
	 * start turned about center by the fraction param of the arc angle from start to end (see
	 * getFractionAlongHyperArc).
	 */
	public static HyperComplex getPointAlongHyperArc(double param, HyperComplex center, HyperComplex start, HyperComplex end) {
		double arc = getHyperAngle(start, center, end);
		if (arc < 1e-09)
			arc = 360.0;
		double a = param * arc * Math.PI / 180.0;
		Complex w = toOrigin(center, start).multiply(new Complex(Math.cos(a), Math.sin(a)));
		return new HyperComplex(fromOrigin(center, w));
	}

	/**
	 * Points of the circle at the angles 0, 120 and 240.
	 */
	public static ComplexTriple getThreePointsOnPoincareCircle(HyperComplex center, double r) {
		return getAnglePointsOnPoincareArc(center, r, 0.0, 240.0);
	}

	/**
	 * 2 artanh(|z1 - z2| / |1 - conj(z1) z2|).
	 */
	public static double hyperDistance(HyperComplex z1, HyperComplex z2) {
		double t = Complex.abs(z1.subtract(z2)) / Complex.abs(ONE.subtract(z1.conj().multiply(z2)));
		if (t >= 1.0)
			return Double.POSITIVE_INFINITY;
		return Math.log((1.0 + t) / (1.0 - t));
	}

	/**
	 * The same distance by arccosh(1 + 2|z1 - z2|^2 / ((1 - |z1|^2)(1 - |z2|^2))).
	 */
	public static double oldHyperDistance(PrimPoint p1, PrimPoint p2) {
		HyperComplex z1 = p1.hyperComplex(), z2 = p2.hyperComplex();
		double q = 1.0 + 2.0 * square(Complex.abs(z1.subtract(z2)))
				/ ((1.0 - square(Complex.abs(z1))) * (1.0 - square(Complex.abs(z2))));
		return Math.log(q + Math.sqrt(Math.max(0.0, q * q - 1.0)));
	}

	// the isometry taking c to 0: (z - c)/(1 - conj(c) z); it keeps directions at c
	static Complex toOrigin(Complex c, Complex z) {
		return z.subtract(c).divide(ONE.subtract(c.conj().multiply(z)));
	}

	// its inverse: (w + c)/(1 + conj(c) w)
	static Complex fromOrigin(Complex c, Complex w) {
		return w.add(c).divide(ONE.add(c.conj().multiply(w)));
	}

	private static HyperComplex pointAtAngle(HyperComplex center, double r, double angle) {
		double t = Math.tanh(r / 2.0), a = angle * Math.PI / 180.0;
		return new HyperComplex(fromOrigin(center, new Complex(t * Math.cos(a), t * Math.sin(a))));
	}

	private static double square(double d) {
		return d * d;
	}
}
