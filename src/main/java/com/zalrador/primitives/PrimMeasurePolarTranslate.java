package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.Transform;

public class PrimMeasurePolarTranslate extends PrimTranslate {
	public PrimMeasurePolarTranslate(GeomPanel a0, PrimMeasure a1, PrimMeasure a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Transform makePolarTranslateFromMeasures(GeomPanel a0, PrimMeasure a1, PrimMeasure a2) {
		throw new UnsupportedOperationException("gap");
	}
}
