package com.zalrador.jgl;

public class Reversing {
	public static void reverse(Array a0) {
		throw new UnsupportedOperationException("gap");
	}
}
