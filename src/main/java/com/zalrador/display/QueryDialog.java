package com.zalrador.display;

import java.awt.Frame;
public class QueryDialog extends OkayDialog {
	public QueryDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public int getState() {
		throw new UnsupportedOperationException("gap");
	}
}
