package com.zalrador.jgl;

import com.zalrador.parser.Node;
import com.zalrador.parser.SimpleNode;
import java.util.Enumeration;

public class SList {
	public void add(Node a0) {
		throw new UnsupportedOperationException("gap");
	}

	public SimpleNode at(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object clone() {
		throw new UnsupportedOperationException("gap");
	}

	public Enumeration elements() {
		throw new UnsupportedOperationException("gap");
	}

	public void insert(int a0, SimpleNode a1) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isEmpty() {
		throw new UnsupportedOperationException("gap");
	}

	public void put(int a0, Node a1) {
		throw new UnsupportedOperationException("gap");
	}

	public int size() {
		throw new UnsupportedOperationException("gap");
	}

	public void splice(int a0, SList a1) {
		throw new UnsupportedOperationException("gap");
	}
}
