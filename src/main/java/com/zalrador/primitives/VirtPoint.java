package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import java.awt.Point;

/**
 * A point of the panel's virtual (world) plane, where y runs up.
 */
public class VirtPoint {
	public double x;
	public double y;

	public VirtPoint(Complex z) {
		x = z.real();
		y = z.imag();
	}

	public VirtPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Panel pixel of this point; row 0 is ymax.
	 */
	public Point convertToPanelCoords(GeomPanel gp) {
		int px = (int) Math.round((x - gp.xmin) / (gp.xmax - gp.xmin) * gp.panel_size);
		int py = (int) Math.round((gp.ymax - y) / (gp.ymax - gp.ymin) * gp.panel_size);
		return new Point(px, py);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public static VirtPoint makeFromPanel(GeomPanel gp, int px, int py) {
		double vx = gp.xmin + ((double) px) / gp.panel_size * (gp.xmax - gp.xmin);
		double vy = gp.ymax - ((double) py) / gp.panel_size * (gp.ymax - gp.ymin);
		return new VirtPoint(vx, vy);
	}

	/**
	 * Panel pixel of the virtual point (x, y).
	 */
	public static Point makeFromVirt(GeomPanel gp, double x, double y) {
		return new VirtPoint(x, y).convertToPanelCoords(gp);
	}

	public static VirtPoint mult(double s, VirtPoint v) {
		return new VirtPoint(s * v.x, s * v.y);
	}

	public double norm() {
		return Math.sqrt(x * x + y * y);
	}

	public static VirtPoint subtract(VirtPoint a, VirtPoint b) {
		return new VirtPoint(a.x - b.x, a.y - b.y);
	}
}
