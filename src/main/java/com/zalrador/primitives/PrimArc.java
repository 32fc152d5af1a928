package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;

public abstract class PrimArc extends PrimCircle {
	public double centerTheta;
	public double endAngle;
	public double startAngle;

	public PrimArc() {
	}

	public PrimArc(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addArcCurve(CurviLinear a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public String animString() {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedArc(PrimArc a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double getEndAngle() {
		throw new UnsupportedOperationException("gap");
	}

	public Complex getRadiusPoint() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getSphereFirst() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getSphereRadiusPoint() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getSphereThird() {
		throw new UnsupportedOperationException("gap");
	}

	public double getStartAngle() {
		throw new UnsupportedOperationException("gap");
	}

	public Complex getThird() {
		throw new UnsupportedOperationException("gap");
	}

	public void initArcLabelVis() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive transformCloneVer10(PrimTransform a0) {
		throw new UnsupportedOperationException("gap");
	}
}
