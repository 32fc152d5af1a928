package com.zalrador.display.propertyPanels;

import com.zalrador.display.CustomTool;

/**
 * A class encapsulating all saved property data used in the undo/redo system
 * for custom tool objects.
 */
public class PropertyCustomToolData extends PropertyData {
	
//	**************************************************************************
//	*                             MEMBERS                                  
//	************************************************************************** 

	CustomTool ct;
	String nameStr;
	String helpStr;
	String iconFileStr;
	String viewDescrStr;
	String viewConstructStr;
		
//	**************************************************************************
//	*                          GENERAL METHODS                               
//	************************************************************************** 
	
	/**
	 * Sole constructor. Initializes the data used for this property state.
	 */
	public PropertyCustomToolData(CustomTool ct) {
		// The implicit base constructor leaves lp null, so no LabeledPrimitive fields are stored.
		this.ct = ct;
		storeCustomToolData(ct);
	}

	/**
	 * Returns the tool whose strings are saved and restored here.
	 */
	public CustomTool getCT() { return ct; }
	
	/**
	 * A custom tool property state always reports its data as changed.
	 */
	public boolean getDataChanged() {return true;}
	
	/**
	 * Stores specific custom tool-related data for this property state.
	 */
	private void storeCustomToolData(CustomTool ct) {
		nameStr = ct.getNameStr();
		helpStr = ct.getHelpStr();
		iconFileStr = ct.getIconFileStr();
		viewDescrStr = ct.getViewDescriptionString();
		viewConstructStr = ct.getConstructionString();
	}
	
	/**
	 * Restores the property state to the initially stored one. This
	 * includes specific custom tool-related data.
	 */
	public void restoreInitialState() {
		// Only the custom tool strings are restored. The base state holds no primitive to restore.
		ct.setNameStr(nameStr);
		ct.setHelpStr(helpStr);
		ct.setIconFileStr(iconFileStr);
		ct.setViewDescriptionString(viewDescrStr);
		ct.setConstructionString(viewConstructStr);
	}
	
	/**
	 * Indicates whether the specified property state is of the same type as this one.
	 */
	public boolean dataTypeMatches(PropertyData data) {
		return data instanceof PropertyCustomToolData;
	}
	
	/**
	 * Indicates whether the specified property state contains data equal
	 * to this one.
	 */
	public boolean dataMatches(PropertyData data) {
		// Any other kind of property data never matches.
		if (!(data instanceof PropertyCustomToolData)) return false;
		PropertyCustomToolData ctdata = (PropertyCustomToolData)data;
		return ct == ctdata.ct &&
		nameStr.equals(ctdata.nameStr) &&
		helpStr.equals(ctdata.helpStr) &&
		iconFileStr.equals(ctdata.iconFileStr) &&
		viewDescrStr.equals(ctdata.viewDescrStr) &&
		viewConstructStr.equals(ctdata.viewConstructStr);
	}
	
	/**
	 * Returns a textual description of the stored data.
	 */
	public String toString() {
		// Only the name, help and icon strings are listed.
		return 
		"customTool data - \n"+
		"  nameStr = "+nameStr+", "+
		"helpStr = "+helpStr+",\n"+
		"  iconFileStr = "+iconFileStr;
	}
}
