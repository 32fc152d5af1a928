package com.zalrador.display;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Radial gradient from pointColor at a centre to backgroundColor at the radius and beyond. The
 * centre and radius are normed to a bounding box: the box runs from -1 to 1 on both axes, so
 * (0,0) is the box centre and radius 1 reaches the middle of each side. With the box
 * (-1,-1,2,2) normed and actual coordinates are the same.
 */
public class RoundGradientPaint implements Paint {

	Rectangle2D bbox;
	Point2D.Double normCenter;
	double normRadius;
	Color pointColor, backgroundColor;

	public RoundGradientPaint(java.awt.geom.Rectangle2D.Double bbox, double normx, double normy,
			double normRadius, Color pointColor, Color backgroundColor) {
		this.bbox = bbox;
		this.normCenter = new Point2D.Double(normx, normy);
		this.normRadius = normRadius;
		this.pointColor = pointColor;
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Device bounds, user bounds and hints are ignored; the gradient sits in the box given at
	 * construction.
	 */
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			java.awt.geom.AffineTransform xform, RenderingHints hints) {
		return new RoundGradientContext(xform);
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public Point2D getNormedCenter() {
		return new Point2D.Double(normCenter.x, normCenter.y);
	}

	public double getNormedRadius() {
		return normRadius;
	}

	public Color getPointColor() {
		return pointColor;
	}

	public int getTransparency() {
		int alpha1 = pointColor.getAlpha();
		int alpha2 = backgroundColor.getAlpha();
		return (((alpha1 & alpha2) == 0xff) ? OPAQUE : TRANSLUCENT);
	}

	class RoundGradientContext implements PaintContext {
		// device space to normed box space
		java.awt.geom.AffineTransform toNormed;

		RoundGradientContext(java.awt.geom.AffineTransform xform) {
			toNormed = new java.awt.geom.AffineTransform();
			toNormed.scale(2 / bbox.getWidth(), 2 / bbox.getHeight());
			toNormed.translate(-bbox.getCenterX(), -bbox.getCenterY());
			try {
				toNormed.concatenate(xform.createInverse());
			} catch (NoninvertibleTransformException e) {
			}
		}

		public void dispose() {
		}

		public ColorModel getColorModel() {
			return ColorModel.getRGBdefault();
		}

		public Raster getRaster(int x, int y, int w, int h) {
			WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
			int[] pixels = new int[w * h];
			Point2D.Double p = new Point2D.Double();
			for (int j = 0; j < h; j++) {
				for (int i = 0; i < w; i++) {
					p.setLocation(x + i + 0.5, y + j + 0.5);
					toNormed.transform(p, p);
					double d = p.distance(normCenter);
					// A zero radius leaves only the background colour.
					double t = (normRadius > 0) ? Math.min(1, d / normRadius) : 1;
					pixels[j * w + i] = blend(t);
				}
			}
			raster.setDataElements(0, 0, w, h, pixels);
			return raster;
		}

		int blend(double t) {
			Color c1 = pointColor, c2 = backgroundColor;
			int a = (int) Math.round(c1.getAlpha() + t * (c2.getAlpha() - c1.getAlpha()));
			int r = (int) Math.round(c1.getRed() + t * (c2.getRed() - c1.getRed()));
			int g = (int) Math.round(c1.getGreen() + t * (c2.getGreen() - c1.getGreen()));
			int b = (int) Math.round(c1.getBlue() + t * (c2.getBlue() - c1.getBlue()));
			return (a << 24) | (r << 16) | (g << 8) | b;
		}
	}
}
