package com.zalrador.appDisplay;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for grammar files: shows folders and files ending in ".grw", in any letter case.
 */
public class GRWFileFilter extends FileFilter {
	public boolean accept(File a0) {
		return a0.isDirectory() || a0.getName().toLowerCase().endsWith(".grw");
	}

	public String getDescription() {
		return "Grammar Files (*.grw)";
	}
}
