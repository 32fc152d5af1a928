package com.zalrador.display;

import java.awt.Frame;
import java.awt.Paint;
import javax.swing.filechooser.FileFilter;
import javax.swing.ImageIcon;

public class PaintChooserDialog extends OkayDialog {
	public PaintChooserDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public static ImageIcon getImageIcon(GeomPanel a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Paint getPaint() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * A filter showing folders and the files matching any of the patterns a1, given as "*.ext"
	 * and compared ignoring letter case, described by a0.
	 */
	public static FileFilter makeFileFilter(final String a0, final String[] a1) {
		return new FileFilter() {
			public boolean accept(java.io.File f) {
				if (f.isDirectory())
					return true;
				String fileName = f.getName().toLowerCase();
				for (int i = 0; i < a1.length; i++) {
					if (fileName.endsWith(a1[i].substring(1).toLowerCase()))
						return true;
				}
				return false;
			}

			public String getDescription() {
				return a0;
			}
		};
	}
}
