package com.zalrador.display;

import java.io.Serializable;
import javax.swing.JMenuItem;

public class MyMenuItem extends JMenuItem {
	public MyMenuItem(Serializable a0) {
		throw new UnsupportedOperationException("gap");
	}
}
