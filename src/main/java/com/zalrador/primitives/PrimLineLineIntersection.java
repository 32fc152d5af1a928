package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class PrimLineLineIntersection extends PrimIntersection {
	public PrimLineLineIntersection(GeomPanel a0, PrimGenericLinear a1, PrimGenericLinear a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getClassName() {
		throw new UnsupportedOperationException("gap");
	}
}
