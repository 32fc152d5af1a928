/*
 * Draws a label string onto a fresh Euclidean panel's canvas, then reads the canvas's private
 * buffer image. It checks that the dark pixels sit within the width of the whole string, centred
 * on the point passed, so nothing is drawn after it.
 */
package com.zalrador.primitives;

import static org.junit.Assert.assertTrue;

import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import org.junit.Test;

/**
 * The input parameter box draws its name with drawLabelStyleString centred on the point it
 * passes, and the decoration string is not drawn after it.
 */
public class LabelStyleStringTest {
	@Test
	public void nameIsCentredAndDecorStringNotDrawn() throws Exception {
		GeomPanel gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		gp.canvas.setSize(500, 500);
		Graphics2D g2 = gp.canvas.getOurGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, 500, 500);
		Font f = new Font("Dialog", Font.PLAIN, 20);
		// The width of the whole name in the same font is the horizontal limit; anything drawn
		// after the name would push maxX past 250 + w/2.
		int w = g2.getFontMetrics(f).stringWidth("_3 =");
		PrimLabel.drawLabelStyleString(gp, "_3 =", "_3", f, Color.black, false, 0, 250, 250, 0, 0);
		// The canvas image is reached through reflection on its field named buffer.
		Field fb = gp.canvas.getClass().getDeclaredField("buffer");
		fb.setAccessible(true);
		BufferedImage img = (BufferedImage) fb.get(gp.canvas);
		int minX = 500, maxX = -1, minY = 500, maxY = -1;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xff) < 128) {
					minX = Math.min(minX, x); maxX = Math.max(maxX, x);
					minY = Math.min(minY, y); maxY = Math.max(maxY, y);
				}
		// One pixel of slack on each side allows for the integer halving of w and for glyph
		// rounding.
		assertTrue(minX >= 250 - w/2 - 1 && maxX <= 250 + w/2 + 1);
		assertTrue(minY < 250 && maxY > 245);
	}
}
