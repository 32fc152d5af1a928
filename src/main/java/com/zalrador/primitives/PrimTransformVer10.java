package com.zalrador.primitives;

import com.zalrador.parser.SimpleNode;
import java.util.Vector;

public class PrimTransformVer10 extends SimpleNode {
	public static String name = "transform";

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(int a0, SimpleNode a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setTransformedPrimLabels(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}
}
