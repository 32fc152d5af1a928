package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;

public class TurtleTurn extends TurtleAction {
	public TurtleTurn(GeomPanel a0, LabeledPrimitive a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}
}
