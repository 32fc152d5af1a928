/*
 * Draws table cells with one JLabel that is reused for every cell: an Integer value becomes its
 * character at 16 points, the focused cell is bold, blue and boxed, and a null value is drawn
 * blank. setUnicodeFont derives both fonts and the row height from the same base font, so the
 * table must read getPreferredRowHeight again after each font change.
 */
package com.zalrador.unicodeUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders Unicode code points in table cells.
 */
public class UnicodeTableCellRenderer extends JLabel implements TableCellRenderer
{

	private Font displayFont;
	private Font focusFont;
	private final Border emptyBorder;
	private final Border focusBorder;
	private int rowHeight;

	/**
	 * Creates a new instance of UnicodeTableCellRenderer
	 *
	 * @param f
	 */
	public UnicodeTableCellRenderer(Font f)
	{
		this.setHorizontalAlignment(JLabel.CENTER);
		emptyBorder = BorderFactory.createEmptyBorder();
		focusBorder = BorderFactory.createLineBorder(Color.blue);
		setUnicodeFont(f);
	}

	public int getPreferredRowHeight()
	{
		return rowHeight;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The same label draws every cell, so both branches set border, font and colour, or one
		// cell's focus style would carry over into the next.
		if(hasFocus) {
			setBorder(focusBorder);
			setFont(focusFont);
			setForeground(Color.blue);
		} else {
			setBorder(emptyBorder);
			setFont(displayFont);
			setForeground(Color.black);
		}

		if(value == null) {
			this.setText("");
		} else {
			Integer codePoint = (Integer) value;
			this.setText(makeCPString(codePoint.intValue()));
		}
		return this;
	}

	public void setUnicodeFont(Font f)
	{
		// The row height comes from the bold font's maximum ascent plus descent, so the larger
		// focused glyph fits; e.g. ascent 15 and descent 4 give 19.
		displayFont = f.deriveFont(16.0f);
		focusFont = displayFont.deriveFont(Font.BOLD);
		FontMetrics metrics = getFontMetrics(focusFont);
		rowHeight = metrics.getMaxAscent() + metrics.getMaxDescent();
	}

	public static String makeCPString(int codePoint)
	{
		// appendCodePoint writes a code point above 0xFFFF as a surrogate pair, so the string then
		// holds two chars.
		StringBuilder sbuf = new StringBuilder();
		sbuf.appendCodePoint(codePoint);
		return sbuf.toString();
	}
}
