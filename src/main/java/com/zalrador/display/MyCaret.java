package com.zalrador.display;

import javax.swing.text.DefaultCaret;

public class MyCaret extends DefaultCaret {
	public MyCaret(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
