package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.parserMath.MyBigInteger;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/** The PrimHelper class contains the common string processing necessary to
 * transform drawing primitives to strings. This class also provides methods for the
 * common utility functions necessary for the manipulation of drawing primitives. */

public class PrimHelper {

	/**
	 * Returns a string reperesentation of a color.
	 *
	 * @param c. A color
	 * @return str. A string representation of the given color
	 */
	public static synchronized String colorString(Color c) {

		// For example, pure red gives "color(255,0,0)".
		String str = "color(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ")";
		return str;
	}
                


	/**
	 * Returns a string reperesentation of a vector of primitive objects, using their names.
	 *
	 * @param v. A vector consisting of primitive objects
	 * @return str. A string representation of objects in the vector
	 */
	public static synchronized String nameValueOfPrimVector(Vector v) {

		LabeledPrimitive lp;
		String str;

		// A null or empty vector gives "[]". The same rule applies to every vector formatter
		// below.
		if( (v==null) || (v.size()<1) )
			return "[]";

		Enumeration e = v.elements();
		lp = (LabeledPrimitive) e.nextElement();

		// Entries are separated by commas with no space, for example "[a,b]".
		str = "[" + lp.name();
		while( e.hasMoreElements() ) {
			lp = (LabeledPrimitive) e.nextElement();
			str = str + "," + lp.name();
		}
		str = str + "]";
		return str;
    }

	/**
	 * Returns a string reperesentation of a vector of primitive objects, using their labels.
	 *
	 * @param v. A vector consisting of primitive objects
	 * @return str. A string representation of objects in the vector
	 */
	public static synchronized String labelValueOfPrimVector(Vector v) {

		LabeledPrimitive lp;
		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		Enumeration e = v.elements();
		lp = (LabeledPrimitive) e.nextElement();

		str = "[" + lp.getLabelString();
		while( e.hasMoreElements() ) {
			lp = (LabeledPrimitive) e.nextElement();
			str = str + "," + lp.getLabelString();
		}
		str = str + "]";
		return str;
    }

	/**
	 * Returns a string reperesentation of a vector of primitive objects,
	 * using their types and ids.
	 *
	 * @param v. A vector consisting of primitive objects
	 * @return str. A string representation of objects in the vector
	 */
	public static synchronized String stringValueOfPrimVector(Vector v) {

		LabeledPrimitive lp;
		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		Enumeration e = v.elements();
		lp = (LabeledPrimitive) e.nextElement();

		// Each entry is written as its type followed by its id in parentheses, for example
		// "[T(4),U(9)]".
		str = "[" + lp.primtype() + "(" + lp.getPrimID() + ")";
		while( e.hasMoreElements() ) {
			lp = (LabeledPrimitive) e.nextElement();
			str = str + "," + lp.primtype() + "(" + lp.getPrimID() + ")";
		}
		str = str + "]";
		return str;
    }

	/**
	 * Returns a string reperesentation of a vector of primitive objects
	 * that are assigned to another parent object.
	 *
	 * @param v. A vector consisting of primitive objects
	 * @param parent. The parent object to which all primitive objects in the vector are assigned.
	 * @return str. A string representation of objects in the vector
	 */
	public static synchronized String stringValueOfPrimVector(Vector v, LabeledPrimitive parent) {

		LabeledPrimitive lp;
		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		str = "[";
		Enumeration e = v.elements();
		lp = (LabeledPrimitive) e.nextElement();
		// While its id is read, each element temporarily takes on the parent's record mode.
		// Afterwards it is set to false, not to its earlier value.
		if( lp != null ) {
			lp.setInRecordMode(parent.isInRecordMode());
			str = str + "" + lp.primtype() + "(" + lp.getPrimID() + ")";
			lp.setInRecordMode(false);
		}
		while( e.hasMoreElements() ) {
			lp = (LabeledPrimitive) e.nextElement();
			if( lp != null ) {
				lp.setInRecordMode(parent.isInRecordMode());
				str = str + "," + lp.primtype() + "(" + lp.getPrimID() + ")";
				lp.setInRecordMode(false);
			}
		}
		str = str + "]";
		return str;
    }


	/**
	 * Returns a string reperesentation of a vector of primitive objects,
	 * using their names separated by ", ".
	 *
	 * @param v. A vector consisting of primitive objects
	 * @return str. A string representation of objects in the vector
	 */
	public static synchronized String primVectorString(Vector v) {

		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		str = "[";
		Enumeration e = v.elements();
		LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
		// Null entries are left out of the list.
		if( lp != null )
			str = str + lp.name();
		while( e.hasMoreElements() ) {
			lp = (LabeledPrimitive) e.nextElement();
			if( lp != null ) 
				str = str + ", " + lp.name();
		}
		str = str + "]";
		return str;
	}

	/** Return string representation of Boolean vector */
	public static synchronized String stringValueOfBoolVector(Vector v) {
		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		str = "[";
		Enumeration e = v.elements();
		// Null entries are skipped, and the rest are joined with ", ", for example "[true,
		// false]".
		Boolean val = (Boolean) e.nextElement();
		if( val != null )
			str = str + val.booleanValue();
		while( e.hasMoreElements() ) {
			val = (Boolean) e.nextElement();
			if( val != null ) 
				str = str + ", " + val.booleanValue();
		}
		str = str + "]";
		return str;
	}

	/** Return string representation of Double vector */
	public static synchronized String stringValueOfDoubleVector(Vector v) {
		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		str = "[";
		Enumeration e = v.elements();
		Double val = (Double) e.nextElement();
		if( val != null )
			str = str + val.doubleValue();
		while( e.hasMoreElements() ) {
			val = (Double) e.nextElement();
			if( val != null ) 
				str = str + ", " + val.doubleValue();
		}
		str = str + "]";
		return str;
	}

	/** Return string representation of String vector; nested vectors are rendered recursively */
	public static synchronized String stringValueOfStringVector(Vector v) {
		Object next;
		String val;
		String str;

		if( (v==null) || (v.size()<1) )
			return "[]";

		str = "[";
		Enumeration e = v.elements();

		// A nested Vector is rendered recursively, so ["a", ["b","c"]] gives "[a, [b, c]]". Any
		// other non-String element throws ClassCastException.
		if ((next = e.nextElement()) instanceof Vector)
			val = stringValueOfStringVector((Vector)next);
		else 
			val = (String) next;
		if( val != null )
			str = str + val;
		while( e.hasMoreElements() ) {
			if ((next = e.nextElement()) instanceof Vector)
				val = stringValueOfStringVector((Vector)next);
			else
				val = (String) next;
			if( val != null ) 
				str = str + ", " + val;
		}
		str = str + "]";
		return str;
	}

	/**
	 * Returns value as a string with 10 decimal digits precision.
	 *
	 * @param value. A number of type double
	 * @return A string representation of the number
	 */
	public static synchronized String stringForNum(double value) {
		boolean isNeg; //flag to determine if the value < 0
		MyBigInteger leftVal; //the left half of the output string
		String leftStr, rightStr; //left and right values to be appended
		String str = ""; //the string that will be returned
		String workStr; //a work string
		long workVal; //a work long
		int i = 0;  //loop counter
		int len = 0; //length of the work string
		isNeg = false; //default to false

		//values too large to format are shown as infinity
		if(Math.abs(value) >= Double.MAX_VALUE)
		{
			str = LabeledPrimitive.getLocaleStr(value < 0 ? "MinusInfinity" : "Infinity");
			return str;
		}
		else if (value == Double.POSITIVE_INFINITY)
		{
			str = LabeledPrimitive.getLocaleStr("Infinity");
			return str;
		}
		else if (value == Double.NEGATIVE_INFINITY)
		{
			str = LabeledPrimitive.getLocaleStr("MinusInfinity");
			return str;

		}
		
		int m = 10; //number of decimal digits

		// The value is scaled by 10^10 and rounded to a long, so the output always has exactly 10
		// decimals. NaN rounds to 0. Scaled values beyond the long range are clamped by
		// Math.round.
		workVal = Math.round(value*Math.pow(10.,m));
		// The sign is taken after rounding, so a value that rounds to 0, such as -1e-11, prints
		// with no minus sign.
		if (workVal < 0) {
				isNeg = true;
		}
		workVal = Math.abs(workVal);
		workStr = ""+workVal;

		// Ten zeros are prefixed so that the integer part is never empty. For 0.5, workVal is
		// 5000000000 and workStr is "00000000005000000000". The left part is "0000000000" and the
		// right part is "5000000000".
		for (i = 0; i < m; i++) {
			workStr = '0'+workStr;
		}

		len = workStr.length();
		leftStr = workStr.substring(0,len-m);

		try {
			// If the integer part cannot be parsed, an error is shown and "" is returned.
			leftVal = new MyBigInteger(leftStr); //construct the left value
		}
		catch (java.lang.NumberFormatException NFE) {
			ConstructManager.showError(LabeledPrimitive.getLocaleErrorStr("FormatNum"));
			return "";
		}

		rightStr = workStr.substring(len-m);


		//if value is negative then append a "-"
		if (isNeg)
			str = str + "-";


		//append the integral value's string representation and the final "."
		str = str + leftVal.toString() + "." + rightStr;

		return (str);
	}

	/**
	 * Halves the saturation and raises the brightness by a factor of 1.2, capped at 0.95. Hue is
	 * kept.
	 */
	public static synchronized Color lightenColor(Color c) {
		float oldH;
		float oldS;
		float oldB;
		float oldRGB[];
		float newS;
		float newB;
		
		final double mS = 2.;
		final double mB = 1.2;
		
		oldRGB = new float[3];
		oldRGB = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(),
								oldRGB);
		oldH = oldRGB[0];
		oldS = oldRGB[1];
		oldB = oldRGB[2];
		
		newS = (float) (oldS / mS);
		// A brightness below 0.1 is first lifted to 0.5, so black becomes brightness 0.6 instead
		// of staying black.
		if (oldB < .1) {
			oldB = (float) .5;
		}
		newB = (float) (mB * oldB);
		if (newB >= .95) {
			newB = (float) .95;
		}
		return Color.getHSBColor(oldH, newS, newB);
	}

	/**
	 * Uses gentler factors than lightenColor, so repeated calls lighten step by step. For example,
	 * brightness 0.5 becomes 0.55, and saturation 0.6 becomes 0.5.
	 */
	public static synchronized Color lightenIterateColor(Color c) {
		float oldH;
		float oldS;
		float oldB;
		float oldRGB[];
		float newS;
		float newB;
		
                //Divide saturation by mS, multiply brightness by mB:
		final double mS = 1.2;
		final double mB = 1.1;
		
		oldRGB = new float[3];
		oldRGB = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(),
					oldRGB);
		oldH = oldRGB[0];
		oldS = oldRGB[1];
		oldB = oldRGB[2];
		
		newS = (float) (oldS / mS);
		if (oldB < .1) {
			oldB = (float) .5;
		}
		newB = (float) (mB * oldB);
		if (newB >= .95) {
			newB = (float) .95;
		}
		return Color.getHSBColor(oldH, newS, newB);
	}
}
