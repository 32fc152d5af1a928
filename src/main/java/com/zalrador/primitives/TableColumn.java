/*
 * Holds one table column as one string per row, taken either from each measure's current measure
 * string or from stored string nodes. Width and height stay zero until updateSelf runs: it
 * measures the widest value plus label_delta and caches the font metrics that drawSelf uses for
 * row spacing. toString writes the values as a bracketed list of quoted strings.
 */
package com.zalrador.primitives;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.SimpleNode;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

class TableColumn {
	public Vector measures;
	public Vector values;
	public FontMetrics fm;
	public int width;
	public int height;
	public int label_delta = 8;
	
	public TableColumn(Vector measures, FontMetrics fm) {
		this.measures = measures;
		this.fm = fm;
		this.values = new Vector();
		setValues(measures);
	}
	
	public TableColumn(Vector measures, Vector valueList, FontMetrics fm) {
		this.measures = measures;
		this.fm = fm;
		values = new Vector();
		setValuesFromASTList(valueList);
	}
	
	public void setValues(Vector measures) {
		for (int i = 0; i < measures.size(); i++) {
			PrimMeasure measure = (PrimMeasure)measures.elementAt(i);
			String valueStr = measure.measureString();
			// keep only the part after "=" if present
			int index = valueStr.indexOf("=");
			if (index == -1)
				values.addElement(valueStr);
			else
				values.addElement(valueStr.substring(index + 1));
		}		
	}
	
	public void setValuesFromASTList(Vector valueList) {
		for (int i = 0; i < valueList.size(); i++) {
			SimpleNode node = (SimpleNode)valueList.elementAt(i);
			
			String valueStr;

			if (node instanceof ASTStringNode) {
				valueStr = ((ASTStringNode)node).unquotedVal();
			} else {
				// Non-string nodes still add an empty entry, so rows stay aligned with measures.
				valueStr = "";
			}
			
			values.addElement(valueStr);
		}
	}
	
	public void updateSelf(FontMetrics fm, int heightDelta) {
		this.fm = fm;
		width = 0;
		// Rows are counted from measures, not values, so the height matches TableBox's label
		// column.
		height = height = fm.getHeight() * measures.size() + heightDelta;
		
		for (int i = 0; i < values.size(); i++) {
			String valueStr = (String)values.elementAt(i);
			int valueWidth = fm.stringWidth(valueStr);
			if (valueWidth > width) {
				width = valueWidth;
			}
		}
		
		width += label_delta;
	}
	
	public void drawSelf(Graphics g, int x, int y) {
		g.drawRect(x, y, width, height);
		
		for (int i = 0; i < values.size(); i++) {
			String valueStr = (String)values.elementAt(i);
			g.drawString(valueStr, x + label_delta/2, y + (i + 1) * fm.getHeight());
		}
	}
	
	@Override
	public String toString() {
		String text = "[\"" + (String)values.elementAt(0);
		
		for (int i = 1; i < values.size(); i++) {
			text += "\", \"" + (String)values.elementAt(i);
		}
				
		return text + "\"]";
	}
}
