package com.zalrador.jgl;

import com.zalrador.parserSetList.BinaryOrderPredicate;

public class Sorting {
	/**
	 * Sorts in place so that a1 holds for no element against one before it. Stable: elements that
	 * a1 does not order keep their relative order.
	 */
	public static void sort(Array a0, BinaryOrderPredicate a1) {
		java.util.Vector items = a0.items;
		for (int i = 1; i < items.size(); i++) {
			Object item = items.elementAt(i);
			int j = i;
			while (j > 0 && a1.execute(item, items.elementAt(j - 1))) {
				items.setElementAt(items.elementAt(j - 1), j);
				j--;
			}
			items.setElementAt(item, j);
		}
	}
}
