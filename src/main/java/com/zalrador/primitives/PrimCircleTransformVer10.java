/*
 * A transformed circle that also records how its source circle was defined, as a type code plus
 * public fields holding the defining primitives. PrimCircleRadius and PrimCircleSegment set type
 * and the matching fields right after construction. transformCloneVer10 then clones those
 * primitives under a further transform and hands them to the new circle, so each link in a chain
 * keeps its own mapped copies. Only the fields that match type are set; the rest stay null.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

import java.util.Stack;

public class PrimCircleTransformVer10 extends PrimCircleTransform {
	public static PrimCircleTransformVer10 classObject = new PrimCircleTransformVer10();  
	public static String name = "circle";
    // Registers this circle type's name with the expr types.
    public static int addName = PrimCircle.addNameToTypeStack(PrimCircleTransformVer10.name);

	/**
	 * Codes for the kinds of source definition, stored in type.
	 */
	public static final int TWO_POINTS = 0,
							THREE_POINTS = 1, 
							POINT_RADIUS = 2,
							POINT_SEGMENT = 3;

	/**
	 * A circle whose type is never set is treated as a two-point circle.
	 */
	public int type = TWO_POINTS;

	// TWO_POINTS
	public PrimPoint centerPoint;
	/**
	 * Together with centerPoint, this is used only when type is TWO_POINTS.
	 */
	public PrimPoint radiusPoint;
	
	// THREE_POINTS
	public PrimPoint p1,p2,p3;

	// POINT_SEGMENT
	public PrimSegment seg;

	public PrimCircleTransformVer10() {}
	
	public PrimCircleTransformVer10(GeomPanel gp, PrimCircle c, PrimTransform t) {
		super(gp,c,t);
	}

	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
		// This circle is passed as the source, so the result is the image of this one, and it
		// carries the same type code.
		PrimCircleTransformVer10 pc = new PrimCircleTransformVer10(gp,this,transf);
		pc.type = type;
		PrimPoint newcenter;
		PrimPoint newradius;
		PrimPoint newp1;
		PrimPoint newp2;
		PrimPoint newp3;
		PrimSegment newseg;
		// A type outside 0–3 matches no case, so none of the primitive fields are set.
		switch(type) {
		  case TWO_POINTS:
				newcenter = (PrimPoint)getCloneTransformPrimFor(centerPoint, transf);
				newradius = (PrimPoint)getCloneTransformPrimFor(radiusPoint, transf);
				pc.centerPoint = newcenter;
				pc.radiusPoint = newradius;
				break;
		  case THREE_POINTS:
				newp1 = (PrimPoint)getCloneTransformPrimFor(p1, transf);
				newp2 = (PrimPoint)getCloneTransformPrimFor(p2, transf);
				newp3 = (PrimPoint)getCloneTransformPrimFor(p3, transf);
				pc.p1 = newp1;
				pc.p2 = newp2;
				pc.p3 = newp3;
				break;
		  case POINT_RADIUS:
				newcenter = (PrimPoint)getCloneTransformPrimFor(centerPoint, transf);
				pc.centerPoint = newcenter;
				// Only the center is cloned here; the radius number comes through the source
				// circle in update.
				break;
		  case POINT_SEGMENT:
				newcenter = (PrimPoint)getCloneTransformPrimFor(centerPoint, transf);
				newseg = (PrimSegment)getCloneTransformPrimFor(seg, transf);
				pc.centerPoint = newcenter;
				pc.seg = newseg;
				break;
		}
		return pc;
	}

    public String name() {return name;}
	
	public static String getClassName() {return classObject.getClass().getName();}

    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }   
}
