package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrimModifierRecord;
import com.zalrador.parser.SimpleNode;
import java.awt.Color;

public class TurtleMove extends TurtleAction {
	public PrimModifierRecord seg;
	public PrimModifierRecord segA;
	public PrimModifierRecord segB;

	public TurtleMove(GeomPanel a0, LabeledPrimitive a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setDrawColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}
}
