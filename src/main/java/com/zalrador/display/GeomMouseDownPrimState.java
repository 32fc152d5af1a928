/*
 * Records a primitive and an interaction kind at mouse-down so that a later check can decide
 * whether an undo step is needed. The constructor snapshots the primitive's property data, or its
 * label's data for type 8, and marks that snapshot type 0. getNewPropertyData takes a fresh
 * snapshot marked type 1, and needsUndo compares the two snapshots.
 */
package com.zalrador.display;

import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyLabelData;
import com.zalrador.primitives.LabeledPrimitive;

public class GeomMouseDownPrimState {
  private LabeledPrimitive lp;
  private PropertyData beforeData = null;
  private int gpToolMode = 0;
  private int stateType;

  public GeomMouseDownPrimState(LabeledPrimitive lp,int stateType) {
    this.stateType = stateType;
    this.lp = lp;
    // This must run after lp and stateType are set, because getPropertyDataForLP reads both.
    // beforeData is null when there is no primitive.
    beforeData = getPropertyDataForLP();
    if (beforeData != null) {
      beforeData.setType(0);
    }
  }
  
  public LabeledPrimitive getLP() {
    return lp;
  }
  
  public int getType() {
    return stateType;
  }
  
  public boolean needsUndo() {
    if (lp != null) {
      // label, text and measure states
      if ((stateType == 8) || (stateType == 6) || (stateType == 13)) {
        // Label data is compared with dataMatchesNoVis instead of dataMatches. A null primitive,
        // or any type other than 8, 6 or 13, never asks for undo.
        PropertyData newData = getNewPropertyData();
        if (newData instanceof PropertyLabelData) {
          PropertyLabelData lolddata = (PropertyLabelData) beforeData;
          PropertyLabelData lnewdata = (PropertyLabelData) newData;
          return !lolddata.dataMatchesNoVis(lnewdata);
        } else {
          return !beforeData.dataMatches(newData);
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public boolean isText() {
    return (stateType == 6);
  }

  public boolean isMeasure() {
    return (stateType == 13);
  }
  
  public boolean isLabel() {
    return (stateType == 8);
  }
  
  /**
   * Two states match when both hold no primitive and share a type, or when their primitives are
   * equal and their types match. A null primitive here against a non-null one in the argument
   * gives false.
   */
  public boolean stateMatches(GeomMouseDownPrimState gp) {
    if ((this.lp == null) && (gp.getLP() == null)) {
      return (getType() == gp.getType());
    } else if (this.lp == null) {
      return false;
    } else {
      return (getLP().equals(gp.getLP()) && (getType() == gp.getType()));
    }
  }
  
  public PropertyData getOldPropertyData() {
    return beforeData;
  }
  
  /**
   * A new snapshot is built on each call rather than cached.
   */
  public PropertyData getNewPropertyData() {
    PropertyData newData = getPropertyDataForLP();
    newData.setType(1);
    return newData;
  }
  
  public PropertyData getPropertyDataForLP() {
    if (lp != null) {
      if (stateType == 8) {
        return (lp.getLabel().getPropertyData());
      } else {
        return (lp.getPropertyData());
      }
    } else {
      return null;
    }
  }
  
  public String toString() {
    String str = "";
    if (lp != null)
    str += lp.userFriendlyString(); else str += "null-lp";
    str += " , type = " + getType();
    return str;
  }  
}
