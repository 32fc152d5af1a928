package com.zalrador.jgl;

import com.zalrador.parser.Cases;
import com.zalrador.parser.Node;
import com.zalrador.parserSetList.UnaryMapFunction;
import java.util.Enumeration;

/**
 * collect puts a1's result for each element, in order, into a new container of the same kind.
 * Results that coincide in a set are kept once.
 */
public class Transforming {
	public static OrderedSet collect(OrderedSet a0, UnaryMapFunction a1, Cases a2) {
		OrderedSet result = new OrderedSet();
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			result.add((Node) a1.execute(e.nextElement(), a2));
		return result;
	}

	public static SList collect(SList a0, UnaryMapFunction a1, Cases a2) {
		SList result = new SList();
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			result.add((Node) a1.execute(e.nextElement(), a2));
		return result;
	}
}
