package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;

public class PrimSegment extends PrimGenericLinear {
	public PrimSegment(GeomPanel a0, PrimPoint a1, PrimPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedSegment(PrimSegment a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedSegment(GeomPanel a0, Complex a1, Complex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean sameType(String a0) {
		throw new UnsupportedOperationException("gap");
	}
}
