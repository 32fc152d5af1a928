/*
 * Spinner model whose up and down steps multiply or divide the current value by a step multiplier
 * instead of adding to it. The value, bounds and multiplier live in this class's own fields, and
 * the overridden getters and setters read and write them, firing a change event only when a value
 * really changes. getNextValue and getPreviousValue compute a candidate without storing it and
 * return null when it falls outside the bounds; a spinner stores an accepted value through
 * setValue.
 */
package com.zalrador.display;

import java.io.Serializable;

import javax.swing.SpinnerNumberModel;

/**
 * This class uses *geometric* values instead of the usual arithmetic model.
 * Instead of incrementing or decrementing by a value, we increment or decrement
 * by multiplying or dividing by a value.
 * 
 */
public class SpinnerAnimSpeedModel extends SpinnerNumberModel implements Serializable{
    private Number stepMultiplier;
    private Number      value;
    private Comparable  minimum;
    private Comparable  maximum;

    public SpinnerAnimSpeedModel(Number value,
				Comparable minimum,
				Comparable maximum,
				Number stepMultiplier) {
	if ((value == null) || (stepMultiplier == null)) {
	    throw new IllegalArgumentException(
			DialogManager.getErrorString("SpinnerNullVals"));
	}
	// A null bound means no limit on that side; the start value must lie within any bound that is
	// given.
	if (((minimum != null) && (minimum.compareTo(value) > 0)) ||
	    ((maximum != null) && (maximum.compareTo(value) < 0))) {
	    throw new IllegalArgumentException(
			DialogManager.getErrorString("SpinnerMinMax"));
	}
	this.value          = value;
	this.minimum        = minimum;
	this.maximum        = maximum;
	this.stepMultiplier = stepMultiplier;
    }

    public SpinnerAnimSpeedModel(int value, int minimum, int maximum, int stepMultiplier) {
	this(new Integer(value),
	     new Integer(minimum),
	     new Integer(maximum),
	     new Integer(stepMultiplier));
    }

    public SpinnerAnimSpeedModel(double value, double minimum, double maximum, double stepMultiplier) {
	this(new Double(value),
	     new Double(minimum),
	     new Double(maximum),
	     new Double(stepMultiplier));
    }

    public void setMinimum(Comparable minimum) {
	if ((minimum == null) ? (this.minimum != null) : !minimum.equals(this.minimum)) {
	    this.minimum = minimum;
	    fireStateChanged();
	}
    }

    public Comparable getMinimum() {
	return minimum;
    }

    public void setMaximum(Comparable maximum) {
	if ((maximum == null) ? (this.maximum != null) : !maximum.equals(this.maximum)) {
	    this.maximum = maximum;
	    fireStateChanged();
	}
    }

    public Comparable getMaximum() {
	return maximum;
    }

    public void setStepMultiplier(Number stepMultiplier) {
	if (stepMultiplier == null) {
	    throw new IllegalArgumentException(
			DialogManager.getErrorString("SpinnerNullStep"));
	}
	if (!stepMultiplier.equals(this.stepMultiplier)) {
	    this.stepMultiplier = stepMultiplier;
	    fireStateChanged();
	}
    }

    public Number getStepMultiplier() {
	return stepMultiplier;
    }

    // If newValue is greater than maximum, return null.
    // If newValue is less than minimum, return null,
    // Else return newValue
    private Number incrValue(int dir) {
	Number newValue;
	if (value instanceof Float || value instanceof Double) {
	    // dir is 1 or -1, so this multiplies or divides by the step: with 10.0 and a multiplier of
	    // 2.0 the next value is 20.0 and the previous one is 5.0.
	    double v = value.doubleValue() * Math.pow(stepMultiplier.doubleValue(), dir);
	    if (value instanceof Double) {
		newValue = new Double(v);
	    }
	    else {
		newValue = new Float((float)v);
	    }
	}
	else {
	    // For whole-number types the product is truncated toward zero: 5 with multiplier 2 steps
	    // up to 10 and down to 2, since 2.5 becomes 2.
	    long v = (long)(value.doubleValue() * Math.pow(stepMultiplier.doubleValue(), dir));
	    if (value instanceof Long) {
		newValue = new Long(v);
	    }
	    else if (value instanceof Integer) {
		newValue = new Integer((int)v);
	    }
	    else if (value instanceof Short) {
		newValue = new Short((short)v);
	    }
	    else {	// Byte
		newValue = new Byte((byte)v);
	    }
	}

	// Returns null rather than clamping, which tells the spinner there is no further value in that
	// direction; the candidate keeps the numeric type of the current value.
	if ((maximum != null) && (maximum.compareTo(newValue) < 0)) return null;
	if ((minimum != null) && (minimum.compareTo(newValue) > 0)) return null;
	return newValue;
    }

    public Object getNextValue() {
	return incrValue(1);
    }

    public Object getPreviousValue() {
	return incrValue(-1);
    }

    public Number getNumber() {
	return value;
    }

    public Object getValue() {
	return value;
    }

    /**
     * Always stores a Double, so later steps take the floating-point branch of incrValue even if
     * the model began with Integer values.
     */
    public void setValue(double value) {	// overloaded for our benefit
    	setValue(new Double(value));
    }
    public void setValue(Object value) {
	if ((value == null) || !(value instanceof Number)) {
	    throw new IllegalArgumentException(
			DialogManager.getErrorString("SpinnerIllegalValue"));
	}
	// equals also compares the type, so replacing Integer 5 with Double 5.0 counts as a change and
	// fires an event.
	if (!value.equals(this.value)) {
	    this.value = (Number)value;
	    fireStateChanged();
	}
    }
}
