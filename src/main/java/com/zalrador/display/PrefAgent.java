package com.zalrador.display;

/**
 * Holds the program's preference defaults: no labels on new circles and lines, points of radius
 * 3 pixels, measurements shown to hundredths.
 */
public class PrefAgent {
	public void run() {
		throw new UnsupportedOperationException("gap");
	}

	public static final boolean CIRCLE_LABELED = false;
	public static final boolean LINE_LABELED = false;
	public static final int POINT_RADIUS = 3;
	public static final int PREC_TYPE = 2;

	public void handlePointSizeChange(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
