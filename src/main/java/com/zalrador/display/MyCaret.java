package com.zalrador.display;

import java.awt.event.FocusEvent;
import javax.swing.text.DefaultCaret;

/**
 * Caret of the calculator's expression box: it stays visible (with its selection) while the
 * calculator's keys have the focus, so the user still sees where the next term goes.
 */
public class MyCaret extends DefaultCaret {
	public MyCaret(int a0) {
		setBlinkRate(a0);
	}

	public void focusLost(FocusEvent e) {
		setVisible(true);
		setSelectionVisible(true);
	}
}
