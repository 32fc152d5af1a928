/*
 * Reverses an Array in place by reversing its backing Vector directly.
 */
package com.zalrador.jgl;

import java.util.Collections;

public class Reversing {
	public static void reverse(Array a0) {
		Collections.reverse(a0.items);
	}
}
