/*
 * Wraps a Transform as a canvas primitive labelled "Transform" plus its ID and images a selection
 * through it. constructTransformedPrims clones each selected primitive with transformClone,
 * selects and returns the clones, and records the whole operation as one undo entry.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

public class PrimTransform extends LabeledPrimitive  {
    public static PrimTransform classObject = new PrimTransform();

	public Transform transform=null;
	/**
	 * True only when the object is built from a Transform. The no-argument constructor leaves this
	 * false and transform null.
	 */
	public boolean isFixedTransform = false;
	
	public PrimTransform() {  
	}
	
	public PrimTransform(GeomPanel gp, Transform t) 
	{
		super(gp);
		transform = t;
		isFixedTransform = true;
	}
	
	public String getTransformNameString()
	{
	  return("");
	}
	public String getLabelString()
	{
	  return("Transform" + getPrimID());
	}
	
	public Transform getTransform()
	{
		return(transform);
	}
	
	public boolean matches(PrimTransform t)
	{
		// This base version matches nothing, and neither does the overload below.
		return(false);
	}
	
	public boolean matches(ASTExprSeqNode varSeq)
	{
		return(false);
	}
	public boolean isOrientationReversing()
	{
		// transform must be set here, which the no-argument constructor does not do.
		return(transform.isOrientationReversing());
	}
	
	
	public String getKey() {return(getLabelString());};
	  
	public static  String getClassName()
	{
		return(classObject.getClass().getName());
	}
	
	// should be overridden by subclasses
	public Stack getClassExprNames()
	{
	    Stack names = super.getClassExprNames();
	    names.push(name); // this is the top element
	    return(names);
	}
	
	public static Vector constructTransformedPrims(GeomPanel gp, PrimTransform pt)
	{
		return(constructTransformedPrims(gp, gp.selection_vector, pt));
	}
    public static Vector constructTransformedPrims(GeomPanel gp, Vector sel_prims, PrimTransform pt)
	{
		// sel_prims may be the panel's own selection vector, which the lines below clear and
		// refill, so the loop runs over a copy.
		Vector selected = (Vector) sel_prims.clone();
		LabeledPrimitive lp;
		LabeledPrimitive result;
		Vector xfmPrims = new Vector();
		int canvasPrimIndex = 0;
		gp.clearSelectedPrimitives();
		
		// don't store undo entries for each transformed clone individually
		gp.undo.setStoringOfUndo(false);
		// The prim index read before cloning marks where new primitives start, so the single undo
		// entry covers every primitive added after it.
		canvasPrimIndex = gp.canvas.getPrimVectorIndex();
		// a point is imaged once, whether it is selected or the end of a selected segment
		newCloneTable.clear();
		
		for (int i = 0; i < selected.size(); i++)
		{
			lp = (LabeledPrimitive) selected.elementAt(i);
			// A primitive already in newCloneTable reuses its clone instead of being imaged again.
			result = (LabeledPrimitive) newCloneTable.get(lp);
			if (result == null) result = lp.transformClone(pt);
			// A null clone is skipped, so the returned vector can be shorter than the selection.
			if (result != null) 
			{
				newCloneTable.put(lp, result);
				gp.addToSelectedPrimitives(result);
				xfmPrims.addElement(result);
			}
		}
		gp.checkConstructState();
		// Undo storing is switched back on before the combined entry is added.
		gp.undo.setStoringOfUndo(true);
		
		// add the construct in the undo primitives...
		gp.undo.addTransformConstruction(pt, gp.canvas.getPrimsFromIndex(canvasPrimIndex));
		return(xfmPrims);
	}

}
