package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.LabeledPrimitive;

/**
 * A class encapsulating all saved property data used in the undo/redo system
 * for curve objects.
 */
public class PropertyCurveData extends PropertyData {
	
//	**************************************************************************
//	* 	                        METHODS                                   
//	************************************************************************** 
	
	 /**
	  * Constructor. Stores the property data of the given curve.
	  * 
	  * @param lp the curve whose data is stored
	  */
	 public PropertyCurveData(LabeledPrimitive lp) {
		super(lp);
		storeCurveData();
	 }
	 
	 /**
	  * Helper method for the constructor. Stores the label value type,
	  * in addition to general LabeledPrimitive data.
	  */
	private void storeCurveData() {
		// Stored in the inherited valueType, which stays -1 for other property data.
		valueType = lp.getLabelValueIndex();
	}
	
	/**
	 * Restores the curve to the initially stored state.
	 */
	public void restoreInitialState() {
		super.restoreInitialState();
		// The base restore runs first, then the label value type is applied.
		lp.setLabelValue(valueType);
	}
	
	/**
	 * Indicates whether the specified property state is of the same type as this one.
	 */
	public boolean dataTypeMatches(PropertyData data) {
		return data instanceof PropertyCurveData;
	}
	
	/**
	 * Indicates whether the specified property state contains data equal
	 * to this one.
	 */
	public boolean dataMatches(PropertyData data) {
		if (!(data instanceof PropertyCurveData)) return false;
		PropertyCurveData curvedata = (PropertyCurveData)data;
		// The base fields are compared first, then the label value type.
		return super.dataMatches(curvedata) &&
		valueType == curvedata.valueType;
	}
	
	/**
	 * Returns a textual description of the stored data.
	 */
	 public String toString() {
         return super.toString() + "\n" +
         "  curve-data: \n" +
         "    valueType= "+valueType;
         }
}
