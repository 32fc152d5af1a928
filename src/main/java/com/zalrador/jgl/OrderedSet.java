package com.zalrador.jgl;

import com.zalrador.parser.Node;
import com.zalrador.parser.SimpleNode;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Set of parse nodes without duplicates, ordered by hash code (a node's hash comes from its
 * string form). Nodes with the same string form count as the same element; an add of such a node
 * keeps the element already there.
 */
public class OrderedSet {
	static final Comparator ORDER = new Comparator() {
		public int compare(Object a, Object b) {
			int ha = a.hashCode();
			int hb = b.hashCode();
			if (ha != hb)
				return ha < hb ? -1 : 1;
			return ((SimpleNode) a).stringRep().compareTo(((SimpleNode) b).stringRep());
		}
	};

	private TreeSet items = new TreeSet(ORDER);

	public void add(Node a0) {
		items.add(a0);
	}

	public OrderedSet difference(OrderedSet a0) {
		OrderedSet result = new OrderedSet();
		result.items.addAll(items);
		result.items.removeAll(a0.items);
		return result;
	}

	/**
	 * Walks a snapshot, so the set may change while the enumeration is in use.
	 */
	public Enumeration elements() {
		return new Vector(items).elements();
	}

	public OrderedSet intersection(OrderedSet a0) {
		OrderedSet result = new OrderedSet();
		result.items.addAll(items);
		result.items.retainAll(a0.items);
		return result;
	}

	public void remove(Object a0) {
		items.remove(a0);
	}

	public int size() {
		return items.size();
	}

	public OrderedSet symmetricDifference(OrderedSet a0) {
		OrderedSet result = difference(a0);
		result.items.addAll(a0.difference(this).items);
		return result;
	}

	public OrderedSet union(OrderedSet a0) {
		OrderedSet result = new OrderedSet();
		result.items.addAll(items);
		result.items.addAll(a0.items);
		return result;
	}
}
