package com.zalrador.jgl;

import com.zalrador.parser.SimpleNode;
import java.util.Enumeration;

public class OrderedMap {
	public SimpleNode get(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Enumeration keys() {
		throw new UnsupportedOperationException("gap");
	}

	public Object put(SimpleNode a0, SimpleNode a1) {
		throw new UnsupportedOperationException("gap");
	}

	public int size() {
		throw new UnsupportedOperationException("gap");
	}
}
