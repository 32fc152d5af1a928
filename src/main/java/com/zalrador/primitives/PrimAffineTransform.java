package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;

public class PrimAffineTransform extends PrimTransform {
	public PrimAffineTransform(GeomPanel a0, com.zalrador.transform.AffineTransform a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}
}
