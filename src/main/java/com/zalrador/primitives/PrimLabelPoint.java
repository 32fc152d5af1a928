package com.zalrador.primitives;

/**
 * Label of a point (and the plain label of objects other than circles). A point's value is its
 * coordinates, Cartesian or polar (POLAR), the angle in degrees or, for angle view 1, radians.
 */
public class PrimLabelPoint extends PrimLabel {
	public static final int CARTESIAN = 0;
	public static final int POLAR = 1;

	public PrimLabelPoint(LabeledPrimitive lp) {
		super(lp);
	}

	public String getValueString() {
		if (!(lp instanceof PrimPoint))
			return "";
		PrimPoint pt = (PrimPoint) lp;
		double x = pt.getX();
		double y = pt.getY();
		if (pt.getLabelCoordViewIndex() == POLAR) {
			double angle = Math.atan2(y, x);
			String angleStr;
			if (pt.getLabelAngleViewIndex() == 1)
				angleStr = numStr(angle);
			else
				angleStr = numStr(angle * 180.0 / Math.PI) + "\u00B0";
			return "(" + numStr(Math.sqrt(x * x + y * y)) + ", " + angleStr + ")";
		}
		return "(" + numStr(x) + ", " + numStr(y) + ")";
	}

	static String numStr(double v) {
		return String.format("%.2f", v);
	}
}
