package com.zalrador.primitives;

import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;

public class HyperMath {
	public static ComplexTriple getAnglePointsOnPoincareArc(HyperComplex a0, double a1, double a2, double a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getEuclRadiusOfPoincareCircle(HyperComplex a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getFractionAlongHyperArc(HyperComplex a0, HyperComplex a1, HyperComplex a2, HyperComplex a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getHyperAngle(HyperComplex a0, HyperComplex a1, HyperComplex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getHyperAngle(HyperComplex a0, HyperComplex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getHyperCircleCircumf(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object getPointAlongHyperArc(double a0, HyperComplex a1, HyperComplex a2, HyperComplex a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static ComplexTriple getThreePointsOnPoincareCircle(HyperComplex a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double hyperDistance(HyperComplex a0, HyperComplex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void oldHyperDistance(PrimPoint a0, PrimPoint a1) {
		throw new UnsupportedOperationException("gap");
	}
}
