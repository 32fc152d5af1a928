package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;

public abstract class PrimRay extends PrimGenericLinear {
	public PrimRay() {
	}

	public PrimRay(GeomPanel a0, PrimPoint a1, Object a2, boolean a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static int addNameToTypeStack(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedRay(PrimRay a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedRay(GeomPanel a0, Complex a1, Complex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) throws EvalException {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean sameType(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive transformCloneVer10(PrimTransform a0) {
		throw new UnsupportedOperationException("gap");
	}
}
