package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;

/**
 * The crossing of two segments, rays or lines. It is undefined (its point hidden) for parallel or
 * equal lines, and when the crossing lies off a segment or ray. In hyperbolic geometry the crossing
 * must lie inside the disk.
 */
public class PrimLineLineIntersection extends PrimIntersection {

	public static PrimLineLineIntersection classObject = new PrimLineLineIntersection();

	public PrimLineLineIntersection() {
	}

	public PrimLineLineIntersection(GeomPanel gp, PrimGenericLinear l1, PrimGenericLinear l2) {
		super(gp, l1, l2);
		i1 = new PrimPoint(gp, 0.0, 0.0);
		i1.setOneParent(this);
		calculateIntersection();
	}

	public void calculateIntersection() {
		if (i1 == null)
			return;
		PrimGenericLinear l1 = (PrimGenericLinear) obj1;
		PrimGenericLinear l2 = (PrimGenericLinear) obj2;
		l1.update();
		l2.update();
		boolean found;
		if (isEllip()) {
			Vector3D x = ellipCrossing(l1, l2);
			found = (x != null);
			if (found)
				i1.setFromVector3D(x);
		} else {
			double[] a1, a2, b1, b2;
			if (isHyper()) {
				a1 = PrimGenericLinear.toKlein(l1.getEnd1());
				a2 = PrimGenericLinear.toKlein(l1.getEnd2());
				b1 = PrimGenericLinear.toKlein(l2.getEnd1());
				b2 = PrimGenericLinear.toKlein(l2.getEnd2());
			} else {
				a1 = xy(l1.getEnd1());
				a2 = xy(l1.getEnd2());
				b1 = xy(l2.getEnd1());
				b2 = xy(l2.getEnd2());
			}
			double[] ts = crossingParams(a1, a2, b1, b2);
			found = ts != null && PrimGenericLinear.paramInRange(ts[0], l1.linearKind())
					&& PrimGenericLinear.paramInRange(ts[1], l2.linearKind());
			if (found) {
				double x = a1[0] + ts[0] * (a2[0] - a1[0]);
				double y = a1[1] + ts[0] * (a2[1] - a1[1]);
				if (isHyper()) {
					found = x * x + y * y < 1.0;
					if (found)
						i1.setFromComplex(PrimGenericLinear.fromKlein(x, y));
				} else
					i1.setFromParams(x, y);
			}
		}
		if (found)
			showIntersection(i1);
		else
			hideIntersection(i1);
	}

	static double[] xy(Complex z) {
		return new double[] {z.real(), z.imag()};
	}

	/**
	 * Parameters {t, s} of the crossing of a1 + t (a2 - a1) and b1 + s (b2 - b1), or null when the
	 * lines are parallel or a line has no direction.
	 */
	static double[] crossingParams(double[] a1, double[] a2, double[] b1, double[] b2) {
		double dx = a2[0] - a1[0], dy = a2[1] - a1[1];
		double ex = b2[0] - b1[0], ey = b2[1] - b1[1];
		double det = dx * ey - dy * ex;
		double scale = Math.hypot(dx, dy) * Math.hypot(ex, ey);
		if (scale == 0.0 || Math.abs(det) <= 1e-12 * scale)
			return null;
		double wx = b1[0] - a1[0], wy = b1[1] - a1[1];
		return new double[] {(wx * ey - wy * ex) / det, (wx * dy - wy * dx) / det};
	}

	/** The crossing of two elliptic lines lying on both objects, or null. */
	static Vector3D ellipCrossing(PrimGenericLinear l1, PrimGenericLinear l2) {
		Vector3D n1 = PrimGenericLinear.ellipNormal(l1.getSphereEnd1(), l1.getSphereEnd2());
		Vector3D n2 = PrimGenericLinear.ellipNormal(l2.getSphereEnd1(), l2.getSphereEnd2());
		if (n1 == null || n2 == null)
			return null;
		Vector3D x = PrimGenericLinear.ellipNormal(n1, n2);
		if (x == null)
			return null;
		// x and its antipode are the same elliptic point: each object may hold either copy
		Vector3D y = x.negative();
		if ((onEllipLinear(l1, x) || onEllipLinear(l1, y))
				&& (onEllipLinear(l2, x) || onEllipLinear(l2, y)))
			return onEllipLinear(l1, x) ? x : y;
		return null;
	}

	/** True when the sphere point x of the object's great circle lies on the object. */
	static boolean onEllipLinear(PrimGenericLinear l, Vector3D x) {
		Vector3D u = l.getSphereEnd1(), v = l.getSphereEnd2();
		Vector3D n = PrimGenericLinear.ellipNormal(u, v);
		if (n == null)
			return false;
		double a = PrimGenericLinear.signedAngle(u, x, n);
		if (a < -1e-9)
			a += 2.0 * Math.PI;
		double[] r = PrimGenericLinear.ellipAngleRange(u, v, l.linearKind());
		return a <= r[1] + 1e-9;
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
