package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class PrimCircleCircleIntersection extends PrimIntersection {
	public PrimCircleCircleIntersection(GeomPanel a0, LabeledPrimitive a1, LabeledPrimitive a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getClassName() {
		throw new UnsupportedOperationException("gap");
	}
}
