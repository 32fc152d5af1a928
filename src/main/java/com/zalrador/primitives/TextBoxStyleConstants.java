package com.zalrador.primitives;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Character attributes of text boxes that StyleConstants lacks: a line, a double arrow, a left
 * arrow, a right arrow or an arc drawn over the text (TextBoxLabelView draws them).
 */
public class TextBoxStyleConstants {
	public static final Object Overline = new TextBoxAttribute("overline");
	public static final Object OverDoubleArrow = new TextBoxAttribute("overdoublearrow");
	public static final Object OverLeftArrow = new TextBoxAttribute("overleftarrow");
	public static final Object OverRightArrow = new TextBoxAttribute("overrightarrow");
	public static final Object OverArc = new TextBoxAttribute("overarc");

	public static boolean isOverArc(AttributeSet a0) {
		return isSet(a0, OverArc);
	}

	public static boolean isOverDoubleArrow(AttributeSet a0) {
		return isSet(a0, OverDoubleArrow);
	}

	public static boolean isOverLeftArrow(AttributeSet a0) {
		return isSet(a0, OverLeftArrow);
	}

	public static boolean isOverRightArrow(AttributeSet a0) {
		return isSet(a0, OverRightArrow);
	}

	public static boolean isOverline(AttributeSet a0) {
		return isSet(a0, Overline);
	}

	public static void setOverArc(MutableAttributeSet a0, boolean a1) {
		a0.addAttribute(OverArc, Boolean.valueOf(a1));
	}

	public static void setOverDoubleArrow(MutableAttributeSet a0, boolean a1) {
		a0.addAttribute(OverDoubleArrow, Boolean.valueOf(a1));
	}

	public static void setOverLeftArrow(MutableAttributeSet a0, boolean a1) {
		a0.addAttribute(OverLeftArrow, Boolean.valueOf(a1));
	}

	public static void setOverRightArrow(MutableAttributeSet a0, boolean a1) {
		a0.addAttribute(OverRightArrow, Boolean.valueOf(a1));
	}

	public static void setOverline(MutableAttributeSet a0, boolean a1) {
		a0.addAttribute(Overline, Boolean.valueOf(a1));
	}

	/**
	 * The over style of a run as the codes labels and measures use: 1 overline, 2 double arrow,
	 * 3 left arrow, 4 right arrow, 5 arc, 0 none.
	 */
	public static int getOverStyle(AttributeSet a) {
		if (isOverline(a)) return 1;
		if (isOverDoubleArrow(a)) return 2;
		if (isOverLeftArrow(a)) return 3;
		if (isOverRightArrow(a)) return 4;
		if (isOverArc(a)) return 5;
		return 0;
	}

	// an unset attribute reads as false
	private static boolean isSet(AttributeSet a, Object key) {
		Object val = a.getAttribute(key);
		return (val instanceof Boolean) && ((Boolean) val).booleanValue();
	}

	static class TextBoxAttribute {
		private String name;

		TextBoxAttribute(String name) {
			this.name = name;
		}

		public String toString() {
			return name;
		}
	}
}
