package com.zalrador.jgl;

import com.zalrador.parser.Node;
import java.util.Enumeration;

public class OrderedSet {
	public void add(Node a0) {
		throw new UnsupportedOperationException("gap");
	}

	public OrderedSet difference(OrderedSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Enumeration elements() {
		throw new UnsupportedOperationException("gap");
	}

	public OrderedSet intersection(OrderedSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void remove(Object a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int size() {
		throw new UnsupportedOperationException("gap");
	}

	public OrderedSet symmetricDifference(OrderedSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public OrderedSet union(OrderedSet a0) {
		throw new UnsupportedOperationException("gap");
	}
}
