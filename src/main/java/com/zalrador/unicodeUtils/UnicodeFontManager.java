/*
 * Combines the graphics environment's font families with fonts registered at runtime in fontTable,
 * keyed by family name, and looks up a name in that table first when building a font. Loading
 * local fonts is passed to AppletApplicationCoordinator and skipped when running as an applet.
 */
package com.zalrador.unicodeUtils;

import com.zalrador.display.AppletApplicationCoordinator;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps a table of fonts registered at runtime in addition to the
 * fonts available from the graphics environment.
 */
public class UnicodeFontManager
{

	private static Hashtable fontTable = new Hashtable();

	public static void loadLocalFonts()
	{
		// load local fonts when application is run
		boolean isApplet = AppletApplicationCoordinator.isApplet();
		if(isApplet) {
			return;
		}

		AppletApplicationCoordinator.loadLocalFonts();
	}

	public static void myRegisterFont(Font font)
	{
		GraphicsEnvironment.getLocalGraphicsEnvironment();
		// A later font with the same family replaces the earlier entry.
		fontTable.put(font.getFamily(), font);
	}

	public static String[] getAvailableFontFamilyNames()
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] familyNames = ge.getAvailableFontFamilyNames();
		int l1 = familyNames.length;
		int l2 = fontTable.size();
		// System names fill the front of the array and table keys the rest, and one sort then
		// orders them all.
		String[] allFamilyNames = new String[l1 + l2];
		int i;
		for(i = 0; i < l1; i++) {
			allFamilyNames[i] = familyNames[i];
		}

		i = 0;
		Enumeration e = fontTable.keys();
		while (e.hasMoreElements()) {
			allFamilyNames[l1 + i] = (String) e.nextElement();
			if(++i == l2) {
				break;
			}
		}

		Arrays.sort(allFamilyNames);
		return allFamilyNames;
	}

	public static Font getFont(String name, int style, int size)
	{
		if(fontTable.containsKey(name)) {
			Font f = (Font) fontTable.get(name);
			// A registered font is derived to the requested style and size; any other name goes to
			// the Font constructor, which AWT maps to a default face when the name is unknown.
			return f.deriveFont(style, size);
		}
		return new Font(name, style, size);
	}
}
