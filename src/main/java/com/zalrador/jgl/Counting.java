package com.zalrador.jgl;

import com.zalrador.parserSetList.SetListUnaryPredicateFunction;

public class Counting {
	public static int countIf(OrderedSet a0, SetListUnaryPredicateFunction a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static int countIf(SList a0, SetListUnaryPredicateFunction a1) {
		throw new UnsupportedOperationException("gap");
	}
}
