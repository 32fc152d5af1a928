/*
 * Measures the x coordinate of one point on the graph and offers it both as a displayed
 * measurement and as an expression function. Construction starts in construct, which runs evaluate
 * on each basis primitive. evaluate ignores non-points and rejects elliptic and hyperbolic panels.
 * It reuses a measurement that already has the same parent point, or else builds a new one and
 * records it for undo. measureString later reads the point's current graph x on each call and
 * stores it in value.val.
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
 *  the Xcoord ("x coordinate") measurement class
 */
public class PrimXCoord extends PrimMeasure
{
    /**
     * Shared instance whose runtime class name getClassName returns, so primCheckFor can look up
     * existing x-coordinate measurements of this class.
     */
    public static PrimXCoord classObject = new PrimXCoord();
    /**
     * Function name used by name(), by toBaseString and on the expression name stack.
     */
    public static String name = "xcoordinate";
    public PrimPoint pt;

    public PrimXCoord()
    {
    }

    /**
     * pt must be assigned before setParents runs, because setParents registers pt as this
     * measurement's only parent.
     */
    public PrimXCoord(GeomPanel gp, PrimPoint pt)
    {
        super(gp);
        this.pt = pt;
        defaultNameString = getLocaleStr("XCoordMeasName");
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
        // Recomputed from the point's current position on every call and kept in value.val, so
        // readers of the value see the latest number; e.g. a point at graph x 2.5 gives the LHS
        // text, " = " and 2.5 in user precision when the name is visible, or only the number
        // otherwise.
        double measure = gp.graph.getGraphXforPt(pt);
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
        return getLocaleStr("PrimXCoordSimple");
    }

    /**
     *  get a more verbose human readable string listing how the primitive was constructed
     */
    public String userFriendlyString()
    {
        return getLocaleStr("PrimXCoordUser") + " " + pt.getLabelString() + "\n";
    }

    /**
     *  get a string listing how the primitive was constructed
     */
    public String toBaseString()
    {
        // Builds name(primtype(id)) from the point's primitive ID, e.g. a point with ID 7 gives
        // xcoordinate(...(7)) with primtype() filling the inner prefix.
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
        // Puts this function's name on top of whatever names the superclass supplies.
        Stack nameStack = super.getClassExprNames();
        nameStack.push(name);
        return nameStack;
    }

    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
    {
        SimpleNode var;
        PrimXCoord p;
        GeomPanel evalGP;

        evalGP = getGPfromNodeData(varSeq);

        String var_name = varSeq.stringRep();
        var = varSeq.eval();
        Vector parents = new Vector();
        // A non-point argument yields null rather than an error, and construct then simply selects
        // nothing for it.
        if(!(var instanceof PrimPoint))
            return null;
        if(evalGP.isEllip())
            throw new EvalException(getLocaleErrorStr("XcoordEllip"));
        if(evalGP.isHyper())
            throw new EvalException(getLocaleErrorStr("XcoordHyper"));
        parents.addElement((PrimPoint)var);
        // Looks for an existing measurement of this class over the same single parent, so
        // evaluating twice does not create a duplicate.
        LabeledPrimitive lp = evalGP.canvas.primCheckFor(parents,getClassName());
        if( lp != null )
            p = (PrimXCoord) lp;
        else
        {
            p = new PrimXCoord(evalGP, (PrimPoint)var);
            ConstructManager.addUndoPrimitive(p,evalGP);
        }
        return p;
    }

    public static boolean validBasis(GeomPanel gp,Vector prims)
    {
        boolean ok = false;

        // An empty vector is rejected; otherwise every element must be a Euclidean point, and the
        // first element that fails ends the check with false.
        if(prims.size() < 1) return false;
        for (Enumeration e = prims.elements() ; e.hasMoreElements() ;)
        {
            LabeledPrimitive curPrim = (LabeledPrimitive)e.nextElement();
            if(!curPrim.isEucl() || !(curPrim instanceof PrimPoint))
            {
                return false;
            }
            else
                ok = true;
        }
        return ok;
    }

    public static void construct(GeomPanel gp,Vector basisElements)
    {
        PrimXCoord p;

        Enumeration e = basisElements.elements();
        Vector eval_roles = new Vector();
        // Clearing first means the selection ends up holding the measurements made or found by
        // this loop.
        gp.clearSelectedPrimitives();
        while(e.hasMoreElements())
        {
            LabeledPrimitive curPrim = (LabeledPrimitive)e.nextElement();
            // evaluate obtains its panel from the node through getGPfromNodeData, so this must
            // happen before evaluate is called.
            curPrim.setNodeVisitData(gp);
            try
            {
                if( (p = (PrimXCoord)evaluate(curPrim) ) != null )
                    gp.addToSelectedPrimitives(p);
            } catch(EvalException ex) {
                // The error is reported and the loop goes on, so one failing element does not stop
                // the others.
                LabeledPrimitive.handleError(gp,ex);
            }
        }
    }

}
