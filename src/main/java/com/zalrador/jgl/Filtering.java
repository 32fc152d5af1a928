/*
 * Splits a container by a predicate. Each public method hands off to a private filter with a keep
 * flag, true for select and false for reject. The filter builds a fresh container of the same kind
 * as the input.
 */
package com.zalrador.jgl;

import com.zalrador.parser.Cases;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserSetList.SetListUnaryPredicateFunction;
import java.util.Enumeration;

/**
 * select keeps the elements a1 accepts and reject the others, in a new container; the input is
 * left unchanged.
 */
public class Filtering {
	public static OrderedSet reject(OrderedSet a0, SetListUnaryPredicateFunction a1, Cases a2) {
		return filter(a0, a1, a2, false);
	}

	public static SList reject(SList a0, SetListUnaryPredicateFunction a1, Cases a2) {
		return filter(a0, a1, a2, false);
	}

	public static OrderedSet select(OrderedSet a0, SetListUnaryPredicateFunction a1, Cases a2) {
		return filter(a0, a1, a2, true);
	}

	public static SList select(SList a0, SetListUnaryPredicateFunction a1, Cases a2) {
		return filter(a0, a1, a2, true);
	}

	private static OrderedSet filter(OrderedSet a0, SetListUnaryPredicateFunction a1, Cases a2, boolean keep) {
		OrderedSet result = new OrderedSet();
		for (Enumeration e = a0.elements(); e.hasMoreElements(); ) {
			SimpleNode node = (SimpleNode) e.nextElement();
			// Comparing the result with keep serves both directions: with keep false, a node is
			// added exactly when the predicate returns false. The Cases argument is passed
			// unchanged to every predicate call.
			if (a1.execute(node, a2) == keep)
				result.add(node);
		}
		return result;
	}

	private static SList filter(SList a0, SetListUnaryPredicateFunction a1, Cases a2, boolean keep) {
		SList result = new SList();
		for (Enumeration e = a0.elements(); e.hasMoreElements(); ) {
			SimpleNode node = (SimpleNode) e.nextElement();
			// The result keeps the input order, and repeated nodes stay repeated.
			if (a1.execute(node, a2) == keep)
				result.add(node);
		}
		return result;
	}
}
