package com.zalrador.primitives;

public abstract class CLPiece {
	public boolean isReversed;

	public CLPiece(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public CLPiece(int a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public VirtPoint getVirtPointFor(Object a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int switchDirection(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
