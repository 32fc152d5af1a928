package com.zalrador.jgl;

import com.zalrador.parser.SimpleNode;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Map from key nodes to value nodes, with keys ordered and matched as in OrderedSet.
 */
public class OrderedMap {
	private TreeMap entries = new TreeMap(OrderedSet.ORDER);

	public SimpleNode get(SimpleNode a0) {
		return (SimpleNode) entries.get(a0);
	}

	/**
	 * Walks a snapshot of the keys in map order.
	 */
	public Enumeration keys() {
		return new Vector(entries.keySet()).elements();
	}

	/**
	 * A key already present keeps its key node and gets the new value; the old value is returned.
	 */
	public Object put(SimpleNode a0, SimpleNode a1) {
		return entries.put(a0, a1);
	}

	public int size() {
		return entries.size();
	}
}
