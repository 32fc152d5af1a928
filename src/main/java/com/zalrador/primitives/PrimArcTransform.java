package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class PrimArcTransform extends LabeledPrimitive {
	public PrimArcTransform(GeomPanel a0, PrimArc a1, PrimTransform a2) {
		throw new UnsupportedOperationException("gap");
	}
}
