package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

public class EuclGraphics {
	public static final int CENTRAL_ORTHO = 0;
	public static final int CENTRAL_STEREO = 1;
	public static final int CLASSIC = 2;
	public static final int SEGMENT = 3;
	public static final int SELECTED = 4;
	public static final int UNSELECTED = 5;
	public static int model;

	public static void auxDrawCircleFromParams(Complex a0, double a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawCircleFromParams(Complex a0, double a1, GeomPanel a2, Object a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawGappedLine(Complex a0, Complex a1, Complex a2, GeomPanel a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawLinearFromParams(Complex a0, Complex a1, GeomPanel a2, Stroke a3, Paint a4, int a5, Object a6) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawLinearFromParams(Complex a0, Complex a1, GeomPanel a2, Object a3, Object a4) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawLinearFromParams(Complex a0, Complex a1, GeomPanel a2, Object a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object auxDrawPointFromParams(Complex a0, GeomPanel a1, int a2, int a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static void auxDrawPolygonalObject(PrimPolygonalObject a0, Object a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean circleIsInRect(java.awt.geom.Rectangle2D.Double a0, PrimCircle a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Point convertModelPanelPtToPlane(GeomPanel a0, Point a1) {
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

	public static void drawEllipse(PrimEllipse a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawPolygonalObject(PrimPolygonalObject a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSelectedCircle(PrimCircle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSelectedEllipse(PrimEllipse a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSelectedPolygonalObject(PrimPolygonalObject a0) {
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

	public static Shape getGappedLineFrom3Points(Complex a0, Complex a1, Complex a2, GeomPanel a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static Complex getPlaneCoordForPanel(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Shape getPointShape(Complex a0, GeomPanel a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean panelPtOutsideWorld(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean turtleIsInRect(java.awt.geom.Rectangle2D.Double a0, Turtle a1) {
		throw new UnsupportedOperationException("gap");
	}
}
