/*
 * A circle primitive built from three Euclidean points, which can also collapse to a line (when
 * GeomMath finds the points collinear) or to a single point (when p2 and p3 both lie within 1e-07
 * of p1). Most geometric methods (update, drawing, boundary curve, params, locus, point-on test)
 * first decide which of these cases holds and then branch. The point case gives radius zero at p1,
 * the line case treats p1 and p3 as the ends of a segment, and the circle case takes its center
 * from GeomMath.getArcCenterfrom3Points. All point values are read through getPt1 to getPt3, so a
 * subclass that overrides them, like the transformed version, reuses this logic unchanged.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Rotate;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Circle construction with three points.  They can define either a circle,
 * a line, or a just a single point (or nothing!).
 *
 */
public class PrimCircle3Points extends PrimCircle {
    /** Static object for reading from file */
    public static PrimCircle3Points classObject = new PrimCircle3Points ();
    public static String name = "circle";
    public static int addName = PrimCircle.addNameToTypeStack(name);
    
    /**
     * The defining points; p1 is also the first point of the circle, and p1 and p3 are the two
     * ends used whenever the points are collinear.
     */
    public PrimPoint p1, p2, p3;

    /** Default constructor, used only to create a clean instance for use in reading from file */
    public PrimCircle3Points () {}
    
    /**
     * Leaves p1, p2 and p3 null; a subclass that supplies its points through overridden getters
     * uses this, which is why the animation methods test for null.
     */
    public PrimCircle3Points (GeomPanel gp) {
        super (gp);
    }

    public PrimCircle3Points (GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint p3) {
        super (gp);
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        // The fields must be assigned before setParents, because it registers each point as a
        // parent.
        setParents ();
        initCircleLabelVis();
    }
    
    public void setParents () {
        setOneParent (p1);
        setOneParent (p2);
        setOneParent (p3);
    }

    public void transform (Transform t) {
        // The flag makes one transform pass move this circle and each shared point at most once.
        if (isTransformed())
            return;
        if (!p1.isTransformed())
            p1.transform (t);
        if (!p2.isTransformed())
            p2.transform (t);
        if (!p3.isTransformed())
            p3.transform (t);
        setTransformed (true);
        transformAttached (t);
        if (group!=null) {
            group.transform(t);
            return;
        }
    }
    
       
    public void startAnimation () {
        super.startAnimation();
        // These null checks cover circles made by the panel-only constructor, whose points are
        // never set.
        if (p1 != null)
            p1.startAnimation();
        if (p2 != null)
            p2.startAnimation();
        if (p3 != null)
            p3.startAnimation();
    }
    
    public void endAnimation () {
        super.endAnimation();
        if (p1 != null)
            p1.endAnimation();
        if (p2 != null)
            p2.endAnimation();
        if (p3 != null)
            p3.endAnimation();
    }
	


    public Vector getAnimParents ()
	{
		Vector v = new Vector();
		v.add (p1);
		v.add (p2);
		v.add (p3);
		return v;
	}

	public boolean isInRect (int x, int y, int w, int h) {
        // A line or point counts as inside when all three defining points are inside the box;
        // otherwise the test below uses the circle's bounding square.
        if ( (isLine() || isPoint()) // isPoint===> these coincide with circle line
             && GeomMath.isInBox (gp, getPt1(), x, y, w, h)
             && GeomMath.isInBox (gp, getPt2(), x, y, w, h)
             && GeomMath.isInBox (gp, getPt3(), x, y, w, h))
            return true;
        // Converts the world radius to pixels using panel_size / (xmax - xmin) pixels per world
        // unit; for example a radius of 1 on a 400-pixel panel spanning 4 world units gives 100
        // pixels.
        int circRadius = (int) (getRadius() * gp.panel_size / (gp.xmax - gp.xmin));
        VirtPoint vc = new VirtPoint (getEuclCenter());
        Point c = vc.convertToPanelCoords(gp);
        // The whole square from center minus radius to center plus radius must fit inside x..x+w
        // and y..y+h on both axes.
        if (c.x - circRadius < x || c.x + circRadius > x + w )
            return false;
        else if (c.y - circRadius < y || c.y + circRadius > y + h)
            return false;
        return true;
    }
    
    /**
     * Fills the inherited polar center (centerR, centerTheta) and radius from the three current
     * points, testing the point case before the line case.
     */
    public void update () {
        VirtPoint vp1, vp2, vp3;
        vp1 = new VirtPoint(getPt1());
        vp2 = new VirtPoint(getPt2());
        vp3 = new VirtPoint(getPt3());
        if (isPoint()) {
            centerR = vp1.norm();
            centerTheta = GeomMath.getAngle (vp1);
            radius = 0.0;
        }
        else if (isLine()) {
            // A line is stored as a circle with its center and radius at infinity, and the angle
            // is fixed at zero.
            centerR = Double.POSITIVE_INFINITY;
            centerTheta = 0.0;
            radius = Double.POSITIVE_INFINITY;
        }
        else {
            VirtPoint vc = GeomMath.getArcCenterfrom3Points (vp1, vp2, vp3);
            centerR = vc.norm();
            centerTheta = GeomMath.getAngle (vc);
            // The radius is measured to p1 only, since the computed center is equally far from all
            // three points.
            radius = GeomMath.euclDistance (vc, vp1);
        }
    }

    public void drawSelf () {
        // Recomputes the parameters first so the drawing follows any movement of the points since
        // the last update.
        update();
        if (!isVisibleOnCanvas())
            return;
        if (isLine()) {
            if (isLabelVisible())
                drawLabel();
            if (isSelected())
                EuclGraphics.auxDrawLinearFromParams (getPt1(), getPt3(), gp, BasicGraphics.SELECTED, BasicGraphics.LINE);
            else
                EuclGraphics.auxDrawLinearFromParams (getPt1(), getPt3(), gp, BasicGraphics.LINE);
        }
        else
            super.drawSelf ();
    }
    
   public void drawFromStoredParamSet (ParamSet params) {
        // In the line case the stored params hold the raw points, as getParams builds them, so p1
        // and p3 are the segment ends.
        if (isLine())
            EuclGraphics.auxDrawLinearFromParams ((Complex)params.p1, (Complex)params.p3, gp, BasicGraphics.LINE);
        else
            super.drawFromStoredParamSet (params);
    } 

    public LabeledPrimitive transformClone (PrimTransform transf) {
        return new PrimCircleTransform (gp, this, transf);
    }
    
    /**
     * Called when saving geometry. Makes a version 10 transformed
     * circle.
     */
    public LabeledPrimitive transformCloneVer10 (PrimTransform transf) {
        // Each point is cloned under the transform first, and the new points are then attached to
        // a version-10 transformed circle marked with type 1.
        PrimPoint newp1 = (PrimPoint)getCloneTransformPrimFor (p1, transf);
        PrimPoint newp2 = (PrimPoint)getCloneTransformPrimFor (p2, transf);
        PrimPoint newp3 = (PrimPoint)getCloneTransformPrimFor (p3, transf);
        PrimCircleTransformVer10 pc = new PrimCircleTransformVer10 (gp, this, transf);
        pc.type = 1; // circle3PtsXfrm
        pc.p1 = newp1;
        pc.p2 = newp2;
        pc.p3 = newp3;
        return pc;
    }

    public LabeledPrimitive copyClone () {
        // The parents are cloned before the circle so the copy is built on the copied points, not
        // the originals.
        PrimPoint newp1 = (PrimPoint)getClonePrimFor (p1);
        PrimPoint newp2 = (PrimPoint)getClonePrimFor (p2);
        PrimPoint newp3 = (PrimPoint)getClonePrimFor (p3);
        PrimCircle c = new PrimCircle3Points (gp, newp1, newp2, newp3);
        c.setNonLabelAttributesFrom (this);
        return c;
    }
    
    public String userFriendlyString () {
        String str =
                getLocaleStr ("PrimCircle3PtsUser") + " " 
                + p1.getLabelString() + ", " + p2.getLabelString() + ", "
                + p3.getLabelString() + "\n";
        return str;
    }
    
    public String toBaseString () {
        // Produces a string such as circle(T(4) , T(7) , T(9)), where T is primtype() and the
        // numbers are the points' IDs in p1, p2, p3 order.
        String str = name + "("
                + primtype() + "(" + p1.getPrimID() + ") , "
                + primtype() + "(" + p2.getPrimID() + ") , "
                + primtype() + "(" + p3.getPrimID() + "))";
        return str;
    }
    
    public String name() {return name;}
    
    /** OVERRIDEN method. 
     * Returns parametric boundary curve of the object. This is a parametrized
     * curve z(t) z:[0,1] --> C which traces the boundary.
     */
    public CurviLinear getBdyCurve () {
        if (isLine()) {
            // For a line, the boundary is the single segment from p1 to p3.
            CurviLinear bdyCurve = new CurviLinear (0);
            Complex z1 = getPt1();
            Complex z2 = getPt3();
            bdyCurve.addLine (z1, z2);
            return bdyCurve;
        }
        else {
            return super.getBdyCurve();
        }
    }

    /** Returns the point of this circle (including the first point) as a 
     *  Complex object */
    public Complex getFirst () {
        return p1.complex();
    }
    
    public Complex getThird () {
        return p3.complex();
    }
    
    public Complex getPt1 () {
        return p1.complex();
    }
    
    public Complex getPt2 () {
        return p2.complex();
    }
    
    public Complex getPt3 () {
        return p3.complex();
    }
    
    /** Returns a transform which creates the locus by translating along the
     * line or rotating about the center */
    public Transform getLocusTransform (int numSamples) {
        // For a line, each step moves one numSamples-th of the way from the first to the third
        // point; with first (0,0), third (4,2) and numSamples 4, each step is (1, 0.5). For a
        // circle, each step turns by 2π/numSamples about the center, so numSamples steps make a
        // full turn.
        if (isLine()) {
            VirtPoint first = new VirtPoint (getFirst());
            VirtPoint third = new VirtPoint (getThird());
            return new Translate ( (third.x-first.x)/numSamples,
                                   (third.y-first.y)/numSamples );
        }
        else {
            return new Rotate (getEuclCenter(), 2*Math.PI/numSamples);
        }
    }

    
    public boolean isLine () {
        if (GeomMath.arcByThreePointsIsLine (new VirtPoint(getPt1()),
                                             new VirtPoint(getPt2()),
                                             new VirtPoint(getPt3())))
            return true;
        else
            return false;
    }
    
    public boolean isPoint () {
        // Only the distances from p1 are checked; p2 and p3 are then within 2e-07 of each other by
        // the triangle inequality.
        if ( (GeomMath.euclDistance (getPt1(), getPt2()) < 1e-07)
             && (GeomMath.euclDistance (getPt1(), getPt3()) < 1e-07))
            return true;
        else
            return false;
    }
    
    public ParamSet getParams () {
        ParamSet pset;
        if (isLine()) {
            // For a line, the param set keeps the three points themselves instead of the inherited
            // circle parameters.
            pset = new ParamSet (getPt1(), getPt2(), getPt3());
        }
        else
            pset = super.getParams();
        // The owner is set in both branches so any stored param set can find its primitive.
        pset.lp = this;
        return pset;
    }    

    public boolean pointIsOnMe (PrimPoint pt) {
        return pointIsOnMe (pt.virtVal());
    }
    
    /**
     * Each case uses the same 1e-07 tolerance: nearness to p1 for a point, lying on the line
     * through p1 and p3 for a line, and distance to the center matching the radius for a circle.
     */
    public boolean pointIsOnMe (VirtPoint pt) {
        VirtPoint vp1 = new VirtPoint (getPt1());
        VirtPoint vp2 = new VirtPoint (getPt2());
        VirtPoint vp3 = new VirtPoint (getPt3());
        if (isPoint()) {
            return (GeomMath.euclDistance (vp1, pt) < 1e-07);
        }
        else if (isLine()) {
            return GeomMath.pointIsOnEuclLine (pt, vp1, vp3);
        }
        else {
            double newDist = GeomMath.euclDistance (new VirtPoint (getEuclCenter()), pt);
            double diff = Math.abs (getRadius() - newDist);
            return (diff < 1e-07);
        }
    }

    public boolean defineByThreePoints () {
        return true;
    }

    public static String getClassName () {
        return classObject.getClass().getName();
    }
    
    public Stack getClassExprNames () {
        Stack names = super.getClassExprNames();
        names.push (name);
        return names;
    }

    /**
     * Needs exactly three primitives, all of them points; the Euclidean test is made on the first
     * one.
     */
    public static boolean validBasis (GeomPanel gp, Vector prims) {
        if (prims.size() != 3)
            return false;
        Enumeration e = prims.elements();
        LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive)e.nextElement();
        LabeledPrimitive p3 = (LabeledPrimitive)e.nextElement();  
        if (!p1.isEucl())
            return false;
        return (p1 instanceof PrimPoint &&
                p2 instanceof PrimPoint &&
                p3 instanceof PrimPoint);
    }
}
