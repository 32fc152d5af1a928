package com.zalrador.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class ColorIcon implements Icon {
	public ColorIcon(Color a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public Object freeComponents() {
		throw new UnsupportedOperationException("gap");
	}

	public int getIconHeight() {
		throw new UnsupportedOperationException("gap");
	}

	public int getIconWidth() {
		throw new UnsupportedOperationException("gap");
	}

	public void paintIcon(Component a0, Graphics a1, int a2, int a3) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}
}
