package com.zalrador.jgl;

import com.zalrador.parser.Node;
import com.zalrador.parser.SimpleNode;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sequence of parse nodes kept in insertion order, with zero-based positions.
 */
public class SList {
	private Vector items = new Vector();

	public void add(Node a0) {
		items.addElement(a0);
	}

	public SimpleNode at(int a0) {
		return (SimpleNode) items.elementAt(a0);
	}

	/**
	 * A new list holding the same element objects.
	 */
	public Object clone() {
		SList copy = new SList();
		copy.items = (Vector) items.clone();
		return copy;
	}

	public Enumeration elements() {
		return items.elements();
	}

	public void insert(int a0, SimpleNode a1) {
		items.insertElementAt(a1, a0);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public void put(int a0, Node a1) {
		items.setElementAt(a1, a0);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Moves every element of a1 into this list before position a0, leaving a1 empty.
	 */
	public void splice(int a0, SList a1) {
		items.addAll(a0, a1.items);
		a1.items.removeAllElements();
	}
}
