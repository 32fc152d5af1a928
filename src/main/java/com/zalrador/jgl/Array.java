package com.zalrador.jgl;

import com.zalrador.parser.SimpleNode;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Growable array of nodes, sorted and reversed in place by Sorting and Reversing.
 */
public class Array {
	Vector items = new Vector();

	public void add(Object a0) {
		items.addElement(a0);
	}

	public SimpleNode at(int a0) {
		return (SimpleNode) items.elementAt(a0);
	}

	public Enumeration elements() {
		return items.elements();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
