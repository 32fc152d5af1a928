package com.zalrador.primitives;

import com.zalrador.display.AnimationMaster;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;

/**
 * Hold all values neccessary for animationating a PrimAnim.
 * 
 */
public class AnimPrimData {

	/** Holds the state vector for resetting animations. */
	public ParamSet storedParams = null;

	/** Holds a pointer to the primitive that's being animated. */
	public LabeledPrimitive lp;

	/** Indicates the direction of the animation (0 = forwards; 1 = backwards). */
	public int direction;

	/** Holds the current speed at which the primitive is being animated. */
	public double speed;

	/** Flag for an active animation. */
	public boolean isActive = true;

	/**
	 * Flag for continuous speed change (true=continuous; false=discrete
	 * increments).
	 */
	public boolean speedChangeContinuous = true;

	/** Flag for discrete increment/decrement of speed. */
	public boolean speedIncDecChange = false;

	/** Holds the range of values in which we can animate this primitive. */
	public double paramRange[];

	/**
	 * Set only by setRange. The range constructor fills paramRange but leaves this false.
	 */
	public boolean isRangeInitialized = false;

	/**
	 * Step size for discretely incremented primitives. Only the range constructor sets it.
	 */
	public double paramStep;

	public boolean oneTimeOnly = false;

	/**
	 * Initialize a few basic parameters for this primitive's animation.
	 * 
	 * @param speed
	 *            Speed of the animation.
	 * @param direction
	 *            Direction of the animation.
	 * @param lp
	 *            Primitive to be animated.
	 */
	public AnimPrimData(double speed, int direction, boolean isActive,
			LabeledPrimitive lp) {
		this.speed = speed;
		this.direction = direction;
		this.lp = lp;
		this.isActive = isActive;
	}

	/**
	 * paramRange stays null here, so parameterInRange accepts every value.
	 */
	public AnimPrimData(double speed, int direction, boolean oneTimeOnly,
			boolean isActive, LabeledPrimitive lp) {
		this.speed = speed;
		this.direction = direction;
		this.oneTimeOnly = oneTimeOnly;
		this.lp = lp;
		this.isActive = isActive;
	}

	/**
	 * Extended constructor to include a range for the parameter's animation.
	 * 
	 * @param speed
	 *            Speed of the animation.
	 * @param direction
	 *            Direction of the animation.
	 * @param oneTimeOnly
	 *            Flag which indicates whether this primitive can be animated
	 *            continuously, or go to the beginning after one sweep.
	 * @param isContinuous
	 *            Flag for continuous speed change.
	 * @param step
	 *            Step size for discretely incremented primitives.
	 * @param paramMin
	 *            Start of the range.
	 * @param paramMax
	 *            End of the range.
	 * @param isActive
	 *            Flag for the active status of this primitive.
	 * @param lp
	 *            Primitive to be animated.
	 */
	public AnimPrimData(double speed, int direction, boolean oneTimeOnly,
			boolean isContinuous, double step, double paramMin,
			double paramMax, boolean isActive, LabeledPrimitive lp) {
		this.speed = speed;
		this.direction = direction;
		this.oneTimeOnly = oneTimeOnly;
		this.lp = lp;
		this.isActive = isActive;

		// params
		speedChangeContinuous = isContinuous;
		// Index 0 holds the lower bound and index 1 the upper. If paramMin exceeds paramMax, no
		// value is in range.
		paramRange = new double[2];
		paramRange[0] = paramMin;
		paramRange[1] = paramMax;
		paramStep = step;
	}

	/** Switch the direction of the animation (forwards to back, and vice-versa). */
	public void switchDirection() {
		// Any value other than 0 or 1 falls back to forwards (0).
		if (direction == 0)
			direction = 1;
		else if (direction == 1)
			direction = 0;
		else
			direction = 0;
	}

	/** Set the direction of the primitive. */
	public void setDirection(int dirType) {
		// Values other than 0 and 1 are ignored, and the direction is left unchanged.
		if ((dirType == 0)
				|| (dirType == 1))
			direction = dirType;
	}

	/** Get the direction of the primitive. */
	public int getDirection() {
		return direction;
	}

	/** @return True if the primitive is moving forward (CCW). */
	public boolean isMovingForward() {
		return (direction == 0);
	}

	/** @return True if the primitive is moving backward (CW). */
	public boolean isMovingBackward() {
		return (direction == 1);
	}

	/**
	 * Grab the string that represents the direction of the primitive.
	 * 
	 * @return String representing the primitive's direction.
	 */
	public String getDirectionString() {
		String directionString = "";

		// Input measures and sliders always get an empty string. So does a direction outside 0 and
		// 1.
		if (lp instanceof PrimInputMeasure || lp instanceof PrimSlider) {
			return directionString;
		}

		// direction
		if (direction == 0)
			directionString += "-> (CCW)";
		else if (direction == 1)
			directionString += "<- (CW)";

		return directionString;
	}

	/** Set the current speed of the animation. */
	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/** Set the active status of this animation. */
	public void setActive(boolean active) {
		isActive = active;
	}

	/** Is this animation active? */
	public boolean isActive() {
		return isActive;
	}

	/** Increase the speed of the animation by a fixed factor. */
	public void increaseSpeed() {
		// Only one step is applied until resetIncDecState clears the flag, so repeated calls in
		// between do nothing.
		if (speedIncDecChange == true)
			return;

		// The new speed is the old speed times SPEED_MULT, capped at MAX_SPEED.
		speed *= AnimationMaster.SPEED_MULT;
		if (speed > AnimationMaster.MAX_SPEED)
			speed = AnimationMaster.MAX_SPEED;
		setIncDecStateChange(true);
	}

	/** Decrease the speed of the animation by a fixed factor. */
	public void decreaseSpeed() {
		if (speedIncDecChange == true)
			return;
		// The new speed is the old speed divided by SPEED_MULT, floored at MIN_SPEED, with the
		// same one-step guard.
		speed /= AnimationMaster.SPEED_MULT;
		if (speed < AnimationMaster.MIN_SPEED)
			speed = AnimationMaster.MIN_SPEED;
		setIncDecStateChange(true);
	}

	/** Reset the Increase/Decrease state to false */
	public void resetIncDecState() {
		speedIncDecChange = false;
	}

	/** Set the Increase/Decrease state to some value */
	public void setIncDecStateChange(boolean val) {
		speedIncDecChange = val;
	}

	/** Return current speed value. */
	public double getSpeed() {
		return speed;
	}

	/**
	 * Grab the string that represents the speed of the primitive.
	 * 
	 * @return String representing the primitive's speed.
	 */
	public String getSpeedString() {
		String speedString = "";
		// Precision grows as speed shrinks: 0.5 uses 2, 0.05 uses 3, 0.005 uses 4, and anything
		// smaller uses 5.
		if (speed >= 0.1) {
			speedString += PrimMeasure.precisionFormOf(speed, 2);
		} else if (speed >= 0.01) {
			speedString += PrimMeasure.precisionFormOf(speed, 3);
		} else if (speed >= 0.001) {
			speedString += PrimMeasure.precisionFormOf(speed, 4);
		} else {
			speedString += PrimMeasure.precisionFormOf(speed, 5);
		}

		// Only points, points on objects, input measures and sliders get a speed string. Other
		// primitives get null, so callers must handle null.
		if (lp instanceof PrimPoint || lp instanceof PrimPtOnObject
				|| lp instanceof PrimInputMeasure || lp instanceof PrimSlider) {
			return speedString;
		} else {
			return null;
		}
	}

	/**
	 * Store the animation state of the primitive; used for animation
	 * resets.
	 */
	public void storeAnimState() {
		// Overwrites any previously stored state.
		storedParams = lp.getAnimationResetParams();
	}

	/** Pull out the stored animation state. */
	public ParamSet getStoredAnimParams() {
		return storedParams;
	}

	/** Grab the valid parameter range from this animation. */
	public double[] getParamRange() {
		return paramRange;
	}

	/** Check if the given parameter is in the range. */
	public boolean parameterInRange(double param) {
		// Without a two-element range, every parameter counts as in range.
		if (paramRange == null || paramRange.length < 2) {
			return true;
		}
		double lower = paramRange[0], upper = paramRange[1];
		// Both bounds are inclusive: with range [0,1], both 0 and 1 are in range, but 1.0001 is
		// not.
		return ((lower <= param) && (param <= upper));
	}

	/** Set the range for this primitve. */
	public void setRange() {
		// Replaces any range given to the constructor with the primitive's own range.
		paramRange = lp.getAnimationParameterRange();
		isRangeInitialized = true;
	}

	public boolean isRangeInitialized() {
		return isRangeInitialized;
	}
}
