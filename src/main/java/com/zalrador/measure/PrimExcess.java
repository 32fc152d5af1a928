/*
 * Measures, in degrees, the spherical excess of a triangle of three points in elliptic geometry.
 * Three switch flags, one per vertex, choose which sphere vector stands for each point. Fresh
 * constructions set them from pointOutsideWorld, while the seven-argument constructor takes them
 * as given. evaluate accepts three points plus an optional list of three booleans; it reuses a
 * matching excess already on the canvas, or else builds one and records it for undo. toBaseString
 * writes the flags so that a reload goes through the list form, and measureString recomputes the
 * value through the static getExcess and stores it in value.val.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.EllipGraphics;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimHelper;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimExcess extends PrimMeasure {

    static public PrimExcess classObject = new PrimExcess();
    static public String name = "excess";

    public PrimPoint p1, p2, p3;
    /**
     * Flags for p1, p2 and p3 in turn, passed to getEllipVector3DSetBySwitch; toBaseString writes
     * them out in the elliptic case.
     */
    public boolean switchEllipP1 = false;
    public boolean switchEllipP2 = false;
    public boolean switchEllipP3 = false;


    public PrimExcess() {
        // for parsing and dialogs
    }


    public PrimExcess(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint p3) {
        super(gp);
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        defaultNameString = getLocaleStr("ExcessName");
        setParents();	// must be after p1, p2 and p3 are set


// check for points outside the disk. If there are any, set the corresponding switch.
// Note that this is done only if the excess is being created freshly.
// If it's being constructed by reading from a file, the switch flag is set there.

        if (gp.isEllip() && !ConstructManager.readingGeomInfoFromFile()) {
            if (EllipGraphics.pointOutsideWorld(this.p1)) switchEllipP1 = true;
            if (EllipGraphics.pointOutsideWorld(this.p2)) switchEllipP2 = true;
            if (EllipGraphics.pointOutsideWorld(this.p3)) switchEllipP3 = true;
        }
    }

    /**
     * Keeps the flags as given, as evaluate does for a four-argument expression; no outside-world
     * test is made.
     */
    public PrimExcess(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint p3,
                      boolean sw1, boolean sw2, boolean sw3) {
        super(gp);
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        defaultNameString = getLocaleStr("ExcessName");
        setParents();
        switchEllipP1 = sw1;
        switchEllipP2 = sw2;
        switchEllipP3 = sw3;
    }


    public void setParents() {
        setOneParent(p1);
        setOneParent(p2);
        setOneParent(p3);
    }


    /**
     * Converts the stored degree value to radians, since the factor is pi/180: an excess of 90
     * gives about 1.5708.
     */
    public double workingValue() {
        return 0.017453292519943295*value.val;
    }

    public String measureString() {
        String str = getLHSString();
        // Recomputed from the current point positions on each call and stored in value.val.
        double excess = getExcess(p1,p2,p3,switchEllipP1, switchEllipP2, switchEllipP3);
        value.val = new Double(excess);
        // With the name visible, the output is the left-hand side, then "(A,B,C)", then " = ", the
        // value and the localized degree label; otherwise it is only the value and the label.
        if (isNameVisible()) {
            return str + getDataString() + " = " + userPrecisionForm(excess) +
                    " " + getLocaleStr("ExcessDegrees");
        } else {
            return userPrecisionForm(excess) + " " + getLocaleStr("ExcessDegrees");
        }
    }

    public String getDataString() {
        return "(" + p1.getLabelString() + "," + p2.getLabelString()
                + "," + p3.getLabelString() + ")";
    }


    public String getPopupMenuString() {
        return getLocaleStr("PrimExcessSimple");
    }


    public String userFriendlyString() {
        return getLocaleStr("PrimExcessUser") + "( " + p1.getLabelString() + ", " + p2.getLabelString()
                + ", " + p3.getLabelString() + ")\n";
    }


    public String toBaseString() {
        String str = name + "(" + primtype() + "(" + p1.getPrimID() + ") ,"
                + "" + primtype() + "(" + p2.getPrimID() + ") ,"
                + "" + primtype() + "(" + p3.getPrimID() + ")";
        // The three flags are added only in elliptic geometry, as the string
        // PrimHelper.stringValueOfBoolVector builds from them. evaluate reads that string back as
        // its fourth argument, a list.
        if (isEllip()) {
            Vector vals = new Vector();
            vals.addElement(switchEllipP1);
            vals.addElement(switchEllipP2);
            vals.addElement(switchEllipP3);
            str = str + ","+PrimHelper.stringValueOfBoolVector(vals);
        }
        return (str + ")");
    }


// Expression methods. 

    public String name() {
        return name;
    }

    /**
     Returns the spherical excess, in degrees, of the triangle with the given
     vertices: the sum of its three angles minus 180. Each switch flag selects
     the sphere vector used for the corresponding point.
     */
    public static double getExcess(PrimPoint ep1, PrimPoint ep2, PrimPoint ep3,
                                   boolean sw1, boolean sw2, boolean sw3) {
        Vector3D v1 = ep1.getEllipVector3DSetBySwitch(sw1);
        Vector3D v2 = ep2.getEllipVector3DSetBySwitch(sw2);
        Vector3D v3 = ep3.getEllipVector3DSetBySwitch(sw3);

        // Each vertex angle is 360 minus the returned angle, folded by taking the smaller of it
        // and its complement to 360. A raw 300 gives 60, and a raw 60 gives 300 and then 60, so
        // the result is the same for either orientation of the triangle.
        double angle1 = 360.0 - SphericalMath.getDegreeAngle(v1, v2, v3);
        angle1 = Math.min(angle1, 360 - angle1);
        double angle2 = 360.0 - SphericalMath.getDegreeAngle(v2, v3, v1);
        angle2 = Math.min(angle2, 360 - angle2);
        double angle3 = 360.0 - SphericalMath.getDegreeAngle(v3, v1, v2);
        angle3 = Math.min(angle3, 360 - angle3);

        // For a triangle with three right angles, such as one octant of the sphere, this is 90 +
        // 90 + 90 - 180 = 90.
        double exc = angle1 + angle2 + angle3 - 180.0;

        return exc;
    }


    public static String getClassName() {
        return classObject.getClass().getName();
    }

    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    public static SimpleNode evaluate(SimpleNode varSeq)
            throws EvalException {
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        SimpleNode varValue = varSeq.eval();

        Vector parents = new Vector();
        PrimExcess result;

        // An argument count other than three or four, or a panel that is not elliptic, raises an
        // EvalException.
        if ( varValue instanceof ASTExprSeqNode == false ) {
            throw new EvalException( getLocaleErrorStr("NumArgs") + " excessmeasure");
        }
        if ( varValue.jjtGetNumChildren() != 3 && varValue.jjtGetNumChildren() != 4) {
            throw new EvalException( getLocaleErrorStr("NumArgs") + " excessmeasure");
        }

        if (!evalGP.isEllip()) {
            throw new EvalException( getLocaleErrorStr("ExcessGeom"));
        }

        SimpleNode ep1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
        SimpleNode ep2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
        SimpleNode ep3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();

// all three prims must be points
        if (ep1 instanceof PrimPoint && ep2 instanceof PrimPoint && ep3 instanceof PrimPoint) {
            parents.addElement((PrimPoint) ep1);
            parents.addElement((PrimPoint) ep2);
            parents.addElement((PrimPoint) ep3);
            // With three arguments, any existing excess on the same points is reused, whatever its
            // flags.
            if (varValue.jjtGetNumChildren() == 3) {

                LabeledPrimitive a =
                        evalGP.canvas.primCheckFor(parents, getClassName(), true);
                if (a != null) {
                    return (PrimExcess) a; // return an Excess instead of a Measure
                }
                result = new PrimExcess(evalGP, (PrimPoint) ep1, (PrimPoint) ep2, (PrimPoint) ep3);

            } else if (varValue.jjtGetNumChildren() == 4) {

                // The fourth argument must be a list of exactly three boolean constants; any other
                // shape gives null.
                SimpleNode list = ((SimpleNode)varValue.jjtGetChild(3)).eval();
                if (!(list instanceof ASTListNode)) return null;
                if (list.jjtGetNumChildren() != 3) return null;

                SimpleNode op1 = ((SimpleNode)list.jjtGetChild(0)).eval();
                SimpleNode op2 = ((SimpleNode)list.jjtGetChild(1)).eval();
                SimpleNode op3 = ((SimpleNode)list.jjtGetChild(2)).eval();
                if (!(op1 instanceof ASTBoolConstNode) ||
                        !(op2 instanceof ASTBoolConstNode) ||
                        !(op3 instanceof ASTBoolConstNode)) {
                    return null;
                }
                boolean sw1 = ((ASTBoolConstNode) op1).val;
                boolean sw2 = ((ASTBoolConstNode) op2).val;
                boolean sw3 = ((ASTBoolConstNode) op3).val;

                LabeledPrimitive a =
                        evalGP.canvas.primCheckFor(parents, getClassName(), true);
                // An existing excess is reused only when all three flags match; otherwise a new
                // excess carries the given flags.
                if (a != null &&
                        ((PrimExcess) a).switchEllipP1 == sw1 &&
                        ((PrimExcess) a).switchEllipP2 == sw2 &&
                        ((PrimExcess) a).switchEllipP3 == sw3) {
                    return (PrimExcess) a; // return an Excess instead of a Measure
                }

                result = new PrimExcess(evalGP, (PrimPoint) ep1, (PrimPoint) ep2, (PrimPoint) ep3,
                        sw1,sw2,sw3);

            } else {
                return null;
            }
            // Only newly built instances are recorded for undo; reused instances were returned
            // above.
            ConstructManager.addUndoPrimitive(result, evalGP);
            return result;
        } else {
            return null;
        }
    }


    /**
     * Basis must have three points
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {

        boolean ok = false;
        // Requires exactly three primitives, all points. The geometry check looks at the first one
        // only, so a first primitive that is not elliptic rejects the set.
        if (prims.size() != 3) return false;
        Enumeration e = prims.elements();

        LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p3 = (LabeledPrimitive) e.nextElement();

        if (!p1.isEllip()) return false;

        if (p1 instanceof PrimPoint && p2 instanceof PrimPoint && p3 instanceof PrimPoint) {
            return true;
        }
        return false;
    }


    /**
     * Vector contains three labeled primitive points.
     */
    public static void construct(GeomPanel gp, Vector selected) {

        Vector parents = new Vector();

        // Uses the first three selected elements; with fewer, nextElement throws
        // NoSuchElementException.
        Enumeration e = selected.elements();
        LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
        LabeledPrimitive p3 = (LabeledPrimitive) e.nextElement();
        parents.addElement(p1);
        parents.addElement(p2);
        parents.addElement(p3);
        ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
        // Attaches the panel that evaluate reads back through getGPfromNodeData. Evaluation
        // errors, such as a panel that is not elliptic, go to handleError.
        varSeq.setNodeVisitData(gp);
        try {
            PrimExcess result =
                    (PrimExcess) PrimExcess.evaluate( varSeq );
            if (result != null) {
                gp.addToSelectedPrimitives(result);
            }
        }
        catch (EvalException exc) {
            LabeledPrimitive.handleError( gp, exc );
        }
    }
}
