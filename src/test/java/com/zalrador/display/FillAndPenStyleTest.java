/*
 * Fills images with the gradient paints and reads pixels back, strokes a line and a rectangle with
 * SloppyStroke and tests which points the outline contains, and round-trips paints and strokes
 * through the chooser dialogs into the text PrimModifierRecord writes for a file. Every paint test
 * goes through fill, then compares sampled pixels within a tolerance through assertNear. The
 * dialog tests first load an existing paint or stroke with setStateFromPaint or
 * setStateFromStroke, then build a new one from the selected tab or typed fields.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.Test;

/**
 * Fill patterns and pen styles: what the gradient paints put on pixels, what a sloppy stroke
 * covers, and the paints and strokes the chooser dialogs hand to the file writer.
 */
public class FillAndPenStyleTest {

	/**
	 * Paints the whole w by h image with p, so each pixel holds the paint's colour for that spot;
	 * later tests only read pixels from it.
	 */
	static BufferedImage fill(Paint p, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = img.createGraphics();
		g2.setPaint(p);
		g2.fillRect(0, 0, w, h);
		g2.dispose();
		return img;
	}

	// the colour of a pixel is taken at its centre, so pixels at an end point are near its colour
	static void assertNear(Color expected, int rgb) {
		Color c = new Color(rgb);
		// Passes when every RGB channel differs by at most 11 from the expected one; alpha is
		// ignored because new Color(rgb) drops it, and the message shows the actual colour on
		// failure.
		assertTrue(c.toString(), Math.abs(c.getRed() - expected.getRed()) < 12
			&& Math.abs(c.getGreen() - expected.getGreen()) < 12
			&& Math.abs(c.getBlue() - expected.getBlue()) < 12);
	}

	@Test
	public void roundGradientIsPointColorAtCentreAndBackgroundFromRadiusOn() {
		// centre (0,0) is the middle of the box, radius 0.5 reaches 25 pixels of the 100 box
		RoundGradientPaint p = new RoundGradientPaint(new Rectangle2D.Double(0, 0, 100, 100),
			0, 0, 0.5, Color.red, Color.blue);
		BufferedImage img = fill(p, 100, 100);
		assertNear(Color.red, img.getRGB(50, 50));
		// Pixel (80,50) is 30 pixels from the centre, past the 25-pixel radius, so it has the
		// background colour, as does the far corner (0,0).
		assertNear(Color.blue, img.getRGB(80, 50));
		assertNear(Color.blue, img.getRGB(0, 0));
		// Pixel (62,50) is 12 pixels out, about half the radius, so red and blue are both mixed in
		// well above 100.
		Color half = new Color(img.getRGB(62, 50));
		assertTrue(half.getRed() > 100 && half.getBlue() > 100);
	}

	@Test
	public void roundGradientCentreMovesWithTheBox() {
		// normed (1,-1) is the top right corner of the box at (100,100)
		RoundGradientPaint p = new RoundGradientPaint(new Rectangle2D.Double(100, 100, 50, 50),
			1, -1, 1, Color.white, Color.black);
		// The box runs 100 to 150; a normed radius of 1 is half its width, 25 pixels, so (149,100)
		// beside the corner is white and (100,149), about 70 pixels off, is black.
		BufferedImage img = fill(p, 200, 200);
		assertNear(Color.white, img.getRGB(149, 100));
		assertNear(Color.black, img.getRGB(100, 149));
	}

	@Test
	public void linearGradientBlendsBetweenEndPointsAndClampsOrReflectsBeyond() {
		Rectangle2D box = new Rectangle2D.Double(0, 0, 100, 10);
		// The normed end points (0,0) and (0.5,0) fall on pixels 0 and 50 of the 100-wide box, red
		// at the first and blue at the second.
		BufferedImage img = fill(new GEXGradientPaint(box, 0f, 0f, Color.red, 0.5f, 0f, Color.blue), 100, 10);
		assertNear(Color.red, img.getRGB(0, 5));
		// Without the cyclic flag the colour beyond the second end point stays blue, checked at 60
		// and 99.
		assertNear(Color.blue, img.getRGB(60, 5));
		assertNear(Color.blue, img.getRGB(99, 5));
		// Pixel 25 is halfway between the end points, so red and blue are about equal.
		Color mid = new Color(img.getRGB(25, 5));
		assertTrue(Math.abs(mid.getRed() - mid.getBlue()) < 10);

		// The extra true argument makes the gradient repeat; pixel 99 is 49 past the blue end, so
		// it has reflected almost back to pure red.
		BufferedImage cyc = fill(new GEXGradientPaint(box, 0f, 0f, Color.red, 0.5f, 0f, Color.blue, true), 100, 10);
		// 50 pixels past the second end point the colour is back to the first
		assertNear(Color.blue, cyc.getRGB(50, 5));
		Color back = new Color(cyc.getRGB(99, 5));
		assertTrue(back.getRed() > 240 && back.getBlue() < 15);
	}

	@Test
	public void sloppyStrokeOutlineCoversThePathItStrokes() {
		// each point moves at most 1 in x and y, less than half the width 4
		SloppyStroke stroke = new SloppyStroke(4, 1);
		Line2D.Double line = new Line2D.Double(10, 10, 200, 80);
		Shape outline = stroke.createStrokedShape(line);
		// Samples 101 points along the centre line from (10,10) to (200,80); each must fall inside
		// the width-4 outline despite the jitter.
		for (int i = 0; i <= 100; i++) {
			double f = i / 100.0;
			assertTrue(outline.contains(10 + f * 190, 10 + f * 70));
		}
		Rectangle2D square = new Rectangle2D.Double(20, 20, 60, 60);
		Shape squareOutline = stroke.createStrokedShape(square);
		// Points on the left edge and bottom edge of the square are covered, but its centre
		// (50,50), 30 away from every edge, is not: the outline is a band along the path, not a
		// filled shape.
		assertTrue(squareOutline.contains(20, 50));
		assertTrue(squareOutline.contains(50, 80));
		assertFalse(squareOutline.contains(50, 50));
		// the same path always gives the same outline
		assertTrue(new java.awt.geom.Area(outline).equals(new java.awt.geom.Area(stroke.createStrokedShape(line))));
	}

	@Test
	public void sloppyStrokeWithSloppinessIsNotAStraightBand() {
		// The pen is 1 wide, so a straight band along a horizontal line would be 1 high; bounds
		// taller than 3 show that points were displaced sideways by the sloppiness 5.
		Shape outline = new SloppyStroke(1, 5).createStrokedShape(new Line2D.Double(0, 0, 300, 0));
		Rectangle2D bounds = outline.getBounds2D();
		assertTrue(bounds.getHeight() > 3);
	}

	@Test
	public void paintChooserGivesPaintsTheFileWriterRecords() {
		PaintChooserDialog d = new PaintChooserDialog(null, DialogStrings.PAINT_CHOOSER_TITLE, true);
		d.setStateFromPaint(new RoundGradientPaint(new Rectangle2D.Double(-1, -1, 2, 2),
			0.25, -0.5, 0.75, Color.red, Color.green));
		// setStateFromPaint selects the tab for the paint's kind, so building from the selected
		// index gives the same kind back.
		Paint round = d.buildPaint(d.tabs.getSelectedIndex());
		// The file data is centre x, centre y and radius as given, then the two colours as
		// PrimHelper strings, joined by commas.
		assertEquals("0.25,-0.5,0.75," + com.zalrador.primitives.PrimHelper.colorString(Color.red) + ","
			+ com.zalrador.primitives.PrimHelper.colorString(Color.green),
			PrimModifierRecord.getFillStyleData(round));

		d.setStateFromPaint(new GEXGradientPaint(new Rectangle2D.Double(0, 0, 1, 1),
			new Point2D.Float(0.25f, 0f), Color.red, new Point2D.Float(1f, 0.5f), Color.blue));
		// The normed end points and the second colour of a linear gradient come back unchanged.
		GEXGradientPaint grad = (GEXGradientPaint) d.buildPaint(d.tabs.getSelectedIndex());
		assertEquals(new Point2D.Float(0.25f, 0f), grad.getNormPoint1());
		assertEquals(new Point2D.Float(1f, 0.5f), grad.getNormPoint2());
		assertEquals(Color.blue, grad.getColor2());

		d.setStateFromPaint(Color.orange);
		// A plain colour selects the solid tab and is rebuilt equal to itself.
		assertEquals(Color.orange, d.buildPaint(d.tabs.getSelectedIndex()));
	}

	@Test
	public void strokeChooserBuildsDashedAndSloppyStrokes() {
		StrokeChooserDialog d = new StrokeChooserDialog(null);
		d.setStateFromStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
		d.dashField.setText("2, 4");
		// The typed text "2, 4" becomes the dash array; the pen data lists width 3, the
		// BasicStroke default miter limit 10, dash phase 0 and then the dashes.
		assertEquals("3.0, 10.0, 0.0, [2.0, 4.0]", PrimModifierRecord.getPenStyleData(d.buildStroke()));
		d.dashField.setText("x");
		// Dash text that does not parse gives the plain stroke with the same width, cap and join,
		// rather than an error.
		assertEquals(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER), d.buildStroke());

		d.setStateFromStroke(new SloppyStroke(2, 6));
		// A sloppy pen is written as just its width and sloppiness.
		assertEquals("2.0, 6.0", PrimModifierRecord.getPenStyleData(d.buildStroke()));
		d.setStateFromStroke(com.zalrador.primitives.BasicGraphics.getStrokeFor(12));
		// Loading the stroke from getStrokeFor(12) fills the dash field with its dashes, and
		// building from that state gives an equal stroke.
		assertEquals("12,6", d.dashField.getText());
		assertEquals(com.zalrador.primitives.BasicGraphics.getStrokeFor(12), d.buildStroke());
	}
}
