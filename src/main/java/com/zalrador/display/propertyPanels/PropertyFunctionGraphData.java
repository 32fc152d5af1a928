/*
 * Takes a snapshot of a PrimGraphFunction's name, expression, domain bounds and resolution at
 * construction. restoreInitialState writes these values back after the superclass restores its own
 * part. dataMatches compares two snapshots field by field.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraphFunction;

/**
 * Stores the initial properties of a function graph so they can be restored.
 *
 */
public class PropertyFunctionGraphData extends PropertyData {

	public String fNameStr;
	public String fExprStr; 
	public double varmin;
	public double varmax;
	public int resolution;
	
	public PropertyFunctionGraphData(LabeledPrimitive lp) {
		super(lp);
		storeFunctionGraphData();
	}
	
	/**
	 * Casts lp to PrimGraphFunction, so the constructor fails with ClassCastException for any
	 * other primitive.
	 */
	private void storeFunctionGraphData() {
		PrimGraphFunction gf = (PrimGraphFunction)lp;
		fNameStr = gf.fNameStr;
		fExprStr = gf.fExprStr;
		varmin = gf.varmin;
		varmax = gf.varmax;
		resolution = gf.getResolution();
	}
	
	/**
	 * The superclass state is restored first, then the name, expression, domain and resolution,
	 * each through a setter on the function.
	 */
	public void restoreInitialState() {
		super.restoreInitialState();
		PrimGraphFunction gf = (PrimGraphFunction)lp;
		// this function will update the name string
		gf.setNameString(fNameStr);
		gf.setExpr(fExprStr, false);
		gf.setVarMinMax(varmin, varmax, false);
		gf.setResolutionNoUndo(resolution);
	}
	
	public boolean dataTypeMatches(PropertyData data) {
		return (data instanceof PropertyFunctionGraphData);
	}
	
	/**
	 * Bounds are compared with ==, so a NaN bound never matches. The name and expression strings
	 * must be non-null, because equals is called on them.
	 */
	public boolean dataMatches(PropertyData data) {
		if (!(data instanceof PropertyFunctionGraphData)) {
			return false;
		}
		PropertyFunctionGraphData gfdata = (PropertyFunctionGraphData)data;
		return super.dataMatches(gfdata) && 
		fNameStr.equals(gfdata.fNameStr) &&
		fExprStr.equals(gfdata.fExprStr) &&
		varmin == gfdata.varmin &&
		varmax == gfdata.varmax &&
		resolution == gfdata.resolution;
	}	
}
