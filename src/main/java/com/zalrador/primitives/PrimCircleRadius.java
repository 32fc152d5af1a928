/*
 * A circle primitive whose center is a parent point and whose radius is the number passed to the
 * constructor, kept in the inherited radius field. update never changes that radius; it only
 * recomputes the cached polar center (centerR, centerTheta) from the point. It does so in
 * whichever geometry is active: hyperbolic, elliptic (through the sphere) or Euclidean. transform
 * pushes a transform into the center point first, then marks this circle done and passes the
 * transform on to attached primitives and any group. The clone methods rebuild the circle over a
 * cloned center, either as a plain copy or as a transformed circle.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * A circle defined by a center point and a radius.
 */
public class PrimCircleRadius extends PrimCircle {
	
	// Class object static variable.
    public static PrimCircleRadius classObject = new PrimCircleRadius();
    /**
     * Several circle classes share this same name, so the name alone does not tell which class
     * built a circle.
     */
    public static String name = "circle";
    // Registers this circle type's name with the expr types.
    public static int addName = PrimCircle.addNameToTypeStack(PrimCircleRadius.name);

	/**
	 * The only parent; setParents registers it, so this circle depends on the point alone.
	 */
	private PrimPoint centerPoint;
	
	public PrimCircleRadius() {}
	
	/**
	 * Fields are assigned before setParents because setParents reads centerPoint; a null point
	 * here would be registered as the parent.
	 */
	public PrimCircleRadius(GeomPanel gp, PrimPoint centerPoint, double radius) {
		super(gp);
		this.centerPoint = centerPoint;
		this.radius = radius;
		setParents();
        initCircleLabelVis();
	}

	public void setParents() {
		setOneParent(centerPoint);
	}
	
	public void transform(Transform t) {
		// The flag makes a second visit in the same pass a no-op, and it is set before
		// transformAttached, so a path that leads back here returns at once.
		if (isTransformed()) return;
		// The center is transformed first so that it holds its new value before anything attached
		// to this circle is moved.
		if (!centerPoint.isTransformed())
			centerPoint.transform(t);
		setTransformed(true);
		
		transformAttached(t);

		// Do the one thing unique, in the parent hierarchy, to
		// this primitive.
		if (group != null)
			group.transform(t);
	}

    public void startAnimation() {
        super.startAnimation();
        centerPoint.startAnimation();
    }

    public void endAnimation() {
        super.endAnimation();
        centerPoint.endAnimation();
    }	
    
    public Vector getAnimParents() {
        Vector v = new Vector();
        v.add(centerPoint);
        return v;
    }

    // Update only this circle, but leave its dependents out of it.
    public void update() {
    	if (isHyper()) {
	        // In hyperbolic mode the polar values are read straight from the point.
	        centerR = centerPoint.getS();
	        centerTheta = centerPoint.getTheta();
    	} else if (isEllip()) {
    		// In elliptic mode the point's sphere position is projected to the plane, and the
    		// polar values are taken from that projection.
    		Vector3D spc = getSphereCenter();
    		// Get info from center.
    		Complex zc = spc.toComplex();
    		// A center projected to infinity has no finite angle.
    		if (zc.isInfinite()) {
    			centerR = Double.POSITIVE_INFINITY;
    			// Zero is only a placeholder angle for a center at infinity.
    			centerTheta = 0;
    		} else {
	    		VirtPoint vc = new VirtPoint(zc);
	    		centerR = vc.norm();
	    		centerTheta = GeomMath.getAngle(vc);
    		}
		} else {
	        VirtPoint vc;
	        // In Euclidean mode the point's plane value gives the norm and angle directly.
	        vc = centerPoint.virtVal();
	        centerR = vc.norm();
	        centerTheta = GeomMath.getAngle(vc);
    	}
    }

	/**
	 * The result wraps this circle itself, so it follows this circle through the given transform.
	 */
	public LabeledPrimitive transformClone(PrimTransform transf) {
		return new PrimCircleTransform(gp,this,transf);
	}

    /**
     * Clones the center under the transform and records POINT_RADIUS, so later clones of the
     * result know that only centerPoint is set.
     */
    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
    	PrimPoint newcenter = (PrimPoint)getCloneTransformPrimFor(centerPoint, transf);
        PrimCircleTransformVer10 pc = new PrimCircleTransformVer10(gp, this, transf);
        pc.type = PrimCircleTransformVer10.POINT_RADIUS;
        pc.centerPoint = newcenter;
        return pc;
    }
    
    public LabeledPrimitive copyClone() {
    	// The center is mapped to its clone, and every attribute except the label is copied from
    	// this circle.
    	PrimPoint newcenter = (PrimPoint)getClonePrimFor(centerPoint);
		PrimCircle c = new PrimCircleRadius(gp, newcenter, radius);
		c.setNonLabelAttributesFrom(this);
		return c;
    }

	public String userFriendlyString() {
		String str = getLocaleStr("PrimCircleRadius1") + " "+
					  centerPoint.getLabelString()+" "+
					  getLocaleStr("PrimCircleRadius2")+" "+
					  radius+"\n";
		return str;	
	}

	/**
	 * For a center with ID 7 and radius 2.5, this gives name, then primtype() wrapping 7, then
	 * 2.5, as in "circle(…(7), 2.5)".
	 */
	public String toBaseString() {
		String str = name + "("+
						primtype() + "(" + centerPoint.getPrimID() + "), " +
						radius + ")";
		return str;
	}
	
    public String name() {return name;}

    /**
     * The center is returned in the form each geometry uses: a hyperbolic complex, the projection
     * of the sphere point, or the plain plane value.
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
    
    /**
     * Outside elliptic mode the plane point is lifted onto the sphere; in elliptic mode the
     * point's own sphere position is used.
     */
    public Vector3D getSphereCenter() {
		if (!isEllip())
			return Vector3D.toSphere(centerPoint.complex());
		else
			return centerPoint.spherePoint();
    }
    
    public Vector3D getSphereFirstPoint() {
    	if (!isEllip())
    		return super.getSphereFirstPoint();
    	// In elliptic mode the first point is derived from the sphere center and the radius, which
    	// is treated as a distance on the sphere.
    	return SphericalMath.getFirstPointOnCircle(getSphereCenter(), radius);
    }    

    
    public static String getClassName() {return classObject.getClass().getName();}

    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    /**
     * This class of circles can never be constructed from
     * basis elements, so always return false.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {
    	// No selection of primitives builds this type.
    	return false;
    }
}
