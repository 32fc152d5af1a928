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

	public static FileFilter makeFileFilter(String a0, String[] a1) {
		throw new UnsupportedOperationException("gap");
	}
}
