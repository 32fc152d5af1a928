package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Circle given by its center point and one point on it. In elliptic geometry the center point may
 * be read as its antipode on the sphere, recorded in switchEllipCenter.
 */
public class PrimCircle2Points extends PrimCircle {
    /** Static object for reading from file */
    public static PrimCircle2Points classObject = new PrimCircle2Points ();
    public static String name = "circle";
    /**
     * Registers "circle" with PrimCircle when the class initializes. The other circle classes
     * register the same name.
     */
    public static int addName = PrimCircle.addNameToTypeStack(name);
    
    public PrimPoint centerPoint, radiusPoint;
    public boolean switchEllipCenter;
    
    /** Default constructor, used only to create a clean instance for use in reading from file */
    public PrimCircle2Points () {
    	switchEllipCenter = false;
    }
    
    /** Creates a circle, given a panel on which it will be drawn, and its
     * center and a point on it. */
    public PrimCircle2Points (GeomPanel gp, PrimPoint centerPoint, PrimPoint radiusPoint) {
        super (gp);
        this.centerPoint = centerPoint;
        this.radiusPoint = radiusPoint;
        setParents ();
        
        // Default is no switch. When the geometry is rebuilt from a file, the four-argument
        // constructor supplies the saved flag instead.
        switchEllipCenter = false;
        if (gp.isEllip() && (!ConstructManager.readingGeomInfoFromFile())
				&& ((EllipGraphics.pointOutsideWorld (centerPoint)) && (!EllipGraphics.pointOutsideWorld (radiusPoint))
			|| (!EllipGraphics.pointOutsideWorld (centerPoint)) && (EllipGraphics.pointOutsideWorld (radiusPoint))))
			// Make them switch linear plane positions...
			switchEllipCenter = true;
        
        initCircleLabelVis();
    }
	
	/**
	 * Creates a circle from two points, when we know in advance
	 * if we should switch the center, which is necessary 
	 * when we recreate the geometry from a saved file
	 */
	public PrimCircle2Points (GeomPanel gp, PrimPoint centerPoint, PrimPoint radiusPoint, boolean switchEllipCenter)
	{
		super (gp);
		this.centerPoint = centerPoint;
		this.radiusPoint = radiusPoint;
		setParents ();
		// The flag is taken as given, with no outside-world test, so a reloaded circle keeps the
		// center orientation it was saved with.
		this.switchEllipCenter = switchEllipCenter;
		initCircleLabelVis();
	}
    
    public void setParents () {
        setOneParent (centerPoint);
        setOneParent (radiusPoint);
    }

    /**
     * The isTransformed guard keeps a circle reached along several paths from being moved twice.
     * Parent points are moved first and then the circle is marked; the group is transformed last.
     */
    public void transform (Transform t) {
        if (isTransformed())
            return;
        if (!centerPoint.isTransformed())
            centerPoint.transform (t);
        if (!radiusPoint.isTransformed())
            radiusPoint.transform (t);
        setTransformed (true);
        transformAttached (t);
        if (group!=null) {
            group.transform(t);
            return;
        }
    }
        
    /**
     * Animating the circle also animates both defining points.
     */
    public void startAnimation () {
        super.startAnimation();
        centerPoint.startAnimation();
        radiusPoint.startAnimation();
    }
    
    public void endAnimation () {
        super.endAnimation();
        centerPoint.endAnimation();
        radiusPoint.endAnimation();
    }

    public Vector getAnimParents ()
	{
		Vector v = new Vector();
		v.add (centerPoint);
		v.add (radiusPoint);
		return v;
	}

	/**
	 * Caches the center in polar form (centerR, centerTheta) and the radius, computed separately
	 * for each geometry.
	 */
	public void update () {
        // Get the center, the radius, and two points on the circle
        VirtPoint vc, vf;
        if (isHyper()) {
            centerR = centerPoint.getS();
            centerTheta = centerPoint.getTheta();
            // RADIUS
            radius = GeomMath.distance (centerPoint, radiusPoint);
            HyperMath.oldHyperDistance (centerPoint, radiusPoint);
        }
        else if (isEllip()) {
            // getSphereCenter applies switchEllipCenter, so both the center and the radius below
            // use the switched center.
            Vector3D spc = getSphereCenter();
            Vector3D spf = getSphereFirstPoint();
            Complex zc = spc.toComplex();
            Complex zf = spf.toComplex();
            // A center that maps to infinity has no defined angle, so theta is fixed at 0.
            if (zc.isInfinite()) {
                centerR = Double.POSITIVE_INFINITY;
                centerTheta = 0.0;
            }
            else {
                vc = new VirtPoint (zc);
                vf = new VirtPoint (zf);
                centerR = vc.norm();
                centerTheta = GeomMath.getAngle (vc);
            }
            // The elliptic radius is a distance on the sphere, not in the plane.
            radius = SphericalMath.distance (spc, spf);
        }
        else {
            vc = centerPoint.virtVal();
            vf = radiusPoint.virtVal();
            centerR = vc.norm();
            centerTheta = GeomMath.getAngle (vc);
            // RADIUS
            radius = GeomMath.distance (centerPoint, radiusPoint);
        }
    }

    public void drawSelf () {
        super.drawSelf ();
    }

    public LabeledPrimitive transformClone (PrimTransform transf) {
        return new PrimCircleTransform (gp, this, transf);
    }
    
    /**
     * Called when saving geometry. Makes a version 10 transformed
     * circle.
     */
    public LabeledPrimitive transformCloneVer10 (PrimTransform transf) {
        // Both points are cloned through the transform before the version 10 circle is built. Type
        // 0 marks the two-point form; the three-point form uses 1.
        PrimPoint newcenter = (PrimPoint)getCloneTransformPrimFor (centerPoint, transf);
        PrimPoint newradius = (PrimPoint)getCloneTransformPrimFor (radiusPoint, transf);
        PrimCircleTransformVer10 pc = new PrimCircleTransformVer10 (gp, this, transf);
        pc.type = 0; // circle2PtsXfrm
        pc.centerPoint = newcenter;
        pc.radiusPoint = newradius;
        return pc;
    }

    public LabeledPrimitive copyClone () {
        PrimCircle c = null;
        PrimPoint newcenter = (PrimPoint)getClonePrimFor (centerPoint);
        PrimPoint newradius = (PrimPoint)getClonePrimFor (radiusPoint);
        // switchEllipCenter is copied as it is.
        c = new PrimCircle2Points (gp, newcenter, newradius, switchEllipCenter);
        c.setNonLabelAttributesFrom (this);
        return c;
    }
    
	public String userFriendlyString () 
	{
		String str = 
			getLocaleStr ("PrimCircle2PtsUser1") + " " + centerPoint.getLabelString() 
			+ " " + getLocaleStr ("PrimCircle2PtsUser2") + " " + radiusPoint.getLabelString() + "\n";
		return str;
	}
    
    /**
     * Format is name(T(centerID) , T(radiusID)), where T is primtype(). ",true" is appended only
     * when the geometry is elliptic and the center is switched, so every other circle keeps the
     * two-argument form.
     */
    public String toBaseString () {
        String str = name + "("
                + primtype() + "(" + centerPoint.getPrimID() + ") , "
                + primtype() + "(" + radiusPoint.getPrimID() + ")";
		if (this.isEllip () && switchEllipCenter)
			str += "," + switchEllipCenter;
		str += ")";
        return str;
    }
    
    public String name() {return name;}
    
    /** Returns the center of this circle as a Complex object */
    public Complex getCenter () {
        if (isHyper()) {
            return centerPoint.hyperComplex();
        }
        else if (isEllip()) 
		{
			Vector3D vc = centerPoint.spherePoint();
			// Switch if necessary from the point corresponding to the bottom of
			// the linear plane to the point corresponding to the center of the linear plane.
			if (switchEllipCenter)
			{
				vc = vc.negative();
			}
			return vc.toComplex();
        }
        else {
            return centerPoint.complex();
        }
    }
	
    
    /** Returns the point of this circle (including the first point) as a 
     *  Complex object */
    public Complex getFirst () {
        if (isHyper()) {
            return radiusPoint.hyperComplex();
        }
        else if (isEllip()) {
			// Only the center is ever switched; the point on the circle is always used as is.
			Vector3D vf = radiusPoint.spherePoint();
            return vf.toComplex();
        }
        else {
            return radiusPoint.complex();
        }
    }

    public Vector3D getSphereCenter ()
	{
        // Outside elliptic geometry, the planar point is lifted to the sphere with no switch.
        if (!isEllip())
            return Vector3D.toSphere (centerPoint.complex());
		Vector3D v1 = centerPoint.spherePoint();
		// Switch if necessary from the point corresponding to the bottom of
		// the linear plane to the point corresponding to the center of the linear plane.
		if (switchEllipCenter)
		{
			v1 = v1.negative();
		}
		return v1;
    }
	
    public Vector3D getSphereFirstPoint()
	{
        if (!isEllip())
            return Vector3D.toSphere (radiusPoint.complex());
        else
            return radiusPoint.spherePoint();
    }
    public static String getClassName () {
        return classObject.getClass().getName();
    }
    
    public Stack getClassExprNames () {
        Stack names = super.getClassExprNames();
        names.push (name);
        return names;
    }
    
    /** Determines whether the construction of a circle from two points will be
     * valid, given a vector of primitives */
    public static boolean validBasis (GeomPanel gp, Vector prims) {
        // Requires exactly two elements, both PrimPoint, in any geometry. The element order fixes
        // which point is the center.
        if (prims.size()!=2)
            return false;
        Enumeration e = prims.elements();
        LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive)e.nextElement();     
        if (!(p1 instanceof PrimPoint) || !(p2 instanceof PrimPoint))
            return false;
        return true;
    }
}
