package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Drawing shared by the three geometries. Shapes handed to these methods are in world
 * coordinates: the plane for Euclidean panels, the Poincaré disk for hyperbolic panels and the
 * stereographic plane for elliptic panels. They are carried into the model shown (Klein disk, half
 * plane, central projections) and then onto the panel, where world y runs up and panel y runs
 * down.
 */
public class BasicGraphics {
	// kinds of linear object
	public static final int LINE = 0;
	public static final int SEGMENT = 2;

	// kinds of region for distances to arcs
	public static final int NO_FILL = 1;

	// drawing styles
	public static final int SELECTED = 3;
	public static final int UNSELECTED = 4;

	/**
	 * Marks a point figure that is to be drawn super-selected.
	 */
	public static final double SUPER_SEL_OFFSET = 4;

	public static Stroke thinSolidStroke = new BasicStroke(1.0f);

	static final Color SELECT_COLOR = new Color(255, 0, 0, 110);
	static final Color MOUSE_OVER_COLOR = new Color(255, 150, 0, 110);
	static final Color SELECT_LINE_COLOR = Color.red;
	static final float SELECT_WIDTH = 4.0f;

	// while true, selection highlights are drawn in the mouse-over colour
	static boolean mouseOverSelect = false;

	// deepest halving of one segment when it is carried into a curved model
	static final int MAX_SUBDIVIDE = 12;

	public static void drawShapeInCanvas(Graphics2D g2, GeomPanel gp, Shape s) {
		g2.draw(toPanel(gp, toModel(gp, s)));
	}

	/**
	 * Pen styles of the Line Style menu: 0, 1, 2 are thin, medium and thick solid; 10, 11, 12 the
	 * same widths dashed. Any other value gives thin solid.
	 */
	public static BasicStroke getStrokeFor(int penStyle) {
		float width;
		switch (penStyle % 10) {
			case 1: width = 2.0f; break;
			case 2: width = 3.0f; break;
			default: width = 1.0f;
		}
		if (penStyle >= 10 && penStyle <= 12) {
			float[] dashes = { 4.0f * width, 2.0f * width };
			return new BasicStroke(width, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_MITER, 10.0f, dashes, 0.0f);
		}
		return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
	}

	public static void setMouseOverSelect(boolean val) {
		mouseOverSelect = val;
	}

	/* ====== world, model and panel coordinates ====== */

	// world units per pixel across the panel
	static double pixelWidth(GeomPanel gp) {
		return (gp.xmax - gp.xmin) / gp.panel_size;
	}

	/**
	 * Linear map from model coordinates to panel pixels; ymax is the top row.
	 */
	static AffineTransform modelToPanel(GeomPanel gp) {
		double sx = gp.panel_size / (gp.xmax - gp.xmin);
		double sy = gp.panel_size / (gp.ymax - gp.ymin);
		return new AffineTransform(sx, 0, 0, -sy, -gp.xmin * sx, gp.ymax * sy);
	}

	static Shape toPanel(GeomPanel gp, Shape modelShape) {
		return modelToPanel(gp).createTransformedShape(modelShape);
	}

	static Point2D.Double toPanel(GeomPanel gp, double x, double y) {
		return new Point2D.Double(
				(x - gp.xmin) / (gp.xmax - gp.xmin) * gp.panel_size,
				(gp.ymax - y) / (gp.ymax - gp.ymin) * gp.panel_size);
	}

	/**
	 * Panel pixel to model coordinates, the inverse of toPanel.
	 */
	static Point2D.Double panelToModel(GeomPanel gp, double px, double py) {
		return new Point2D.Double(
				gp.xmin + px / gp.panel_size * (gp.xmax - gp.xmin),
				gp.ymax - py / gp.panel_size * (gp.ymax - gp.ymin));
	}

	static boolean modelIsLinear(GeomPanel gp) {
		if (gp.isHyper())
			return HyperGraphics.model == HyperGraphics.POINCARE;
		if (gp.isEucl())
			return EuclGraphics.model == EuclGraphics.CLASSIC;
		return true;
	}

	/**
	 * World point to the model shown by the panel. The result may be infinite (the point 1 of the
	 * disk in the half plane).
	 */
	static Point2D.Double worldToModel(GeomPanel gp, double x, double y) {
		if (gp.isHyper())
			return HyperGraphics.poincareToModel(x, y);
		if (gp.isEucl())
			return EuclGraphics.planeToModel(x, y);
		return new Point2D.Double(x, y);
	}

	/**
	 * Carries a world shape into model coordinates. In a curved model every flattened piece is
	 * halved until its image is within a quarter pixel of a straight chord.
	 */
	static Shape toModel(GeomPanel gp, Shape s) {
		if (modelIsLinear(gp))
			return s;
		double pw = pixelWidth(gp);
		double tol = 0.25 * pw;
		Path2D.Double path = new Path2D.Double();
		PathIterator it = new FlatteningPathIterator(s.getPathIterator(null), 0.1 * pw, 14);
		double[] c = new double[6];
		double startX = 0, startY = 0, lastX = 0, lastY = 0;
		Point2D.Double lastM = null;
		while (!it.isDone()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				startX = lastX = c[0];
				startY = lastY = c[1];
				lastM = worldToModel(gp, c[0], c[1]);
				if (isFinite(lastM))
					path.moveTo(lastM.x, lastM.y);
			} else {
				double nx = (type == PathIterator.SEG_CLOSE) ? startX : c[0];
				double ny = (type == PathIterator.SEG_CLOSE) ? startY : c[1];
				Point2D.Double nm = worldToModel(gp, nx, ny);
				addMappedPiece(gp, path, lastX, lastY, lastM, nx, ny, nm, tol, 0);
				lastX = nx;
				lastY = ny;
				lastM = nm;
			}
			it.next();
		}
		return path;
	}

	static void addMappedPiece(GeomPanel gp, Path2D.Double path,
			double ax, double ay, Point2D.Double am,
			double bx, double by, Point2D.Double bm, double tol, int depth) {
		double mx = 0.5 * (ax + bx);
		double my = 0.5 * (ay + by);
		Point2D.Double mm = worldToModel(gp, mx, my);
		boolean ok = isFinite(am) && isFinite(bm) && isFinite(mm);
		if (depth < MAX_SUBDIVIDE && (!ok ||
				mm.distance(0.5 * (am.x + bm.x), 0.5 * (am.y + bm.y)) > tol)) {
			addMappedPiece(gp, path, ax, ay, am, mx, my, mm, tol, depth + 1);
			addMappedPiece(gp, path, mx, my, mm, bx, by, bm, tol, depth + 1);
			return;
		}
		if (!isFinite(bm))
			return;
		if (!ok || path.getCurrentPoint() == null)
			path.moveTo(bm.x, bm.y);
		else
			path.lineTo(bm.x, bm.y);
	}

	static boolean isFinite(Point2D.Double p) {
		return p != null && !Double.isNaN(p.x) && !Double.isNaN(p.y)
				&& !Double.isInfinite(p.x) && !Double.isInfinite(p.y);
	}

	/* ====== distances, in model coordinates ====== */

	/**
	 * 0 inside the turtle's shape s (model coordinates), otherwise the distance to its outline.
	 */
	static double distanceToTurtleShape(VirtPoint vp, Turtle t, Shape s) {
		if (s.contains(vp.x, vp.y))
			return 0.0;
		return distanceToOutline(vp.x, vp.y, s, 0.1 * pixelWidth(t.gp));
	}

	/**
	 * Least distance from (x, y) to the outline of a shape given in model coordinates.
	 */
	static double distanceToOutline(double x, double y, Shape modelShape, double flatness) {
		double best = Double.MAX_VALUE;
		PathIterator it = modelShape.getPathIterator(null, flatness);
		double[] c = new double[6];
		double startX = 0, startY = 0, lastX = 0, lastY = 0;
		while (!it.isDone()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				startX = lastX = c[0];
				startY = lastY = c[1];
				best = Math.min(best, Point2D.distance(x, y, lastX, lastY));
			} else {
				double nx = (type == PathIterator.SEG_CLOSE) ? startX : c[0];
				double ny = (type == PathIterator.SEG_CLOSE) ? startY : c[1];
				best = Math.min(best, Line2D.ptSegDist(lastX, lastY, nx, ny, x, y));
				lastX = nx;
				lastY = ny;
			}
			it.next();
		}
		return best;
	}

	/* ====== styles ====== */

	/**
	 * Draws the selection highlight along a panel shape, keeping the caller's stroke and paint.
	 */
	static void drawHighlight(Graphics2D g2, Shape panelShape, Stroke objStroke) {
		Stroke oldStroke = g2.getStroke();
		Paint oldPaint = g2.getPaint();
		float w = SELECT_WIDTH;
		if (objStroke instanceof BasicStroke)
			w += ((BasicStroke) objStroke).getLineWidth();
		g2.setStroke(new BasicStroke(w, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setPaint(mouseOverSelect ? MOUSE_OVER_COLOR : SELECT_COLOR);
		g2.draw(panelShape);
		g2.setStroke(oldStroke);
		g2.setPaint(oldPaint);
	}

	/**
	 * A shape drawn on its own in the selected style: highlight and a thin red line.
	 */
	static void drawSelectedOnly(Graphics2D g2, Shape panelShape) {
		drawHighlight(g2, panelShape, thinSolidStroke);
		Stroke oldStroke = g2.getStroke();
		Paint oldPaint = g2.getPaint();
		g2.setStroke(thinSolidStroke);
		g2.setPaint(SELECT_LINE_COLOR);
		g2.draw(panelShape);
		g2.setStroke(oldStroke);
		g2.setPaint(oldPaint);
	}

	/**
	 * A primitive's outline in its own stroke and paint, highlighted first when selected.
	 */
	static void drawPrimOutline(Graphics2D g2, LabeledPrimitive lp, Shape panelShape,
			boolean selected) {
		if (selected)
			drawHighlight(g2, panelShape, lp.getStroke());
		g2.setStroke(lp.getStroke());
		g2.setPaint(lp.getPaint());
		g2.draw(panelShape);
	}

	/* ====== shapes shared by the geometries ====== */

	/**
	 * Turtle outline: nose height ahead along the heading angle (radians), the two back corners
	 * radius to either side of the position.
	 */
	static Path2D.Double turtleShape(double x, double y, double angle, double radius,
			double height) {
		double cx = Math.cos(angle), sy = Math.sin(angle);
		Path2D.Double p = new Path2D.Double();
		p.moveTo(x + height * cx, y + height * sy);
		p.lineTo(x - radius * sy, y + radius * cx);
		p.lineTo(x + radius * sy, y - radius * cx);
		p.closePath();
		return p;
	}

	/**
	 * Draws a turtle shape given in world coordinates: filled in the turtle colour, outlined in
	 * its stroke, highlighted first when selected.
	 */
	static void drawTurtleShape(Turtle t, Shape worldShape, boolean selected) {
		GeomPanel gp = t.gp;
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Shape ps = toPanel(gp, toModel(gp, worldShape));
		if (selected)
			drawHighlight(g2, ps, t.getStroke());
		g2.setPaint(t.getColor());
		g2.fill(ps);
		g2.setStroke(t.getStroke());
		g2.draw(ps);
	}
}
