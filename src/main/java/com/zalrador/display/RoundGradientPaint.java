package com.zalrador.display;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class RoundGradientPaint implements Paint {
	public RoundGradientPaint(java.awt.geom.Rectangle2D.Double a0, double a1, double a2, double a3, Color a4, Color a5) {
		throw new UnsupportedOperationException("gap");
	}

	public PaintContext createContext(ColorModel a0, Rectangle a1, Rectangle2D a2, java.awt.geom.AffineTransform a3, RenderingHints a4) {
		throw new UnsupportedOperationException("gap");
	}

	public Color getBackgroundColor() {
		throw new UnsupportedOperationException("gap");
	}

	public Point2D getNormedCenter() {
		throw new UnsupportedOperationException("gap");
	}

	public double getNormedRadius() {
		throw new UnsupportedOperationException("gap");
	}

	public Color getPointColor() {
		throw new UnsupportedOperationException("gap");
	}

	public int getTransparency() {
		throw new UnsupportedOperationException("gap");
	}
}
