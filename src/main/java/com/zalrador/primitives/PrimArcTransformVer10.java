package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

import java.util.Stack;

/**
 * A transformed arc read from a version 1.0 file, which also keeps the transformed defining points
 * of its source, grouped by type: 0 two points on a circle (end1Pt, end2Pt), 1 center and radius
 * point, 2 three points. Fields of the other groups stay null.
 */
public class PrimArcTransformVer10 extends PrimArcTransform {
	public static PrimArcTransformVer10 classObject = new PrimArcTransformVer10();
	public static String name = "arc";

	public int type;

	// type 0
	public PrimPoint end1Pt;
	public PrimPoint end2Pt;

	// type 1
	public PrimPoint centerPoint;
	public PrimPoint radiusPoint;

	// type 2
	public PrimPoint p1;
	public PrimPoint p2;
	public PrimPoint p3;

	public PrimArcTransformVer10() {}

	public PrimArcTransformVer10(GeomPanel gp, PrimArc a, PrimTransform t) {
		super(gp, a, t);
	}

	/**
	 * The type is copied so that only the fields of that type are cloned.
	 */
	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
		PrimArcTransformVer10 pa = new PrimArcTransformVer10(gp, this, transf);
		pa.type = type;
		switch (type) {
		  case 0:
			pa.end1Pt = (PrimPoint)getCloneTransformPrimFor(end1Pt, transf);
			pa.end2Pt = (PrimPoint)getCloneTransformPrimFor(end2Pt, transf);
			break;
		  case 1:
			pa.centerPoint = (PrimPoint)getCloneTransformPrimFor(centerPoint, transf);
			pa.radiusPoint = (PrimPoint)getCloneTransformPrimFor(radiusPoint, transf);
			break;
		  case 2:
			pa.p1 = (PrimPoint)getCloneTransformPrimFor(p1, transf);
			pa.p2 = (PrimPoint)getCloneTransformPrimFor(p2, transf);
			pa.p3 = (PrimPoint)getCloneTransformPrimFor(p3, transf);
			break;
		}
		return pa;
	}

	public String name() {return name;}

	public static String getClassName() {return classObject.getClass().getName();}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}
}
