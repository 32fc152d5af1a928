package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import java.awt.geom.Rectangle2D;

public class EllipGraphics {
	public static void auxDrawCircleFromParams(Vector3D a0, double a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawCircleFromParams(Vector3D a0, double a1, GeomPanel a2, Object a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean circleIsInRect(java.awt.geom.Rectangle2D.Double a0, PrimCircle a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distanceToCircle(VirtPoint a0, PrimCircle a1) {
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

	public static Complex getCoordForPanel(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Complex makeInterior(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean panelPtOutsideWorld(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean pointOutsideWorld(PrimPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean turtleIsInRect(java.awt.geom.Rectangle2D.Double a0, Turtle a1) {
		throw new UnsupportedOperationException("gap");
	}
}
