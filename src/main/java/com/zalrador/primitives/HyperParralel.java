package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;

import java.util.Vector;

/**
 * The two hyperbolic parallels to a line through a point: u1 and u2 run from the point to the two
 * ends of the line at infinity.
 */
public class HyperParralel extends LabeledPrimitive {

	public static HyperParralel classObject = new HyperParralel();
	public static String name = "parallel";

	public PrimGenericLinear base;
	public PrimPoint pt;
	public PrimLine u1;
	public PrimLine u2;

	public HyperParralel() {
	}

	public HyperParralel(GeomPanel gp, PrimGenericLinear base, PrimPoint pt) {
		super(gp);
		this.base = base;
		this.pt = pt;
		setParents();
		u1 = new PrimLine(gp, pt, null, false);
		u2 = new PrimLine(gp, pt, null, false);
		u1.setOneParent(this);
		u2.setOneParent(this);
		update();
	}

	public void setParents() {
		setOneParent(base);
		setOneParent(pt);
	}

	/**
	 * Each parallel's second point is the Klein midpoint of the point and an end of the base line,
	 * so the parallel reaches that end.
	 */
	public void update() {
		if (u1 == null || u2 == null)
			return;
		double[] k1 = PrimGenericLinear.toKlein(base.getEnd1());
		double[] k2 = PrimGenericLinear.toKlein(base.getEnd2());
		double[] r = PrimGenericLinear.kleinChordRange(k1, k2);
		double[] kp = PrimGenericLinear.toKlein(pt.hyperComplex());
		PrimLine[] us = {u1, u2};
		for (int i = 0; i < 2; i++) {
			double t = r[i];
			double ex = k1[0] + t * (k2[0] - k1[0]), ey = k1[1] + t * (k2[1] - k1[1]);
			us[i].p2.setFromComplex(PrimGenericLinear.fromKlein((kp[0] + ex) / 2.0, (kp[1] + ey) / 2.0));
		}
	}

	public void drawSelf() {
		update();
	}

	public int distanceFrom(int x, int y) {
		return Integer.MAX_VALUE;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		return false;
	}

	public void removeSelf() {
		super.removeSelf();
		gp.canvas.removePrim(u1);
		gp.canvas.removePrim(u2);
	}

	public String toBaseString() {
		return name + "(" + primtype() + "(" + base.getPrimID() + ") ," + primtype() + "("
				+ pt.getPrimID() + "))";
	}

	public String name() {
		return name;
	}

	/**
	 * True for two hyperbolic lines that neither meet in the disk nor share an end at infinity.
	 */
	public static boolean isUltraParallelPair(LabeledPrimitive a, LabeledPrimitive b) {
		if (!(a instanceof PrimGenericLinear) || !(b instanceof PrimGenericLinear))
			return false;
		PrimGenericLinear l1 = (PrimGenericLinear) a, l2 = (PrimGenericLinear) b;
		double[] a1 = PrimGenericLinear.toKlein(l1.getEnd1()), a2 = PrimGenericLinear.toKlein(l1.getEnd2());
		double[] b1 = PrimGenericLinear.toKlein(l2.getEnd1()), b2 = PrimGenericLinear.toKlein(l2.getEnd2());
		double[] ts = PrimLineLineIntersection.crossingParams(a1, a2, b1, b2);
		if (ts == null)
			return true;
		double x = a1[0] + ts[0] * (a2[0] - a1[0]), y = a1[1] + ts[0] * (a2[1] - a1[1]);
		return x * x + y * y > 1.0 + 1e-9;
	}
}
