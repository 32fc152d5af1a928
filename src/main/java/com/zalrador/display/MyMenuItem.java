package com.zalrador.display;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item of a GeomDropDownButton, showing either an icon or a title.
 */
public class MyMenuItem extends JMenuItem {
	public MyMenuItem(Icon icon) {
		super(icon);
	}

	public MyMenuItem(String title) {
		super(title);
	}
}
