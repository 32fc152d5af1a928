package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public abstract class PrimLabel {
	public static String convertFromGrammarRep(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void dragLabel(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawLabelStyleString(GeomPanel a0, String a1, String a2, Font a3, Color a4, boolean a5, int a6, int a7, int a8, int a9, int a10) {
		throw new UnsupportedOperationException("gap");
	}

	public Color getColor() {
		throw new UnsupportedOperationException("gap");
	}

	public Font getFont() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getLP() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getLabelParams() {
		throw new UnsupportedOperationException("gap");
	}

	public int getOverlineStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public PropertyData getPropertyData() {
		throw new UnsupportedOperationException("gap");
	}

	public String getString() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getUnderline() {
		throw new UnsupportedOperationException("gap");
	}

	public int getViewType() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public void setColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFont(Font a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelParams(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelPos() {
		throw new UnsupportedOperationException("gap");
	}

	public Object setMoved(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setOverlineStyle(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSelectedAt(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setUnderline(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setValueParams(String a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setViewType(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void unselect() {
		throw new UnsupportedOperationException("gap");
	}
}
