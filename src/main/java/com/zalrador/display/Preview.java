/*
 * Draws every page of a Pageable as a white sheet with a black outline, stacked vertically with
 * GAP pixels around each, by letting each page's Printable print into a clipped and scaled
 * Graphics. getPreferredSize and paint walk the pages with the same arithmetic, so the component's
 * size fits the drawing.
 */
package com.zalrador.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * The pages of a Pageable drawn as white sheets, one under the other, at a scale (1 = one
 * pixel per printer point).
 */
public class Preview extends Component {
	// space around each sheet
	private static final int GAP = 10;

	private Pageable pageable;
	private double scale;

	public Preview(Pageable pageable, double scale) {
		this.pageable = pageable;
		this.scale = scale;
	}

	public void setOrientation(int orientation) {
		for (int i = 0; i < pageable.getNumberOfPages(); i++)
			pageable.getPageFormat(i).setOrientation(orientation);
		invalidate();
		repaint();
	}

	public void setScale(double scale) {
		this.scale = scale;
		invalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		int w = 0;
		int h = GAP;
		for (int i = 0; i < pageable.getNumberOfPages(); i++) {
			PageFormat pf = pageable.getPageFormat(i);
			w = Math.max(w, (int) (pf.getWidth() * scale));
			// Two 612 by 792 point pages at scale 0.5 give a width of 306 + 20 = 326 and a height
			// of 10 + 396 + 10 + 396 + 10 = 822.
			h += (int) (pf.getHeight() * scale) + GAP;
		}
		return new Dimension(w + 2 * GAP, h);
	}

	public void paint(Graphics g) {
		int y = GAP;
		for (int i = 0; i < pageable.getNumberOfPages(); i++) {
			PageFormat pf = pageable.getPageFormat(i);
			int w = (int) (pf.getWidth() * scale);
			int h = (int) (pf.getHeight() * scale);
			g.setColor(Color.white);
			g.fillRect(GAP, y, w, h);
			g.setColor(Color.black);
			g.drawRect(GAP, y, w, h);

			// The origin is moved to the sheet's corner and drawing is clipped to the sheet; a
			// PrinterException leaves that sheet blank.
			Graphics2D g2 = (Graphics2D) g.create(GAP, y, w, h);
			g2.scale(scale, scale);
			try {
				pageable.getPrintable(i).print(g2, pf, i);
			} catch (PrinterException exc) {
			}
			g2.dispose();
			y += h + GAP;
		}
	}
}
