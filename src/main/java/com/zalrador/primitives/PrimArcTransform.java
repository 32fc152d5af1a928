/*
 * Keeps an arc that is the image of a source arc under a transform primitive. update reads the
 * current transform, copies and maps the source's centre, radius point and end points, and stores
 * them in the z fields for plane geometries or the v fields for the elliptic one; the getters
 * answer from these caches. Transform and animation calls are passed on to the source arc, and
 * copyClone clones only that source.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * The image of an arc (given by center and angles, or by two points on a circle) under a
 * transform primitive. update() maps the source arc's center, radius point and end points; the
 * sweep is kept, and a transform that reverses orientation swaps the ends. In the elliptic case
 * the angles are turns about the center from the radius point, so they are kept (negated and
 * swapped when reversing).
 */
public class PrimArcTransform extends PrimArc {

    public static PrimArcTransform classObject = new PrimArcTransform();
    public static String name = "arc";

    public PrimArc arc;
    public PrimTransform transform;
    // transformed points of the source arc
    public Complex zc, zr, z1, z3;
    public Vector3D vc, vr, v1, v3;

    public PrimArcTransform() {}

    public PrimArcTransform(GeomPanel gp, PrimArc a, PrimTransform t) {
	super(gp);
	arc = a;
	transform = t;
	setParents();
	// The caches start at the origin and the south pole, so the getters have values before the
	// first update.
	zc = new Complex(0,0);
	zr = new Complex(0,0);
	z1 = new Complex(0,0);
	z3 = new Complex(0,0);
	vc = new Vector3D(Vector3D.SOUTH_POLE);
	vr = new Vector3D(Vector3D.SOUTH_POLE);
	v1 = new Vector3D(Vector3D.SOUTH_POLE);
	v3 = new Vector3D(Vector3D.SOUTH_POLE);
	// Drawing attributes start as a copy of the source arc's.
	setDrawAttributesFromPrim(a);
	initArcLabelVis();
    }

    public void setParents() {
	setOneParent(arc);
	setOneParent(transform);
    }

    public void transform(Transform t) {
	// The flag stops repeat work when several paths reach this arc in one transform; the source
	// arc is transformed first unless it already was.
	if (isTransformed()) return;
	if (!arc.isTransformed()) arc.transform(t);
	setTransformed(true);
	transformAttached(t);
	if (group != null) group.transform(t);
    }

    public void startAnimation() {
	super.startAnimation();
	arc.startAnimation();
    }

    public void endAnimation() {
	super.endAnimation();
	arc.endAnimation();
    }

    /**
     * Only the source arc is listed as an animation parent; the transform primitive is not.
     */
    public Vector getAnimParents() {
	Vector v = new Vector();
	v.add(arc);
	return v;
    }

    /**
     * The source's values are copied before apply, which changes its argument in place.
     */
    public void update() {
	Transform t = transform.getTransform();
	// An orientation-reversing transform swaps the mapped first and third points, so the image
	// still runs from its first point to its third.
	boolean rev = t.isOrientationReversing();
	// The sweep is read from the source before any field changes, e.g. source 30 to 120 gives 90,
	// and the image keeps 90 degrees.
	double sweep = arc.getEndAngle() - arc.getStartAngle();
	// The radius starts as the source's; the plane branches later replace it from the mapped
	// points, while the elliptic branch keeps it.
	radius = arc.getRadius();
	if (isEllip()) {
	    vc = new Vector3D(arc.getSphereCenter());
	    vr = new Vector3D(arc.getSphereRadiusPoint());
	    Vector3D f = new Vector3D(arc.getSphereFirst());
	    Vector3D th = new Vector3D(arc.getSphereThird());
	    t.apply(vc);
	    t.apply(vr);
	    t.apply(f);
	    t.apply(th);
	    v1 = rev ? th : f;
	    v3 = rev ? f : th;
	    if (rev) {
		// Reversing negates and swaps the angles: source 30 to 120 becomes -120 to -30, which
		// keeps the 90 degree sweep.
		startAngle = -arc.getEndAngle();
		endAngle = -arc.getStartAngle();
	    } else {
		startAngle = arc.getStartAngle();
		endAngle = arc.getEndAngle();
	    }
	    Complex c = vc.toComplex();
	    // A centre mapped to infinity gets an infinite centreR and a zero angle instead of a
	    // modulus.
	    if (c.isInfinite()) {
		centerR = Double.POSITIVE_INFINITY;
		centerTheta = 0.0;
	    } else {
		centerR = Complex.abs(c);
		centerTheta = GeomMath.getAngleOfComplex(c);
	    }
	    // The elliptic branch returns here because its angles are kept as computed above, not
	    // measured from the mapped points.
	    return;
	}
	Complex c, r, f, th;
	// In a hyperbolic document the points are copied as HyperComplex, and the casts make each call
	// use the HyperComplex form of apply.
	if (isHyper()) {
	    c = new HyperComplex(arc.getCenter());
	    r = new HyperComplex(arc.getRadiusPoint());
	    f = new HyperComplex(arc.getFirst());
	    th = new HyperComplex(arc.getThird());
	    t.apply((HyperComplex)c);
	    t.apply((HyperComplex)r);
	    t.apply((HyperComplex)f);
	    t.apply((HyperComplex)th);
	} else {
	    c = new Complex(arc.getCenter());
	    r = new Complex(arc.getRadiusPoint());
	    f = new Complex(arc.getFirst());
	    th = new Complex(arc.getThird());
	    t.apply(c);
	    t.apply(r);
	    t.apply(f);
	    t.apply(th);
	}
	zc = c;
	zr = r;
	z1 = rev ? th : f;
	z3 = rev ? f : th;
	if (isHyper()) {
	    HyperComplex hc = (HyperComplex) zc;
	    // The hyperbolic centre coordinates come from the point's own s and theta, with theta
	    // turned from radians into degrees.
	    centerR = hc.getS();
	    centerTheta = hc.getTheta()*180.0/Math.PI;
	    // Radius and start angle are measured to the mapped first point, so a transform that
	    // changes sizes gives a new radius; the kept sweep then fixes the end angle.
	    radius = GeomMath.hyperDistance(hc, (HyperComplex) z1);
	    startAngle = HyperMath.getHyperAngle((HyperComplex) z1, hc);
	} else {
	    centerR = Complex.abs(zc);
	    centerTheta = GeomMath.getAngleOfComplex(zc);
	    radius = GeomMath.euclDistance(zc, z1);
	    startAngle = GeomMath.getAngle(z1, zc);
	}
	endAngle = startAngle + sweep;
    }

    public LabeledPrimitive transformClone(PrimTransform transf) {
	// A transformed copy is a new transform arc that takes this one as its source.
	return new PrimArcTransform(gp, this, transf);
    }

    public LabeledPrimitive copyClone() {
	PrimArc newarc = (PrimArc) getClonePrimFor(arc);
	// Only the source arc is cloned; the copy shares this transform.
	PrimArcTransform a = new PrimArcTransform(gp, newarc, transform);
	a.setNonLabelAttributesFrom(this);
	return a;
    }

    public String userFriendlyString() {
	return getLocaleStr("PrimArcXfrmUser1")+" "+arc.getLabelString()+" "+
	       getLocaleStr("PrimArcXfrmUser2")+" "+transform.getLabelString()+"\n";
    }

    public String animString() {
	return userFriendlyString();
    }

    public String toBaseString() {
	return name+"("+primtype()+"("+arc.getPrimID()+") , "+primtype()+"("+transform.getPrimID()+"))";
    }

    public String name() {
	return name;
    }

    public double getStartAngle() {
	return startAngle;
    }

    public double getEndAngle() {
	return endAngle;
    }

    public double getRadius() {
	return radius;
    }

    public Complex getCenter() {
	// In an elliptic document centre and radius point come from the sphere caches; elsewhere a
	// copy of the plane cache is returned.
	if (isEllip()) return vc.toComplex();
	return copyOf(zc);
    }

    public Complex getRadiusPoint() {
	if (isEllip()) return vr.toComplex();
	return copyOf(zr);
    }

    public Complex getFirst() {
	// In an elliptic document these plane end points are null, and the end points are available
	// only from getSphereFirst and getSphereThird.
	if (isEllip()) return null;
	return copyOf(z1);
    }

    public Complex getThird() {
	if (isEllip()) return null;
	return copyOf(z3);
    }

    public Vector3D getSphereCenter() {
	if (isEllip()) return new Vector3D(vc);
	return Vector3D.toSphere(zc);
    }

    public Vector3D getSphereRadiusPoint() {
	if (isEllip()) return new Vector3D(vr);
	return Vector3D.toSphere(zr);
    }

    public Vector3D getSphereFirst() {
	// v1 and v3 are set only by the elliptic branch of update.
	return new Vector3D(v1);
    }

    public Vector3D getSphereThird() {
	return new Vector3D(v3);
    }

    /**
     * A copy, kept hyperbolic in a hyperbolic document, so callers cannot change the cache.
     */
    private Complex copyOf(Complex z) {
	if (isHyper()) return new HyperComplex(z);
	return new Complex(z);
    }

    public static String getClassName() {
	return classObject.getClass().getName();
    }

    public Stack getClassExprNames() {
	Stack names = super.getClassExprNames();
	names.push(name);
	return names;
    }
}
