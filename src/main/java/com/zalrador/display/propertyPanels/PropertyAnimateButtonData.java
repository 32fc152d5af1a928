package com.zalrador.display.propertyPanels;

import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.LabeledPrimitive;

import java.util.HashMap;
import java.util.Vector;

/**
 * A class encapsulating all saved property data used in the undo/redo system
 * for animate button objects.
 */
public class PropertyAnimateButtonData extends PropertyButtonData {
	
//	**************************************************************************
//	*                             MEMBERS                                  
//	************************************************************************** 

	Vector animateList;
	/**
	 * Keyed by animated primitive. Holds an Integer, 0 for continuous and 1 for step, only for
	 * PrimInputMeasure entries.
	 */
	HashMap animSpeedTypeTable = new HashMap();
	/**
	 * Keyed by animated primitive, holding each one's speed as a Double.
	 */
	HashMap speedTable = new HashMap();
	
//	**************************************************************************
//	*                          GENERAL METHODS                               
//	************************************************************************** 
	
	/**
	 * Sole constructor. Initializes the data used for this property state.
	 */
	public PropertyAnimateButtonData(AnimateButton ab) {
		super(ab);
		storeAnimateData();
	}
	
	/**
	 * Stores specific animate button data for this property state.
	 */
	private void storeAnimateData() {
		AnimateButton btn = (AnimateButton)lp;
		// The same list is handed back to the button by restoreInitialState.
		animateList = btn.getAnimatingPrims();
		// With nothing animating, both tables stay empty.
		if (animateList.isEmpty()) {
			return;
		}
		for (int i=0; i < animateList.size(); i++) {
			LabeledPrimitive anim_lp = (LabeledPrimitive)animateList.elementAt(i);
			// Every listed primitive needs stored data here, or the next line throws.
			AnimPrimData data = btn.getStoredDataFor(anim_lp);
		    double animSpeed = data.getSpeed();
		    speedTable.put(anim_lp, new Double(animSpeed));
			if (anim_lp instanceof PrimInputMeasure) {
				PrimInputMeasure param = (PrimInputMeasure)anim_lp;
				int animSpeedType;
				// 0 = continuous motion, 1 = step motion
				if (param.isContinuous()) {
					animSpeedType = 0;
				} else {
					animSpeedType = 1;
				}
				animSpeedTypeTable.put(anim_lp, new Integer(animSpeedType));
			}
		}
	}
	
	/**
	 * Restores the property state to the initially stored one. This
	 * includes specific animate button data.
	 */
	public void restoreInitialState() {
		// The prims list is restored before their speeds and motion types are set on them.
		super.restoreInitialState();
		AnimateButton btn = (AnimateButton)lp;
		btn.setAnimatingPrims(animateList);
		if (animateList.isEmpty()) {
			return;
		}
		for (int i=0; i < animateList.size(); i++) {
			LabeledPrimitive anim_lp = (LabeledPrimitive)animateList.elementAt(i);
			// Primitives with no stored speed keep their current speed.
			if (speedTable.get(anim_lp) != null) {
				   double speed = ((Double)speedTable.get(anim_lp)).doubleValue();
				   btn.setSpeedForPrim(anim_lp, speed);
			}
			if (anim_lp instanceof PrimInputMeasure) {
				PrimInputMeasure param = (PrimInputMeasure)anim_lp;
				if (animSpeedTypeTable.get(anim_lp) != null) {
					int animSpeedType = ((Integer)animSpeedTypeTable.get(anim_lp)).intValue();
					// Stored 0 means continuous, so it maps back to true.
					if (animSpeedType == 0) {
						btn.setMotionTypeForPrim(param, true);
					} else {
						btn.setMotionTypeForPrim(param, false);
					}
				}
			}
		}
	}
	
	/**
	 * Indicates whether the specified property state is of the same type as this one.
	 */
	public boolean dataTypeMatches(PropertyData data) {
		return data instanceof PropertyAnimateButtonData;
	}
	
	/**
	 * Indicates whether the specified property state contains data equal
	 * to this one.
	 */
	public boolean dataMatches(PropertyData data) {
		// Vector.equals compares in order, so the same prims in another order do not match. Speeds
		// compare by Double value.
		if (!(data instanceof PropertyAnimateButtonData)) return false;
		PropertyAnimateButtonData animdata = (PropertyAnimateButtonData)data;
		return super.dataMatches(animdata) &&
		animateList.equals(animdata.animateList) &&
		animSpeedTypeTable.equals(animdata.animSpeedTypeTable) &&
		speedTable.equals(animdata.speedTable);
	}
	
}
