package com.zalrador.display;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Looks up menu, button and toolbar entries of MenuStrings by key. A key is the constant name
 * written in CamelCase ("SaveAs" for SAVE_AS); the keys whose constant is spelled differently are
 * listed in the alias table.
 */
public class MenuManager {
	private static final String[][] aliases = {
		{ "AnimDecrease", "ANIMATE_DECREASE" },
		{ "AnimIncrease", "ANIMATE_INCREASE" },
		{ "AnimObject", "ANIMATE_OBJECT" },
		{ "AnimShowPanel", "ANIMATE_SHOW_PANEL" },
		{ "AnimStop", "ANIMATE_STOP" },
		{ "ControlAnimate", "CONTROL_SUB_ANIMATE" },
		{ "ControlFunc", "CONTROL_SUB_FUNCTION" },
		{ "ControlIter", "CONTROL_SUB_ITERATE" },
		{ "ControlMove", "CONTROL_SUB_MOVE" },
		{ "ControlSeq", "CONTROL_SUB_SEQUENCE" },
		{ "ControlShow", "CONTROL_SUB_SHOW_HIDE" },
		{ "HalfModel", "HALF_HYPER_MODEL" },
		{ "HideAllArcs", "HIDE_ALL_SUB_ARCS" },
		{ "HideAllCircles", "HIDE_ALL_SUB_CIRCLES" },
		{ "HideAllFArcs", "HIDE_ALL_FILLED_ARCS" },
		{ "HideAllFCircs", "HIDE_ALL_FILLED_CIRCLES" },
		{ "HideAllFPolys", "HIDE_ALL_FILLED_POLYS" },
		{ "HideAllLines", "HIDE_ALL_SUB_LINES" },
		{ "HideAllPoints", "HIDE_ALL_SUB_POINTS" },
		{ "HideAllRays", "HIDE_ALL_SUB_RAYS" },
		{ "HideAllSegments", "HIDE_ALL_SUB_SEGMENTS" },
		{ "KleinModel", "KLEIN_HYPER_MODEL" },
		{ "PoincareModel", "POINCARE_HYPER_MODEL" },
		{ "ToolFrameCustomToolDefine", "TOOL_FRAME_CUSTOM_CREATE_DEFINE" },
		{ "ToolFrameCustomToolLabel", "TOOL_FRAME_CUSTOM_CREATE_LABEL" },
		{ "ToolFrameCustomToolView", "TOOL_FRAME_CUSTOM_CREATE_VIEW" },
		{ "TurtleDefault", "TURTLE_CREATE_DEFAULT" },
		{ "TurtleFromPrims", "TURTLE_CREATE_FROM_PRIMS" } };

	// String or String[] values of MenuStrings, keyed by the constant name without underscores
	// in lower case
	private static Hashtable entries = new Hashtable();

	static {
		Field[] fields = MenuStrings.class.getFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			if (!Modifier.isStatic(f.getModifiers())) continue;
			if (f.getType() != String.class && f.getType() != String[].class) continue;
			try {
				entries.put(f.getName().replace("_", "").toLowerCase(), f.get(null));
			} catch (IllegalAccessException e) {
			}
		}
		for (int i = 0; i < aliases.length; i++) {
			entries.put(aliases[i][0].toLowerCase(),
				entries.get(aliases[i][1].replace("_", "").toLowerCase()));
		}
	}

	private static Object getEntry(String key) {
		return entries.get(key.toLowerCase());
	}

	public static JMenu createMenu(String key, Object owner) {
		return new JMenu(getMenuTitle(key));
	}

	/**
	 * The item gets the label of the entry, Ctrl plus its accelerator letter (Ctrl+Shift for an
	 * upper-case letter) and its icon, and l as its action listener.
	 */
	public static JMenuItem createMenuItem(String key, Object owner, ActionListener l) {
		String[] data = getMenuStringArray(key);
		JMenuItem mi = new JMenuItem(data[0]);

		if (data.length >= 2 && data[1].length() == 1
				&& Character.isLetter(data[1].charAt(0))) {
			char c = data[1].charAt(0);
			int mask = InputEvent.CTRL_DOWN_MASK;
			if (Character.isUpperCase(c)) mask |= InputEvent.SHIFT_DOWN_MASK;
			mi.setAccelerator(KeyStroke.getKeyStroke(Character.toUpperCase(c), mask));
		}
		if (data.length >= 3 && !"".equals(data[2])) {
			URL url = AppletApplicationCoordinator.getResource(data[2]);
			if (url != null) {
				mi.setHorizontalTextPosition(AbstractButton.RIGHT);
				mi.setIcon(new ImageIcon(url));
			}
		}
		mi.addActionListener(l);
		return mi;
	}

	public static String[] getMenuStringArray(String key) {
		Object entry = getEntry(key);
		if (entry instanceof String) return new String[] { (String) entry };
		return (String[]) entry;
	}

	public static String getMenuTitle(String key) {
		Object entry = getEntry(key);
		if (entry instanceof String[]) return ((String[]) entry)[0];
		return (String) entry;
	}
}
