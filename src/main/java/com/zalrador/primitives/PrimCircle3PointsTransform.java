/*
 * A three-point circle whose points are the points of another three-point circle mapped through a
 * transform primitive. update reads the source circle's three points, applies the transform's
 * current Transform to each, stores the results in z1, z2 and z3, and then runs the inherited
 * update, which reads them back through the overridden getters. Until update has run, the getters
 * return the origin set by the constructor. It is saved as a reference to the source circle and
 * the transform, not to any points.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

public class PrimCircle3PointsTransform extends PrimCircle3Points {
    /** Static object for reading from file */
    public static PrimCircle3PointsTransform classObject = new PrimCircle3PointsTransform ();
    public static String name = "circle";
    public static int addName = PrimCircle.addNameToTypeStack(name);
    
    public PrimCircle3Points circle;
    private PrimTransform transform;
    public Complex z1, z2, z3; // transformed points, set in update
                               
    /** Default constructor, used only to create a clean instance for use in reading from file */
    public PrimCircle3PointsTransform () {}
                               
    public PrimCircle3PointsTransform 
            (GeomPanel gp, PrimCircle3Points c, PrimTransform t) {
        // Uses the panel-only parent constructor, so the inherited p1 to p3 stay null and every
        // point value comes from z1 to z3.
        super (gp);
        circle = c;
        transform = t;
        setParents ();
        setDrawAttributesFromPrim (c); 
        z1 = new Complex (0.0, 0.0);
        z2 = new Complex (0.0, 0.0);
        z3 = new Complex (0.0, 0.0);
        initCircleLabelVis();
    }
    
    public void setParents () {
        setOneParent (circle);
        setOneParent (transform);
    }

    public void transform (Transform t) {
        if (isTransformed())
            return;
        // Only the source circle is moved; the transform primitive is left as it is.
        if (!circle.isTransformed())
            circle.transform (t);
        setTransformed (true);
        transformAttached (t);
        if (group!=null) {
            group.transform(t);
            return;
        }
    }

    
    public void startAnimation () {
        super.startAnimation();
        if (circle != null)
            circle.startAnimation();
    }
    
    public void endAnimation () {
        super.endAnimation();
        if (circle != null)
            circle.endAnimation();
    }
	

	public Vector getAnimParents ()
	{
		Vector v = new Vector();
		v.add (circle);
		return v;
	}


    public void update () {
        Complex zpt1 = circle.getPt1();
        Complex zpt2 = circle.getPt2();
        Complex zpt3 = circle.getPt3();
        transform.getTransform().apply(zpt1);
        transform.getTransform().apply(zpt2);
        transform.getTransform().apply(zpt3);
        z1 = zpt1;
        z2 = zpt2;
        z3 = zpt3;
        // The inherited update must run after z1 to z3 are set, because it reads the points
        // through getPt1 to getPt3.
        super.update();
    }
    
    public LabeledPrimitive transformClone (PrimTransform transf) {
        // Transforming again wraps this primitive as the source of a new one, so repeated
        // transforms form a chain.
        return new PrimCircle3PointsTransform (gp, this, transf);
    }
    
    public LabeledPrimitive copyClone () {
        // The source circle is cloned, but the copy shares the same transform primitive.
        PrimCircle3Points newcircle = (PrimCircle3Points)getClonePrimFor (circle);
        PrimCircle3PointsTransform c = new PrimCircle3PointsTransform (gp, newcircle, transform);
        c.setNonLabelAttributesFrom (this);
        return c;
    }
    
    public String userFriendlyString () {
        String str =
                getLocaleStr ("PrimCircle3PtsXfrmUser1") + " " + circle.getLabelString() 
				+ " " + getLocaleStr ("PrimCircle3PtsXfrmUser2") + " " 
				+ transform.getLabelString() + "\n";
        return str;
    }
    
    public String animString () {
        return userFriendlyString();
    }
    
    public String toBaseString () {
        // Gives a string such as circle(T(5) , T(8)), where the IDs belong to the source circle
        // and the transform.
        String str = name + "("
                + primtype() + "(" + circle.getPrimID() + ") , "
                + primtype() + "(" + transform.getPrimID() + "))";
        return str;
    }
    
    public String name() {return name;}
    
    /** Returns the point of this circle (including the first point) as a 
     *  Complex object */
    public Complex getFirst () {
        return new Complex (z1);
    }

    /**
     * Returns z2 unless z1 and z2 lie within 1e-07 of each other, in which case z3 is used; the
     * inherited locus transform therefore usually translates from z1 toward z2 when the points are
     * collinear.
     */
    public Complex getThird () {
        VirtPoint vp1 = new VirtPoint (z1);
        VirtPoint vp2 = new VirtPoint (z2);
        if (GeomMath.euclDistance (vp1, vp2) < 1e-07)
            return new Complex (z3);
        else
            return new Complex (z2);
    }
    
    /**
     * Each getter returns a new Complex, so callers cannot change the stored points.
     */
    public Complex getPt1 () {
        return new Complex (z1);
    }
    
    public Complex getPt2 () {
        return new Complex (z2);
    }
    
    public Complex getPt3 () {
        return new Complex (z3);
    }

    public static String getClassName () {
        return classObject.getClass().getName();
    }
    
    public Stack getClassExprNames () {
        Stack names = super.getClassExprNames();
        names.push (name);
        return names;
    }
}
