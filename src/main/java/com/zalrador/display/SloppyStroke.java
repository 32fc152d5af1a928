package com.zalrador.display;

import java.awt.Shape;
import java.awt.Stroke;

public class SloppyStroke implements Stroke {
	public SloppyStroke(float a0, float a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Shape createStrokedShape(Shape a0) {
		throw new UnsupportedOperationException("gap");
	}

	public float getSloppiness() {
		throw new UnsupportedOperationException("gap");
	}

	public float getWidth() {
		throw new UnsupportedOperationException("gap");
	}
}
