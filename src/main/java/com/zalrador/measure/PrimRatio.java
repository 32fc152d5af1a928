/*
 * Measures the ratio of one distance to another, in one of three forms: four points giving |p1p2|
 * / |q1q2|, three points giving |first common| / |common last|, or two segments giving length(num)
 * / length(denom). Each constructor fills only its own group of fields, and every method finds the
 * form by testing p1, then first, then num for non-null. Instances are made by evaluate from a
 * parsed argument sequence: either a saved string written by toBaseString, or a user selection
 * that construct packs into such a sequence. In the elliptic model, per-point flags tell whether a
 * point is swapped for its antipode before measuring; they are set at creation or read back from a
 * trailing boolean list.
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
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimHelper;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;
import com.zalrador.transform.HyperComplex;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimRatio extends PrimMeasure {

    /**
     * Shared instance whose runtime class name getClassName reports, so static code can name this
     * type when looking up existing ratios.
     */
    public static PrimRatio classObject = new PrimRatio();
    public static String name = "ratio";

    public PrimPoint p1, p2, q1, q2;
    public PrimPoint first, common, last;
    public PrimSegment num, denom;

    //***** Elliptic variables *****
    public boolean switchEllipCheck1 = false;
    /**
     * Flag n belongs to the nth point argument of whichever point form is in use; the fourth flag
     * is read only by the four-point form, and the segment form reads none of them.
     */
    public boolean switchEllipCheck2 = false;
    public boolean switchEllipCheck3 = false;
    public boolean switchEllipCheck4 = false;

    public PrimRatio() {}

    /**
     * Flags are derived here only when the panel is elliptic and no file read is in progress;
     * otherwise they all stay false. Saved flag values come in through the constructors that take
     * them.
     */
    public PrimRatio(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint q1, PrimPoint q2) {
        super(gp);
        this.p1 = p1;
        this.p2 = p2;
        this.q1 = q1;
        this.q2 = q2;
        defaultNameString = getLocaleStr("RatioMeasName");
        setParents();

        if ( gp.isEllip() && !ConstructManager.readingGeomInfoFromFile() ) {
            // If a point is outside of the world, switch it with its
            // antipode to find the right portion of the ellip segment
            if ( EllipGraphics.pointOutsideWorld(this.p1) ) switchEllipCheck1 = true;
            if ( EllipGraphics.pointOutsideWorld(this.p2) ) switchEllipCheck2 = true;
            if ( EllipGraphics.pointOutsideWorld(this.q1) ) switchEllipCheck3 = true;
            if ( EllipGraphics.pointOutsideWorld(this.q2) ) switchEllipCheck4 = true;
        }
    }

    /**
     * Takes the four flags exactly as given, with no world test, so a rebuilt ratio measures the
     * same arcs as the one that was saved.
     */
    public PrimRatio(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint q1, PrimPoint q2,
                     boolean sw1, boolean sw2, boolean sw3, boolean sw4) {
        super(gp);
        this.p1 = p1;
        this.p2 = p2;
        this.q1 = q1;
        this.q2 = q2;
        defaultNameString = getLocaleStr("RatioMeasName");
        setParents();
        this.switchEllipCheck1 = sw1;
        this.switchEllipCheck2 = sw2;
        this.switchEllipCheck3 = sw3;
        this.switchEllipCheck4 = sw4;
    }

    /**
     * Only three flags apply here; switchEllipCheck4 stays false.
     */
    public PrimRatio(GeomPanel gp, PrimPoint first, PrimPoint common, PrimPoint last) {
        super(gp);
        this.first = first;
        this.common = common;
        this.last = last;
        defaultNameString = getLocaleStr("RatioMeasName");
        setParents();

        if ( gp.isEllip() && !ConstructManager.readingGeomInfoFromFile() ) {
            // If a point is outside of the world, switch it with its
            // antipode to find the right portion of the ellip segment
            if ( EllipGraphics.pointOutsideWorld(this.first) ) switchEllipCheck1 = true;
            if ( EllipGraphics.pointOutsideWorld(this.common) ) switchEllipCheck2 = true;
            if ( EllipGraphics.pointOutsideWorld(this.last) ) switchEllipCheck3 = true;
        }
    }

    public PrimRatio(GeomPanel gp, PrimPoint first, PrimPoint common, PrimPoint last,
                     boolean sw1, boolean sw2, boolean sw3) {
        super(gp);
        this.first = first;
        this.common = common;
        this.last = last;
        defaultNameString = getLocaleStr("RatioMeasName");
        setParents();
        this.switchEllipCheck1 = sw1;
        this.switchEllipCheck2 = sw2;
        this.switchEllipCheck3 = sw3;
    }

    /**
     * The segment form has no flags, since its elliptic length is taken from the segments' own
     * sphere end points.
     */
    public PrimRatio(GeomPanel gp, PrimSegment seg1, PrimSegment seg2) {
        super(gp);
        this.num = seg1;
        this.denom = seg2;
        defaultNameString = getLocaleStr("RatioMeasName");
        setParents();
    }

    /**
     * Registers only the group the constructor filled, in argument order; with none filled, no
     * parent is set.
     */
    public void setParents() {
        if (p1 != null) {
            setOneParent(p1);
            setOneParent(p2);
            setOneParent(q1);
            setOneParent(q2);
        } else if (first != null) {
            setOneParent(first);
            setOneParent(common);
            setOneParent(last);
        } else if (num != null) {
            setOneParent(num);
            setOneParent(denom);
        }
    }

    /**
     * Computes the ratio, caches it in value.val and formats it with the user's precision. For
     * example, four points with |p1p2| = 3 and |q1q2| = 6 give 0.5. A zero denominator is not
     * checked, so the division follows Java double rules.
     */
    public String measureString() {
        String str = getLHSString();
        double ratio;

        // For the point forms, only the elliptic case needs its own path, because the antipode
        // flags must be applied before measuring.
        if (p1 != null) { // four points
            if ( isEllip() )
                ratio = getEllipSwitchRatioByFour();
            else
                ratio = GeomMath.distance(p1,p2) / GeomMath.distance(q1,q2);
        } else if (first != null) { // three points
            if ( isEllip() )
                ratio = getEllipSwitchRatioByThree();
            else
                ratio = GeomMath.distance(first,common) / GeomMath.distance(common,last);
        } else if (num != null) { // two segments
            // The segment form picks a distance formula per model: planar distance, hyperbolic
            // distance on the ends cast to HyperComplex, or great-circle distance on sphere end
            // points. Any other model yields 0.
            if ( isEucl() )
                ratio = GeomMath.euclDistance(num.getEnd1(), num.getEnd2()) /
                        GeomMath.euclDistance(denom.getEnd1(), denom.getEnd2());
            else if ( isHyper() )
                ratio = GeomMath.hyperDistance((HyperComplex)num.getEnd1(), (HyperComplex)num.getEnd2()) /
                        GeomMath.hyperDistance((HyperComplex)denom.getEnd1(), (HyperComplex)denom.getEnd2());
            else if ( isEllip() )
                ratio = SphericalMath.distance(num.getSphereEnd1(), num.getSphereEnd2()) /
                        SphericalMath.distance(denom.getSphereEnd1(), denom.getSphereEnd2());
            else
                ratio = 0;
        } else { // bad inputs
            // With no group set, an empty string is returned and value is left as it was.
            return "";
        }
        // Stored before the two formatting branches so that both of them see the same cached
        // number.
        value.val = new Double(ratio);
        if ( isNameVisible() )
            return str + " = " + userPrecisionForm(ratio);
        else
            return userPrecisionForm(ratio);
    }

    /**
     * The three-point form prints common twice, once in each pair, so its shape matches the
     * four-point form.
     */
    public String getDataString() {
        if (p1 != null)
            return "((" + p1.getLabelString() + ", " + p2.getLabelString() + "), ("
                        + q1.getLabelString() + "," + q2.getLabelString() + "))";
        else if (first != null)
            return "((" + first.getLabelString() + ", " + common.getLabelString() + "), ("
                        + common.getLabelString() + "," + last.getLabelString() + "))";
        else if (num != null)
            return "(" + num.getLabelString() + "," + denom.getLabelString() + ")";
        else
            return ""; // bad data
    }

    public String getPopupMenuString() { return getLocaleStr("PrimRatioSimple");	}

    /**
     * Builds a sentence from locale strings and point or segment labels, ending in a newline; the
     * three-point form again names common in both pairs.
     */
    public String userFriendlyString() {
        if (p1 != null)
            return getLocaleStr("PrimRatio4pts1") + " " + p1.getLabelString()
                + " " + getLocaleStr("PrimRatioTo")
                + " " + p2.getLabelString()
                + " " + getLocaleStr("PrimRatio4pts2") + " " + q1.getLabelString()
                + " " + getLocaleStr("PrimRatioTo")
                + " " + q2.getLabelString() + "\n";
        else if (first != null)
            return getLocaleStr("PrimRatio3pts1") + " " + first.getLabelString()
                 + " " + getLocaleStr("PrimRatioTo")
                 + " " + common.getLabelString()
                 + " " + getLocaleStr("PrimRatio3pts2") + " " + common.getLabelString()
                 + " " + getLocaleStr("PrimRatioTo")
                 + " " + last.getLabelString() + "\n";
        else if (num != null)
            return getLocaleStr("PrimRatioSeg1") + " " + num.getLabelString()
                 + " " + getLocaleStr("PrimRatioAnd")
                 + " " + denom.getLabelString() + "\n";
        else
            return ""; // bad data
    }

    /**
     * Writes the saved form, name(type(id), ...). In the elliptic model a point form adds a
     * trailing boolean list, so a saved four-point ratio has five arguments and a three-point one
     * has four, which is how evaluate tells them apart.
     */
    public String toBaseString() {
        String str = "";
        Vector vals = new Vector();
		// All four flags are collected whatever the form; for three points the fourth is written
		// too, and evaluate reads only the first three.
		if (isEllip()) {
			vals.addElement(Boolean.valueOf(switchEllipCheck1));
			vals.addElement(Boolean.valueOf(switchEllipCheck2));
			vals.addElement(Boolean.valueOf(switchEllipCheck3));
			vals.addElement(Boolean.valueOf(switchEllipCheck4));
		}

        if (p1 != null) {
            str += name + "(" + primtype() + "("
                    + p1.getPrimID() + ") ,"
                    + primtype() + "(" + p2.getPrimID() + ") ,"
                    + primtype() + "(" + q1.getPrimID() + ") ,"
                    + primtype() + "("
                    + q2.getPrimID() + ")";
			if ( isEllip() )
			  str += "," + PrimHelper.stringValueOfBoolVector(vals);
        } else if (first != null) {
            str += name + "(" + primtype() + "("
                    + first.getPrimID() + ") ,"
                    + primtype() + "("
                    + common.getPrimID() + ") ,"
                    + primtype() + "("
                    + last.getPrimID() + ")";
			if ( isEllip() )
			  str += "," + PrimHelper.stringValueOfBoolVector(vals);
        } else if (num != null) {
            // The segment form never gets a flag list, even in the elliptic model.
            str += name + "(" + primtype() + "("
                    + num.getPrimID() + ") ,"
                    + primtype() + "("
                    + denom.getPrimID() + ")";
        }
        // Closes the call opened by the chosen branch; with no group set, the result is just ")".
        str += ")";
        return str;
    }

    public String name() { return name; }

    /**
     * Negates each sphere point whose flag is set, so the great-circle distance is measured to its
     * antipode, then divides |first common| by |common last|.
     */
    public double getEllipSwitchRatioByThree() {
        Vector3D vfirst = first.spherePoint();
        Vector3D vcommon = common.spherePoint();
        Vector3D vlast = last.spherePoint();
        if (switchEllipCheck1) vfirst = vfirst.negative();
        if (switchEllipCheck2) vcommon = vcommon.negative();
        if (switchEllipCheck3) vlast = vlast.negative();
        return SphericalMath.distance(vfirst, vcommon) /
                    SphericalMath.distance(vcommon, vlast);
    }

    /**
     * Same as the three-point version, with flags 1 to 4 matched to p1, p2, q1 and q2 in that
     * order.
     */
    public double getEllipSwitchRatioByFour() {
        Vector3D vp1 = p1.spherePoint();
        Vector3D vp2 = p2.spherePoint();
        Vector3D vq1 = q1.spherePoint();
        Vector3D vq2 = q2.spherePoint();
        if (switchEllipCheck1) vp1 = vp1.negative();
        if (switchEllipCheck2) vp2 = vp2.negative();
        if (switchEllipCheck3) vq1 = vq1.negative();
        if (switchEllipCheck4) vq2 = vq2.negative();
        return SphericalMath.distance(vp1, vp2) /
                    SphericalMath.distance(vq1, vq2);
    }

    public static String getClassName() {
        return classObject.getClass().getName();
    }

	/**
	 * Adds this type's expression name to those gathered by the superclass.
	 */
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

    /**
     * Turns an evaluated argument sequence into a ratio. Two children are two segments; three are
     * three points; four are either four points or three points plus a flag list; five are four
     * points plus a flag list. A bad argument type gives null, not an exception; only a
     * non-sequence or a wrong count throws.
     */
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        SimpleNode varValue = varSeq.eval();
        Vector parents = new Vector();
        PrimRatio result;

        if ( !(varValue instanceof ASTExprSeqNode) )
            throw new EvalException(getLocaleErrorStr("NumArgs")+" ratio");

        if ( varValue.jjtGetNumChildren() != 2 && varValue.jjtGetNumChildren() != 3 &&
             varValue.jjtGetNumChildren() != 4 && varValue.jjtGetNumChildren() != 5 )
            throw new EvalException(getLocaleErrorStr("NumArgs")+" ratio");

        // Before anything is built, the canvas is asked for a match on the same parents and class;
        // a non-null answer is returned in place of a new object.
        if ( varValue.jjtGetNumChildren() == 2 ) {
            SimpleNode num =((SimpleNode)varValue.jjtGetChild(0)).eval();
            SimpleNode denom = ((SimpleNode)varValue.jjtGetChild(1)).eval();

            if ( !(num instanceof PrimSegment) || !(denom instanceof PrimSegment) )
                return null;

            parents.addElement((PrimSegment)num);
            parents.addElement((PrimSegment)denom);
            LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, getClassName(), true);
            if ( a != null )
                return (PrimRatio)a;
            result = new PrimRatio(evalGP, (PrimSegment)num, (PrimSegment)denom);
        } else if ( varValue.jjtGetNumChildren() == 3 ) {
            SimpleNode p1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
            SimpleNode p2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
            SimpleNode p3 = ((SimpleNode)varValue.jjtGetChild(2)).eval();

            if ( !(p1 instanceof PrimPoint) || !(p2 instanceof PrimPoint) || !(p3 instanceof PrimPoint) )
                return null;

            parents.addElement((PrimPoint)p1);
            parents.addElement((PrimPoint)p2);
            parents.addElement((PrimPoint)p3);
            LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, getClassName(), true);
            if ( a != null )
                return (PrimRatio)a;
            result = new PrimRatio(evalGP, (PrimPoint)p1, (PrimPoint)p2, (PrimPoint)p3);
        } else if (varValue.jjtGetNumChildren () == 4 ) {
	        SimpleNode p1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
	        SimpleNode p2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
			SimpleNode p3 = ((SimpleNode)varValue.jjtGetChild(2)).eval();
			SimpleNode p4 = ((SimpleNode)varValue.jjtGetChild(3)).eval();
			if (p1 instanceof PrimPoint && p2 instanceof PrimPoint && p3 instanceof PrimPoint && p4 instanceof PrimPoint) {
				parents.addElement((PrimPoint)p1);
				parents.addElement((PrimPoint)p2);
				parents.addElement((PrimPoint)p3);
				parents.addElement((PrimPoint)p4);
				LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, getClassName(), true);
	            if ( a != null )
					return (PrimRatio)a;
				result = new PrimRatio(evalGP, (PrimPoint)p1, (PrimPoint)p2, (PrimPoint)p3, (PrimPoint)p4);
			} else if (p1 instanceof PrimPoint && p2 instanceof PrimPoint && p3 instanceof PrimPoint && p4 instanceof ASTListNode) {
				// Needs at least three booleans; any extra ones, such as the fourth flag
				// toBaseString writes, are ignored.
				if (p4.jjtGetNumChildren() < 3) return null;
				SimpleNode op1 = ((SimpleNode)p4.jjtGetChild(0)).eval();
				SimpleNode op2 = ((SimpleNode)p4.jjtGetChild(1)).eval();
				SimpleNode op3 = ((SimpleNode)p4.jjtGetChild(2)).eval();

                if ( !(op1 instanceof ASTBoolConstNode) ||
                     !(op2 instanceof ASTBoolConstNode) ||
                     !(op3 instanceof ASTBoolConstNode) )
                    return null;

                boolean sw1 = ((ASTBoolConstNode) op1).val;
				boolean sw2 = ((ASTBoolConstNode) op2).val;
				boolean sw3 = ((ASTBoolConstNode) op3).val;
				parents.addElement((PrimPoint)p1);
				parents.addElement((PrimPoint)p2);
				parents.addElement((PrimPoint)p3);
                // Only the points are parents, so a match found on them is reused only if its
                // flags are equal too; otherwise a new ratio is built with the parsed flags.
                LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, getClassName(), true);
	            if ( a != null && ((PrimRatio)a).switchEllipCheck1 == sw1 && ((PrimRatio)a).switchEllipCheck2 == sw2 && ((PrimRatio)a).switchEllipCheck3 == sw3 )
	                return (PrimRatio)a;
	            result = new PrimRatio(evalGP, (PrimPoint)p1, (PrimPoint)p2, (PrimPoint)p3, sw1, sw2, sw3);
			} else
				return null;
		} else {
            // The count was already limited to 2 to 5, so only five children reach this branch.
            if ( varValue.jjtGetNumChildren() != 5) return null;
            SimpleNode p1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
            SimpleNode p2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
            SimpleNode p3 = ((SimpleNode)varValue.jjtGetChild(2)).eval();
            SimpleNode p4 = ((SimpleNode)varValue.jjtGetChild(3)).eval();
            SimpleNode p5 = ((SimpleNode)varValue.jjtGetChild(4)).eval();

            if ( !(p1 instanceof PrimPoint) || !(p2 instanceof PrimPoint) || !(p3 instanceof PrimPoint)
                    || !(p4 instanceof PrimPoint) || !(p5 instanceof ASTListNode) )
                return null;

            if (p5.jjtGetNumChildren() < 4) return null;
            SimpleNode op1 = ((SimpleNode)p5.jjtGetChild(0)).eval();
            SimpleNode op2 = ((SimpleNode)p5.jjtGetChild(1)).eval();
            SimpleNode op3 = ((SimpleNode)p5.jjtGetChild(2)).eval();
            SimpleNode op4 = ((SimpleNode)p5.jjtGetChild(3)).eval();
            if ( !(op1 instanceof ASTBoolConstNode) ||
                 !(op2 instanceof ASTBoolConstNode) ||
                 !(op3 instanceof ASTBoolConstNode) ||
                 !(op4 instanceof ASTBoolConstNode) )
                return null;
            boolean sw1 = ((ASTBoolConstNode) op1).val;
            boolean sw2 = ((ASTBoolConstNode) op2).val;
            boolean sw3 = ((ASTBoolConstNode) op3).val;
            boolean sw4 = ((ASTBoolConstNode) op4).val;
            parents.addElement((PrimPoint)p1);
            parents.addElement((PrimPoint)p2);
            parents.addElement((PrimPoint)p3);
            parents.addElement((PrimPoint)p4);
            // As in the three-point case, a match on the same points with different flags does not
            // count, because it would measure different arcs.
            LabeledPrimitive a = evalGP.canvas.primCheckFor(parents, getClassName(), true);
	        if ( a != null && ((PrimRatio)a).switchEllipCheck1 == sw1 && ((PrimRatio)a).switchEllipCheck2 == sw2
	             && ((PrimRatio)a).switchEllipCheck3 == sw3 && ((PrimRatio)a).switchEllipCheck4 == sw4 )
	            return (PrimRatio)a;
	        result = new PrimRatio(evalGP, (PrimPoint)p1, (PrimPoint)p2, (PrimPoint)p3, (PrimPoint)p4, sw1, sw2, sw3, sw4);
		}

        // Only newly built ratios reach this line, so a reused one is never added as an undo step.
        ConstructManager.addUndoPrimitive(result,evalGP);
        return result;
    }

    /**
     * Accepts two segments, three points or four points, in any order within each kind. A single
     * item returns false as soon as the second is missing.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {
        boolean ok=false;

        Enumeration e=prims.elements();
        LabeledPrimitive p1=(LabeledPrimitive)e.nextElement();
        if (!e.hasMoreElements())
            return false;
        LabeledPrimitive p2=(LabeledPrimitive)e.nextElement();

        // The size is checked only after two elements have been read, so the size-1 case has
        // already returned.
        if ( prims.size() == 2 ) { // segments
            if ( !(p1 instanceof PrimSegment) || !(p2 instanceof PrimSegment) )
                return false;
            ok=true;

        } else if ( prims.size() == 3 ) { // points
            LabeledPrimitive p3=(LabeledPrimitive)e.nextElement();
            if ( !(p1 instanceof PrimPoint) || !(p2 instanceof PrimPoint)
                 || !(p3 instanceof PrimPoint) )
                 return false;
            ok=true;

        } else if ( prims.size() == 4 ) { // points
            LabeledPrimitive p3=(LabeledPrimitive)e.nextElement();
            LabeledPrimitive p4=(LabeledPrimitive)e.nextElement();
            if ( !(p1 instanceof PrimPoint) || !(p2 instanceof PrimPoint)
                    || !(p3 instanceof PrimPoint) || !(p4 instanceof PrimPoint) )
                return false;
            ok=true;
        } else
            return false;
        return ok;
    }

    /**
     * Copies the first two, three or four selected items into an argument sequence, in selection
     * order, and runs it through evaluate, just as a typed or loaded expression would run.
     */
    public static void construct(GeomPanel gp, Vector selected) {
        Vector parents = new Vector();

        Enumeration e = selected.elements();
        LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
        LabeledPrimitive p2 = (LabeledPrimitive)e.nextElement();
        parents.addElement(p1);
        parents.addElement(p2);

        // Both size tests run one after the other; at most one matches, so a selection of two adds
        // nothing here.
        if (selected.size() == 3) {
            LabeledPrimitive p3 = (LabeledPrimitive)e.nextElement();
            parents.addElement(p3);
        }

        if ( selected.size() == 4) { // four points
            LabeledPrimitive p3 = (LabeledPrimitive)e.nextElement();
            parents.addElement(p3);
            LabeledPrimitive p4 = (LabeledPrimitive)e.nextElement();
            parents.addElement(p4);
        }
        // The panel is attached to the sequence so that evaluate can find it again through
        // getGPfromNodeData.
        ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
        varSeq.setNodeVisitData(gp);

        try {
            // A null result, meaning an argument of the wrong type, is silently ignored; only an
            // EvalException is reported to the user.
            PrimRatio result =(PrimRatio)PrimRatio.evaluate(varSeq);
            if ( result != null)
                gp.addToSelectedPrimitives(result);
        } catch ( EvalException exc ) {
            LabeledPrimitive.handleError(gp, exc);
        }
    }

}
