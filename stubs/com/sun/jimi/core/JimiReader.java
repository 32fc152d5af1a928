// Stand-in for the Jimi image library's reader (com.sun.jimi.core.JimiReader): holds the image
// that Jimi.createJimiReader decoded.
package com.sun.jimi.core;

import java.awt.Image;

public class JimiReader {
	private Image image;

	JimiReader(Image image) {
		this.image = image;
	}

	public void close() {
		image = null;
	}
}
