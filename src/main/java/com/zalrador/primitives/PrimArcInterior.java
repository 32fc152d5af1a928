package com.zalrador.primitives;

import com.zalrador.parser.SimpleNode;

public class PrimArcInterior extends LabeledPrimitive {
	public static void drawSimpleSelectedBdy(PrimArcInterior a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}
}
