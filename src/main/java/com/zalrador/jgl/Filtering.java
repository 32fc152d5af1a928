package com.zalrador.jgl;

import com.zalrador.parser.Cases;
import com.zalrador.parserSetList.SetListUnaryPredicateFunction;

public class Filtering {
	public static OrderedSet reject(OrderedSet a0, SetListUnaryPredicateFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SList reject(SList a0, SetListUnaryPredicateFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static OrderedSet select(OrderedSet a0, SetListUnaryPredicateFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SList select(SList a0, SetListUnaryPredicateFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}
}
