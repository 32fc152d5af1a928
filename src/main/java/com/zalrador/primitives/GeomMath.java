package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;

public class GeomMath {
	public static boolean arcByThreePointsIsLine(VirtPoint a0, VirtPoint a1, VirtPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double convertEllipDistanceToEuclid(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distance(GeomPanel a0, VirtPoint a1, VirtPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double distance(PrimPoint a0, PrimPoint a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double dot(VirtPoint a0, VirtPoint a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double ellipDistance(Complex a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double euclDistance(Complex a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double euclDistance(VirtPoint a0, VirtPoint a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double euclDistanceFromPtToLine(Complex a0, HyperComplex a1, HyperComplex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngle(VirtPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngle(PrimPoint a0, PrimPoint a1, PrimPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngle(TurtlePoint a0, TurtlePoint a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngle(Complex a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngle(VirtPoint a0, VirtPoint a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngleByThree(TurtlePoint a0, TurtlePoint a1, TurtlePoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getAngleOfComplex(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static ComplexTriple getAnglePointsOnArc(GeomPanel a0, Complex a1, double a2, double a3, double a4) {
		throw new UnsupportedOperationException("gap");
	}

	public static Complex getArcCenterfrom3Points(ComplexTriple a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static VirtPoint getArcCenterfrom3Points(VirtPoint a0, VirtPoint a1, VirtPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getDeltaAngle(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getEllipAngle(Complex a0, Complex a1, Complex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getEllipCircleCircumf(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getEuclRadiusOfEllipCircle(Complex a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static ComplexTriple getThreePointsOnEllipCircle(Complex a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double hyperDistance(HyperComplex a0, HyperComplex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double hyperDistanceFromPtToLine(HyperComplex a0, HyperComplex a1, HyperComplex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isInBox(GeomPanel a0, Complex a1, int a2, int a3, int a4, int a5) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean lineHasInfiniteSlope(PrimGenericLinear a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static VirtPoint nearestPtOnCircle(VirtPoint a0, VirtPoint a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static VirtPoint nearestPtOnSegment(VirtPoint a0, VirtPoint a1, VirtPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double norm(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double norm(VirtPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object normalizeAngle(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean pointIsOnArc(VirtPoint a0, VirtPoint a1, double a2, double a3, double a4) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean pointIsOnEuclLine(VirtPoint a0, VirtPoint a1, VirtPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean pointIsOnEuclSegment(VirtPoint a0, VirtPoint a1, VirtPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double slopeOfLine(PrimGenericLinear a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static double square(double a0) {
		throw new UnsupportedOperationException("gap");
	}
}
