package com.zalrador.display;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

public class GEXGradientPaintContext implements PaintContext {
	public GEXGradientPaintContext(ColorModel a0, Point2D.Float a1, Point2D.Float a2, java.awt.geom.AffineTransform a3, Color a4, Color a5, boolean a6) {
		throw new UnsupportedOperationException("gap");
	}

	public void dispose() {
		throw new UnsupportedOperationException("gap");
	}

	public ColorModel getColorModel() {
		throw new UnsupportedOperationException("gap");
	}

	public Raster getRaster(int a0, int a1, int a2, int a3) {
		throw new UnsupportedOperationException("gap");
	}
}
