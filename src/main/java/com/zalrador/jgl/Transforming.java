package com.zalrador.jgl;

import com.zalrador.parser.Cases;
import com.zalrador.parserSetList.UnaryMapFunction;

public class Transforming {
	public static OrderedSet collect(OrderedSet a0, UnaryMapFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SList collect(SList a0, UnaryMapFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}
}
