package com.zalrador.display;

public class PrefAgent {
	public void run() {
		throw new UnsupportedOperationException("gap");
	}

	public static final boolean CIRCLE_LABELED = false;
	public static final boolean LINE_LABELED = false;
	public static final int POINT_RADIUS = 0;
	public static final int PREC_TYPE = 1;

	public void handlePointSizeChange(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
