package com.zalrador.primitives;

import com.zalrador.parser.SimpleNode;

public class PrimGraphDerivPolarFunction {
	public static String name;

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}
}
