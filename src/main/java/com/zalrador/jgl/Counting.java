/*
 * Counts the elements of an ordered set or a list that a predicate accepts. It walks the
 * container's enumeration once and calls the one-argument predicate on each element in order.
 */
package com.zalrador.jgl;

import com.zalrador.parserSetList.SetListUnaryPredicateFunction;
import java.util.Enumeration;

public class Counting {
	public static int countIf(OrderedSet a0, SetListUnaryPredicateFunction a1) {
		// An empty container gives zero.
		int count = 0;
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			if (a1.execute(e.nextElement()))
				count++;
		return count;
	}

	public static int countIf(SList a0, SetListUnaryPredicateFunction a1) {
		int count = 0;
		for (Enumeration e = a0.elements(); e.hasMoreElements(); )
			if (a1.execute(e.nextElement()))
				count++;
		return count;
	}
}
