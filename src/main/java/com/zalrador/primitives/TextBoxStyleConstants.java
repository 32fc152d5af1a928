package com.zalrador.primitives;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public class TextBoxStyleConstants {
	public static boolean isOverArc(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isOverDoubleArrow(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isOverLeftArrow(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isOverRightArrow(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isOverline(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setOverArc(MutableAttributeSet a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setOverDoubleArrow(MutableAttributeSet a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setOverLeftArrow(MutableAttributeSet a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setOverRightArrow(MutableAttributeSet a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setOverline(MutableAttributeSet a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}
}
