package com.zalrador.primitives;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import javax.swing.text.AttributeSet;

public class PrimGraphGrid {
	public PrimGraphGrid(PrimGraph a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void drawSelf(Graphics2D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Color getGridColor() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getGridCrossCheckStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public int getGridStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public int getGridType() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getGridVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public Stroke getStroke() {
		throw new UnsupportedOperationException("gap");
	}

	public Font getXFont() {
		throw new UnsupportedOperationException("gap");
	}

	public int getXLabelDigits() {
		throw new UnsupportedOperationException("gap");
	}

	public Color getXTicLabelColor() {
		throw new UnsupportedOperationException("gap");
	}

	public AttributeSet getXTicLabelStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public String getXTicUnitString() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getXTickLabelsVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getXTicksVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public Font getYFont() {
		throw new UnsupportedOperationException("gap");
	}

	public int getYLabelDigits() {
		throw new UnsupportedOperationException("gap");
	}

	public Color getYTicLabelColor() {
		throw new UnsupportedOperationException("gap");
	}

	public AttributeSet getYTicLabelStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public String getYTicUnitString() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getYTickLabelsVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getYTicksVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAxesTicsVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGridColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGridCrossCheckStyle(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGridStroke(Stroke a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGridStyle(int a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGridType(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGridVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setStroke(Stroke a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXFont(Font a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXLabelDigits(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXTicLabelColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXTicLabelStyle(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXTicUnitString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXTickLabelsVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setXTicksVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYFont(Font a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYLabelDigits(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYTicLabelColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYTicLabelStyle(AttributeSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYTicUnitString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYTickLabelsVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setYTicksVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void updateStyles() {
		throw new UnsupportedOperationException("gap");
	}
}
