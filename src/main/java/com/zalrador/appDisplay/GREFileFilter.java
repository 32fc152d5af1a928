package com.zalrador.appDisplay;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for recordings: shows folders and files ending in ".gre", in any letter case.
 */
public class GREFileFilter extends FileFilter {
	public boolean accept(File a0) {
		return a0.isDirectory() || a0.getName().toLowerCase().endsWith(".gre");
	}

	public String getDescription() {
		return "Recording Files (*.gre)";
	}
}
