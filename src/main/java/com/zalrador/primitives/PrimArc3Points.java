/*
 * Models a circular arc through three points, which collapses to a single point when all three
 * coincide and to a straight line when they are collinear. A collinear arc is either the segment
 * p1–p3 or, when it has a gap, the rest of that line outside the segment. update turns the current
 * point positions into the polar center, radius and start/end angles held by the PrimArc
 * superclass. drawSelf runs update before each draw, so those fields follow the points. Most
 * queries test isPoint or isLine first, handle the line cases here and pass true arcs to the
 * superclass. Transforms, animation and cloning are passed on to the three parent points in step
 * with the arc.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.Rotate;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.awt.Shape;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimArc3Points extends PrimArc {
    
    /**
     * Shared instance whose runtime class name getClassName returns.
     */
    public static PrimArc3Points classObject = new PrimArc3Points();
    /**
     * Expression keyword written by toBaseString and pushed by getClassExprNames.
     */
    public static String name = "arc";
    
    public PrimPoint p1, p2, p3;
    /**
     * Recomputed by update on each non-degenerate pass; keeps its last value while the points are
     * degenerate.
     */
    public boolean reverseAngleOrder = false;

    public PrimArc3Points() {
	super();
    }
    
    public PrimArc3Points(GeomPanel gp) {
	super(gp);
    }
    
    public PrimArc3Points(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint p3) {
	super(gp);
	this.p1 = p1;
	this.p2 = p2;
	this.p3 = p3;
	// Parents must be registered before initArcLabelVis runs, since the arc depends on all three
	// points.
	setParents();
	initArcLabelVis();
    }
       
    @Override
    public void setParents() {
	setOneParent(p1);
	setOneParent(p2);
	setOneParent(p3);
    }

    @Override
    public void transform(Transform t) {
	// The transformed flag makes each object move once per transform pass, even if it is reached
	// through several dependents.
	if (isTransformed()) {
	    return;
	}
	if (!p1.isTransformed()) p1.transform(t);
	if (!p2.isTransformed()) p2.transform(t);
	if (!p3.isTransformed()) p3.transform(t);
	setTransformed(true);
	transformAttached(t);
	if (group != null) {
	    group.transform(t);
	}
    }
    
    @Override
    public void startAnimation() {
	super.startAnimation();
	p1.startAnimation();
	p2.startAnimation();
	p3.startAnimation();
    }
    
    @Override
    public void endAnimation() {
	super.endAnimation();
	p1.endAnimation();
	p2.endAnimation();
	p3.endAnimation();
    }

    @Override
    public Vector getAnimParents() {
	Vector v = new Vector();
	v.add(p1);
	v.add(p2);
	v.add(p3);
	return v;
    }
    
    @Override
    public boolean isInRect(int x, int y, int w, int h) {
	return (GeomMath.isInBox(this.gp, this.getPt1(), x, y, w, h) &&
	GeomMath.isInBox(this.gp, this.getPt2(), x, y, w, h) &&
	GeomMath.isInBox(this.gp, this.getPt3(), x, y, w, h));
    }
    
    @Override
    public void update() {

	// Snapshots the current point positions, so all branches below work from one consistent set.
	VirtPoint vp1 = new VirtPoint(getPt1());
	VirtPoint vp2 = new VirtPoint(getPt2());
	VirtPoint vp3 = new VirtPoint(getPt3());
	
	if (isPoint()) {
	    // A zero-radius arc keeps its center at p1, in polar form.
	    centerR = vp1.norm();
	    centerTheta = GeomMath.getAngle(vp1);
	    radius = 0.0;
	    // conventions for start and end angle of zero radius point:
	    startAngle = 0.0;
	    endAngle = 0.0;
	}
	else if (isLine()) {
	    // conventions for polar coords of a line:
	    centerR = java.lang.Double.POSITIVE_INFINITY;
	    centerTheta = 0.0;
	    // even the radius of a line... define as infinity, reasonably safe
	    radius = java.lang.Double.POSITIVE_INFINITY;
	    startAngle = 0.0;
	    endAngle = 0.0;
	}
	else {
	    // from the 3 Polar points, calculate center of circle in rectangular coords,
	    // and convert results back to polar coords
	    
	    VirtPoint vc = GeomMath.getArcCenterfrom3Points(vp1, vp2, vp3);
	    centerR = vc.norm();
	    centerTheta = GeomMath.getAngle(vc);
	    // The center is equidistant from all three points, so the distance to p1 gives the radius.
	    radius = GeomMath.euclDistance(vc, vp1);

	    // IMPORTANT: must use Euclidean center pt for these calculations
	    double a1 = GeomMath.getAngle(vp1, new VirtPoint(getEuclCenter()));
	    double a2 = GeomMath.getAngle(vp2, new VirtPoint(getEuclCenter()));
	    double a3 = GeomMath.getAngle(vp3, new VirtPoint(getEuclCenter()));

	    // True when p1 lies angularly nearer to p3 than p2 does, as measured by getDeltaAngle.
	    reverseAngleOrder = GeomMath.getDeltaAngle(a1, a3) < GeomMath.getDeltaAngle(a2, a3);
	    
	    VirtPoint p1p2vec = VirtPoint.subtract(vp1, vp2);
	    VirtPoint p1p3vec = VirtPoint.subtract(vp1, vp3);
	    
	    // The sign of this 2D cross product gives the turning direction of p1, p2, p3. It flips if
	    // either difference vector is reversed, but not if both are. The direction decides which
	    // end point becomes startAngle, so that the arc between them passes through p2.
	    double crossProd = p1p3vec.getX()*p1p2vec.getY() - p1p3vec.getY()*p1p2vec.getX();
	    if (crossProd < 0.0) {
		startAngle = a1;
		endAngle = a3;
	    }
	    else {
		startAngle = a3;
		endAngle = a1;
	    }

	}
	
    }
      
    @Override
    public void drawSelf() {
	// Parameters are refreshed on each draw, before the visibility check, so they stay current
	// even while hidden.
	update();
	
	if (!isVisibleOnCanvas()) {
	    return;
	}
		    
	if (isLine()) {
	    if (isLabelVisible()) {
		drawLabel();
	    }
	    if (isSelected()) {
		// A selected gapped line is highlighted along the full line through p1 and p2, not as the
		// segment p1–p3.
		if (hasGap()) {
		    EuclGraphics.auxDrawLinearFromParams(getPt1(), getPt2(), this.gp, BasicGraphics.SELECTED, BasicGraphics.LINE);		    
		}
		else {
		    EuclGraphics.auxDrawLinearFromParams(getPt1(), getPt3(), this.gp, BasicGraphics.SELECTED, BasicGraphics.LINE);
		}
	    }
	    else {
		if (hasGap()) {
		    EuclGraphics.auxDrawGappedLine(getPt1(), getPt2(), getPt3(), this.gp);
		}
		else {
		    EuclGraphics.auxDrawLinearFromParams(getPt1(), getPt3(), this.gp, BasicGraphics.SEGMENT);
		}
	    }
	}
	else {
	    super.drawSelf();
	}
	
    }
    
    @Override
    public void drawFromStoredParamSet(ParamSet params) {
	if (isLine()) {
	    if (hasGap()) {
		EuclGraphics.auxDrawGappedLine((Complex)params.p1, (Complex)params.p2, (Complex)params.p3, this.gp);
	    }
	    else {
		EuclGraphics.auxDrawLinearFromParams((Complex)params.p1, (Complex)params.p3, this.gp, BasicGraphics.SEGMENT);
	    }
	}
	else {
	    super.drawFromStoredParamSet(params);
	}
    }
    
    /**
	Warning! : transf is a PrimTransform, use getTransform() to get 
	a Transform
    */
    
    @Override
    public LabeledPrimitive transformClone(PrimTransform transf) {
	return new PrimArc3PointsTransform(this.gp, this, transf);
    }
    
    @Override
    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
	// Each point is swapped for its transformed counterpart before the versioned transform arc is
	// built on them.
	PrimPoint newp1 = (PrimPoint) getCloneTransformPrimFor(p1, transf);
	PrimPoint newp2 = (PrimPoint) getCloneTransformPrimFor(p2, transf);
	PrimPoint newp3 = (PrimPoint) getCloneTransformPrimFor(p3, transf);
	PrimArcTransformVer10 pa = new PrimArcTransformVer10(this.gp, this, transf);
	pa.type = 2;
	pa.p1 = newp1;
	pa.p2 = newp2;
	pa.p3 = newp3;
	return pa;
    }
    
    @Override
    public LabeledPrimitive copyClone() {
	PrimPoint p1 = (PrimPoint) getClonePrimFor(this.p1);
	PrimPoint p2 = (PrimPoint) getClonePrimFor(this.p2);
	PrimPoint p3 = (PrimPoint) getClonePrimFor(this.p3);
	PrimArc a = new PrimArc3Points(this.gp, p1, p2, p3);
	// Copies drawing attributes but not the label, so the clone gets a label of its own.
	a.setNonLabelAttributesFrom(this);
	return a;
    }

    @Override
    public String userFriendlyString() {
	String str = getLocaleStr("PrimArc3PtsUser")+" "+p1.getLabelString()+", "+p2.getLabelString()+", "+p3.getLabelString()+"\n";
	return str;
    }
    
    @Override
    public String toBaseString() {
	String str = name+"("+primtype()+"("+p1.getPrimID()+") , "+primtype()+"("+p2.getPrimID()+") , "+primtype()+"("+p3.getPrimID()+"))";
	return str;
    }
    
    @Override
    public String name() {
	return name;
    }
    
    @Override
    public void addArcCurve(CurviLinear c, boolean reverse) {
	if (isLine()) {
	    if (hasGap()) {
		// The two rays outside the segment are turned into a shape, and its pieces are added as
		// segments of the curve.
		Shape a3shape = EuclGraphics.getGappedLineFrom3Points(this.p1.complex(), this.p2.complex(), this.p3.complex(), this.gp);
		c.addSegmentsFromShape(a3shape, reverse);
	    }
	    else {
		c.addSegment(this.p1.complex(), this.p3.complex(), reverse);
	    }
	}
	else {
            c.addArc(getCenter(), getEuclCenter(), getRadius(), getEuclRadius(), getStartAngle(), getEndAngle(), reverse);
	} 
    }
    
    @Override
    public Complex getFirst() {
	if (isLine()) {
	    return this.p1.complex();
	}
	// The arc's end points come from evaluating the circle at the start and end angles. z1 is the
	// start point and z3 the end point.
	ComplexTriple arcPts = GeomMath.getAnglePointsOnArc(this.gp, getCenter(), getRadius(),
	   getStartAngle(), getEndAngle());
	return arcPts.z1;
    }
    
    @Override
    public Complex getThird() {
	if (isLine()) {
	    VirtPoint vp1 = this.p1.virtVal();
	    VirtPoint vp2 = this.p2.virtVal();
	    // When p1 and p2 coincide within 1e-07, or there is no gap, p3 is the far end; otherwise p2 is returned.
	    if (GeomMath.euclDistance(vp1, vp2) < 1e-07 || !hasGap()) {
		return this.p3.complex();
	    }
	    else {
		return this.p2.complex();
	    }
	}
	ComplexTriple arcPts = GeomMath.getAnglePointsOnArc(this.gp, getCenter(), getRadius(),
	   getStartAngle(), getEndAngle());
	return arcPts.z3;
    }
    
    @Override
    public Complex getRadiusPoint() {
	return this.p1.complex();
    }
    
    public Complex getPt1() {
	return this.p1.complex();
    }
    
    public Complex getPt2() {
	return this.p2.complex();
    }
    
    public Complex getPt3() {
	return this.p3.complex();
    }
    
    @Override
    public Transform getLocusTransform(int numSamples) {
	if (isLine()) {
	    // On a line, each step moves by one numSamples-th of the vector from the first point to
	    // the third. A numSamples of zero gives infinite or NaN steps.
	    VirtPoint first = new VirtPoint(getFirst());
	    VirtPoint third = new VirtPoint(getThird());
	    return new Translate(
		(third.x - first.x)/numSamples,
		(third.y - first.y)/numSamples
	    );
	}
	else {
            // Angles are in degrees, so for example start 30, end 90 and 60 samples give a
            // rotation of π/180 radians per step.
            return new Rotate(getEuclCenter(), (getEndAngle()-getStartAngle())*(Math.PI/180)/numSamples);
	}
    }
      
    /**
     * A gap means p2 lies outside the segment p1–p3, so the line runs from p3 through infinity
     * back to p1. Example: p1=(0,0), p3=(2,0), p2=(3,0) gives vectors (3,0) and (1,0) with dot 3 >
     * 0, a gap. With p2=(1,0) the dot is -1, no gap.
     */
    public boolean hasGap() {
	if (!isLine()) {
	    return false;
	}
	
	VirtPoint vp1 = new VirtPoint(getPt1());
	VirtPoint vp2 = new VirtPoint(getPt2());
	VirtPoint vp3 = new VirtPoint(getPt3());
	
	VirtPoint p1p2vec = new VirtPoint(vp2.getX()-vp1.getX(), vp2.getY()-vp1.getY());
	VirtPoint p3p2vec = new VirtPoint(vp2.getX()-vp3.getX(), vp2.getY()-vp3.getY());
	VirtPoint p1p3vec = new VirtPoint(vp3.getX()-vp1.getX(), vp3.getY()-vp1.getY());
	VirtPoint p3p1vec = new VirtPoint(vp1.getX()-vp3.getX(), vp1.getY()-vp3.getY());
	
	// When p1 and p3 coincide, the segment has no length, so this also counts as a gap.
	return ( (GeomMath.dot(p1p2vec, p3p2vec) > 0.0) || (GeomMath.norm(p1p3vec) < 1e-07));
    }
        
    @Override
    public boolean isLine() {
	return GeomMath.arcByThreePointsIsLine(new VirtPoint(getPt1()), new VirtPoint(getPt2()), new VirtPoint(getPt3()));
    }
      
    @Override
    public boolean isPoint() {
	// Both distances are measured from p1 with a 1e-07 tolerance, matching the threshold used for
	// near-zero vectors elsewhere in this class.
	return (GeomMath.euclDistance(getPt1(), getPt2()) < 1e-07 && GeomMath.euclDistance(getPt1(), getPt3()) < 1e-07);
    }
    
    @Override
    public ParamSet getParams() {
	ParamSet pset;
	if (isLine()) {
	    pset = new ParamSet(getPt1(), getPt2(), getPt3());
	}
	else {
	    pset = super.getParams();
	}
	// Both branches tag the set with this primitive, so stored parameters can be traced back to
	// their owner.
	pset.lp = this;
	return pset;
    }
    
    @Override
    public boolean pointIsOnMe(PrimPoint pt) {
	return pointIsOnMe(pt.virtVal());
    }
    
    @Override
    public boolean pointIsOnMe(VirtPoint pt) {

	VirtPoint vp1 = new VirtPoint(getPt1());
	VirtPoint vp2 = new VirtPoint(getPt2());
	VirtPoint vp3 = new VirtPoint(getPt3());
	
	if (isPoint()) {
	    return (GeomMath.euclDistance(vp1, pt) < 1e-07);
	}
	else if (isLine()) {
	    // First checks that the point is on the carrying line through p1 and p3, then whether it
	    // falls inside or outside the segment.
	    if (!GeomMath.pointIsOnEuclLine(pt, vp1, vp3)) {
		return false;
	    }
	    boolean onSeg = GeomMath.pointIsOnEuclSegment(pt, vp1, vp3);
	    if (hasGap()) {
		// With a gap, the drawn part is the complement of the segment, so the segment test is
		// inverted.
		return (!onSeg);
	    }
	    else {
		return onSeg;
	    }	    
	}
	else {
	    return GeomMath.pointIsOnArc(pt, new VirtPoint(getEuclCenter()), getEuclRadius(), getStartAngle(), getEndAngle());
	}
	
    }
    
    @Override
    public boolean defineByThreePoints() {
	return true;
    }
      
    public VirtPoint getUnitDirVector() {
	VirtPoint pt1 = new VirtPoint(getPt1());
	VirtPoint pt2 = new VirtPoint(getPt2());
	VirtPoint dirVec = VirtPoint.subtract(pt1, pt2);
	double normDirVec = GeomMath.norm(dirVec);
	// Returns null when p1 and p2 are within 1e-07, since no direction can be normalised from a
	// near-zero vector.
	if (normDirVec < 1e-07) {
	    return null;
	}
	else {
	    return VirtPoint.mult(1.0 / normDirVec, dirVec);
	}
    }
    
    static public String getClassName() {
	return classObject.getClass().getName();
    }
    
    @Override
    public Stack getClassExprNames() {
	Stack names = super.getClassExprNames();
	names.push(PrimArc3Points.name);
	return names;
    }
    
    public static boolean validBasis(GeomPanel gp, Vector prims) {
	// Exactly three primitives are required. Any other count is rejected before the enumeration
	// below reads three elements.
	if (prims.size() != 3) {
	    return false;
	}
	
	Enumeration e = prims.elements();
	LabeledPrimitive p1;
	LabeledPrimitive p2;
	LabeledPrimitive p3;
	
	p1 = (LabeledPrimitive)e.nextElement();
	p2 = (LabeledPrimitive)e.nextElement();
	p3 = (LabeledPrimitive)e.nextElement();
	
	// Only the first element is checked for being Euclidean; all three must be points.
	if (!p1.isEucl()) {
	   return false;
	}
	
	return (p1 instanceof PrimPoint &&
		p2 instanceof PrimPoint &&
		p3 instanceof PrimPoint);
    }
      
}
