package com.zalrador.display;

import java.awt.Frame;
public class FunctionDialog extends OkayDialog {
	public FunctionDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public static double getDefaultMaxValue(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static double getDefaultMinValue(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void populateList() {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean staticFunctionDefinitionOkay(String a0, String a1, String a2, String a3, int a4) {
		throw new UnsupportedOperationException("gap");
	}
}
