package com.zalrador.jgl;

import com.zalrador.parserSetList.BinaryOrderPredicate;

public class Sorting {
	public static Object sort(Array a0, BinaryOrderPredicate a1) {
		throw new UnsupportedOperationException("gap");
	}
}
