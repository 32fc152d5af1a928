package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class PrimLineCircleIntersection extends PrimIntersection {
	public PrimLineCircleIntersection(GeomPanel a0, PrimGenericLinear a1, LabeledPrimitive a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getClassName() {
		throw new UnsupportedOperationException("gap");
	}
}
