/*
 * Paints a filled rectangle of one colour with a black outline at the icon's width and height.
 * freeComponents clears the colour, and paintIcon then draws nothing until setColor supplies a new
 * one.
 */
package com.zalrador.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/**
 * A rectangle of one colour with a black outline, used on colour buttons.
 */
public class ColorIcon implements Icon {
	private Color color;
	private int width;
	private int height;

	public ColorIcon(Color color, int width, int height) {
		this.color = color;
		this.width = width;
		this.height = height;
	}

	public void freeComponents() {
		color = null;
	}

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A null colour skips the outline too.
		if (color == null) return;
		g.setColor(color);
		g.fillRect(x, y, width - 1, height - 1);
		g.setColor(Color.black);
		// Using width - 1 and height - 1 keeps the outline inside the icon: for a 12 by 12 icon it
		// covers pixels 0 to 11.
		g.drawRect(x, y, width - 1, height - 1);
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
