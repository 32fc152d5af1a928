package com.zalrador.primitives;

import com.zalrador.parser.SimpleNode;

public class PrimCircleInterior extends LabeledPrimitive {
	public static void drawSimpleSelectedBdy(PrimCircleInterior a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double getMeasureRadius() {
		throw new UnsupportedOperationException("gap");
	}

	public double getRadius() {
		throw new UnsupportedOperationException("gap");
	}
}
