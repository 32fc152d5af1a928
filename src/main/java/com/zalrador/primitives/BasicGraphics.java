package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

public class BasicGraphics {
	public static final int LINE = 0;
	public static final int NO_FILL = 1;
	public static final int SEGMENT = 2;
	public static final int SELECTED = 3;
	public static final double SUPER_SEL_OFFSET = 4;
	public static Stroke thinSolidStroke;

	public static void drawShapeInCanvas(Graphics2D a0, GeomPanel a1, Shape a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static BasicStroke getStrokeFor(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setMouseOverSelect(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}
}
