/*
 * Labels a circle, appending the circle's label measure as the value part when it has one.
 */
package com.zalrador.primitives;

/**
 * Label of a circle; valueType picks the value shown with it (3 circumference, 4 radius).
 */
public class PrimLabelCircle extends PrimLabel {
	public int valueType = 0;

	public PrimLabelCircle(LabeledPrimitive lp) {
		super(lp);
	}

	public int getValueType() {
		return valueType;
	}

	public void setValueType(int type) {
		valueType = type;
	}

	public void setValueParams(String nameStr, int type) {
		super.setValueParams(nameStr, type);
		// Keeps the type here as well as the name the superclass stores.
		valueType = type;
	}

	public String getValueString() {
		if (!(lp instanceof PrimCircle))
			return "";
		PrimCircle c = (PrimCircle) lp;
		// With no measure, getValueString returns "", so the label shows only its name.
		if (!c.hasLabelMeasure())
			return "";
		return PrimLabelPoint.numStr(c.getLabelMeasureVal());
	}
}
