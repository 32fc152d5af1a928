package com.zalrador.primitives;

public class PrimLabelCircle extends PrimLabel {
	public int valueType;

	public int getValueType() {
		throw new UnsupportedOperationException("gap");
	}

	public void setValueType(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
