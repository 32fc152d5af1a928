package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;

import java.util.Vector;

/**
 * The crossings of two circles or arcs: two points, one for tangent circles, none when they do not
 * meet (or are the same circle). Points off an arc are hidden.
 */
public class PrimCircleCircleIntersection extends PrimIntersection {

	public static PrimCircleCircleIntersection classObject = new PrimCircleCircleIntersection();

	public PrimCircleCircleIntersection() {
	}

	public PrimCircleCircleIntersection(GeomPanel gp, LabeledPrimitive c1, LabeledPrimitive c2) {
		super(gp, c1, c2);
		i1 = new PrimPoint(gp, 0.0, 0.0);
		i1.setOneParent(this);
		i2 = new PrimPoint(gp, 0.0, 0.0);
		i2.setOneParent(this);
		calculateIntersection();
	}

	public void calculateIntersection() {
		if (i1 == null || i2 == null)
			return;
		PrimCircle c1 = (PrimCircle) obj1;
		PrimCircle c2 = (PrimCircle) obj2;
		c1.update();
		c2.update();
		Vector pts = new Vector();
		if (isEllip()) {
			Vector sols = ellipCircleCircle(c1.getSphereCenter(), c1.getRadius(),
					c2.getSphereCenter(), c2.getRadius());
			for (int i = 0; i < sols.size(); i++) {
				Vector3D x = (Vector3D) sols.elementAt(i);
				if (onCircleSphere(c1, x) && onCircleSphere(c2, x))
					pts.addElement(x);
			}
		} else {
			Vector sols = euclCircleCircle(xy(c1.getEuclCenter()), c1.getEuclRadius(),
					xy(c2.getEuclCenter()), c2.getEuclRadius());
			for (int i = 0; i < sols.size(); i++) {
				double[] p = (double[]) sols.elementAt(i);
				if (onCirclePlane(c1, p) && onCirclePlane(c2, p))
					pts.addElement(p);
			}
		}
		setPoints(this, pts);
	}

	/** Places i1 and i2 on the found points (plane {x, y} or Vector3D) and hides the unused ones. */
	static void setPoints(PrimIntersection inter, Vector pts) {
		PrimPoint[] ipts = {inter.i1, inter.i2};
		for (int i = 0; i < 2; i++) {
			if (ipts[i] == null)
				continue;
			if (i >= pts.size()) {
				inter.hideIntersection(ipts[i]);
				continue;
			}
			Object p = pts.elementAt(i);
			if (p instanceof Vector3D)
				ipts[i].setFromVector3D((Vector3D) p);
			else if (inter.isHyper())
				ipts[i].setFromComplex(new HyperComplex(((double[]) p)[0], ((double[]) p)[1]));
			else
				ipts[i].setFromParams(((double[]) p)[0], ((double[]) p)[1]);
			inter.showIntersection(ipts[i]);
		}
	}

	static double[] xy(Complex z) {
		return new double[] {z.real(), z.imag()};
	}

	static double tolerance(double scale) {
		return 1e-9 * Math.max(scale, 1.0);
	}

	/** Crossings of two plane circles: none, one when tangent, or two. */
	static Vector euclCircleCircle(double[] c1, double r1, double[] c2, double r2) {
		Vector v = new Vector();
		double dx = c2[0] - c1[0], dy = c2[1] - c1[1];
		double d = Math.hypot(dx, dy);
		double eps = tolerance(r1 + r2);
		if (d < eps)
			return v;
		if (d > r1 + r2 + eps || d < Math.abs(r1 - r2) - eps)
			return v;
		double a = (r1 * r1 - r2 * r2 + d * d) / (2.0 * d);
		double h2 = r1 * r1 - a * a;
		double mx = c1[0] + a * dx / d, my = c1[1] + a * dy / d;
		if (Math.abs(d - (r1 + r2)) <= eps || Math.abs(d - Math.abs(r1 - r2)) <= eps || h2 <= 0.0) {
			v.addElement(new double[] {mx, my});
			return v;
		}
		double h = Math.sqrt(h2);
		v.addElement(new double[] {mx - h * dy / d, my + h * dx / d});
		v.addElement(new double[] {mx + h * dy / d, my - h * dx / d});
		return v;
	}

	/** Crossings of two circles of the sphere with centres c1, c2 and spherical radii r1, r2. */
	static Vector ellipCircleCircle(Vector3D c1, double r1, Vector3D c2, double r2) {
		Vector v = new Vector();
		Vector3D n = PrimGenericLinear.ellipNormal(c1, c2);
		if (n == null)
			return v;
		double dd = c1.getRadianAngleTo(c2);
		double cosA = (Math.cos(r2) - Math.cos(r1) * Math.cos(dd)) / (Math.sin(r1) * Math.sin(dd));
		if (Double.isNaN(cosA) || Math.abs(cosA) > 1.0 + 1e-9)
			return v;
		double angA = Math.acos(Math.max(-1.0, Math.min(1.0, cosA)));
		Vector3D y = PrimGenericLinear.ellipRotate(c1, n, r1);
		if (angA < 1e-7) {
			v.addElement(y);
			return v;
		}
		if (Math.PI - angA < 1e-7) {
			v.addElement(SphericalMath.rotatePointAboutAxisByAngle(y, c1, Math.PI));
			return v;
		}
		v.addElement(SphericalMath.rotatePointAboutAxisByAngle(y, c1, angA));
		v.addElement(SphericalMath.rotatePointAboutAxisByAngle(y, c1, -angA));
		return v;
	}

	/** True when the plane point, known to be on the circle, lies on the arc (always for circles). */
	static boolean onCirclePlane(PrimCircle c, double[] p) {
		if (!(c instanceof PrimArc))
			return true;
		PrimArc arc = (PrimArc) c;
		Complex ec = arc.getEuclCenter();
		double a = Math.toDegrees(Math.atan2(p[1] - ec.imag(), p[0] - ec.real()));
		return angleInArc(a, arc.getStartAngle(), arc.getEndAngle());
	}

	static boolean angleInArc(double a, double sa, double ea) {
		double sweep = ea - sa;
		sweep = sweep - 360.0 * Math.floor(sweep / 360.0);
		double d = a - sa;
		d = d - 360.0 * Math.floor(d / 360.0);
		return d <= sweep + 1e-7 || d >= 360.0 - 1e-7;
	}

	/** True when the sphere point, known to be on the circle, lies on the arc (always for circles). */
	static boolean onCircleSphere(PrimCircle c, Vector3D x) {
		if (!(c instanceof PrimArc))
			return true;
		PrimArc arc = (PrimArc) c;
		Vector3D ctr = arc.getSphereCenter();
		Vector3D f = PrimGenericLinear.ellipFoot(arc.getSphereFirst(), ctr);
		Vector3D t = PrimGenericLinear.ellipFoot(arc.getSphereThird(), ctr);
		Vector3D w = PrimGenericLinear.ellipFoot(x, ctr);
		if (f == null || t == null || w == null)
			return true;
		double sweep = PrimGenericLinear.signedAngle(f, t, ctr);
		double a = PrimGenericLinear.signedAngle(f, w, ctr);
		return angleInArc(Math.toDegrees(a), 0.0, Math.toDegrees(sweep));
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
