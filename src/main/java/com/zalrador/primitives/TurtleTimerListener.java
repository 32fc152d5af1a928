package com.zalrador.primitives;

public class TurtleTimerListener {
	public TurtleTimerListener(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}
}
