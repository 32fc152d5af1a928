/*
 * A circle primitive whose center is a parent point and whose radius is the length of a parent
 * segment. update recomputes both the polar center (centerR, centerTheta) and the radius each time
 * it runs, measuring the segment in the active geometry's metric. In hyperbolic mode that is
 * hyperbolic distance, in elliptic mode spherical distance between the sphere endpoints, and
 * otherwise Euclidean distance. Both parents are registered, animated and cloned together.
 * validBasis accepts exactly a point followed by a segment.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A circle defined by a center point and a segment
 * whose length is the radius.
 */
public class PrimCircleSegment extends PrimCircle {
    
    public static PrimCircleSegment classObject = new PrimCircleSegment();
    public static String name = "circle";
    // Registers this circle type's name with the expr types.
    public static int addName = PrimCircle.addNameToTypeStack(PrimCircleSegment.name);

	/**
	 * The center; its position feeds centerR and centerTheta in update.
	 */
	private PrimPoint centerPoint;
	/**
	 * Only the segment's length is used, as the radius; its position plays no part.
	 */
	private PrimSegment seg;
	
	public PrimCircleSegment() {}
	
	/**
	 * Both parents must be set before setParents, which registers each of them.
	 */
	public PrimCircleSegment(GeomPanel gp, PrimPoint centerPoint, PrimSegment seg) {
		super(gp);
		this.centerPoint = centerPoint;
		this.seg = seg;
		setParents();
        initCircleLabelVis();
	}

	public void setParents() {
		setOneParent(centerPoint);
		setOneParent(seg);
	}
	
	/**
	 * Only the center is pushed the transform here; the radius is recomputed from the segment in
	 * update.
	 */
	public void transform(Transform t) {
		if (isTransformed()) return;
		if (!centerPoint.isTransformed())
			centerPoint.transform(t);
		setTransformed(true);
		
		transformAttached(t);

		// Do the one thing unique, in the parent hierarchy, to
		// this primitive.
		if (group != null)
			group.transform(t);
	}

    /**
     * Both parents are animated along with the circle, matching the two entries in getAnimParents.
     */
    public void startAnimation() {
        super.startAnimation();
        centerPoint.startAnimation();
        seg.startAnimation();
    }

    public void endAnimation() {
        super.endAnimation();
        centerPoint.endAnimation();
        seg.endAnimation();
    }	
    
    public Vector getAnimParents() {
        Vector v = new Vector();
        v.add(centerPoint);
        v.add(seg);
        return v;
    }

    public void update() {
        if (isHyper()) {
            centerR = centerPoint.getS();
            centerTheta = centerPoint.getTheta();
            // The casts require the segment's endpoints to be HyperComplex values in hyperbolic
            // mode; any other Complex throws ClassCastException.
            radius = GeomMath.hyperDistance((HyperComplex)seg.getEnd1(), (HyperComplex)seg.getEnd2());
        } else if (isEllip()) {
    		// The elliptic center is computed exactly as in PrimCircleRadius.update.
    		Vector3D spc = getSphereCenter();
    		// Get info from center.
    		Complex zc = spc.toComplex();
    		// A center projected to infinity has no finite angle.
    		if (zc.isInfinite()) {
    			centerR = Double.POSITIVE_INFINITY;
    			centerTheta = 0;
    		} else {
	    		VirtPoint vc = new VirtPoint(zc);
	    		centerR = vc.norm();
	    		centerTheta = GeomMath.getAngle(vc);
    		}
            // Spherical distance between the segment's sphere endpoints; getSphereFirstPoint reads
            // this value back as a distance on the sphere.
            radius = SphericalMath.distance(seg.getSphereEnd1(), seg.getSphereEnd2());
        } else {
            VirtPoint vc;
            vc = centerPoint.virtVal();
            centerR = vc.norm();
            centerTheta = GeomMath.getAngle(vc);
            // In Euclidean mode the radius is the plain length of the segment; for ends at 0 and
            // 3+4i it is 5.
            radius = GeomMath.euclDistance(seg.getEnd1(), seg.getEnd2());
        }
    }

	public LabeledPrimitive transformClone(PrimTransform transf) {
		return new PrimCircleTransform(gp,this,transf);
	}

    /**
     * Both parents are cloned under the transform, and POINT_SEGMENT tells the result that
     * centerPoint and seg are the fields to read.
     */
    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
    	PrimPoint newcenter = (PrimPoint)getCloneTransformPrimFor(centerPoint, transf);
    	PrimSegment newseg = (PrimSegment)getCloneTransformPrimFor(seg, transf);
        PrimCircleTransformVer10 pc = new PrimCircleTransformVer10(gp, this, transf);
        pc.type = PrimCircleTransformVer10.POINT_SEGMENT;
        pc.centerPoint = newcenter;
        pc.seg = newseg;
        return pc;
    }

	/**
	 * Each parent is mapped to its clone; label attributes are left out of the copy.
	 */
	public LabeledPrimitive copyClone() {
		PrimPoint newcenter = (PrimPoint)getClonePrimFor(centerPoint);
		PrimSegment newseg = (PrimSegment)getClonePrimFor(seg);
		PrimCircle c = new PrimCircleSegment(gp, newcenter, newseg);
		c.setNonLabelAttributesFrom(this);
		return c;
	}

	public String userFriendlyString() {
		String str = getLocaleStr("PrimCircleSeg1")+" "+
					  centerPoint.getLabelString()+" "+
					  getLocaleStr("PrimCircleSeg21")+" "+
					  seg.getLabelString()+"\n";
		return str;
	}
	
	/**
	 * For a center with ID 3 and a segment with ID 5, this gives "circle(" then primtype()
	 * wrapping 3, a comma, then primtype() wrapping 5.
	 */
	public String toBaseString() {
		String str = name + "("+
						primtype() + "(" + centerPoint.getPrimID() + "), "+
						primtype() + "(" + seg.getPrimID() + "))";
		return str;
	}
	
    public String name() {return name;}

    /**
     * The result depends on the geometry, as in PrimCircleRadius.getCenter.
     */
    public Complex getCenter() {
    	if (isHyper())
	        return centerPoint.hyperComplex();
    	else if (isEllip()) {
        	Vector3D vc = centerPoint.spherePoint();
        	return vc.toComplex();    		
    	}
        return centerPoint.complex();
    }

    public Complex getFirst() {
    	if (!isEllip()) 
    		return super.getFirst();
    	Vector3D vf = getSphereFirstPoint();
    	return vf.toComplex();
    }   
    
    public Vector3D getSphereCenter() {
    	if (!isEllip())
    		return Vector3D.toSphere(centerPoint.complex());
    	else
    		return centerPoint.spherePoint(); 
    }
    
    public Vector3D getSphereFirstPoint() {
    	if (!isEllip())
    		return super.getSphereFirstPoint();
    	// Uses the radius from the last update, so the first point lags until update has run.
    	return SphericalMath.getFirstPointOnCircle(getSphereCenter(), radius);
    }
    
    public static String getClassName() {return classObject.getClass().getName();}
    
    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    public static boolean validBasis(GeomPanel gp, Vector prims) {
    	// Exactly two primitives are needed, and order matters: [point, segment] passes, while
    	// [segment, point] returns false.
    	if (prims.size()!=2) return false;
    	Enumeration e = prims.elements();
    	LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
    	LabeledPrimitive p2 = (LabeledPrimitive)e.nextElement();
    	return p1 instanceof PrimPoint && p2 instanceof PrimSegment;
    }
    
}
