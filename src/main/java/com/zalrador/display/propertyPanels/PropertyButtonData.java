package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.ControlButton;
import com.zalrador.primitives.ShowHideButton;

/**
 * A class encapsulating all saved property data used in the undo/redo system
 * for button objects.
 */
public class PropertyButtonData extends PropertyData {
	
//	**************************************************************************
//	*                             MEMBERS                                  
//	************************************************************************** 

	String btnTitle; 
    /**
     * These defaults keep the dataMatches comparisons from meeting null for the button kind that
     * was not stored.
     */
    boolean showIcon = true; // used for buttons other than Show/Hide buttons
    boolean showHideIcon = true;  // 	can be separately set only for a Show/Hidden button
    boolean showShowIcon = true; // can be separately set only for a Show/Hidden button
    boolean showSelRegion = true;
    String imageFileName= ""; // used for general button states
    String showImageFileName = "";
    String hideImageFileName = "";
    
    
//	**************************************************************************
//	*                          GENERAL METHODS                               
//	************************************************************************** 
	
	/**
	 * Sole constructor. Initializes the data used for this property state.
	 */
	public PropertyButtonData(ControlButton cb) {
		super(cb);
		storeButtonData();
	}
	
	/**
	 * Stores specific button-related data for this property state.
	 */
	private void storeButtonData() {
		ControlButton cb = (ControlButton)lp;
	    // dataMatches calls equals on this title and on the file names, so they must be non-null.
	    btnTitle = cb.getLabelString();
	    if (cb instanceof ShowHideButton) {
	    	showHideIcon = ((ShowHideButton)cb).getShowIcon();
	    	showShowIcon = ((ShowHideButton)cb).getShowIcon();
	    } else {
	    	showIcon = cb.getShowIcon();
	    }
	    // Stored for every button kind.
	    showSelRegion = cb.getShowSelRegion();
	    if (cb instanceof ShowHideButton) {
	    	showImageFileName = ((ShowHideButton)cb).getShowImageFileName();
			hideImageFileName = ((ShowHideButton)cb).getHideImageFileName();
	    } else {
	    	imageFileName = cb.getImageFileName();
	    }
	}
	
	/**
	 * Restores the property state to the initially stored one. This
	 * includes specific button-related data.
	 */
	public void restoreInitialState() {
		super.restoreInitialState();
		ControlButton cb = (ControlButton)lp;
	    cb.setLabelString(btnTitle);
	    if (cb instanceof ShowHideButton) {
	    	((ShowHideButton)cb).setShowIcon(showHideIcon);
	    	((ShowHideButton)cb).setShowIcon(showShowIcon);
	    } else {
		    cb.setShowIcon(showIcon); 
	    }
	    cb.setShowSelRegion(showSelRegion);
	    if (cb instanceof ShowHideButton) {
	    	((ShowHideButton)cb).setShowImageFileName(showImageFileName);
	    	((ShowHideButton)cb).setHideImageFileName(hideImageFileName);
	    } else {
	    	cb.setImageFileName(imageFileName);
	    }
	}
	
	/**
	 * Indicates whether the specified property state is of the same type as this one.
	 */
	public boolean dataTypeMatches(PropertyData data) {
		// This also matches subclasses such as PropertyAnimateButtonData, because it uses
		// instanceof.
		return data instanceof PropertyButtonData;
	}
	
	/**
	 * Indicates whether the specified property state contains data equal
	 * to this one.
	 */
	public boolean dataMatches(PropertyData data) {
		if (!(data instanceof PropertyButtonData)) return false;
		PropertyButtonData cbdata = (PropertyButtonData)data;
		// Fields of the other button kind keep their defaults on both sides, so they compare
		// equal.
		return super.dataMatches(cbdata) &&
		btnTitle.equals(cbdata.btnTitle) &&
		showIcon == cbdata.showIcon &&
		showHideIcon == cbdata.showHideIcon &&
        showShowIcon == cbdata.showShowIcon &&
		showSelRegion == cbdata.showSelRegion &&
		imageFileName.equals(cbdata.imageFileName) &&
		showImageFileName.equals(cbdata.showImageFileName) &&
		hideImageFileName.equals(cbdata.hideImageFileName);

	}
}
