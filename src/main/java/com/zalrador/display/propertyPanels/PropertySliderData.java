package com.zalrador.display.propertyPanels;

import com.zalrador.measure.PrimSlider;

/**
 * Class for the properties of Sliders.
 *
 */

public class PropertySliderData extends PropertyMeasureData {
    
    /**
     * Values for paramChangeType: CONTINUOUS when the slider reports isContinuous(), DISCRETE
     * otherwise.
     */
    public static final int CONTINUOUS = 0;
    public static final int DISCRETE = 1;
    int paramChangeType;
    int orientation;
    double paramSpeed;
    double paramMin;
    double paramMax;
    double paramStep;
    
    /**
     * <p>Constructor.</p>
     * @param slider the PrimSlider for which we store data.
     */
    public PropertySliderData(PrimSlider slider) {
        super(slider);
        // storeSliderData reads through the inherited lp field, which it casts to PrimSlider, so
        // it can only run after super(slider).
        storeSliderData();
    }
    
    private void storeSliderData() {
        paramMin = ((PrimSlider)lp).getRangeMin();
        paramMax = ((PrimSlider)lp).getRangeMax();
        paramStep = ((PrimSlider)lp).getStepSize();
        paramSpeed = ((PrimSlider)lp).getSpeed();
        if (((PrimSlider)lp).isContinuous())
                paramChangeType = CONTINUOUS;
        else
                paramChangeType = DISCRETE;
        orientation = ((PrimSlider)lp).getOrientation();
    }
    
    /**
     * <p>Restore the slider state to when this data was stored.</p>
     */
    public void restoreInitialState() {
            // Base properties are restored first. The slider fields below are then written back,
            // the same set the snapshot took.
            super.restoreInitialState();
            
            PrimSlider slider = (PrimSlider)lp;
            slider.setRangeMin(paramMin);
            slider.setRangeMax(paramMax);
            slider.setStepSize(paramStep);
            slider.setSpeed(paramSpeed);
            if (paramChangeType == CONTINUOUS)
                    slider.setContinuous(true);
            else
                    slider.setContinuous(false);
            slider.setOrientation(orientation);
    }
    
    /**
     *<p> Tests whether this propertyData is compatible with the given one, 
     * based solely on the type of them.
     * Returns true if the two data objects are both the same type of data.
     *</p>
     * @param data a PropertyData object for the current state of the object
     * @return true if the two data objects are both the same type of data. 
     */
    public boolean dataTypeMatches(PropertyData data) {
        // Only the class is checked, so any PropertySliderData or subclass matches, whatever its
        // values.
        if (! (data instanceof PropertySliderData ) )
                return false;
        return true;
    }
    
    /**
     * <p>Tests whether this data's property values match those of the given
     * data object.  Returns true if the two data objects have the same property
     * values.
     *</p>
     * @param data a PropertyData object for the current state of the object
     * @return true if the two data objects have the same property values. 
     */
    public boolean dataMatches(PropertyData data) {
        if (! (data instanceof PropertySliderData) )
                return false; //objects can't be equal if not both slider data
        PropertySliderData sliderdata = (PropertySliderData) data;
        if (! super.dataMatches(sliderdata))
                return false;
        // Fields are compared with exact equality. A NaN in any of the doubles means the data
        // never matches, even against an identical snapshot.
        if (paramChangeType != sliderdata.paramChangeType )
                return false;
        if (paramSpeed != sliderdata.paramSpeed)
                return false;
        if (paramMin != sliderdata.paramMin)
                return false;
        if (paramMax != sliderdata.paramMax)
                return false;
        if (paramStep != sliderdata.paramStep)
                return false;
        if (orientation != sliderdata.orientation)
                return false;

        return true;
    }
    
        
}
