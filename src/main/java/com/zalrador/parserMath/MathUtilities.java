package com.zalrador.parserMath;

public class MathUtilities {
	public static int SolveQuartic(double[] a0, double[] a1) {
		throw new UnsupportedOperationException("gap");
	}
}
