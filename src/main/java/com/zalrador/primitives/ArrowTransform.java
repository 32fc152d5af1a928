package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class ArrowTransform extends Arrow {
	public ArrowTransform(GeomPanel a0, Arrow a1, PrimTransform a2) {
		throw new UnsupportedOperationException("gap");
	}
}
