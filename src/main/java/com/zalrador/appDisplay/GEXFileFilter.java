package com.zalrador.appDisplay;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for slate documents: shows folders and files ending in ".gex", in any letter case.
 */
public class GEXFileFilter extends FileFilter {
	public boolean accept(File a0) {
		return a0.isDirectory() || a0.getName().toLowerCase().endsWith(".gex");
	}

	public String getDescription() {
		return "Slate Files (*.gex)";
	}
}
