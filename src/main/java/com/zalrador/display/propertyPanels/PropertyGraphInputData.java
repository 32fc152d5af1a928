/*
 * Extends the text snapshot of a GraphInput with its function name, name colour and the visibility
 * of the name and the expression. restoreInitialState lets the superclass restore first. It then
 * writes back the name, the inherited text and colour, and the visibility flags, and finally calls
 * restoreFont. dataMatches adds these fields to the superclass comparison.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.GraphInput;

import java.awt.Color;
import java.awt.Font;

/**
 * Stores properties of a graph input box for resetting them in a dialog.
 *
 */
public class PropertyGraphInputData extends PropertyTextData {

	public String funcNameString;
	Color nameColor;
	boolean nameVisible;
	boolean exprVisible;
	public Font exprFont;
	
	public PropertyGraphInputData(GraphInput gi) {
		super(gi);
		storeGraphInputData();
	}
	
	/**
	 * Reads only the four values declared here; the text and colour come from the superclass
	 * snapshot.
	 */
	private void storeGraphInputData() {
		GraphInput gi = (GraphInput)lp;
		funcNameString = gi.getFuncName();
		nameColor = gi.getNameColor();
		nameVisible = gi.getNameVisible();
		exprVisible = gi.getExprVisible();
	}
	
	/**
	 * textStr and color are inherited snapshot fields. The stored colour is applied to the
	 * expression through setExprColor.
	 */
	public void restoreInitialState() {
		super.restoreInitialState();
		GraphInput gi = (GraphInput)lp;
		// this function will update the name string
		gi.setNameString(funcNameString);
		gi.setText(textStr);
		gi.setNameColor(nameColor);
		gi.setNameVisible(nameVisible);
		gi.setExprVisible(exprVisible);
		gi.setExprColor(color);
		gi.restoreFont();
	}
	
	public boolean dataTypeMatches(PropertyData data) {
		return (data instanceof PropertyGraphInputData);
	}
	
	
	/**
	 * funcNameString and nameColor must be non-null, because equals is called on them.
	 */
	public boolean dataMatches(PropertyData data) {
		if (!(data instanceof PropertyGraphInputData)) {
			return false;
		}
		PropertyGraphInputData gidata = (PropertyGraphInputData)data;
		return super.dataMatches(gidata) && 
		funcNameString.equals(gidata.funcNameString) &&
		nameColor.equals(gidata.nameColor) &&
		nameVisible == gidata.nameVisible &&
		exprVisible == gidata.exprVisible;
	}	


}
