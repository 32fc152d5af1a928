package com.zalrador.primitives;

public class TurtleTimer {
	public TurtleTimer(int a0, TurtleTimerListener a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object interrupt() {
		throw new UnsupportedOperationException("gap");
	}

	public void startFiring() {
		throw new UnsupportedOperationException("gap");
	}
}
