/*
 * Checks the string lookups of MenuManager and DialogManager. Two tests compare chosen keys with
 * expected labels, accelerators, constants and array lengths. The third scans every Java source
 * under src/main/java for string-literal keys passed to the lookup methods. Each pattern's matches
 * go through check, which uses a kind tag to call the matching getter and asserts that it returns
 * a value.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.swing.KeyStroke;
import org.junit.Test;

/**
 * Key lookups of MenuManager and DialogManager: CamelCase keys find the MenuStrings,
 * DialogStrings and ErrorStrings constants, aliases and plain tables cover the rest, and every
 * key the sources use resolves.
 */
public class StringTablesTest {
	@Test
	public void menuKeysFindLabelAcceleratorAndAliases() {
		// SaveAs gets Ctrl+Shift+S while SaveAsHtml gets no accelerator, so a key that starts with
		// another key does not pick up that key's shortcut.
		assertEquals("Save As...", MenuManager.getMenuTitle("SaveAs"));
		assertEquals(KeyStroke.getKeyStroke('S', InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
			MenuManager.createMenuItem("SaveAs", null, null).getAccelerator());
		assertEquals(KeyStroke.getKeyStroke('N', InputEvent.CTRL_DOWN_MASK),
			MenuManager.createMenuItem("New", null, null).getAccelerator());
		assertNull(MenuManager.createMenuItem("SaveAsHtml", null, null).getAccelerator());
		// These expected titles do not spell out their keys, so the assertions catch a key that
		// resolves to the wrong entry.
		assertEquals("Poincare Disk", MenuManager.getMenuTitle("PoincareModel"));
		assertEquals("Model", MenuManager.getMenuTitle("HyperModel"));
		// getMenuStringArray gives the whole array: only the first entry of CreateBtnPoint is
		// checked, and Windows must hold exactly one entry.
		assertEquals("poin", MenuManager.getMenuStringArray("CreateBtnPoint")[0]);
		assertEquals(1, MenuManager.getMenuStringArray("Windows").length);
	}

	@Test
	public void dialogAndErrorKeysFindConstantsAliasesAndTexts() {
		// Keys are compared with the DialogStrings and ErrorStrings constants themselves, not with
		// literal text, so a change of wording does not break the test, but a key mapped to
		// another constant does.
		assertEquals(DialogStrings.PANEL_TYPE_TITLE, DialogManager.getDialogString("PanelTypeTitle"));
		// Shortened keys such as PanelTypeEllip and RecordingCorrupt must still reach
		// PANEL_TYPE_ELLIPTIC and FILE_RECORD_CORRUPT.
		assertEquals(DialogStrings.PANEL_TYPE_ELLIPTIC, DialogManager.getDialogString("PanelTypeEllip"));
		assertEquals(DialogStrings.PROPERTIES_PANEL_LABEL_COLOR, DialogManager.getDialogString("PropPnlLabelColor"));
		assertEquals(ErrorStrings.FILE_TYPE, DialogManager.getErrorString("FileType"));
		assertEquals(ErrorStrings.FILE_RECORD_CORRUPT, DialogManager.getErrorString("RecordingCorrupt"));
		// PropPnlValueCoordCombo is read as a two-entry array, while PropPnlStyleAreaCombo, read
		// as a single string, gives "Custom".
		assertEquals(2, DialogManager.getDialogStringArray("PropPnlValueCoordCombo").length);
		assertEquals("Custom", DialogManager.getDialogString("PropPnlStyleAreaCombo"));
	}

	@Test
	public void everyKeyUsedInTheSourcesResolves() throws Exception {
		// Every .java file under src/main/java is read as UTF-8 into one string; the path is
		// relative, so the test must run with the project root as working directory.
		StringBuilder all = new StringBuilder();
		try (Stream<java.nio.file.Path> files = Files.walk(new File("src/main/java").toPath())) {
			files.filter(p -> p.toString().endsWith(".java")).forEach(p -> {
				// A checked exception cannot leave the forEach lambda, so a read failure is
				// wrapped in RuntimeException and fails the test.
				try { all.append(new String(Files.readAllBytes(p), "UTF-8")); } catch (Exception e) { throw new RuntimeException(e); }
			});
		}
		String src = all.toString();
		// Each pattern matches only a string literal as the first argument, after optional
		// whitespace, and group 1 is its text without the quotes; calls that pass a variable are
		// not checked.
		check(src, "MenuManager\\.(?:getMenuTitle|getMenuStringArray|createMenu|createMenuItem)\\(\\s*\"([^\"]*)\"", "menu");
		check(src, "DialogManager\\.getDialogString\\(\\s*\"([^\"]*)\"", "dialog");
		check(src, "DialogManager\\.getErrorString\\(\\s*\"([^\"]*)\"", "error");
		check(src, "DialogManager\\.getMiscString\\(\\s*\"([^\"]*)\"", "misc");
		check(src, "DialogManager\\.getHelpString\\(\\s*\"([^\"]*)\"", "help");
		check(src, "DialogManager\\.getFont\\(\\s*\"([^\"]*)\"", "font");
		check(src, "DialogManager\\.getMiscStringArray\\(\\s*\"([^\"]*)\"", "array");
	}

	/**
	 * For each match, the key in group 1 goes to the getter chosen by kind, and the failure
	 * message names both, e.g. "dialog key PanelTypeTitle"; the default branch serves "array" and
	 * any other kind.
	 */
	private static void check(String src, String regex, String kind) {
		Matcher m = Pattern.compile(regex).matcher(src);
		while (m.find()) {
			String key = m.group(1);
			Object v;
			switch (kind) {
				// Keys found for any of the four menu methods are all checked through
				// getMenuStringArray.
				case "menu": v = MenuManager.getMenuStringArray(key); break;
				case "dialog": v = DialogManager.getDialogString(key); break;
				case "error": v = DialogManager.getErrorString(key); break;
				case "misc": v = DialogManager.getMiscString(key); break;
				case "help": v = DialogManager.getHelpString(key); break;
				case "font": v = DialogManager.getFont(key); break;
				default: v = DialogManager.getMiscStringArray(key);
			}
			assertNotNull(kind + " key " + key, v);
		}
	}
}
