/*
 * Captures, when constructed, a PrimInputMeasure's range minimum and maximum, step size, speed,
 * continuous or discrete mode and name colour, on top of what PropertyMeasureData records.
 * restoreInitialState writes these back to the primitive, and dataMatches compares two snapshots
 * field by field.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.measure.PrimInputMeasure;

import java.awt.Color;

/**
 * A class to store (and restore) all the relevant properties for the
 * measurement/input sort of primitives, which provides the features we need
 * to control the values, and to provide feedback concerning the measure value
 * as well.
 *
 */
public class PropertyInputData extends PropertyMeasureData
    {
    /**
     * These encode the result of isContinuous() as an int in paramChangeType.
     */
    public static final int CONTINUOUS = 0;
    public static final int DISCRETE = 1;

    int paramChangeType;
    double paramSpeed;
    double paramMin;
    double paramMax;
    double paramStep;

    Color nameColor;

    public PropertyInputData( PrimInputMeasure pm )
	{
	super( pm );

	// storeInputData reads through the inherited lp, cast to PrimInputMeasure, so it runs only
	// after super(pm).
	storeInputData();
	}

    private void storeInputData()
	{
	paramMin = (( PrimInputMeasure ) lp).getRangeMin();
	paramMax = (( PrimInputMeasure ) lp).getRangeMax();
	paramStep = (( PrimInputMeasure ) lp).getStepSize();
	paramSpeed = (( PrimInputMeasure ) lp).getSpeed();
	if( (( PrimInputMeasure ) lp).isContinuous() )
	    paramChangeType = PropertyInputData.CONTINUOUS;
	else
	    paramChangeType = PropertyInputData.DISCRETE;

	nameColor = (( PrimInputMeasure ) lp).getNameColor();
	}

    @Override
    public void restoreInitialState()
	{
	// The superclass state is restored first, then the input-specific fields.
	super.restoreInitialState();

	PrimInputMeasure pm = ( PrimInputMeasure ) lp;
	pm.setRangeMin( paramMin );
	pm.setRangeMax( paramMax );
	pm.setStepSize( paramStep );
	pm.setSpeed( paramSpeed );
	if( paramChangeType == PropertyInputData.CONTINUOUS )
	    pm.setContinuous( true );
	else
	    pm.setContinuous( false );

	pm.setNameColor( nameColor );
	}

    @Override
    public boolean dataTypeMatches( PropertyData data )
	{
        return ( data instanceof PropertyInputData );
        }

    @Override
    public boolean dataMatches( PropertyData data )
        {
	if( ! (data instanceof PropertyInputData) )
	    return false;
	
	PropertyInputData inputdata = ( PropertyInputData ) data;

	// The doubles are compared with ==, so values must be exactly equal, and a NaN never matches.
	return( super.dataMatches( inputdata )
		&& paramChangeType == inputdata.paramChangeType
		&& paramSpeed == inputdata.paramSpeed
		&& paramMin == inputdata.paramMin
		&& paramMax == inputdata.paramMax
		&& paramStep == inputdata.paramStep
		&& nameColor.equals( inputdata.nameColor ) );
	}

    }
