package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimGraph;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/** A measurement that determines the radius of a circle, a circle interior or an arc.
 *  For Euclidean parents the measure converts the parent's <c>getRadius</c> value
 *  into graph units; otherwise it uses the parent's <c>getMeasureRadius</c>.
 */
public class PrimRadius  extends PrimMeasure {
    /** The lone object of this class used for calling non-static methods of PrimMeasure subclasses
     */
    public static PrimRadius classObject = new PrimRadius();
    /** The string representing the syntactic name of the measure in user expressions */
    public static String name = "radius";
    /** The parent of this primitive -- a circle, circle interior or arc primitive. */
    public LabeledPrimitive obj = null;
    /** The composite parent if the parent is the interior of a circle. */
    public PrimCircleInterior circleInterior;
    /** The composite parent if the parent is a circle. */
    public PrimCircle circle;
    /** The composite parent if the parent is an arc. */
    public PrimArc arc;

    /*------------------------
     * Constructors
     *-----------------------*/

    /** Fall-through no-op constructor for classObject */
    public PrimRadius() {
    }

    /** Creates a new radius based on the circle primitive parent */
    public PrimRadius(GeomPanel gp, PrimCircle circle) {
        super(gp);
        obj = circle;
        this.circle = circle;
        defaultNameString = getLocaleStr("RadiusMeasName");
        setParents();
    }
    /** Creates a new radius based on the circle interior primitive parent */
    public PrimRadius(GeomPanel gp, PrimCircleInterior circleInterior) {
        super(gp);
        obj = circleInterior;
        this.circleInterior = circleInterior;
        defaultNameString = getLocaleStr("RadiusMeasName");
        setParents();
    }

    /** Creates a new measure based on the arc parent */
    public PrimRadius(GeomPanel gp, PrimArc arc) {
        super(gp);
        obj = arc;
        this.arc = arc;
        defaultNameString = getLocaleStr("RadiusMeasName");
        setParents();
    }


    /** Sets the dynamic parent from the values
     *  of the components of the primitive.
     */
    public void setParents(){
        // Each constructor sets exactly one of the three parent fields, so exactly one parent is
        // registered here; on classObject all are null and nothing is registered.
        if (circle!=null) setOneParent(circle);
        if (circleInterior!=null) setOneParent(circleInterior);
        if (arc!=null) setOneParent(arc);
    }

    /** Returns the radius from an actual Euclidean radius value by converting it to units used in the graph.
     */
    public static double getGraphValue(double r) {
        // Converts Euclidean length to graph units; if UNIT_LENGTH were 50, a radius of 100 would
        // give 2.0.
        return r/PrimGraph.UNIT_LENGTH;
    }

    /** The string representing the measurement of this type.  When the name is visible it has
     *  the form "R = radius", otherwise just the radius.  It also updates
     *  the cached value of the measurement.
     */
    public String measureString() {
        String lhsString = getLHSString();
        // Returns 0.0 when obj is not a circle, circle interior or arc, including when obj is
        // null.
        double radius = measureVal(obj);
        // Caches the freshly computed radius in value so it matches the displayed string.
        value.val = new Double(radius);
        if (isNameVisible())
            return (lhsString + " = " + userPrecisionForm(radius));
        else
            return (userPrecisionForm(radius));
    }

    /*------------------------------------------------------------------------------
     * Methods overriding inherited ones from Object, LabeledPrimitive and PrimPrimitive
     *-----------------------------------------------------------------------------*/

    /* Returns the argument list built from the label of the parent,
     * which can be one of the three types of primitives allowed.
     */
    public String getDataString() {
        // Fields are checked in the same order as in setParents; an empty string means no parent
        // is set.
        if (circle!=null)
            return "("+circle.getLabelString()+")";
        else if (circleInterior!=null)
            return "("+circleInterior.getLabelString()+")";
        else if (arc!=null)
            return "("+arc.getLabelString()+")";
        else
            return "";
    }

    /* Returns the label used for this measure in popup menus. */
    public String getPopupMenuString() {
        return getLocaleStr("PrimRadiusSimple");
    }

    /** A user-friendly description of the measurement.
     *  The string returned names the parent primitive used in the measure,
     *  but not its underlying data values.
     */
    public String userFriendlyString() {
        if (circle!=null)
            return getLocaleStr("PrimRadiusUser1")+" "+circle.getLabelString()+"\n";
        else if (circleInterior!=null)
            return getLocaleStr("PrimRadiusUser2")+" "+circleInterior.getLabelString()+"\n";
        else if (arc!=null)
            return getLocaleStr("PrimRadiusUser3")+" "+arc.getLabelString()+"\n";
        else return "";
    }

    /** The string which represents this measurement in terms of the
     *  primitive in the basis of the measure.
     *  This form of the string DOES contain the internal ID of the parent primitive.
     */
    public String toBaseString() {
        // Uses the parent's internal ID rather than its label, unlike getDataString and
        // userFriendlyString.
        if (circle!=null)
            return name+"("+primtype()+"("+circle.getPrimID()+"))";
        else if (circleInterior!=null)
            return name+"("+primtype()+"("+circleInterior.getPrimID()+"))";
        else if (arc!=null)
            return name+"("+primtype()+"("+arc.getPrimID()+"))";
        else
            return "";
    }

    /** The name representing the measurement in user strings, which for this measurement
     *  is <c>name</c>.
     */
    public String name() {
        return name;
    }
    /**
     * Returns the name of the class of this primitive
     * @return  String representation of the class name
     */
    public static String getClassName() {
        return classObject.getClass().getName();
    }

    /**
     * Returns the expression names of the superclass with the name
     * of this measure pushed on top
     * @return  stack of name strings
     */
    public Stack getClassExprNames() {
        // The superclass names stay below; this measure's name ends up on top.
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    /*------------------------------------------------
     * Static member functions
     *----------------------------------------------*/

    public static double measureVal(LabeledPrimitive prim) {
        // Unsupported primitive types fall through and yield 0.0 instead of an error.
        double radius = 0.0;
        if (prim instanceof PrimCircle) {
            PrimCircle circle = (PrimCircle)prim;
            // Only Euclidean radii are divided by UNIT_LENGTH; getMeasureRadius values are
            // returned unscaled.
            if (circle.isEucl()) radius = circle.getRadius()/PrimGraph.UNIT_LENGTH;
            else radius = circle.getMeasureRadius();
        }
        else if (prim instanceof PrimCircleInterior) {
            PrimCircleInterior circleInterior = (PrimCircleInterior)prim;
            if (circleInterior.isEucl()) radius = circleInterior.getRadius()/PrimGraph.UNIT_LENGTH;
            else radius = circleInterior.getMeasureRadius();
        }
        else if (prim instanceof PrimArc) {
            PrimArc arc = (PrimArc)prim;
            if (arc.isEucl()) radius = arc.getRadius()/PrimGraph.UNIT_LENGTH;
            else radius = arc.getMeasureRadius();
        }
        return radius;
    }

    /**
     * Used for exprs which have their predicate (implementation)
     * as the name of the primitive, or appeared in some builtin function
     * @return value of the expression as a SimpleNode
     */
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        SimpleNode varValue = varSeq.eval();
        Vector parents = new Vector();
        PrimRadius result = null;
        LabeledPrimitive existing;
        // Any other value type yields null, so callers must accept a null result.
        if (!(varValue instanceof PrimCircleInterior) &&
            !(varValue instanceof PrimCircle) && !(varValue instanceof PrimArc))
                return null;
        parents.addElement((LabeledPrimitive)varValue);
        // Looks for a radius measure already built on this same parent and returns it, so repeated
        // evaluation does not create duplicates.
        existing = evalGP.canvas.primCheckFor(parents,getClassName());
        if (existing!=null) {
            return ((PrimRadius)existing);
        }
        if (varValue instanceof PrimCircle)
            result = new PrimRadius(evalGP, (PrimCircle)varValue);
        else if (varValue instanceof PrimCircleInterior) {
            result = new PrimRadius(evalGP, (PrimCircleInterior)varValue);
        }
        else if (varValue instanceof PrimArc) {
            result = new PrimRadius(evalGP, (PrimArc)varValue);
        }
        // Only a newly created measure is registered for undo; a reused one returned above is not.
        if (result!=null)
            ConstructManager.addUndoPrimitive(result,evalGP);
        return result;
    }

    public static boolean validBasis(GeomPanel gp, Vector prims) {
        boolean ok = false;
        // An empty selection is rejected; otherwise every element must be a circle, circle
        // interior or arc, and a single other element rejects the whole selection.
        if (prims.size()<1) return false;
        Enumeration e = prims.elements();
        LabeledPrimitive prim;
        while (e.hasMoreElements()) {
            prim = (LabeledPrimitive)e.nextElement();
            if (prim instanceof PrimCircle || prim instanceof PrimCircleInterior || prim instanceof PrimArc) {
                ok=true;
            }
            else return false;
        }
        return ok;
    }

    public static void construct(GeomPanel gp, Vector selected) {
        Enumeration e = selected.elements();
        Vector dummy = new Vector();
        LabeledPrimitive prim;
        LabeledPrimitive result;
        // Clearing first leaves only the resulting radius measures selected after the loop.
        gp.clearSelectedPrimitives();
        while (e.hasMoreElements()) {
            prim = (LabeledPrimitive) e.nextElement();
            // evaluate reads the panel back through getGPfromNodeData, so the visit data must be
            // set before that call.
            prim.setNodeVisitData(gp);
            try {
                // One measure is produced or reused per selected primitive; a null result
                // (unsupported parent) is not added to the selection.
                result = (PrimRadius)evaluate(prim);
                if (result!=null) gp.addToSelectedPrimitives(result);
            }
            catch (EvalException exc) {
                // An evaluation error is reported and the loop goes on with the remaining
                // primitives.
                LabeledPrimitive.handleError(gp,exc);
            }
        }
    }
}
