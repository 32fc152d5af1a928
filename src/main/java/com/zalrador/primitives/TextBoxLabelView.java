package com.zalrador.primitives;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.View;

/**
 * View of a run of text in a text box. A run with an over style (TextBoxStyleConstants) is made
 * OVER_SPACE pixels taller; its glyphs are painted that much lower (through MyGlyphPainter) and
 * the line, arrows or arc are drawn in the space above them.
 */
public class TextBoxLabelView extends LabelView {
	static final int OVER_SPACE = 5;
	static final int ARROW_SIZE = 3;

	private boolean installingPainter = false;

	public TextBoxLabelView(Element a0) {
		super(a0);
	}

	/**
	 * Pixels the glyphs are moved down: the room taken by the over style, 0 without one.
	 */
	public float getVerticalOffset() {
		if (TextBoxStyleConstants.getOverStyle(getAttributes()) == 0)
			return 0;
		return OVER_SPACE;
	}

	/**
	 * Makes sure the view has the jdk painter (MyGlyphPainter delegates to it).
	 */
	public void validatePainter() {
		super.checkPainter();
	}

	protected void checkPainter() {
		super.checkPainter();
		if (!installingPainter && !(getGlyphPainter() instanceof MyGlyphPainter)) {
			installingPainter = true;
			setGlyphPainter(new MyGlyphPainter(this));
			installingPainter = false;
		}
	}

	public float getPreferredSpan(int axis) {
		float span = super.getPreferredSpan(axis);
		if (axis == View.Y_AXIS)
			span += getVerticalOffset();
		return span;
	}

	public float getAlignment(int axis) {
		if (axis != View.Y_AXIS)
			return super.getAlignment(axis);
		checkPainter();
		float h = getGlyphPainter().getHeight(this);
		float a = getGlyphPainter().getAscent(this);
		float off = getVerticalOffset();
		if (h + off <= 0)
			return super.getAlignment(axis);
		return (a + off) / (h + off);
	}

	public void paint(Graphics g, Shape a) {
		checkPainter();
		super.paint(g, a);
		int style = TextBoxStyleConstants.getOverStyle(getAttributes());
		if (style == 0)
			return;
		Rectangle r = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();
		Color c = getForeground();
		if (c != null)
			g.setColor(c);
		int x1 = r.x;
		int x2 = r.x + r.width - 1;
		int y = r.y + OVER_SPACE / 2;
		if (style == 5) {
			g.drawArc(x1, r.y + 1, x2 - x1, 2 * (OVER_SPACE - 1), 0, 180);
			return;
		}
		g.drawLine(x1, y, x2, y);
		// 2 double arrow, 3 left arrow, 4 right arrow
		if (style == 2 || style == 3) {
			g.drawLine(x1, y, x1 + ARROW_SIZE, y - ARROW_SIZE + 1);
			g.drawLine(x1, y, x1 + ARROW_SIZE, y + ARROW_SIZE - 1);
		}
		if (style == 2 || style == 4) {
			g.drawLine(x2, y, x2 - ARROW_SIZE, y - ARROW_SIZE + 1);
			g.drawLine(x2, y, x2 - ARROW_SIZE, y + ARROW_SIZE - 1);
		}
	}
}
