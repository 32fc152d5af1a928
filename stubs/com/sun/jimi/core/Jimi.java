// Stand-in for the Jimi image library (com.sun.jimi.core.Jimi), which no package registry serves.
// It hands the work on to javax.imageio, so every format ImageIO reads (PNG, BMP, GIF, JPEG, ...)
// loads; a file that ImageIO cannot decode raises JimiException, as Jimi does.
package com.sun.jimi.core;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class Jimi {
	public static JimiReader createJimiReader(String filename) throws JimiException {
		return new JimiReader(read(filename));
	}

	public static Image getImage(String filename) {
		try {
			return read(filename);
		} catch (JimiException e) {
			return null;
		}
	}

	static Image read(String filename) throws JimiException {
		try {
			Image image = ImageIO.read(new File(filename));
			if (image == null)
				throw new JimiException("Unsupported image format: " + filename);
			return image;
		} catch (IOException e) {
			throw new JimiException(e.getMessage());
		}
	}
}
