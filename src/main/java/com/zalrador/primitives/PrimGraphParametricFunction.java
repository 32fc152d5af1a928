package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;
import java.util.Vector;

public class PrimGraphParametricFunction extends PrimGraphFunction {
	public PrimGraphParametricFunction(GeomPanel a0, String a1, String a2, double a3, double a4) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimGraphParametricFunction(GeomPanel a0, String a1, String a2, double a3, double a4, Vector a5) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedGraphFunction(PrimGraphParametricFunction a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}
}
