package com.zalrador.primitives;

import java.awt.Color;

public class TurtleState {
	public TurtleAction currentAction;

	public TurtleState(TurtleAction a0, Color a1) {
		throw new UnsupportedOperationException("gap");
	}
}
