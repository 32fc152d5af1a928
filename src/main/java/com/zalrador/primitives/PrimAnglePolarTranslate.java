package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Transform;

public class PrimAnglePolarTranslate extends PrimTranslate {
	public PrimAnglePolarTranslate(GeomPanel a0, PrimPoint a1, PrimPoint a2, PrimPoint a3, PrimPoint a4, PrimPoint a5) {
		throw new UnsupportedOperationException("gap");
	}

	public static Transform makePolarTranslateFromAngle(GeomPanel a0, PrimPoint a1, PrimPoint a2, PrimPoint a3, PrimPoint a4, PrimPoint a5) {
		throw new UnsupportedOperationException("gap");
	}
}
