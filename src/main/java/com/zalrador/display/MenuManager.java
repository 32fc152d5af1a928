package com.zalrador.display;

import java.awt.event.ActionListener;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuManager {
	public static JMenu createMenu(String a0, ActionListener a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static JMenuItem createMenuItem(String a0, ActionListener a1, Object a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static String[] getMenuStringArray(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getMenuTitle(String a0) {
		throw new UnsupportedOperationException("gap");
	}
}
