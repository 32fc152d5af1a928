package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import java.awt.Point;

public class VirtPoint {
	public double x;
	public double y;

	public VirtPoint(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public VirtPoint(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Point convertToPanelCoords(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double getX() {
		throw new UnsupportedOperationException("gap");
	}

	public double getY() {
		throw new UnsupportedOperationException("gap");
	}

	public static VirtPoint makeFromPanel(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Point makeFromVirt(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static VirtPoint mult(double a0, VirtPoint a1) {
		throw new UnsupportedOperationException("gap");
	}

	public double norm() {
		throw new UnsupportedOperationException("gap");
	}

	public static VirtPoint subtract(VirtPoint a0, VirtPoint a1) {
		throw new UnsupportedOperationException("gap");
	}
}
