package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * A class encapsulating all saved property data used in the undo/redo system
 * for LabeledPrimitive objects. Property data stores and restores the state
 * of objects when any properties are changed.
 */
public class PropertyData {
	
//	**************************************************************************
//	* 	                     MEMBERS AND CONSTANTS                                  
//	************************************************************************** 
	
	public static final int UNDO=0, REDO=1;
	
    /**
     * Either UNDO or REDO, set through setType. It defaults to UNDO.
     */
    int dataType = UNDO;
    int viewType = -1;
    /**
     * Stays -1 unless a subclass such as curve data stores a label value index.
     */
    int valueType = -1;
    
    LabeledPrimitive lp;
    boolean isVisible; // tests isVisible
    /**
     * Stored inverted, and restoreInitialState inverts it back for setNotSelectable.
     */
    boolean isSelectable; // inverse of lp.isNotSelectable
    boolean labelVisible;
    boolean isUnderlined;
    int labelNameValueType;
    int overlineStyle;
    String labelStr;
    Font font;
    Color color;
    Color labelColor;
    Paint paint;
    float alpha;
    Stroke stroke;
    boolean dataChanged = false; // whether the stored data has been marked as changed

//	**************************************************************************
//	*                          GENERAL METHODS                               
//	************************************************************************** 
	
     public PropertyData() {}
     /**
      * The no-argument constructor leaves lp null and every stored field at its default.
      */
     public PropertyData(LabeledPrimitive lp) {
    	 this.lp=lp;
    	 storeData();
     }
     
     /**
 	 * Stores all LabeledPrimitive-related data for undo/redo capability.
 	 */
    private void storeData() {
    	// With no primitive, the fields keep their defaults: null objects, false and zero.
    	if (lp==null) return;
        isVisible = lp.isVisible();
        isSelectable=!lp.isNotSelectable();
        labelVisible=lp.isLabelVisible();
        labelNameValueType=lp.getLabelViewIndex();
        labelStr = lp.getLabelString();
		font = lp.getLabelFont();
		color = lp.getColor();
		labelColor = lp.getLabelColor();
		paint = lp.getPaint();
		alpha = lp.getAlpha();
		stroke = lp.getStroke();
		isUnderlined = lp.isLabelUnderlined();
        overlineStyle = lp.getLabelOverlineStyle();
    }

    /**
 	 * Restores the LabeledPrimitive to the state stored when this object was created.
 	 */
    public void restoreInitialState() {
    	 // Without a primitive, restoring does nothing.
    	 if (lp==null)return;
    	 lp.setVisible(isVisible);
    	 lp.setNotSelectable(!isSelectable);
         lp.setLabelVisible(labelVisible);
         lp.setLabelView(labelNameValueType);
         lp.setLabelString(labelStr);
         lp.setLabelFont(font);
         lp.setLabelColor(labelColor);
         lp.setColor(color);
         lp.setPaint(paint);
         lp.setStroke(stroke);
         lp.setAlpha(alpha);
         lp.setLabelUnderlined(isUnderlined);
         lp.setLabelOverlineStyle(overlineStyle);
    }
    
    /**
     * Returns true if isVisible for the PropertyData is true, false otherwise.
     */
    public boolean isVisibleVal() { return isVisible; }
    
    public void setDataChanged(boolean val) { dataChanged=val; }
    public boolean getDataChanged() { return dataChanged; }

    /**
     * The base accepts any PropertyData. Subclasses narrow this to their own type.
     */
    public boolean dataTypeMatches(PropertyData data) {
    	return (data instanceof PropertyData);
    }
    
    public boolean dataMatches(PropertyData data) {
        // Object fields are compared with equals, so they must be non-null on this side. A null on
        // the other side gives false. alpha must match exactly.
        return ((isVisible == data.isVisible) &&
      		  (isSelectable==data.isSelectable) &&
      		  (labelVisible == data.labelVisible) &&
      		  (labelNameValueType == data.labelNameValueType) &&
     		  labelStr.equals(data.labelStr) &&
      		  font.equals(data.font) &&
      		  color.equals(data.color) &&
      		  labelColor.equals(data.labelColor) &&
      		  paint.equals(data.paint) &&
      		  alpha==data.alpha &&
      		  stroke.equals(data.stroke) &&
      		  isUnderlined == data.isUnderlined &&
     		  overlineStyle == data.overlineStyle);
    }
    public LabeledPrimitive getLP() {return lp; }
    /**
     * The type should be UNDO or REDO.
     */
    public void setType(int type) { dataType=type;}
    
    /**
	 * Returns a textual description of the stored data.
	 */
    public String toString() {
        // font, color, paint and stroke are printed through toString, so a null in any of them
        // throws. labelColor prints as null.
        return "lp-data: \n"+
           "  isVisible = "+isVisible+", isSelectable= "+isSelectable+",\n"+
           "  labelVisible= "+labelVisible+", labelNameValueType= "+labelNameValueType+",\n"+
           "  labelStr = "+labelStr+", font = "+font.toString()+",\n"+
           "  color = "+color.toString()+", labelColor = "+labelColor+",\n"+
           "  paint = "+paint.toString()+",\n"+
           "  alpha = "+alpha+", stroke = "+stroke.toString()+",\n"+
           "  isUnderlined = "+isUnderlined+", overlineStyle= "+overlineStyle;
    }
}
