package com.zalrador.appDisplay;

import java.io.File;
import javax.swing.filechooser.FileFilter;

public class GREFileFilter extends FileFilter {
	public boolean accept(File a0) {
		throw new UnsupportedOperationException("gap");
	}

	public String getDescription() {
		throw new UnsupportedOperationException("gap");
	}
}
