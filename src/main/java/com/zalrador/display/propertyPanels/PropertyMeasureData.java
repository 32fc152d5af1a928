/*
 * Snapshots a measure primitive's name and style properties when it is constructed, so they can
 * later be written back or compared with another snapshot. The constructor stores the values at
 * once. restoreInitialState lets the superclass restore first and then reapplies the
 * measure-specific values, and dataMatches adds the name text, name visibility and custom-name
 * flag to the superclass comparison.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.measure.PrimMeasure;

  /** Class for saving all of the property state so a Measure can be reverted. **/
  public class PropertyMeasureData
    extends PropertyData
  {
    String nameString;

    boolean isNameVisible = true;
    boolean useCustomName = false;

    public PropertyMeasureData(PrimMeasure pm)
    {
        super(pm);
        storeMeasureData();
    }

    /**
     * Casts lp to PrimMeasure on every read, so lp must be the PrimMeasure given to the
     * constructor; selectability is stored as the negation of isNotSelectable.
     */
    private void storeMeasureData()
    {
        nameString = ((PrimMeasure)lp).getNameString();
        isVisible = lp.isVisible();
        isSelectable = !lp.isNotSelectable();

        font = ((PrimMeasure)lp).getPrimFont();
        color = lp.getColor();
        isUnderlined = ((PrimMeasure)lp).getNameUnderlined();
        overlineStyle = ((PrimMeasure)lp).getNameOverlineStyle();

        isNameVisible = ((PrimMeasure)lp).isNameVisible();
        useCustomName = ((PrimMeasure)lp).getUseCustomNameString();
    }

    public void restoreInitialState()
    { // the original properties are restored
        super.restoreInitialState();

        PrimMeasure pm = (PrimMeasure)lp;
        pm.setNameString(nameString);
        pm.setPrimFont(font);
        pm.setNameUnderlined(isUnderlined);
        pm.setNameOverlineStyle(overlineStyle);

        pm.setNameVisible(isNameVisible);
        pm.setUseCustomNameString(useCustomName);
    }

    public boolean dataTypeMatches(PropertyData data)
    {
        return (data instanceof PropertyMeasureData);
    }

    public boolean dataMatches(PropertyData data)
    {
        // Method to compare objects for contents of measure properties.
        if (!(data instanceof PropertyMeasureData))
            return false;

        // A snapshot of another type is rejected before the cast; fields other than the three
        // compared here count only as far as super.dataMatches checks them.
        PropertyMeasureData measdata = (PropertyMeasureData)data;
        return (super.dataMatches(measdata) &&
                nameString.equals(measdata.nameString) &&
                isNameVisible == measdata.isNameVisible &&
                useCustomName == measdata.useCustomName);
    }
  }
