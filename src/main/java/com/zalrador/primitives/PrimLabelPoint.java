package com.zalrador.primitives;

public class PrimLabelPoint extends PrimLabel {
	public static final int POLAR = 0;
}
