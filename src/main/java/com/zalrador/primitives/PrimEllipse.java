/*
 * An ellipse primitive defined by three parent points, a center and two axis points, and drawn
 * through EuclGraphics. It can be built three ways. evaluate handles expression sequences.
 * construct wraps a selection into a sequence and routes it through evaluate, so it shares the
 * argument checks, the duplicate lookup and the undo recording. constructSimple builds directly
 * from three mouse-picked points. Transforms reach the parent points before this ellipse is
 * marked, and the getters read the points' current positions.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.display.propertyPanels.PropertyCurveData;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimEllipse extends LabeledPrimitive {

	/**
	 * Shared instance whose runtime class name getClassName reports, which evaluate then uses as
	 * the key for duplicate lookup.
	 */
	public static PrimEllipse classObject = new PrimEllipse();
	public static String name = "ellipse";

	public PrimPoint  center;
	public PrimPoint  axisXPt;
	public PrimPoint  axisYPt;

	public PrimEllipse()
	{
		super();
	}

	public PrimEllipse(GeomPanel gp,
                        PrimPoint center, PrimPoint axisXPt, PrimPoint axisYPt)
	{
		super(gp);
		this.center = center;
		this.axisXPt = axisXPt;
		this.axisYPt = axisYPt;
        // Registers the three points as parents in center, axisX, axisY order.
        this.setParents();
		if (PrefAgent.LINE_LABELED) setLabelVisible(true);
	}

    public void setParents()
    {
        this.setOneParent(center);
        this.setOneParent(axisXPt);
        this.setOneParent(axisYPt);
    }

	public void transform(Transform t)
	{
		// The transformed flag makes repeat visits, such as through a shared parent or the group,
		// return at once.
		if (isTransformed()) return;
		if (!center.isTransformed()) center.transform(t);
		if (!axisXPt.isTransformed()) axisXPt.transform(t);
		if (!axisYPt.isTransformed()) axisYPt.transform(t);
		// The flag is set before attached primitives and the group are transformed, so a path that
		// leads back here stops at the first check instead of recursing.
		setTransformed(true);
        this.transformAttached(t);
		if (group != null) group.transform(t);
	}

	public void update()
	{
	}

	public int distanceFrom(int x, int y) {return 100;}
	public boolean isInRect(int x, int y, int w, int h) {return false;}

	public void drawSelf()
	{
        update();
        if (!isVisibleOnCanvas())
            return;
            
		if (isLabelVisible()) drawLabel();
		if (isSelected())
		    EuclGraphics.drawSelectedEllipse(this);
		else
		    EuclGraphics.drawEllipse(this);
		
	}

	public String userFriendlyString()
	{
		String str = "";
		str += getLocaleStr("PrimEllipseUser") +
					" "  + center.getLabelString() +
					", "  + axisXPt.getLabelString() + 
					", "  + axisYPt.getLabelString() + "\n";
		return str;
	}
	
	public String toBaseString()
	{
		// Each parent is written as this ellipse's own primtype() around the point's ID. With IDs
		// 3, 4, 5 and a primtype of T, the result is ellipse(T(3) ,T(4) ,T(5)).
		String str = name + "(" + primtype() + "(" + center.getPrimID() + ")" + " ," +
		        "" + primtype() + "(" + axisXPt.getPrimID() + ")" + " ," +
		        "" + primtype() + "(" + axisYPt.getPrimID() + "))";
		return str;
	}

	public String getLabelString()
	{
		if (label != null) return label.getString();
		// With no explicit label, the name comes from the panel's line-label sequence at
		// labelIndex, which setLabelIndex takes from line_index.
		return gp.labelMaster.line_label(labelIndex);
	}

	public void setLabelIndex()
	{
		labelIndex = gp.labelMaster.line_index();
	}

	public String name() { return name; }

    public Complex getCenter() { return center.complex(); }
    public Complex getAxisX()  { return axisXPt.complex(); }
    public Complex getAxisY()  { return axisYPt.complex(); }

    public boolean pointIsOnMe(PrimPoint pt)
    {
        return pointIsOnMe(pt.virtVal());
    }

    public boolean pointIsOnMe(VirtPoint pt)
    {
        return false;
    }


    public PropertyData getPropertyData()
    {
        return new PropertyCurveData(this);
    }

	/* ------------------------------------------------------------
	 *               INITIALIZATION - CONSTRUCTIONS
	   ------------------------------------------------------------ */
	   
	public static String getClassName()
	{
		return classObject.getClass().getName();
	}
	
	public Stack getClassExprNames()
	{
		Stack names = super.getClassExprNames();
		// Adds "ellipse" to the names collected by the superclass, so this keyword resolves to
		// this class.
		names.push(name);
		return names;
	}

	/**
	 * Accepts only an ASTExprSeqNode with exactly three children; any other shape throws
	 * EvalException. If a child does not evaluate to a PrimPoint, the result stays null and null
	 * is returned without an error. If the canvas already holds an ellipse built on the same
	 * parent vector, that existing object is returned and no undo entry is added.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
	{
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		PrimEllipse result = null;
		PrimPoint op1, op2, op3;
		
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " ellipse");
			
		if (varValue.jjtGetNumChildren() != 3)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " ellipse");

		if (varValue.jjtGetNumChildren() == 3)
		{
			SimpleNode op1Val = ((SimpleNode)varValue.jjtGetChild(0)).eval();
			SimpleNode op2Val = ((SimpleNode)varValue.jjtGetChild(1)).eval();
			SimpleNode op3Val = ((SimpleNode)varValue.jjtGetChild(2)).eval();

			if ((op1Val instanceof PrimPoint) &&
				(op2Val instanceof PrimPoint) &&
				(op3Val instanceof PrimPoint))
			{
				op1 = (PrimPoint) op1Val;
				op2 = (PrimPoint) op2Val;
				op3 = (PrimPoint) op3Val;
				Vector parents = new Vector();
				parents.addElement(op1);
				parents.addElement(op2);
				parents.addElement(op3);
				// check for the creation of a duplicate object
				LabeledPrimitive a = op1.gp.canvas.primCheckFor(
					parents,
					getClassName());
				if (a != null)
					return a;
				result = new PrimEllipse(evalGP, op1, op2, op3);
			}
		}
		if (result != null) ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	public static boolean validBasis(GeomPanel gp, Vector prims)
	{
		boolean ok = false;

		// Only exactly three primitives pass, and all three must be PrimPoint.
		if ((prims.size() < 3) || (prims.size() > 3))
			return false;

		Enumeration e = prims.elements();

		LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
		if (!(p1 instanceof PrimPoint))
			return false;

		if (!e.hasMoreElements())
			return false;

		LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
		LabeledPrimitive p3 = (LabeledPrimitive) e.nextElement();

		if ((p2 instanceof PrimPoint) && (p3 instanceof PrimPoint)) {
			return true;
		} else {
			return false;
		}
	}

	public static void construct(GeomPanel gp, Vector selected) {
		LabeledPrimitive p1, p2, p3;
		Enumeration e = selected.elements();
		Vector parents = new Vector();

		// Clearing the selection first leaves only the new ellipse selected on success.
		gp.clearSelectedPrimitives();

		p1 = (LabeledPrimitive) e.nextElement();
		p2 = (LabeledPrimitive) e.nextElement();
		p3 = (LabeledPrimitive) e.nextElement();

		// order of parents follows order of arguments

		parents.addElement(p1);
		parents.addElement(p2);
		parents.addElement(p3);
		ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
		varSeq.setNodeVisitData(gp);
		try {
			// Argument shape errors are reported through handleError. Non-point arguments yield
			// null, so nothing is selected.
			LabeledPrimitive result = (PrimEllipse) evaluate(varSeq);
			if (result != null)
				gp.addToSelectedPrimitives(result);
		} catch (EvalException exc) {
    		handleError(gp, exc);
		}
		
		return;
		
	} // end construct


	/** Used by mouse actions in basic mode */
	public static void constructSimple(GeomPanel gp, Vector pts,
                                        Vector primsForUndo)
    {
    	Enumeration e = pts.elements();
    	
    	// Does nothing unless exactly three points are given. Unlike evaluate, it skips the
    	// duplicate check. The ellipse is appended to the caller's primsForUndo and recorded as
    	// one basic-mode undo group with whatever that vector already holds.
    	if (pts.size() != 3)
        	return;

    	PrimPoint p1 = (PrimPoint) e.nextElement();
    	PrimPoint p2 = (PrimPoint) e.nextElement();
    	PrimPoint p3 = (PrimPoint) e.nextElement();
            
        PrimEllipse ellipse = new PrimEllipse(gp, p1, p2, p3);    	
    	gp.addToSelectedPrimitives(ellipse);
    	
    	primsForUndo.addElement(ellipse);
        ConstructManager.addUndoPrimitiveBasicGroup(primsForUndo, gp);
    
    } // end constructSimple
    
}
