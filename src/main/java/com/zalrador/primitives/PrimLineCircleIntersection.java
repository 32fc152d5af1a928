package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;

import java.util.Vector;

/**
 * The crossings of a segment, ray or line with a circle or arc: two points, one for a tangent
 * line, none when they do not meet. Points off the segment, ray or arc are hidden.
 */
public class PrimLineCircleIntersection extends PrimIntersection {

	public static PrimLineCircleIntersection classObject = new PrimLineCircleIntersection();

	public PrimLineCircleIntersection() {
	}

	public PrimLineCircleIntersection(GeomPanel gp, PrimGenericLinear line, LabeledPrimitive circle) {
		super(gp, line, circle);
		i1 = new PrimPoint(gp, 0.0, 0.0);
		i1.setOneParent(this);
		i2 = new PrimPoint(gp, 0.0, 0.0);
		i2.setOneParent(this);
		calculateIntersection();
	}

	public void calculateIntersection() {
		if (i1 == null || i2 == null)
			return;
		PrimGenericLinear l = (PrimGenericLinear) obj1;
		PrimCircle c = (PrimCircle) obj2;
		l.update();
		c.update();
		Vector pts = new Vector();
		if (isEllip()) {
			Vector3D u = l.getSphereEnd1(), v = l.getSphereEnd2();
			Vector3D n = PrimGenericLinear.ellipNormal(u, v);
			if (n != null) {
				Vector sols = ellipLineCircle(n, c.getSphereCenter(), c.getRadius());
				for (int i = 0; i < sols.size(); i++) {
					Vector3D x = (Vector3D) sols.elementAt(i);
					if ((PrimLineLineIntersection.onEllipLinear(l, x)
							|| PrimLineLineIntersection.onEllipLinear(l, x.negative()))
							&& PrimCircleCircleIntersection.onCircleSphere(c, x))
						pts.addElement(x);
				}
			}
		} else {
			double[] ec = PrimCircleCircleIntersection.xy(c.getEuclCenter());
			double er = c.getEuclRadius();
			Vector sols;
			if (isHyper())
				sols = hyperLineCircle(l.getEnd1(), l.getEnd2(), ec, er);
			else
				sols = euclLineCircle(PrimCircleCircleIntersection.xy(l.getEnd1()),
						PrimCircleCircleIntersection.xy(l.getEnd2()), ec, er);
			for (int i = 0; i < sols.size(); i++) {
				double[] p = (double[]) sols.elementAt(i);
				if (onLinearPlane(l, p) && PrimCircleCircleIntersection.onCirclePlane(c, p))
					pts.addElement(p);
			}
		}
		PrimCircleCircleIntersection.setPoints(this, pts);
	}

	/** Crossings of the plane line through a1 and a2 with a circle: none, one if tangent, or two. */
	static Vector euclLineCircle(double[] a1, double[] a2, double[] c, double r) {
		Vector v = new Vector();
		double dx = a2[0] - a1[0], dy = a2[1] - a1[1];
		double len = Math.hypot(dx, dy);
		if (len == 0.0)
			return v;
		double ux = dx / len, uy = dy / len;
		// foot of the centre on the line and its distance from the centre
		double s = (c[0] - a1[0]) * ux + (c[1] - a1[1]) * uy;
		double fx = a1[0] + s * ux, fy = a1[1] + s * uy;
		double dist = Math.hypot(c[0] - fx, c[1] - fy);
		double eps = PrimCircleCircleIntersection.tolerance(r);
		if (dist > r + eps)
			return v;
		if (Math.abs(dist - r) <= eps) {
			v.addElement(new double[] {fx, fy});
			return v;
		}
		double h = Math.sqrt(r * r - dist * dist);
		v.addElement(new double[] {fx - h * ux, fy - h * uy});
		v.addElement(new double[] {fx + h * ux, fy + h * uy});
		return v;
	}

	/**
	 * Crossings of the hyperbolic line through the disk points z1, z2 with a plane circle, inside
	 * the disk. The line is a diameter or a circle meeting the unit circle at right angles.
	 */
	static Vector hyperLineCircle(Complex z1, Complex z2, double[] c, double r) {
		double[] a = PrimCircleCircleIntersection.xy(z1), b = PrimCircleCircleIntersection.xy(z2);
		double cross = a[0] * b[1] - a[1] * b[0];
		Vector sols;
		if (Math.abs(cross) < 1e-12) {
			// a diameter
			sols = euclLineCircle(a, b, c, r);
		} else {
			// the geodesic circle passes through a, b and the inverse of a in the unit circle
			double na = a[0] * a[0] + a[1] * a[1];
			double[] ai = (na > 1e-12) ? new double[] {a[0] / na, a[1] / na}
					: new double[] {b[0] / (b[0] * b[0] + b[1] * b[1]), b[1] / (b[0] * b[0] + b[1] * b[1])};
			double[] gc = circumcenter(a, b, ai);
			double gr = Math.sqrt(Math.max(gc[0] * gc[0] + gc[1] * gc[1] - 1.0, 0.0));
			sols = PrimCircleCircleIntersection.euclCircleCircle(gc, gr, c, r);
		}
		Vector inside = new Vector();
		for (int i = 0; i < sols.size(); i++) {
			double[] p = (double[]) sols.elementAt(i);
			if (p[0] * p[0] + p[1] * p[1] < 1.0)
				inside.addElement(p);
		}
		return inside;
	}

	static double[] circumcenter(double[] a, double[] b, double[] c) {
		double d = 2.0 * (a[0] * (b[1] - c[1]) + b[0] * (c[1] - a[1]) + c[0] * (a[1] - b[1]));
		double a2 = a[0] * a[0] + a[1] * a[1], b2 = b[0] * b[0] + b[1] * b[1], c2 = c[0] * c[0] + c[1] * c[1];
		return new double[] {(a2 * (b[1] - c[1]) + b2 * (c[1] - a[1]) + c2 * (a[1] - b[1])) / d,
				(a2 * (c[0] - b[0]) + b2 * (a[0] - c[0]) + c2 * (b[0] - a[0])) / d};
	}

	/** True when a plane point of the object's line lies on the segment, ray or line. */
	static boolean onLinearPlane(PrimGenericLinear l, double[] p) {
		double[] a, b, q;
		if (l.isHyper()) {
			a = PrimGenericLinear.toKlein(l.getEnd1());
			b = PrimGenericLinear.toKlein(l.getEnd2());
			q = PrimGenericLinear.toKlein(new Complex(p[0], p[1]));
		} else {
			a = PrimCircleCircleIntersection.xy(l.getEnd1());
			b = PrimCircleCircleIntersection.xy(l.getEnd2());
			q = p;
		}
		double dx = b[0] - a[0], dy = b[1] - a[1];
		double len2 = dx * dx + dy * dy;
		if (len2 == 0.0)
			return false;
		double t = ((q[0] - a[0]) * dx + (q[1] - a[1]) * dy) / len2;
		return PrimGenericLinear.paramInRange(t, l.linearKind());
	}

	/** Crossings of the great circle with unit normal n and the sphere circle (c, r). */
	static Vector ellipLineCircle(Vector3D n, Vector3D c, double r) {
		Vector v = new Vector();
		Vector3D q = PrimGenericLinear.ellipFoot(c, n);
		if (q == null)
			return v;
		double cosD = PrimGenericLinear.dot(c, q);
		double cosPhi = Math.cos(r) / cosD;
		if (Double.isNaN(cosPhi) || Math.abs(cosPhi) > 1.0 + 1e-9)
			return v;
		double phi = Math.acos(Math.max(-1.0, Math.min(1.0, cosPhi)));
		if (phi < 1e-7) {
			v.addElement(q);
			return v;
		}
		v.addElement(SphericalMath.rotatePointAboutAxisByAngle(q, n, phi));
		v.addElement(SphericalMath.rotatePointAboutAxisByAngle(q, n, -phi));
		return v;
	}

	public String toBaseString() {
		return name + "(" + primtype() + "(" + obj1.getPrimID() + ") , " + primtype() + "("
				+ obj2.getPrimID() + "))";
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimIntersectUser") + " " + obj1.getLabelString() + ", "
				+ obj2.getLabelString() + "\n";
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}
}
