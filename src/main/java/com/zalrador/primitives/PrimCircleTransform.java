/*
 * A circle that is the image of a parent circle under a parent transform. update applies the
 * transform's map to new values built from the parent's center and from a point that fixes the
 * radius, and stores the polar center and the radius. In elliptic mode it also keeps the mapped
 * sphere center and a mapped point on the circle in vcenter and vradPt. getCenter, getEuclRadius,
 * getSphereCenter and getSphereFirstPoint read those fields, so their elliptic results reflect the
 * last update and the south pole before any update. Outside elliptic mode, the center is rebuilt
 * from centerR and centerTheta, which are stored in degrees.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * This class represents a circle obtained by transforming
 * another circle.
 */
public class PrimCircleTransform extends PrimCircle {
	
    public static PrimCircleTransform classObject = new PrimCircleTransform();
    public static String name = "circle";
    public static int addName = PrimCircle.addNameToTypeStack(PrimCircleTransform.name);

	/**
	 * The source circle whose image this is.
	 */
	private PrimCircle circle;
	/**
	 * The transform parent; getTransform() supplies the map applied in update.
	 */
	private PrimTransform transform;
	
	// Transformed sphere center and a transformed point on the circle, used in the elliptic case.
	private Vector3D vcenter, vradPt;

	public PrimCircleTransform() {}
	
	/**
	 * Draw attributes are copied from the source circle, and both sphere fields start at the south
	 * pole until update fills them.
	 */
	public PrimCircleTransform(GeomPanel gp, PrimCircle c, PrimTransform t) {
		super(gp);
		circle = c;
		transform = t;
		setParents();
        setDrawAttributesFromPrim(c);
        
        vcenter = new Vector3D(Vector3D.SOUTH_POLE);
        vradPt = new Vector3D(Vector3D.SOUTH_POLE);
        initCircleLabelVis();
	}

	public void setParents() {
		setOneParent(circle);
		setOneParent(transform);
	}
	
	public void transform(Transform t) {
		if (isTransformed()) return;
		// Only the source circle is pushed the transform; the transform parent is not.
		if (!circle.isTransformed())
			circle.transform(t);
		setTransformed(true);
		
		transformAttached(t);

		// Do the one thing unique, in the parent hierarchy, to
		// this primitive.
		if (group != null)
			group.transform(t);
	}

    @Override
    public void startAnimation() {
        super.startAnimation();
        // Only the source circle is animated with this one, matching getAnimParents, which leaves
        // out the transform.
        circle.startAnimation();
    }

    @Override
    public void endAnimation() {
        super.endAnimation();
        circle.endAnimation();		
    }
    
    public Vector getAnimParents() {
        Vector v = new Vector();
        v.add(circle);
        return v;
    }

    public void update() {
    	if (isHyper()) {
	    	// The mapped center's angle is turned from radians to degrees, since getCenter
	    	// converts back with PI*centerTheta/180; an angle of PI/2 is stored as 90.
	    	HyperComplex hc = new HyperComplex((HyperComplex)circle.getCenter());
	    	transform.getTransform().apply(hc);
	    	centerR     = hc.getS();
	        centerTheta = 180*hc.getTheta()/Math.PI;
	        // The radius is the hyperbolic distance between the images of the origin and of a
	        // point at the source radius along angle 0, built the same way getCenter builds a
	        // point.
	        HyperComplex ho = new HyperComplex(0.0,0.0); 
	        HyperComplex hr = new HyperComplex(circle.getRadius(),0.0,true);
	        transform.getTransform().apply(ho);
	        transform.getTransform().apply(hr);
	        radius = GeomMath.hyperDistance(ho, hr);
    	} else if (isEllip()) {
    		// The source's sphere center and first point are both mapped, and the radius becomes
    		// the spherical distance between their images.
    		Vector3D spc = new Vector3D(circle.getSphereCenter());
    		Vector3D spr = new Vector3D(circle.getSphereFirstPoint());
    		transform.getTransform().apply(spc);
    		transform.getTransform().apply(spr);
    		vcenter.set(spc);
    		vradPt.set(spr);
    		radius = SphericalMath.distance(spc, spr);
    		
    		// The polar center comes from the plane projection of the mapped sphere center.
    		Complex zc = spc.toComplex();
	    	centerR     = Complex.abs(zc);
	    	centerTheta = GeomMath.getAngleOfComplex(zc);
    	} else {
	    	// Euclidean mode uses the same origin trick as the hyperbolic case, starting from the
	    	// source's Euclidean radius.
	    	Complex zc = new Complex(circle.getCenter());
	    	transform.getTransform().apply(zc);
	    	centerR     = Complex.abs(zc);
	    	centerTheta = GeomMath.getAngleOfComplex(zc);
	        Complex zo = new Complex(0.0,0.0); 
	        Complex zr = new Complex(circle.getEuclRadius(),0.0);
	        transform.getTransform().apply(zo);
	        transform.getTransform().apply(zr);
	        radius = GeomMath.euclDistance(zo, zr);            
    	}
    }

	/**
	 * The new circle wraps this one, so transforms stack in a chain.
	 */
	public LabeledPrimitive transformClone(PrimTransform transf) {
		return new PrimCircleTransform(gp,this,transf);
	}

	/**
	 * Only the source circle is cloned; the same transform object is shared with the copy.
	 */
	public LabeledPrimitive copyClone() {
		PrimCircle newcircle = (PrimCircle)getClonePrimFor(circle);
		PrimCircle c = new PrimCircleTransform(gp, newcircle, transform);
		c.setNonLabelAttributesFrom(this);
		return c;
	}

	public String userFriendlyString() {
		String str = getLocaleStr("PrimCircleXfrmUser1")+" "+
					  circle.getLabelString()+" "+
					  getLocaleStr("PrimCircleXfrmUser2")+" "+
					  transform.getLabelString()+"\n";
		return str;	
	}

	public String animString() {
	    return userFriendlyString();
	}	
	
	/**
	 * For a circle with ID 4 and a transform with ID 9, this gives "circle(" then primtype()
	 * wrapping 4, " , ", then primtype() wrapping 9.
	 */
	public String toBaseString() {
		String str = name + "("+
						primtype() + "(" + circle.getPrimID() + ") , "+
						primtype() + "(" + transform.getPrimID() + "))";
		return str;
	}
	
    public String name() {return name;}
	
    public double getRadius() {return radius;}
    
    /**
     * In hyperbolic mode the stored radius is turned into the Euclidean radius of the Poincaré
     * disc circle. In elliptic mode it is the plane distance between the projected center and the
     * projected circle point.
     */
    public double getEuclRadius() {
    	if (isHyper()) {
    		return HyperMath.getEuclRadiusOfPoincareCircle((HyperComplex)getCenter(), radius);
	    } else if (isEllip()) {
	    	return GeomMath.euclDistance(vcenter.toComplex(), vradPt.toComplex());
    	} else
    		return radius;
    }
    
    public Complex getCenter() {
        // Degrees back to radians, matching the conversion in update.
        double theta = Math.PI*centerTheta/180;
        if (isHyper())
        	return new HyperComplex(centerR,theta,true);
        else if (isEllip()) {
        	return vcenter.toComplex();
        } else
	        return new Complex(centerR*Math.cos(theta),centerR*Math.sin(theta));
    }

    public Complex getEuclCenter() {
        double theta = Math.PI*centerTheta/180;
        if (isHyper()) {
        	// In hyperbolic mode three points on the circle are found, and the center returned is
        	// that of the plane circle through them.
        	ComplexTriple pts = HyperMath.getThreePointsOnPoincareCircle((HyperComplex)getCenter(), getRadius());
        	return GeomMath.getArcCenterfrom3Points(pts);
        } else if (isEllip()) {
    		// In elliptic mode three points are sampled on the full 0–360 arc; if fewer than three
    		// come back, the origin is returned instead.
    		Vector3D vpts[] = SphericalMath.getThreePointsOnArc(getSphereCenter(),getSphereFirstPoint(),0,360);
    		if (vpts==null || vpts.length!=3)
    			return new Complex(0,0);
    		Vector3D v1 = vpts[0];
    		Vector3D v2 = vpts[1];
    		Vector3D v3 = vpts[2];
    		ComplexTriple pts = new ComplexTriple(v1.toComplex(),v2.toComplex(),v3.toComplex());
        	return GeomMath.getArcCenterfrom3Points(pts);
        } 
        return new Complex(centerR*Math.cos(theta),centerR*Math.sin(theta));
    }
    
    /**
     * Returns a fresh vector, so callers cannot change vcenter; outside elliptic mode the result
     * is null.
     */
    public Vector3D getSphereCenter() {
    	if (isEllip())
    		return new Vector3D(vcenter);
    	else
    		return null;
    }
    
    public Vector3D getSphereFirstPoint() {
    	if (isEllip())
    		return new Vector3D(vradPt);
    	else
    		return null;
    }    
    
    public static String getClassName() {return classObject.getClass().getName();}
    
    /**
     * The answer is taken from the source circle.
     */
    public boolean defineByThreePoints() {return circle.defineByThreePoints();}
    
    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    /**
     * This class of circles cannot be constructed from basis
     * elements immediately, so always return false.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {
    	// No selection of primitives builds this type directly.
    	return false;
    }    
}
