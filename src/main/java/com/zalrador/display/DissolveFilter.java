package com.zalrador.display;

import java.awt.image.RGBImageFilter;

/**
 * Makes an image faint: every pixel keeps its colour and gets alpha/255 of its opacity.
 */
public class DissolveFilter extends RGBImageFilter {
	private int alpha;

	public DissolveFilter(int alpha) {
		this.alpha = Math.max(0, Math.min(alpha, 255));
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		int a = (rgb >>> 24) * alpha / 255;
		return (a << 24) | (rgb & 0x00ffffff);
	}
}
