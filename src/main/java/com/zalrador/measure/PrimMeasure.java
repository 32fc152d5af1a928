package com.zalrador.measure;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.TextBox;
import java.awt.Graphics2D;

public abstract class PrimMeasure extends TextBox {
	public String defaultNameString;
	public boolean hasBeenInitted;
	public boolean isUnderlined;
	public int overlineStyle;
	public ASTRealNode value;

	public PrimMeasure() {
	}

	public PrimMeasure(GeomPanel a0, double a1, double a2, boolean a3) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimMeasure(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String calcPrecisionFormOf(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void drawSelected(Graphics2D a0, int a1, int a2, int a3, int a4) {
		throw new UnsupportedOperationException("gap");
	}

	public String getLHSString() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNameOverlineStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public String getNameString() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getNameUnderlined() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getUseCustomNameString() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isNameVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public String measureCalculatorString() {
		throw new UnsupportedOperationException("gap");
	}

	public String measureExprString() {
		throw new UnsupportedOperationException("gap");
	}

	public String measureString() {
		throw new UnsupportedOperationException("gap");
	}

	public static String precisionFormOf(double a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object precisionFormOf(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setEditable(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setExprStringRepType(SimpleNode a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFocusable(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNameOverlineStyle(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNameString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setNameStringFromFileIO(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNameUnderlined(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNameVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setPosition(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setTextVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setUseCustomNameString(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public String userPrecisionForm(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double workingValue() {
		throw new UnsupportedOperationException("gap");
	}
}
