package com.zalrador.jgl;

import com.zalrador.parser.Cases;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserSetList.BinaryMapFunction;
import com.zalrador.parserSetList.UnaryMapFunction;

public class Applying {
	public static void forEach(OrderedSet a0, UnaryMapFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void forEach(SList a0, UnaryMapFunction a1, Cases a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object inject(OrderedSet a0, SimpleNode a1, BinaryMapFunction a2, Cases a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object inject(SList a0, SimpleNode a1, BinaryMapFunction a2, Cases a3) {
		throw new UnsupportedOperationException("gap");
	}
}
