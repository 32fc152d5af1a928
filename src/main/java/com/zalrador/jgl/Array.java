package com.zalrador.jgl;

import com.zalrador.parser.SimpleNode;
import java.util.Enumeration;

public class Array {
	public void add(Object a0) {
		throw new UnsupportedOperationException("gap");
	}

	public SimpleNode at(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Enumeration elements() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isEmpty() {
		throw new UnsupportedOperationException("gap");
	}
}
