package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrimModifierRecord;

public class HyperParralel extends LabeledPrimitive {
	public PrimModifierRecord u1;
	public PrimModifierRecord u2;

	public HyperParralel(GeomPanel a0, PrimGenericLinear a1, PrimPoint a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isUltraParallelPair(LabeledPrimitive a0, LabeledPrimitive a1) {
		throw new UnsupportedOperationException("gap");
	}
}
