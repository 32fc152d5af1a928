package com.zalrador.display;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Random;

/**
 * A hand-drawn looking stroke: the path is cut into short pieces whose end points are moved by
 * up to sloppiness in x and in y, and the result is stroked with round ends and joins at the
 * given width. The moves repeat from one call to the next, so a figure keeps its look when
 * redrawn.
 */
public class SloppyStroke implements Stroke {

	float width;
	float sloppiness;
	BasicStroke stroke;

	// length of the pieces the path is cut into
	static final float STEP = 6f;

	public SloppyStroke(float width, float sloppiness) {
		this.width = width;
		this.sloppiness = sloppiness;
		stroke = new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	}

	public Shape createStrokedShape(Shape s) {
		Random random = new Random(0);
		GeneralPath sloppy = new GeneralPath();
		float[] coords = new float[6];
		float lastX = 0, lastY = 0, startX = 0, startY = 0;
		PathIterator pi = new FlatteningPathIterator(s.getPathIterator(null), 1);
		while (!pi.isDone()) {
			switch (pi.currentSegment(coords)) {
			case PathIterator.SEG_MOVETO:
				lastX = startX = coords[0];
				lastY = startY = coords[1];
				sloppy.moveTo(lastX + jiggle(random), lastY + jiggle(random));
				break;
			case PathIterator.SEG_LINETO:
				sloppyLine(sloppy, lastX, lastY, coords[0], coords[1], random, false);
				lastX = coords[0];
				lastY = coords[1];
				break;
			case PathIterator.SEG_CLOSE:
				// the closing side is cut into pieces too, ending on the moved start point
				sloppyLine(sloppy, lastX, lastY, startX, startY, random, true);
				sloppy.closePath();
				lastX = startX;
				lastY = startY;
				break;
			}
			pi.next();
		}
		return stroke.createStrokedShape(sloppy);
	}

	void sloppyLine(GeneralPath sloppy, float x0, float y0, float x1, float y1, Random random,
			boolean closing) {
		int pieces = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / STEP);
		// closePath draws the last piece
		int last = closing ? pieces - 1 : pieces;
		for (int i = 1; i <= last; i++) {
			float f = (float) i / pieces;
			sloppy.lineTo(x0 + f * (x1 - x0) + jiggle(random), y0 + f * (y1 - y0) + jiggle(random));
		}
	}

	float jiggle(Random random) {
		return sloppiness * (2 * random.nextFloat() - 1);
	}

	public float getSloppiness() {
		return sloppiness;
	}

	public float getWidth() {
		return width;
	}
}
