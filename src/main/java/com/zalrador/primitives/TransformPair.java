package com.zalrador.primitives;

public class TransformPair {
	public TransformPair(PrimPoint a0, PrimPoint a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public Object cloneOfMe() {
		throw new UnsupportedOperationException("gap");
	}

	public void doIncTranslate() {
		throw new UnsupportedOperationException("gap");
	}

	public void redoTranslate() {
		throw new UnsupportedOperationException("gap");
	}

	public void resetTransformState() {
		throw new UnsupportedOperationException("gap");
	}

	public void setTranslate() {
		throw new UnsupportedOperationException("gap");
	}

	public void undoTranslate() {
		throw new UnsupportedOperationException("gap");
	}
}
