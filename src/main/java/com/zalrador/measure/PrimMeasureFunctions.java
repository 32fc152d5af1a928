package com.zalrador.measure;

import com.zalrador.parser.Kernel;

public class PrimMeasureFunctions {
	public PrimMeasureFunctions(Kernel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void init() {
		throw new UnsupportedOperationException("gap");
	}
}
