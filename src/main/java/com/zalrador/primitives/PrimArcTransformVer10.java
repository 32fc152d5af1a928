package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class PrimArcTransformVer10 extends LabeledPrimitive {
	public PrimPoint centerPoint;
	public PrimPoint end1Pt;
	public PrimPoint end2Pt;
	public PrimPoint p1;
	public PrimPoint p2;
	public PrimPoint p3;
	public PrimPoint radiusPoint;
	public int type;

	public PrimArcTransformVer10(GeomPanel a0, PrimArc a1, PrimTransform a2) {
		throw new UnsupportedOperationException("gap");
	}
}
