package com.zalrador.primitives;

import com.zalrador.parser.SimpleNode;

public class PrimLocus {
	public static String name = "locus";

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}
}
