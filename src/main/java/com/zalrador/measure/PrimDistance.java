/*
 * Measures a distance, either between two points or from a point to a linear primitive, using a
 * formula chosen by the geometry of the first point: Euclidean, hyperbolic, elliptic, or a plain
 * fallback. Which form an instance has depends on which fields are non-null: p1 and p2 for a point
 * pair, pt and l for a point and a line. evaluate turns a parsed argument sequence into an
 * instance; it reuses a matching one already on the canvas, or else builds a new one and records
 * it for undo. construct feeds evaluate from a user selection. measureString recomputes the
 * number, stores it in value.val and formats it, and toBaseString writes the form that evaluate
 * reads back.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.EllipGraphics;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;
import com.zalrador.transform.HyperComplex;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimDistance extends PrimMeasure {

    /**
     * Used by getClassName to supply this class's name for canvas lookups of existing distances.
     */
    static public PrimDistance classObject = new PrimDistance();
    /**
     * Function name in the expression language; toBaseString writes it and getClassExprNames
     * registers it.
     */
    static public String name = "distance";

    /**
     * Only one pairing is meant to be set: p1 with p2 for point-to-point, or pt with l for
     * point-to-line. The methods test p1 for null first to choose between the two forms.
     */
    public PrimPoint p1, p2, pt;
    public PrimGenericLinear l;
    /**
     * When true, the elliptic point-pair distance uses the negated sphere vector of p1 instead of
     * p1's own vector. toBaseString writes this flag, and the four-argument constructor restores
     * it.
     */
    public boolean switchEllipPt1 = false;

    public PrimDistance() {
        // for parsing and dialogs
    }

    public PrimDistance(GeomPanel gp, PrimPoint p1, PrimPoint p2) {
        super(gp);
        this.p1 = p1;
        this.p2 = p2;
        setParents();	// must be after p1 and p2 are set
        defaultNameString = getLocaleStr("DistanceName");

        // For a fresh elliptic construction, the switch is set when pointOutsideWorld holds for
        // exactly one of the two points, an exclusive or. While geometry is being read from a file
        // the flag stays false here; the four-argument constructor takes an explicit value
        // instead.
        if (gp.isEllip() && !ConstructManager.readingGeomInfoFromFile() &&
                ((EllipGraphics.pointOutsideWorld(this.p1) &&
                !EllipGraphics.pointOutsideWorld(this.p2))
                || (!EllipGraphics.pointOutsideWorld(this.p1) &&
                EllipGraphics.pointOutsideWorld(this.p2)))) {
            switchEllipPt1 = true;
        }

    }

    /**
     * Takes the switch as given, as evaluate does when the expression carries a third boolean
     * argument, so no outside-world test is made.
     */
    public PrimDistance(GeomPanel gp, PrimPoint p1, PrimPoint p2, boolean sw) {
        super(gp);
        this.p1 = p1;
        this.p2 = p2;
        defaultNameString = getLocaleStr("DistanceName");
        setParents();	// must be after p1 and p2 are set
        switchEllipPt1 = sw;
    }

    /**
     * Point-to-line form: p1 and p2 stay null, so every other method takes its point-to-line
     * branch.
     */
    public PrimDistance(GeomPanel gp, PrimPoint pt, PrimGenericLinear l) {
        super(gp);
        this.pt = pt;
        this.l = l;
        defaultNameString = getLocaleStr("DistanceName");
        setParents();	// must be after pt and l are set
    }


    /**
     * Registers the two inputs of whichever form is set as parents. If neither p1 nor pt is set,
     * nothing is registered.
     */
    public void setParents() {
        if (p1 != null) {
            setOneParent(p1);
            setOneParent(p2);
        } else if (pt != null) {
            setOneParent(pt);
            setOneParent(l);
        }
    }

    public String measureString() {
        String str = getLHSString();
        double dist;
        if (p1 != null) { // distance between two points.
            if (p1.isEucl()) {
                // Euclidean distance is divided by PrimGraph.UNIT_LENGTH so that it is reported in
                // units: two points exactly two UNIT_LENGTHs apart give 2.
                dist = GeomMath.distance(p1,p2) / PrimGraph.UNIT_LENGTH;
            } else if (p1.isHyper()) {
                dist = GeomMath.hyperDistance(p1.hyperComplex(),p2.hyperComplex());
            } else if (p1.isEllip()) {
                Vector3D v1 = p1.spherePoint();
                Vector3D v2 = p2.spherePoint();
                // Negating p1's vector puts it at the opposite point of the sphere, so the
                // distance is measured from that antipode to p2.
                if (switchEllipPt1) {
                    dist = SphericalMath.distance(v1.negative(),v2);
                } else {
                    dist = SphericalMath.distance(v1,v2);
                }
            } else {
                // Fallback for any other geometry: the raw distance, with no unit scaling.
                dist = GeomMath.distance(p1,p2);
            }
        } else { // distance from point to line
            if (pt.isEucl()) {
                // The same unit scaling as the point pair; the line is given by the two ends of l.
                dist = GeomMath.euclDistanceFromPtToLine(pt.complex(), l.getEnd1(), l.getEnd2()) / PrimGraph.UNIT_LENGTH;
            } else if (pt.isHyper()) {
                // The line's ends are cast to HyperComplex, so in hyperbolic geometry getEnd1 and
                // getEnd2 must return that type, or a ClassCastException follows.
                dist = GeomMath.hyperDistanceFromPtToLine(pt.hyperComplex(), (HyperComplex) l.getEnd1(), (HyperComplex) l.getEnd2());
            } else if (pt.isEllip()) {
                Vector3D vp = pt.spherePoint();
                Vector3D vl1 = l.getSphereEnd1();
                Vector3D vl2 = l.getSphereEnd2();
                dist = SphericalMath.distanceFromPtToLine(vp,vl1,vl2);
            } else
                dist = 0.0;
        }
        // Stores the result for code that reads value.val, such as PrimDuplicateMeasure. The
        // stored value is only as recent as the last call to measureString.
        value.val = new Double(dist);
        // With the name visible, the output is the left-hand side, then " = ", then the number;
        // otherwise it is only the number in user precision.
        if (isNameVisible()) {
            return str + " = " + userPrecisionForm(dist);
        } else {
            return userPrecisionForm(dist);
        }
    }

    /**
     * Gives the two input labels in parentheses followed by " = ", e.g. "(P,Q) = " for points P
     * and Q.
     */
    public String getDataString() {
        if (p1 != null) {
            return "(" + p1.getLabelString() + "," + p2.getLabelString() + ")"
                    + " = ";
        } else {
            return "(" + pt.getLabelString() + "," + l.getLabelString() + ")"
                    + " = ";
        }
    }


    public String getPopupMenuString() {
        return getLocaleStr("PrimDistSimple");
    }


    public String userFriendlyString() {
        if (p1 != null) {
            return getLocaleStr("PrimDistUser1") + " " + p1.getLabelString() + " " +
                    getLocaleStr("PrimDistAnd") + " " + p2.getLabelString() + "\n";
        } else {
            return getLocaleStr("PrimDistUser2") + " " + pt.getLabelString() + " " +
                    getLocaleStr("PrimDistUser3") + " " + l.getLabelString() + "\n";
        }
    }


    /**
     * Writes the form evaluate parses, e.g. distance(T(3) ,T(7)) with primtype() as T and 3 and 7
     * as parent IDs. An elliptic point pair adds ", true" or ", false" for switchEllipPt1, so a
     * reload keeps the flag.
     */
    public String toBaseString() {
        String str = "";
        if (p1 != null) {
            str = name + "(" + primtype() + "(" + p1.getPrimID() + ") ,"
                    + "" + primtype() + "(" + p2.getPrimID() + ")";
            if (isEllip()) str += ", " + switchEllipPt1;
        } else {
            str = name + "(" + primtype() + "(" + pt.getPrimID() + ") ,"
                    + "" + primtype() + "(" + l.getPrimID() + ")";
        }
        return str + ")";
    }


    // Expression methods.

    public String name() {
        return name;
    }

    public static String getClassName() {
        return classObject.getClass().getName();
    }

    public Stack getClassExprNames() {
        // Puts this measure's expression name on top of the names collected by the superclass.
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }


    /**
     * Check for existing measures of a distance between two points or
     * a point and a line. if it exists, return it. Otherwise create a new instance.
     * If it's OK, then add the new primitive to the undo stack.
     */
    public static SimpleNode evaluate(SimpleNode varSeq)
            throws EvalException {
        // The panel comes from data attached to varSeq; construct attaches it with
        // setNodeVisitData before calling this method.
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        SimpleNode varValue = varSeq.eval();

        Vector parents = new Vector();
        PrimDistance result = null;

        // Anything other than a sequence of two or three arguments is rejected with the NumArgs
        // error.
        if ( varValue instanceof ASTExprSeqNode == false ) {
            throw new EvalException( getLocaleErrorStr("NumArgs") + " distance");
        }
        if ( varValue.jjtGetNumChildren() != 2 && varValue.jjtGetNumChildren() != 3) {
            throw new EvalException( getLocaleErrorStr("NumArgs") + " distance");
        }

        SimpleNode p1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
        SimpleNode p2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();

        // Only (point, point) and (point, line) are accepted, in that order, so (line, point) is
        // rejected. Bad types are printed to standard output and give null rather than an
        // exception.
        if (!(p1 instanceof PrimPoint && p2 instanceof PrimPoint) &&
                !(p1 instanceof PrimPoint && p2 instanceof PrimGenericLinear)) {
            System.out.println("bad prims to distance");
            System.out.println("p1 name = " + p1);
            System.out.println("p2 name = " + p2);
            return null;
        }
        //  check for a point or a line
        parents.addElement((LabeledPrimitive) p1);
        parents.addElement((LabeledPrimitive) p2);

        // With two arguments, an existing distance on the same parents is reused. Otherwise a new
        // one is built, and a point pair gets its switch from the outside-world test.
        if (varValue.jjtGetNumChildren() == 2) {

            LabeledPrimitive a =
                    evalGP.canvas.primCheckFor(parents,getClassName());
            if (a != null) {
                return (PrimDistance) a;
            }
            if ((p1 instanceof PrimPoint && p2 instanceof PrimPoint))
                result = new PrimDistance(evalGP, (PrimPoint) p1, (PrimPoint) p2);
            else if ((p1 instanceof PrimPoint && p2 instanceof PrimGenericLinear))
                result = new PrimDistance(evalGP, (PrimPoint) p1, (PrimGenericLinear) p2);
        }
        else if (varValue.jjtGetNumChildren() == 3) {
            // A third argument must evaluate to a boolean constant, or the result is null; its
            // value becomes switchEllipPt1.
            SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval();
            if (!(op3 instanceof ASTBoolConstNode)) return null;
            boolean sw = ((ASTBoolConstNode) op3).val;
            LabeledPrimitive a =
                    evalGP.canvas.primCheckFor(parents,getClassName());
            // An existing distance is reused only if its switch matches; otherwise a new instance
            // carries the requested value.
            if ((a != null) && ((PrimDistance) a).switchEllipPt1 == sw) {
                return (PrimDistance) a;
            }
            // For a point and a line the flag goes unused, since that constructor takes no switch.
            if (p2 instanceof PrimPoint)
                result = new PrimDistance(evalGP, (PrimPoint) p1, (PrimPoint) p2, sw);
            else
                result = new PrimDistance(evalGP, (PrimPoint) p1, (PrimGenericLinear) p2);
        }
        else return null;

        // Each newly built instance is recorded for undo; reused instances returned earlier are
        // not.
        if (result != null) {
            ConstructManager.addUndoPrimitive(result, evalGP);
        }
        return result;
    }


    /**
     * Basis must have two objects, either two points
     * or one point and one line.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {

        boolean ok = false;
        // Requires exactly two primitives: a point first, then a point or a line. For example,
        // [line, point] gives false.
        if (prims.size() != 2) return false;
        Enumeration e = prims.elements();

        LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
        if (p1 instanceof PrimPoint && p2 instanceof PrimPoint) {
            return true;
        }
        if (p1 instanceof PrimPoint && p2 instanceof PrimGenericLinear) {
            return true;
        }
        return false;
    }


    /**
     * Vector contains two distinct labeled primitives, either two points
     * or one point and one line.
     */
    public static void construct(GeomPanel gp, Vector selected) {

        Vector parents = new Vector();

        // Only the first two selected elements are used; with fewer than two, nextElement throws
        // NoSuchElementException.
        Enumeration e = selected.elements();
        LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
        parents.addElement(p1);
        parents.addElement(p2);
        // Wrapping the selection in an expression sequence lets typed expressions and menu
        // construction share the same evaluate path.
        ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
        varSeq.setNodeVisitData(gp);
        try {
            PrimDistance result =
                    (PrimDistance) PrimDistance.evaluate( varSeq );
            // A null result, from rejected primitive types, leaves the selection unchanged.
            if (result != null) {
                gp.addToSelectedPrimitives(result);
            }
        }
        catch (EvalException exc) {
            // Evaluation errors are passed to handleError along with the panel instead of being
            // propagated.
            LabeledPrimitive.handleError( gp, exc );
        }
    }
}
