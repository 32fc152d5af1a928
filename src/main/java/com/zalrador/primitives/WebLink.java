package com.zalrador.primitives;

import com.zalrador.parser.SimpleNode;

public class WebLink extends LabeledPrimitive {
	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void surfLink() {
		throw new UnsupportedOperationException("gap");
	}
}
