/*
 * Models a circle whose center is stored in polar form (centerR, centerTheta in degrees) with a
 * radius, and answers every drawing, hit-testing, membership and animation query by switching on
 * whether the panel is Euclidean, hyperbolic or elliptic. Drawing and hit-testing go to
 * EuclGraphics, HyperGraphics or EllipGraphics, while boundary-curve and transform queries build
 * geometry-specific objects from getCenter, getEuclCenter, getFirst and the sphere conversions.
 * The static evaluate method turns parsed arguments into a concrete circle subclass: two points,
 * point and number, point and segment, circle and transform, three points, or two points and a
 * boolean. Before building, it looks for a matching existing circle through primCheckFor and
 * registers only new results for undo. construct and constructSimple wrap a user selection and
 * feed it through that same building path.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.display.propertyPanels.PropertyCurveData;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.measure.PrimCircumference;
import com.zalrador.measure.PrimRadius;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.CompoundTransform;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.HyperTranslateToOrigin;
import com.zalrador.transform.Rotate;
import com.zalrador.transform.Transform;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimCircle extends LabeledPrimitive {

    /**
     * Built with no panel; only getClassName reads it, and only for its runtime class name.
     */
    static public PrimCircle classObject = new PrimCircle();

    static public String name = "circle";

    /**
     * Holds every type name registered through addNameToTypeStack; sameType searches it.
     */
    static public Stack typeStack = new Stack();

    /**
     * Initialising this field pushes "circle" onto typeStack while the class loads. This relies on
     * typeStack being declared above it, because static initialisers run in textual order and a
     * push onto a still-null stack would fail.
     */
    static public int addName = addNameToTypeStack(name);


    /**
     * Polar center with the angle in degrees (getCenter converts it to radians). In the elliptic
     * case centerR may be POSITIVE_INFINITY, which getCenter, getEuclCenter and getFirst treat as
     * the point at infinity.
     */
    public double centerR, centerTheta;
    /**
     * Radius in the panel's own metric. getEuclRadius converts it for the hyperbolic and elliptic
     * drawings, and getMeasureRadius folds elliptic values above PI/2.
     */
    public double radius;

    public PrimCircle() {
    } // used for classObject

    public PrimCircle(GeomPanel gp) {
        super(gp);
    }

    // shows the label when circles are labeled by preference
    public void initCircleLabelVis() {
        if (PrefAgent.CIRCLE_LABELED)
            setLabelVisible(true);
    }


    /* =======   begin drawing methods ====== */

    public int distanceFrom(int x, int y) {
        double dist = Double.MAX_VALUE;
        VirtPoint vp = VirtPoint.makeFromPanel(gp, x, y);
        if (isEucl())
            dist = EuclGraphics.distanceToCircle(vp, this);
        else if (isHyper())
            dist = HyperGraphics.distanceToCircle(vp, this);
        else if (isEllip())
            dist = EllipGraphics.distanceToCircle(vp, this);

        return (int) (dist * gp.panel_size / (gp.xmax - gp.xmin));
    }

    public boolean isInRect(int x, int y, int w, int h) {
        // The panel point (x, y+h) becomes the rectangle's origin and the height is vh.y - v.y.
        // This gives a positive height only when virtual y grows as panel y shrinks.
        VirtPoint v = VirtPoint.makeFromPanel(gp, x, y + h);
        VirtPoint vw = VirtPoint.makeFromPanel(gp, x + w, y);
        VirtPoint vh = VirtPoint.makeFromPanel(gp, x, y);
        Rectangle2D.Double rect =
                new Rectangle2D.Double(v.x, v.y, vw.x - v.x, vh.y - v.y);

        if (isEucl())
            return EuclGraphics.circleIsInRect(rect, this);
        else if (isHyper())
            return HyperGraphics.circleIsInRect(rect, this);
        else if (isEllip())
            return EllipGraphics.circleIsInRect(rect, this);

        return false;
    }


    public void drawSelf() {

        // update runs before the visibility test so that the test and the drawing use the current
        // center and radius.
        update();
        if (!isVisibleOnCanvas())
            return;

        if (isLabelVisible())
            drawLabel();

        // Any panel that is neither hyperbolic nor elliptic is drawn with the Euclidean routines.
        if (isHyper()) {
            if (isSelected())
                HyperGraphics.drawSelectedCircle(this);
            else
                HyperGraphics.drawCircle(this);
        } else if (isEllip()) {

            if (isSelected())
                EllipGraphics.drawSelectedCircle(this);
            else
                EllipGraphics.drawCircle(this);
        } else {
            if (isSelected())
                EuclGraphics.drawSelectedCircle(this);
            else
                EuclGraphics.drawCircle(this);
        }
    }

    /**
     * Expects the ParamSet layout that getParams builds: p1 is a HyperComplex, a Vector3D or a
     * Complex according to the geometry, and p2 is a Double radius. Any other shape fails its
     * cast.
     */
    public void drawFromStoredParamSet(ParamSet params) {
        if (isHyper())
            HyperGraphics.auxDrawCircleFromParams((HyperComplex) params.p1,
                    ((Double) params.p2).doubleValue(), gp);
        else if (isEllip())
            EllipGraphics.auxDrawCircleFromParams((Vector3D) params.p1,
                    ((Double) params.p2).doubleValue(), gp);
        else
            EuclGraphics.auxDrawCircleFromParams((Complex) params.p1,
                    ((Double) params.p2).doubleValue(), gp);
    }


    public String getLabelString() {
        // A user-set label takes precedence; otherwise the name is produced by labelMaster from
        // the labelIndex that setLabelIndex allocated.
        if (label != null)
            return (label.getString());
        return gp.labelMaster.line_label(labelIndex);
    }

    public void setLabelIndex() {
        labelIndex = gp.labelMaster.line_index();
    }

    // === begin LabeledPrimitive methods ===

    public int getLabelValueIndex() {
        // Assumes the attached label is a PrimLabelCircle; any other label type makes the cast
        // throw.
        PrimLabelCircle labelVal = (PrimLabelCircle) getLabel();

        return labelVal.getValueType();
    }

    public void setLabelValue(int valueType) {
        PrimLabelCircle labelVal = (PrimLabelCircle) getLabel();
        labelVal.setValueType(valueType);
    }

    public boolean hasLabelMeasure() {
        PrimLabelCircle labelVal = (PrimLabelCircle) getLabel();
        // Only value types 3 and 4 carry a measurement; getLabelMeasureVal maps 4 to the radius
        // and 3 to the circumference.
        return ((labelVal.valueType == 4)
                || (labelVal.valueType == 3));
    }

    public double getLabelMeasureVal() {
        PrimLabelCircle labelVal = (PrimLabelCircle) getLabel();

        // Every type other than 4 falls to the circumference, so callers should check
        // hasLabelMeasure first.
        if (labelVal.valueType == 4)
            return (PrimRadius.measureVal(this));

        else // circumference
            return (PrimCircumference.measureVal(this));
    }

    public String name() {
        return name;
    }

    public java.awt.geom.Rectangle2D getBoundingBox() {
        if (isEucl())
            return EuclGraphics.getBoundingBox(this);
        else if (isHyper())
            return HyperGraphics.getBoundingBox(this);
        else if (isEllip())
            return EllipGraphics.getBoundingBox(this);

        // Reached only when no geometry flag is set.
        return null;
    }

    public synchronized void updatePtOnSelf(PrimPtOnObject pt) {
        // A point that is being animated is left alone so this projection does not overwrite the
        // position the animation sets.
        if (pt.isAnimating())
            return;
        CurviLinear bdyCurve = getBdyCurve();
        Object nearest = bdyCurve.getNearestPositionToCurveFromPt(pt);
        // When the curve finds no nearest position, the point keeps both its position and its path
        // data unchanged.
        if (nearest == null)
            return;

        // The nearest-position object has a different type in each geometry: VirtPoint, Vector3D
        // or HyperComplex.
        if (isEucl()) {
            VirtPoint vnear = (VirtPoint) nearest;
            pt.setFromParams(vnear.x, vnear.y);
        } else if (isEllip()) {
            Vector3D spnear = (Vector3D) nearest;
            pt.setFromVector3D(spnear);
        } else if (isHyper()) {
            HyperComplex hznear = (HyperComplex) nearest;
            pt.setFromComplex(hznear);
        }
        // The piece index and the parameter are computed only after the point has moved, so they
        // describe its projected location.
        pt.setObjPathIndex(bdyCurve.getNearestPieceIndexToPt(pt));
        pt.setObjPathParam(bdyCurve.getPieceParamForPt(pt));
    }

    // same as above, but setting the path parameter only
    public void updatePtParameterOnBdy(PrimPtOnObject pt) {
        // Recomputes only the path parameter for the point's current location, without moving the
        // point.
        CurviLinear bdyCurve = getBdyCurve();
        pt.setObjPathParam(bdyCurve.getPieceParamForPt(pt));
    }

    public void updatePtToAnimatingBdy(PrimPtOnObject pt) {
        CurviLinear bdyCurve = getBdyCurve();
        pt.updateToBdy(bdyCurve);
    }

    // gets the boundary curve of my representation
    public CurviLinear getBdyCurve() {
        CurviLinear bdyCurve;

        // A fresh curve is built on every call. Mode 0 is used for Euclidean panels and as the
        // fallback, 1 for hyperbolic and 2 for elliptic. The planar modes get both the geometric
        // and the Euclidean center and radius; the elliptic mode gets the sphere center and a
        // sphere point on the circle.
        if (gp.isEucl()) {
            bdyCurve = new CurviLinear(0);
            bdyCurve.addCircle(getCenter(), getEuclCenter(), getRadius(),
                    getEuclRadius());
        } else
            if (gp.isHyper()) {
                bdyCurve = new CurviLinear(1);
                bdyCurve.addCircle(getCenter(), getEuclCenter(), getRadius(),
                        getEuclRadius());
            } else
                if (gp.isEllip()) {
                    bdyCurve = new CurviLinear(2);
                    bdyCurve.addCircle(getSphereCenter(),
                            getSphereFirstPoint(), getRadius());
                } else {
                    bdyCurve = new CurviLinear(0);
                    bdyCurve.addCircle(getCenter(), getEuclCenter(), getRadius(),
                            getEuclRadius());
                }

        return bdyCurve;
    }

    public synchronized Transform getAnimationTransform(AnimPrimData data, LabeledPrimitive obj) {
        double switchVal;
        Transform tr;

        // Direction 0 rotates with sign +1 and any other direction with -1; speed then scales the
        // step.
        if (data.getDirection() == 0)
            switchVal = 1.0;
        else
            switchVal = -1.0;

        double speedVal = data.getSpeed();

        if (isEucl()) {
            tr = getEuclCircleAnimRotation(switchVal, speedVal, getCenter(),
                    getRadius());
        } else if (isHyper()) {
            tr = getHyperCircleAnimRotation(switchVal, speedVal, getCenter(),
                    getFirst());
        } else { // ellip
            tr = getEllipCircleAnimRotation(switchVal, speedVal,
                    getSphereCenter(), getSphereFirstPoint());
        }
        return tr;
    }

    public Transform getEuclCircleAnimRotation(double switchVal, double speedFactor,
                                               Complex center, double radius) {
        // Converts one arc-length step into an angle about the center. For example, sign 1, speed
        // 2, step 0.1 and radius 4 give 0.05 radians.
        double delAngle = switchVal * speedFactor * getArcLengthDelta() / radius;
        return (new Rotate(center, delAngle));
    }

    public Transform getHyperCircleAnimRotation(double switchVal, double speedFactor,
                                                Complex center, Complex radiusPoint) {
        Transform tr;
        HyperComplex zcenter = (HyperComplex) center;
        HyperComplex zradius = (HyperComplex) radiusPoint;
        HyperTranslateToOrigin centerToOrigin = new HyperTranslateToOrigin(zcenter);
        // After the translation, zradius lies at the circle's Euclidean distance from the origin,
        // so its absolute value is that distance.
        centerToOrigin.apply(zradius);
        double norm = HyperComplex.abs(zradius);
        // For a point at Euclidean distance n from the origin of the Poincaré disk, (1 - n²) /
        // (2n) equals 1 / sinh of its hyperbolic distance. The arc step is therefore divided by
        // sinh of the radius. For example, n = 0.5 gives 0.75.
        double ctheta = (1.0 - norm * norm) /
                (2.0 * norm);

        double delAngle = switchVal * speedFactor *
                getArcLengthDelta() * ctheta;
        HyperRotate crot =
                new HyperRotate(delAngle);

        HyperTranslateToOrigin originToCenter =
                (HyperTranslateToOrigin)
                        centerToOrigin.invertSelf();

        // translate center to origin, rotate, translate back
        Vector transforms = new Vector();
        transforms.addElement(centerToOrigin);
        transforms.addElement(crot);
        transforms.addElement(originToCenter);

        tr = new CompoundTransform(transforms);

        return tr;
    }

    // have to use spherical circumference here
    public Transform getEllipCircleAnimRotation(double switchVal, double speedFactor,
                                                Vector3D spc, Vector3D spr) {
        // Uses the spherical distance from the center to the reference point as the divisor for
        // the arc step.
        double circ_radius = SphericalMath.distance(spc, spr);
        double delAngle = switchVal * speedFactor * getArcLengthDelta() / circ_radius;
        return (new EllipRotate(spc, delAngle));
    }

    public double getRadius() {
        return radius;
    }

    // for ellip circles, the measured radius is at most PI/2
    public double getMeasureRadius() {
        // A spherical circle of radius r about a center is also the circle of radius PI - r about
        // the antipode. For example, a radius of 2.5 is reported as about 0.642.
        if (isEllip() && radius > Math.PI / 2)
            return Math.PI - radius;
            // for hyper, 'measure' radius is unchanged
        else
            return radius;
    }

    public double getEuclRadius() {
        // The stored radius is converted into the radius of the circle as drawn in the plane
        // model; Euclidean circles return it unchanged.
        if (isHyper())
            return HyperMath.getEuclRadiusOfPoincareCircle((HyperComplex) getCenter(),
                    radius);
        else if (isEllip())
            return GeomMath.getEuclRadiusOfEllipCircle(getCenter(), radius);
        else
            return radius;
    }

    public Complex getCenter() {
        double theta;
        // Degrees are converted to radians, so centerR 2 with centerTheta 90 gives a center at
        // about (0, 2) in the Euclidean case.
        theta = Math.PI * centerTheta / 180.0;

        if (isHyper())
            return new HyperComplex(centerR, theta, true);
        else if (isEllip()) {
            if (centerR == Double.POSITIVE_INFINITY)
                return Complex.makePointAtInfty(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
            else
                return new Complex(centerR * Math.cos(theta),
                        centerR * Math.sin(theta));
        } else
            return new Complex(centerR * Math.cos(theta),
                    centerR * Math.sin(theta));
    }


    // Euclidean center, needed for hyper and ellip cases
    public Complex getEuclCenter() {
        double theta;
        theta = Math.PI * centerTheta / 180.0;
        // In the hyperbolic and elliptic cases, the drawn circle's Euclidean center differs from
        // its geometric center. It is recovered as the center through three points sampled on the
        // circle.
        if (isHyper()) {
            ComplexTriple pts =
                    HyperMath.getThreePointsOnPoincareCircle((HyperComplex) getCenter(),
                            getRadius());
            return GeomMath.getArcCenterfrom3Points(pts);
        } else if (isEllip()) {
            if (centerR == Double.POSITIVE_INFINITY)
                return Complex.makePointAtInfty(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
            else {
                ComplexTriple pts =
                        GeomMath.getThreePointsOnEllipCircle(getCenter(), getRadius());
                return GeomMath.getArcCenterfrom3Points(pts);
            }
        } else
            return new Complex(centerR * Math.cos(theta),
                    centerR * Math.sin(theta));
    }


    public Complex getFirst() {
        // center at infinity is handled specially
        if (isEllip() && (centerR == Double.POSITIVE_INFINITY)) {
            Vector3D vf = new Vector3D(radius, 0.0);
            return vf.toComplex();
        } else {
            // For a finite center, the reference point is the first point of the triple returned
            // for the angles 0 and 180. Hyperbolic animation and getSphereFirstPoint rely on it.
            ComplexTriple cPts =
                    GeomMath.getAnglePointsOnArc(gp, getCenter(), getRadius(), 0.0, 180.0);
            return cPts.z1;
        }
    }

    public Vector3D getSphereCenter() {
        Complex zc = getCenter();
        return Vector3D.toSphere(zc);
    }

    public Vector3D getSphereFirstPoint() {
        Complex zf = getFirst();
        return Vector3D.toSphere(zf);
    }

    public Transform getLocusTransform(int numSamples) {
        // Applying this rotation numSamples times completes one full turn about the center. For
        // example, 8 samples rotate by PI/4 each.
        if (isHyper())
            return (new HyperRotate((HyperComplex) getCenter(),
                    2 * Math.PI / numSamples));
        else if (isEllip())
            return (new EllipRotate(getSphereCenter(), 2 * Math.PI / numSamples));
        else
            return (new Rotate(getCenter(), 2 * Math.PI / numSamples));
    }

    public ParamSet getParams() {
        getCenter();
        ParamSet pset;
        // Elliptic circles store a sphere center, which drawFromStoredParamSet later casts to
        // Vector3D; the other geometries store the planar center.
        if (isEllip())
            pset = new ParamSet(getSphereCenter(), new Double(getRadius()));
        else
            pset = new ParamSet(getCenter(), new Double(getRadius()));
        // Links the stored parameters back to this circle.
        pset.lp = this;
        return pset;
    }



    public boolean isLine() {
        return false;
    }

    public boolean isPoint() {
        return false;
    }

    // for spherical case
    public boolean pointIsOnMe(Vector3D spt) {
        // Sphere points are only meaningful for elliptic circles, so every other geometry answers
        // false here.
        if (!isEllip())
            return false;

        Vector3D vc = getSphereCenter();
        double r;
        r = getRadius();

        return (SphericalMath.ptIsOnEllipCircleHighPrec(spt, vc, r));
    }

    public boolean pointIsOnMe(PrimPoint pt) {
        if (isEllip())
            return pointIsOnMe(pt.spherePoint());
        else {
            return pointIsOnMe(pt.virtVal());
        }
    }

    public boolean pointIsOnMe(Complex zpt) {
        if (isEllip()) {
            return (pointIsOnMe(Vector3D.toSphere(zpt)));
        } else {
            // For non-elliptic panels, the point is tested against the drawn Euclidean circle with
            // a tolerance of 1e-7. For example, a radius of 1 and a distance of 1.00000005 differ
            // by 5e-8 and count as on the circle.
            double newDist = GeomMath.euclDistance(getEuclCenter(), zpt);
            double diff = Math.abs(getEuclRadius() - newDist);
            return (diff < 0.0000001);
        }
    }

    public boolean pointIsOnMe(VirtPoint pt) {
        // The virtual point is converted to a sphere point so the elliptic test uses the
        // high-precision spherical check.
        if (isEllip())
            return (pointIsOnMe(Vector3D.toSphere(new Complex(pt))));
        else {
            double newDist = GeomMath.euclDistance(new VirtPoint(getEuclCenter()),
                    pt);
            double diff = Math.abs(getEuclRadius() - newDist);
            return (diff < 0.0000001);
        }
    }

    public boolean defineByThreePoints() {
        return false;
    }

    public PropertyData getPropertyData() {
        return (new PropertyCurveData(this));
    }


    /* ====== begin 'building' static methods ====== */

    static public String getClassName() {
        return (classObject.getClass().getName());
    }

    public Stack getClassExprNames() {
        // Extends the superclass's list with this class's expression name.
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    public static int addNameToTypeStack(String addname) {
        typeStack.push(addname);
        return 0;
    }

    public static boolean sameType(String primName) {
        if (primName.equals(name))
            return true;
        // The shared stack is cloned so that popping during the search does not empty typeStack
        // for later calls.
        Stack compareStack = (Stack) typeStack.clone();
        while (!compareStack.empty()) {
            String compareName = (String) compareStack.pop();
            if (compareName.equals(primName))
                return true;
        }
        return false;
    }

    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        // The target panel is read from the node data; construct supplies it through
        // setNodeVisitData.
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();

        varSeq = varSeq.eval();

        PrimCircle result = null;

        // The evaluated arguments must form a sequence of two or three entries; anything else
        // raises the NumArgs error.
        if (!(varSeq instanceof ASTExprSeqNode))
            throw new EvalException
                    (getLocaleErrorStr("NumArgs") +
                            " circle");

        if (!((varSeq.jjtGetNumChildren() == 2) ||
                (varSeq.jjtGetNumChildren() == 3)))
            throw new EvalException
                    (getLocaleErrorStr("NumArgs") +
                            " circle");

        if (varSeq.jjtGetNumChildren() == 2) {
            SimpleNode op1 = ((SimpleNode) varSeq.jjtGetChild(0)).eval();
            SimpleNode op2 = ((SimpleNode) varSeq.jjtGetChild(1)).eval();

            if ((op1 instanceof PrimPoint)
                    && (op2 instanceof PrimPoint)) {

                Vector parents = new Vector();
                parents.addElement(op1);
                parents.addElement(op2);

                LabeledPrimitive existing =
                        ((PrimPoint) op1).gp.canvas.primCheckFor(parents,
                                getClassName());

                // A matching circle is reused only if its center point is op1. The same two points
                // in the other order describe a different circle.
                if (existing != null) {
                    PrimCircle2Points temp =
                            (PrimCircle2Points) existing;
                    if (temp.centerPoint == op1)
                        return existing;
                }

                result = new PrimCircle2Points(evalGP, (PrimPoint)
                        op1, (PrimPoint) op2);
            } else if ((op1 instanceof PrimPoint) &&
                    (SimpleMath.isNumber(op2))) {
                double radius = SimpleMath.realVal(op2);
                result = new PrimCircleRadius(evalGP, (PrimPoint) op1, radius);
            } else if ((op1 instanceof PrimPoint)
                    && (op2 instanceof PrimSegment)) {

                Vector parents = new Vector();
                parents.addElement(op1);
                parents.addElement(op2);

                // For a point and a segment, any circle already found with these two parents is
                // returned as is.
                LabeledPrimitive existing =
                        ((PrimPoint) op1).gp.canvas.primCheckFor(parents,
                                getClassName());
                if (existing != null)
                    return existing;

                result = new PrimCircleSegment(evalGP, (PrimPoint)
                        op1, (PrimSegment) op2);
            } else if ((op1 instanceof PrimCircle)
                    && (op2 instanceof PrimTransform)) {

                PrimCircle circle = (PrimCircle) op1;
                PrimTransform transf = (PrimTransform) op2;
                // A circle with a transform always builds a new PrimCircleTransform.
                result = new PrimCircleTransform(evalGP, circle, transf);

            } else return null;
        } else if (varSeq.jjtGetNumChildren() == 3) {
            SimpleNode op1 = ((SimpleNode) varSeq.jjtGetChild(0)).eval();
            SimpleNode op2 = ((SimpleNode) varSeq.jjtGetChild(1)).eval();
            SimpleNode op3 = ((SimpleNode) varSeq.jjtGetChild(2)).eval();

            if ((op1 instanceof PrimPoint)
                    && (op2 instanceof PrimPoint)
                    && (op3 instanceof PrimPoint)) {

                // The three-point form is rejected on hyperbolic and elliptic panels, using the
                // panel of the first point.
                if (((PrimPoint) op1).gp.isHyper())
                    throw new EvalException
                            (getLocaleErrorStr("NonEuclCircle3Pts"));

                if (((PrimPoint) op1).gp.isEllip())
                    throw new EvalException
                            (getLocaleErrorStr("NonEuclCircle3Pts"));

                Vector parents = new Vector();
                parents.addElement(op1);
                parents.addElement(op2);
                parents.addElement(op3);
                LabeledPrimitive existing =
                        ((PrimPoint) op1).gp.canvas.primCheckFor(parents,
                                getClassName());
                if (existing != null)
                    return existing;

                result = new PrimCircle3Points(evalGP,
                        (PrimPoint) op1,
                        (PrimPoint) op2,
                        (PrimPoint) op3);
            } else if ((op1 instanceof PrimPoint)
                    && (op2 instanceof PrimPoint)
                    && (op3 instanceof ASTBoolConstNode)) {
                Vector parents = new Vector();
                parents.addElement(op1);
                parents.addElement(op2);
                GeomPanel gp = ((PrimPoint) op1).gp;
                // The boolean sets switchEllipCenter on the new circle. When looking for an
                // existing circle, it is compared only on elliptic panels; elsewhere, a match on
                // the center point alone is enough.
                boolean switchEllCtr = ((ASTBoolConstNode) op3).val;

                LabeledPrimitive existing =
                        gp.canvas.primCheckFor(parents,
                                PrimCircle2Points.getClassName());

                if (existing != null) {
                    PrimCircle2Points temp =
                            (PrimCircle2Points) existing;
                    if (temp.centerPoint == op1) {
                        if (gp.isEllip()
                                && (temp.switchEllipCenter == switchEllCtr))
                            return existing;
                        else if (!gp.isEllip())
                            return existing;
                    }
                }

                result = new PrimCircle2Points
                        (evalGP, (PrimPoint) op1,
                                (PrimPoint) op2,
                                ((ASTBoolConstNode) op3).val);
            }
        }

        // Only newly built circles are recorded for undo; existing circles are returned before
        // this point.
        if (result != null) {
            ConstructManager.addUndoPrimitive(result, evalGP);
        }

        return result;
    }

    public static boolean validBasis(GeomPanel gp, Vector prims) {
        LabeledPrimitive p1, p2;
        boolean ok = false;

        Enumeration e = prims.elements();
        // With two primitives, the second one decides which subclass validates the pair; three
        // primitives go to the three-point check. Any other count, or a second primitive that is
        // neither a point nor a segment, is invalid.
        if (prims.size() == 2) {

            p1 = (LabeledPrimitive) e.nextElement();
            p2 = (LabeledPrimitive) e.nextElement();

            if (p2 instanceof PrimPoint)
                return PrimCircle2Points.validBasis(gp, prims);
            else if (p2 instanceof PrimSegment)
                return PrimCircleSegment.validBasis(gp, prims);

        } else if (prims.size() == 3) {
            return PrimCircle3Points.validBasis(gp, prims);
        }
        return false;
    }

    public static void construct(GeomPanel gp, Vector selected) {
        LabeledPrimitive p1, p2, p3;
        Enumeration e = selected.elements();
        Vector parents = new Vector();

        // The selection is cleared first so that only the resulting circle stays selected.
        gp.clearSelectedPrimitives();

        // Needs at least two elements; with fewer, nextElement throws.
        p1 = (LabeledPrimitive) e.nextElement();
        p2 = (LabeledPrimitive) e.nextElement();

        parents.addElement(p1);
        parents.addElement(p2);

        if (selected.size() == 3) {
            p3 = (LabeledPrimitive) e.nextElement();
            parents.addElement(p3);
        }

        // The selection becomes an expression sequence, and the panel is attached so evaluate can
        // find it.
        ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
        varSeq.setNodeVisitData(gp);

        try {
            // A null result (an unsupported combination) selects nothing. Evaluation errors are
            // reported through handleError rather than propagated.
            PrimCircle result = (PrimCircle)
                    evaluate(varSeq);

            if (result != null) {
                gp.addToSelectedPrimitives(result);
            }
        } catch (EvalException exc) {
            handleError(gp, exc);
        }
    }

    public static void constructSimple(GeomPanel gp, Vector pts, Vector primsForUndo) {
        Enumeration e = pts.elements();
        PrimPoint p1, p2;

        // Does nothing unless given exactly two points.
        if (pts.size() != 2)
            return;

        p1 = (PrimPoint) e.nextElement();
        p2 = (PrimPoint) e.nextElement();

        // Builds the circle directly, without the duplicate lookup evaluate performs, and records
        // it in the caller's undo group together with the caller's other primitives.
        PrimCircle c = new PrimCircle2Points(gp, p1, p2);
        gp.addToSelectedPrimitives(c);
        primsForUndo.addElement(c);

        ConstructManager.addUndoPrimitiveBasicGroup(primsForUndo, gp);

    }

    public static void drawSimpleSelectedCircle(GeomPanel gp, Complex zc, Complex zr) {
        // Draws a transient selected-style circle without creating a primitive. The radius is the
        // geometry-specific distance from zc to zr, and elliptic panels draw about the sphere
        // image of zc.
        if (gp.isHyper())
            HyperGraphics.auxDrawCircleFromParams((HyperComplex) zc,
                    GeomMath.hyperDistance((HyperComplex) zc,
                            (HyperComplex) zr),
                    gp, BasicGraphics.SELECTED);
        else if (gp.isEllip())
            EllipGraphics.auxDrawCircleFromParams(Vector3D.toSphere(zc),
                    GeomMath.ellipDistance(zc, zr),
                    gp, BasicGraphics.SELECTED);
        else
            EuclGraphics.auxDrawCircleFromParams(zc,
                    GeomMath.euclDistance(zc, zr),
                    gp, BasicGraphics.SELECTED);
    }

    public static void drawSimpleSelectedCircle(PrimCircle c) {
        // Same transient drawing for an existing circle, using its stored radius instead of a
        // distance between two points.
        if (c.gp.isHyper())
            HyperGraphics.auxDrawCircleFromParams((HyperComplex) c.getCenter(),
                    c.getRadius(),
                    c.gp, BasicGraphics.SELECTED);
        else if (c.gp.isEllip())
            EllipGraphics.auxDrawCircleFromParams(c.getSphereCenter(),
                    c.getRadius(),
                    c.gp, BasicGraphics.SELECTED);
        else
            EuclGraphics.auxDrawCircleFromParams(c.getCenter(),
                    c.getRadius(),
                    c.gp, BasicGraphics.SELECTED);
    }

}
