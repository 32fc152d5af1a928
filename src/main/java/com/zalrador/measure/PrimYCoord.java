/*
 * Measures the y coordinate of one point on the graph, both as a displayed measurement and as an
 * expression function. construct feeds each basis primitive to evaluate. evaluate skips
 * non-points, rejects elliptic and hyperbolic panels, and reuses a measurement with the same
 * parent point before it creates and undo-records a new one. measureString recomputes the graph y
 * from the point on each call and stores it in value.val.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimPoint;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 *  the Ycoord ("y coordinate") measurement class
 */
public class PrimYCoord extends PrimMeasure
{
    /**
     * Shared instance that supplies the runtime class name used by getClassName for the duplicate
     * lookup in evaluate.
     */
    public static PrimYCoord classObject = new PrimYCoord();
    /**
     * Function name returned by name(), written by toBaseString and pushed onto the expression
     * name stack.
     */
    public static String name = "ycoordinate";
    public PrimPoint pt;

    public PrimYCoord()
    {
    }

    /**
     * The point is stored before setParents, which makes it the measurement's only parent.
     */
    public PrimYCoord(GeomPanel gp, PrimPoint pt)
    {
        super(gp);
        this.pt = pt;
        defaultNameString = getLocaleStr("YCoordMeasName");
        setParents();
    }

    public void setParents()
    {
        setOneParent(pt);
    }

    /**
     *  set the measurement text
     */
    public String measureString()
    {
        String str = getLHSString();
        // Read fresh on every call so the text follows the point as it moves; e.g. graph y -1.25
        // gives the LHS text, " = " and -1.25 in user precision when the name is shown.
        double measure = gp.graph.getGraphYforPt(pt);
        value.val = new Double(measure);
        if(isNameVisible())
            return str + " = " + userPrecisionForm(measure);
        else
            return userPrecisionForm(measure);
    }

    public String getDataString()
    {
        return "(" + pt.getLabelString() + ")";
    }

    /**
     *  get the string used for the popup menu item
     */
    public String getPopupMenuString()
    {
        return getLocaleStr("PrimYCoordSimple");
    }

    /**
     *  get a more verbose human readable string listing how the primitive was constructed
     */
    public String userFriendlyString()
    {
        return getLocaleStr("PrimYCoordUser") + " " + pt.getLabelString() + "\n";
    }

    /**
     *  get a string listing how the primitive was constructed
     */
    public String toBaseString()
    {
        // Produces ycoordinate(primtype(id)) using the point's primitive ID.
        return name + "(" + primtype() + "(" + pt.getPrimID() + "))";
    }

    /**
     *  get the function name
     */
    public String name()
    {
        return name;
    }

    /**
     *  get the name of this class (this object is a measurement)
     */
    static public String getClassName()
    {
        return classObject.getClass().getName();
    }

    /**
     *  get the primitive's expression name list
     */
    public Stack getClassExprNames()
    {
        Stack nameStack = super.getClassExprNames();
        nameStack.push(name);
        return nameStack;
    }

    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
    {
        SimpleNode var;
        PrimYCoord p;
        GeomPanel evalGP;

        evalGP = getGPfromNodeData(varSeq);

        String var_name = varSeq.stringRep();
        var = varSeq.eval();
        Vector parents = new Vector();
        // A non-point yields null, which construct skips without reporting an error.
        if(!(var instanceof PrimPoint))
            return null;

        // Elliptic and hyperbolic panels raise a localized error, which construct passes to
        // handleError.
        if(evalGP.isEllip())
            throw new EvalException(getLocaleErrorStr("YcoordEllip"));
        if(evalGP.isHyper())
            throw new EvalException(getLocaleErrorStr("YcoordHyper"));
        parents.addElement((PrimPoint)var);
        // Reuses an existing y-coordinate measurement with this same parent point instead of
        // creating a second one.
        LabeledPrimitive lp = evalGP.canvas.primCheckFor(parents,getClassName());
        if( lp != null )
            p = (PrimYCoord) lp;
        else
        {
            p = new PrimYCoord(evalGP, (PrimPoint)var);
            ConstructManager.addUndoPrimitive(p,evalGP);
        }
        return p;
    }
    public static void construct(GeomPanel gp,Vector basisElements)
    {
        PrimYCoord p;

        Enumeration e = basisElements.elements();
        Vector eval_roles = new Vector();
        // Cleared first so that the selection afterwards holds the measurements this call made or
        // found.
        gp.clearSelectedPrimitives();
        while(e.hasMoreElements())
        {
            LabeledPrimitive curPrim = (LabeledPrimitive)e.nextElement();
            // evaluate reads its panel back from the node with getGPfromNodeData, so this must
            // come first.
            curPrim.setNodeVisitData(gp);
            try
            {
                if( (p = (PrimYCoord)evaluate(curPrim) ) != null )
                    gp.addToSelectedPrimitives(p);
            } catch(EvalException ex) {
                // Errors are handled per element, letting the remaining elements still be
                // measured.
                LabeledPrimitive.handleError(gp,ex);
            }
        }
    }

}
