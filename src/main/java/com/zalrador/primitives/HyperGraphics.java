package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.HyperComplex;
import java.awt.geom.Rectangle2D;

public class HyperGraphics {
	public static final int HALF_PLANE = 0;
	public static final int KLEIN = 1;
	public static final int POINCARE = 2;
	public static int model;

	public static void auxDrawCircleFromParams(HyperComplex a0, double a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawCircleFromParams(HyperComplex a0, double a1, GeomPanel a2, Object a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean circleIsInRect(java.awt.geom.Rectangle2D.Double a0, PrimCircle a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distanceToArcBdy(VirtPoint a0, HyperComplex a1, double a2, double a3, double a4, GeomPanel a5, Object a6) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distanceToCircle(VirtPoint a0, PrimCircle a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distanceToPoincareArcBdy(VirtPoint a0, HyperComplex a1, double a2, double a3, double a4, GeomPanel a5, Object a6) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distanceToTurtle(VirtPoint a0, Turtle a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawCircle(PrimCircle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSelectedCircle(PrimCircle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSelectedTurtle(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawTurtle(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Rectangle2D getBoundingBox(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static HyperComplex getPoincareCoordForPanel(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean panelPtOutsideWorld(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean turtleIsInRect(java.awt.geom.Rectangle2D.Double a0, Turtle a1) {
		throw new UnsupportedOperationException("gap");
	}
}
