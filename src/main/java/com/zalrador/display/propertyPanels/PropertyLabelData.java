package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.PrimLabel;

import java.util.Vector;

/**
 * Contains all of the label-based characteristics of a primitive, including
 * the Label string, style characteristics, and label param values.  Derives from
 * PropertyData, so it should be transparent when used in a list with other
 * PropertyData-like objects
 *
 */
public class PropertyLabelData extends PropertyData
    {
    public PrimLabel label;
    public Vector labelParams;

    public PropertyLabelData( PrimLabel label )
	{
	// The base data tracks the owning primitive, while this class keeps the label itself for
	// restoring.
	super( label.getLP() );
	this.label = label;

	// Store any properties we're interested in initially so we can get
	// back to them if we need them
	storeLabelData();
	}

    private void storeLabelData()
	{
	labelStr = label.getString();
	color = label.getColor();
	font = label.getFont();
	isUnderlined = label.getUnderline();
	isVisible = label.isVisible();
	overlineStyle = label.getOverlineStyle();
	viewType = label.getViewType();
	labelParams = label.getLabelParams();
	}

    public void restoreInitialState()
	{
	label.setString( labelStr );
	label.setColor( color );
	label.setFont( font );
	label.setUnderline( isUnderlined );
	label.setVisible( isVisible );
	label.setOverlineStyle( overlineStyle );
	label.setViewType( viewType );
	label.setLabelParams( labelParams );
	}

    public boolean dataTypeMatches( PropertyData data )
	{
	if( data instanceof PropertyLabelData )
	    {
	    return true;
	    }

	return false;
	}

    /**
     * Compares every stored label property except visibility. dataMatches adds the isVisible check
     * on top.
     */
    public boolean dataMatchesNoVis( PropertyData data )
	{
        // When comparing PropertyLabelData objects, we better be using a 
	// PropertyLabelData object as the argument
	if( !(data instanceof PropertyLabelData) )
	    return false;
	
	PropertyLabelData labeldata = ( PropertyLabelData ) data;
	paramsMatch( labeldata.labelParams );

	boolean matches = ( labelStr.equals( labeldata.labelStr )
	    && color.equals( labeldata.color )
	    && font.equals( labeldata.font )
	    && isUnderlined == labeldata.isUnderlined
	    && overlineStyle == labeldata.overlineStyle
	    && viewType == labeldata.viewType
	    && paramsMatch( labeldata.labelParams )
	    );

	return matches;
	}

    /**
     * Two null lists match, and a single null does not. Otherwise sizes must be equal and each
     * position must match by objectMatch, so the same values in another order differ.
     */
    public boolean paramsMatch( Vector params )
	{
	if( labelParams == null && params == null )
	    return true;
	if( labelParams == null )
	    return false;
	if( params == null )
	    return false;

	if( params.size() != labelParams.size() )
	    return false;

	for( int i = 0; i < params.size(); ++i )
	    {
	    Object param = params.elementAt( i );
	    Object myparam = labelParams.elementAt( i );
	    if( !objectMatch( param, myparam ) )
		return false;
	    }

	return true;
	}

    /**
     * Integer, Double and Float compare by value but only against the same box type, so Integer 1
     * does not match Double 1.0. A NaN never matches, since == is false for it. Any other type,
     * including String, matches only the same instance, and null matches only null.
     */
    public boolean objectMatch( Object o1, Object o2 )
	{
	if( o1 instanceof Integer )
	    {
	    if( ! (o2 instanceof Integer) )
		return false;
	    
	    int i1 = ( Integer ) o1;
	    int i2 = ( Integer ) o2;
	    return( i1 == i2 );
	    }
	else if( o1 instanceof Double )
	    {
	    if( ! (o2 instanceof Double) )
		return false;
	    
	    double d1 = ( Double ) o1;
	    double d2 = ( Double ) o2;
	    return( d1 == d2 );
	    }
	else if( o1 instanceof Float )
	    {
	    if( ! (o2 instanceof Float) )
		return false;
	    
	    float f1 = ( Float ) o1;
	    float f2 = ( Float ) o2;
	    return( f1 == f2 );
	    }
	else
	    return( o1 == o2 );
	}

    public boolean dataMatches( PropertyData data )
	{
        // When comparing PropertyLabelData objects, we better be using a 
	// PropertyLabelData object as the argument
	if( !(data instanceof PropertyLabelData) )
	    return false;
	
	PropertyLabelData labeldata = ( PropertyLabelData ) data;

	// Visibility is compared here and only here, on top of every property checked by
	// dataMatchesNoVis.
	return( dataMatchesNoVis( data )
	    && isVisible == labeldata.isVisible
	    );
	}

    public String toString()
	{
	return( 
	super.toString() + "-> \n"
	+ "  labelStr = " + labelStr + ", "
	+ "color = " + color.toString() + ", "
	+ "font = " + font.toString() + ", "
	+ "isUnderline = " + isUnderlined + ", "
	+ "overlineType = " + overlineStyle + ", "
	+ "viewType = " + viewType + ", "
	+ "params = " + String.valueOf( labelParams ) );
	}
    }
