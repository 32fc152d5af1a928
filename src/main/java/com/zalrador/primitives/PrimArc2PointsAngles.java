package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * An arc specified by a center point, a radius point, and a start angle and
 * an end angle.
 */
public class PrimArc2PointsAngles extends PrimArc {

    /**
     * The object used as an archetype, for its class name.
     */
    public static PrimArc2PointsAngles classObject = new PrimArc2PointsAngles();

    /** The name of this class. */
    public static String name = "arc";

    /** The center point of the underlying circle. */
    public PrimPoint centerPoint;

    /** A point on the radius of the underlying circle. */
    public PrimPoint radiusPoint;

    /** The starting angle of this arc, as given at construction. */
    public double origStartAngle;

    /** The ending angle of this arc, as given at construction. */
    public double origEndAngle;

    /**
     * Flag for whether to use the antipode of the center point's sphere point
     * as the center in the elliptic world. It is written out with the arc when
     * true.
     */
    public boolean switchEllipCenter = false;

    /**
     * Construct an empty object, only to extract the class name.
     */
    public PrimArc2PointsAngles() {
    }

    /**
     * Construct a new instance on a given construction, at a given center. See
     * the superclass, PrimArc, for details.
     * 
     * @param gp the GeomPanel
     * @param centerPoint the center point of the arc
     * @param radiusPoint the radius point of the arc
     * @param startAngle the starting angle for the arc
     * @param endAngle the ending angle for the arc
     */
    public PrimArc2PointsAngles(GeomPanel gp, PrimPoint centerPoint, PrimPoint radiusPoint, double startAngle,
            double endAngle) {
        super(gp);
        this.centerPoint = centerPoint;
        this.radiusPoint = radiusPoint;
        origStartAngle = startAngle;
        origEndAngle = endAngle;
        setParents();
                // In the elliptic world, switch the center when exactly one of the
                // center and radius points lies outside the world.
                if (gp.isEllip() && !ConstructManager.readingGeomInfoFromFile()) {
                   // The center is switched only when exactly one of the center and radius points
                   // lies outside the world; when both or neither do, the points are used as they
                   // are. The check is skipped while reading from file, so a loaded arc keeps the
                   // flag false unless the six-argument constructor is used.
                   if ((EllipGraphics.pointOutsideWorld(this.centerPoint) && !EllipGraphics.pointOutsideWorld(this.radiusPoint))
                         || (!EllipGraphics.pointOutsideWorld(this.centerPoint)
                             && EllipGraphics.pointOutsideWorld(this.radiusPoint))) {
                      switchEllipCenter = true;
                   }
                }

        initArcLabelVis();
    }

    /**
     * Construct an arc from a center point, a radius point and two angles,
     * with a given elliptic center switch. See the superclass, PrimArc, for
     * details.
     * 
     * @param gp the GeomPanel
     * @param centerPoint the center point of the arc
     * @param radiusPoint the radius point of the arc
     * @param startAngle the starting angle for the arc
     * @param endAngle the ending angle for the arc
     * @param switchEllipCenter flag for whether to use the negative of the
     * center point's sphere point in the elliptic world
     */
    public PrimArc2PointsAngles(GeomPanel gp, PrimPoint centerPoint, PrimPoint radiusPoint, double startAngle,
            double endAngle, boolean switchEllipCenter) {
        super(gp);
        this.centerPoint = centerPoint;
        this.radiusPoint = radiusPoint;
        origStartAngle = startAngle;
        origEndAngle = endAngle;
        setParents();
        // The flag given here is kept as it is; it is not recomputed from where the points lie.
        this.switchEllipCenter = switchEllipCenter;
        initArcLabelVis();
    }

    /**
     * Set the parents for this object for recursive operations.
     */
    @Override
    public void setParents() {
        setOneParent(centerPoint);
        setOneParent(radiusPoint);
    }

    /**
     * Recursively transform this object, and any group to which it belongs,
     * using the given transformation, only if it has not already been
     * transformed.
     * 
     * @param t the transformation to use
     */
    @Override
    public void transform(Transform t) {
        if (isTransformed())
            return;
        // The guard stops a second transform in the same pass. The parents are moved first so that
        // attached objects and the group see the new positions.
        if (!centerPoint.isTransformed()) {
            centerPoint.transform(t);
        }
        if (!radiusPoint.isTransformed()) {
            radiusPoint.transform(t);
        }
        setTransformed(true);
        transformAttached(t);
        if (group != null) {
            group.transform(t);
        }
    }

    /**
     * Prepare the arc for animation (morphing).
     */
    @Override
    public void startAnimation() {
        super.startAnimation();
        centerPoint.startAnimation();
        radiusPoint.startAnimation();
    }

    /**
     * End the animation of the arc and its parents.
     */
    @Override
    public void endAnimation() {
        super.endAnimation();
        centerPoint.endAnimation();
        radiusPoint.endAnimation();
    }

    /**
     * Return a vector populated with the animation parents of this object.
     * 
     * @return the Vector value
     */
    @Override
    public Vector getAnimParents() {
        Vector v = new Vector();
        v.add(centerPoint);
        v.add(radiusPoint);
        return v;
    }

    /**
     * Update the arc according to the coordinates of the current parents.
     */
    @Override
    public void update() {
        if (isHyper()) {
            centerR = centerPoint.getS();
            centerTheta = centerPoint.getTheta();
            radius = GeomMath.distance(centerPoint, radiusPoint);
            HyperComplex hc = centerPoint.hyperComplex();
            // The start angle follows the radius point, and the end angle keeps the sweep given at
            // construction. For example, with originals 30 and 120 and a new start of 45, the end
            // becomes 135.
            startAngle = HyperMath.getHyperAngle(radiusPoint.hyperComplex(), hc);
            // Keep the original angle difference.
            endAngle = startAngle + (origEndAngle - origStartAngle);
        } else if (isEllip()) {
            // Both the center and the radius point are taken after the switch has been applied, so
            // the radius is measured from the center actually used.
            Vector3D spc = getSphereCenter();
            Vector3D spr = getSphereRadiusPoint();
            Complex zc = spc.toComplex();
            // A center at infinity has no finite polar form, so centerR is infinite and 0 is used
            // as the angle.
            if (zc.isInfinite()) {
                centerR = Double.POSITIVE_INFINITY;
                centerTheta = 0.0;
            } else {
                VirtPoint vc = new VirtPoint(zc);
                centerR = vc.norm();
                centerTheta = GeomMath.getAngle(vc);
            }
            radius = SphericalMath.distance(spc, spr);
            // Just use original start angle so arc won't reverse orientation
            startAngle = origStartAngle;
            endAngle = origEndAngle;
        } else {
            // In the Euclidean world only the center and the radius move; the angles stay as they
            // were given.
            VirtPoint vc = centerPoint.virtVal();
            radiusPoint.virtVal();
            centerR = vc.norm();
            centerTheta = GeomMath.getAngle(vc);
            radius = GeomMath.distance(centerPoint, radiusPoint);
            startAngle = origStartAngle;
            endAngle = origEndAngle;
        }
    }

    /**
     * Draw the graphical display for this object. Call super to draw the arc.
     */
    @Override
    public void drawSelf() {
        super.drawSelf();
    }

    /**
     * Return a clone that is transformed arc of this object using the given
     * transformation primitive.
     * 
     * @param transf the PrimTransformation
     * @return the LabeledPrimitive value
     */
    @Override
    public LabeledPrimitive transformClone(PrimTransform transf) {
        return new PrimArcTransform(gp, this, transf);
    }

    /**
     * Return a clone that is transformed arc of this object using the given
     * transformation primitive, in an earlier version.
     * 
     * @param transf the PrimTransformation
     * @return the LabeledPrimitive value
     */
    @Override
    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
        PrimPoint newcenter = (PrimPoint) getCloneTransformPrimFor(centerPoint, transf);
        PrimPoint newradius = (PrimPoint) getCloneTransformPrimFor(radiusPoint, transf);
        PrimArcTransformVer10 pa = new PrimArcTransformVer10(gp, this, transf);
        // The type is 1 for this arc kind; PrimArc2ObjectPoints uses 0.
        pa.type = 1;
        pa.centerPoint = newcenter;
        pa.radiusPoint = newradius;
        return pa;
    }

    /**
     * Return a clone copy of this object, using clones of its parents.
     * 
     * @return the LabeledPrimitive value
     */
    @Override
    public LabeledPrimitive copyClone() {
        PrimPoint newcenter = (PrimPoint) getClonePrimFor(centerPoint);
        PrimPoint newradius = (PrimPoint) getClonePrimFor(radiusPoint);
        // The current angles become the new arc's original angles. In the hyperbolic world these
        // can differ from origStartAngle and origEndAngle. switchEllipCenter is copied as it is.
        PrimArc a = new PrimArc2PointsAngles(gp, newcenter, newradius, startAngle, endAngle, switchEllipCenter);
        a.setNonLabelAttributesFrom(this);
        return a;
    }

    /**
     * Return a short user-friendly string describing this arc.
     * 
     * @return the String description
     */
    @Override
    public String userFriendlyString() {
        String str = getLocaleStr("PrimArc2PtsAnglesUser1") + " " + centerPoint.getLabelString() + " "
                + getLocaleStr("PrimArc2PtsAnglesUser2") + " " + radiusPoint.getLabelString() + " "
                + getLocaleStr("PrimArc2PtsAnglesUser3") + " " + PrimMeasure.precisionFormOf(startAngle) + " "
                + getLocaleStr("PrimArc2PtsAnglesUser4") + " " + PrimMeasure.precisionFormOf(endAngle) + " "
                + getLocaleStr("PrimArc2PtsAnglesUser5") + " \n";
        return str;
    }

    /**
     * Return the base expression string describing this arc.
     * 
     * @return the String description
     */
    @Override
    public String toBaseString() {
        // The current startAngle and endAngle are written out, not the original ones.
        String str = name + "(" + primtype() + "(" + centerPoint.getPrimID() + ") , " + primtype() + "("
                + radiusPoint.getPrimID() + ")," + PrimHelper.stringForNum(startAngle) + ", "
                + PrimHelper.stringForNum(endAngle);
        // In ellip: Add these only if switchEllipCenter is true,
        // meaning the switched center should be used
        if (isEllip() && switchEllipCenter)
            str += "," + switchEllipCenter;
        return str + ")";
    }

    /**
     * Return the expression name of this class.
     * 
     * @return the String value
     */
    @Override
    public String name() {
        return name;
    }

    /**
     * Get the name of this primitive class.
     * 
     * @return the String name
     */
    public static String getClassName() {
        return classObject.getClass().getName();
    }

    /**
     * Get the class expression names of this object. Obtain a Stack from the
     * super class. Add this class name to the top. Return the Stack.
     * 
     * @return the Stack of recognized class names
     */
    @Override
    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    /**
     * Return the center point of the underlying circle.
     * 
     * @return the Complex value
     */
    @Override
    public Complex getCenter() {
        if (isHyper()) {
            return centerPoint.hyperComplex();
        } else if (isEllip()) {
            Vector3D vc = centerPoint.spherePoint();
            if (switchEllipCenter)
                vc = vc.negative();
            return vc.toComplex();
        } else {
            return centerPoint.complex();
        }
    }

    /**
     * Return a point on the circle, in the radius direction from the center.
     * 
     * @return the Complex value
     */
    @Override
    public Complex getRadiusPoint() {
        if (isHyper()) {
            return radiusPoint.hyperComplex();
        } else if (isEllip()) {
            Vector3D vf = radiusPoint.spherePoint();
            return vf.toComplex();
        } else
            return radiusPoint.complex();
    }

    /**
     * Return the location of the first generating point.
     * 
     * @return the Complex value
     */
    @Override
    public Complex getFirst() {
        Complex zc = getCenter();
        double r = getRadius();
        double sa = getStartAngle();
        double ea = getEndAngle();
        if (isEucl()) {
            // The angles are in degrees and are converted to radians here. For example, a center
            // at 0, a radius of 2 and a start angle of 90 give about (0, 2).
            return new Complex(zc.real() + r * Math.cos(sa * Math.PI / 180.0), zc.imag()
                    + r * Math.sin(sa * Math.PI / 180.0));
        } else if (isHyper()) {
            ComplexTriple arcPts = HyperMath.getAnglePointsOnPoincareArc((HyperComplex) zc, r, sa, ea);
            return new HyperComplex(arcPts.z1);
        } else if (isEllip()) {
            // There is no plane position in the elliptic world, so null is returned; the sphere
            // position comes from getSphereFirst.
            return null;
        } else
            return null;
    }

    /**
     * Return the location of the third generating point.
     * 
     * @return the Complex value
     */
    @Override
    public Complex getThird() {
        Complex zc = getCenter();
        double r = getRadius();
        double sa = getStartAngle();
        double ea = getEndAngle();
        if (isEucl()) {
            return new Complex(zc.real() + r * Math.cos(ea * Math.PI / 180.0), zc.imag()
                    + r * Math.sin(ea * Math.PI / 180.0));
        } else if (isHyper()) {
            ComplexTriple arcPts = HyperMath.getAnglePointsOnPoincareArc((HyperComplex) zc, r, sa, ea);
            return new HyperComplex(arcPts.z3);
        } else if (isEllip()) {
            // There is no plane position in the elliptic world, so null is returned; the sphere
            // position comes from getSphereThird.
            return null;
        } else
            return null;
    }

    /**
     * Return the sphere center of the underlying circle.
     * 
     * @return the Vector3D value
     */
    @Override
    public Vector3D getSphereCenter() {
        if (!isEllip()) {
            // Outside the elliptic world, the plane center is mapped onto the sphere and
            // switchEllipCenter is ignored.
            return Vector3D.toSphere(centerPoint.complex());
        } else {
            Vector3D v1 = centerPoint.spherePoint();
            if (switchEllipCenter)
                return v1.negative();
            return v1;
        }
    }

    /**
     * Return a point in the radius direction from sphere center.
     * 
     * @return the Vector3D value
     */
    @Override
    public Vector3D getSphereRadiusPoint() {
        if (!isEllip()) {
            return Vector3D.toSphere(radiusPoint.complex());
        } else {
            return radiusPoint.spherePoint();
        }
    }

    /**
     * Return the sphere location of the first generating point.
     * 
     * @return the Vector3D value
     */
    @Override
    public Vector3D getSphereFirst() {
        double sa = getStartAngle();
        double ea = getEndAngle();
        // The end is built as sa + delta rather than ea, so the sweep is the one given by
        // getDeltaAngle. Both angles are negated before they are passed on; the first of the three
        // points is returned.
        double delta = SphericalMath.getDeltaAngle(sa, ea);
        Vector3D[] pts = SphericalMath.getThreePointsOnArc(getSphereCenter(), getSphereRadiusPoint(), -sa,
                -(sa + delta));
        return pts[0];
    }

    /**
     * Return the sphere location of the third generating point.
     * 
     * @return the Vector3D value
     */
    @Override
    public Vector3D getSphereThird() {
        double sa = getStartAngle();
        double ea = getEndAngle();
        // This uses the same three points as getSphereFirst; the third one is returned.
        double delta = SphericalMath.getDeltaAngle(sa, ea);
        Vector3D[] pts = SphericalMath.getThreePointsOnArc(getSphereCenter(), getSphereRadiusPoint(), -sa,
                -(sa + delta));
        return pts[2];
    }

    /**
     * Validate a given set of basis primitives to see if this class of object
     * should be constructed on them.
     * 
     * @param gp the GeomPanel
     * @param prims the Vector of primitives
     * @return true for success
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {
        if (prims.size() != 2)
            return false;
        Enumeration e = prims.elements();
        LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
        // Any two points are accepted, and the first is taken as the center. Nothing checks that
        // the two points are distinct.
        return p1 instanceof PrimPoint && p2 instanceof PrimPoint;
    }

}
