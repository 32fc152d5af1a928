package com.zalrador.measure;

import com.zalrador.primitives.PrimCircle;

public class PrimCircumference {
	public static double measureVal(PrimCircle a0) {
		throw new UnsupportedOperationException("gap");
	}
}
