package com.zalrador.display;

import java.awt.Font;

public class DialogManager {
	public static Calculator getCalculator() {
		throw new UnsupportedOperationException("gap");
	}

	public static BaseDialog getDialog(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getDialogString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object[] getDialogStringArray(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getErrorString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Font getFont(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getHelpString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static int getMiscInt(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getMiscString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getMiscString(String a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static String[] getMiscStringArray(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static TurtleDialog getTurtleDialog() {
		throw new UnsupportedOperationException("gap");
	}

	public static Object runDialog(int a0, GeomPanel a1, Object a2) {
		throw new UnsupportedOperationException("gap");
	}
}
