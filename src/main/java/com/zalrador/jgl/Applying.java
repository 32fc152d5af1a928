package com.zalrador.jgl;

import com.zalrador.parser.Cases;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserSetList.BinaryMapFunction;
import com.zalrador.parserSetList.UnaryMapFunction;
import java.util.Enumeration;

public class Applying {
	/**
	 * Calls a1 on each element in order; the results are dropped and the set is not changed.
	 */
	public static void forEach(OrderedSet a0, UnaryMapFunction a1, Cases a2) {
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			a1.execute(e.nextElement(), a2);
	}

	public static void forEach(SList a0, UnaryMapFunction a1, Cases a2) {
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			a1.execute(e.nextElement(), a2);
	}

	/**
	 * Folds from the left: starting with a1, each step passes the running value and the next
	 * element to a2, so [x, y] gives a2(a2(a1, x), y). An empty set gives a1.
	 */
	public static Object inject(OrderedSet a0, SimpleNode a1, BinaryMapFunction a2, Cases a3) {
		Object result = a1;
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			result = a2.execute(result, e.nextElement(), a3);
		return result;
	}

	public static Object inject(SList a0, SimpleNode a1, BinaryMapFunction a2, Cases a3) {
		Object result = a1;
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			result = a2.execute(result, e.nextElement(), a3);
		return result;
	}
}
