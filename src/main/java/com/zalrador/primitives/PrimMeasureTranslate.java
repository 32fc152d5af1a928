package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.Transform;

public class PrimMeasureTranslate extends PrimTranslate {
	public PrimMeasureTranslate(GeomPanel a0, PrimMeasure a1) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimMeasureTranslate(GeomPanel a0, PrimMeasure a1, PrimMeasure a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Transform makeTranslateFromMeasures(GeomPanel a0, PrimMeasure a1, Object a2) {
		throw new UnsupportedOperationException("gap");
	}
}
