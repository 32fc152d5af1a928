/*
 * Records the history of a traced primitive and draws it. Each update appends the object's current
 * trace parameters to objVals. drawSelf runs update, paints every stored set except the first in a
 * lighter shade of the object's colour, and then redraws the object on top. The traced object's
 * own flag switches tracing: clearMyTrace turns it off and forgets the history, and restartTrace
 * turns it back on. noUpdatePrims lets the panel pause recording, while the static methods build
 * tracers from selections and toggle existing ones with undo entries.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimTraceObject extends LabeledPrimitive  {
    
	public static PrimTraceObject classObject = new PrimTraceObject();
	public static String name = "trace";

	/**
	 * This is the traced primitive. Its tracing flag, not a flag on this object, decides whether
	 * recording and drawing happen.
	 */
	public LabeledPrimitive obj;
	/**
	 * Snapshots of obj's trace parameters, kept in the order they were recorded.
	 */
	public Vector objVals = new Vector();
	/**
	 * While obj is in this list, update records nothing. The panel fills and empties it through
	 * addPrimToNoUpdateList and deletePrimFromNoUpdateList.
	 */
	private Vector noUpdatePrims = new Vector();  
	public ParamSet currentParams = null;
	
	public PrimTraceObject()
	{		
	}

	public PrimTraceObject(GeomPanel gp, LabeledPrimitive obj)
	{
		super(gp);
		this.obj = obj;
		obj.removeAllTracers();
		obj.setTracing(true);
		this.setParents();
	}
	
	public void setParents() {
		setOneParent(obj);
	}
	
	public void update() {
		if (!obj.isTracing())
			return;
		// don't do the update if we are not actually tracing...
	    // .. this can happen when we are saving a canvas fileIO in Java
		
		if (noUpdatePrims.contains(obj))
			return;
	    
	  
		// An object whose params are null is never recorded, so objVals stays empty and nothing is
		// drawn for it.
		if (obj.getParams() != null)
		{
			// note: traces will only work on simple primitives that have their parameters 
			// set as being a single ParamSet .. in particular, implicit curves will not work...
			currentParams = obj.getTraceParams();
			objVals.addElement(currentParams);

		}
	}
	
	public void drawSelf() {
		// Drawing also records: each drawSelf call can append one snapshot, so the history grows
		// with every repaint while tracing is on.
		update();
		
		if (!isVisibleOnCanvas())
			return;

		if (!obj.isTracing())
			return;
		
		// Two snapshots are needed because the loop starts at index 1. With three stored sets,
		// sets 1 and 2 are drawn and set 0 never is.
		if ((objVals.size() >= 2) && !(obj.isRemoved()))
		{
		  Paint savedPaint = obj.getPaint();  // save color of original object...
		  Graphics2D g2 = gp.canvas.getOurGraphics();
		  Color traceColor = PrimHelper.lightenColor(obj.getColor());
		  g2.setStroke(obj.getStroke());
		  g2.setPaint(traceColor);
		  
		  int size = objVals.size();
		  for (int i = 1; i < size; i++)
		  {
		   ParamSet params = (ParamSet) objVals.elementAt(i);
		   obj.drawFromStoredParamSet(params);
		  }
		   // restore color of original object...
		  g2.setPaint(savedPaint);
		  // The live object is painted last, in its own restored paint, so it stays above the
		  // trace.
		  obj.drawSelf();
		}
	}
  
   public String userFriendlyString() {
     String str = (LabeledPrimitive.getLocaleStr("PrimTraceUser") +
    		       " " + obj.name() + ": " + obj.getLabelString()+ "\n");
     return (str);
   }

	public String toBaseString() {
		// A tracer that is switched off therefore writes nothing when the canvas is saved.
		if (!obj.isTracing()) // return an empty string..File I/O cannot handle this..
			return("");
		String str = name + "(" + primtype() + "(" + obj.getPrimID() + "));\n" ;
		return(str);
	}

	public String toString() {
		return(toBaseString());
	}

	public String name() {
		return(name);
	}
	
	/**
	 * This only turns tracing back on. A history emptied by an earlier clearMyTrace stays empty,
	 * so recording starts afresh.
	 */
	public void restartTrace()
	{
		obj.setTracing(true);
	}
	
	public void clearMyTrace()
	{
		// Clears both lists as well as the flag, so a later restart begins with no history and no
		// paused objects.
		obj.setTracing(false);
		objVals.removeAllElements();
	    noUpdatePrims.removeAllElements();
	}
	  // these two methods are used by GeomPanel to update the TRACE objects...
	public void addPrimToNoUpdateList(LabeledPrimitive lp)
	{
		if (!noUpdatePrims.contains(lp))
			noUpdatePrims.addElement(lp);
	}
	
    public void deletePrimFromNoUpdateList(LabeledPrimitive lp)
	{
		noUpdatePrims.removeElement(lp);
	}
	
    public static String getClassName()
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
  /**
   * Only points, segments, lines, rays, circles and arcs are traced, one tracer per object. Unlike
   * the other evaluate methods, an existing tracer yields null.
   */
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
	{       
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        SimpleNode object = varSeq.eval();

        PrimTraceObject result = null;
        LabeledPrimitive existing;
        Vector parents = new Vector();
        
        if ((object instanceof PrimPoint) || (object instanceof PrimSegment) || (object instanceof PrimLine)
            || (object instanceof PrimRay) || (object instanceof PrimCircle) || (object instanceof PrimArc))
        {
           parents.addElement((LabeledPrimitive) object);
           // The duplicate lookup uses the canvas of the object's own panel, while a new tracer is
           // built on the panel taken from the node data.
           existing = ((LabeledPrimitive) object).gp.canvas.primCheckFor(parents, getClassName());
    	   if (existing == null)
    		 result = new PrimTraceObject(evalGP, (LabeledPrimitive) object);
         }
         
           
         // An undo entry is added only when a new tracer was made.
         if (result != null)
           ConstructManager.addUndoPrimitive(result, evalGP);
         return (result);
        }


    /**
     * True when the selection is non-empty and every element is one of the six traceable types. A
     * single other primitive makes it false.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims)
   	  {
   	     boolean ok = false;
   	     if (prims.size() < 1) 
   		  return(false);
   	    
   	    Enumeration elements = prims.elements();
       	  while (elements.hasMoreElements())
       	  {
       	    	LabeledPrimitive prim = (LabeledPrimitive) elements.nextElement();
       	    	if ((prim instanceof PrimPoint) || (prim instanceof PrimSegment) || (prim instanceof PrimLine)
       	    	         || (prim instanceof PrimRay) || (prim instanceof PrimCircle) || (prim instanceof PrimArc))
       	    	     ok = true;
       	    	else
       	    	     return(false);
       	  } 
       	return(ok);
   	  }
    
    // check whether selected objects can be turned OFF (i.e. are all being traced)
    public static boolean validBasisForOff(GeomPanel gp, Vector prims)
  	  {
  	     boolean ok = false;
  	     if (prims.size() < 1) 
  		  return(false);
  	    
  	    Enumeration elements = prims.elements();
      	  while (elements.hasMoreElements())
      	  {
      	    	LabeledPrimitive prim = (LabeledPrimitive) elements.nextElement();
      	    	if (!prim.isTracing())
      	    	     return(false);
      	    	else
      	    	     ok = true;
      	  } 
      	return(ok);
  	  }
   
  /**
   * Each selected element is evaluated on its own, so a failing element is reported through
   * handleError and the rest are still processed. The tracers produced are neither selected nor
   * returned.
   */
  public static void construct(GeomPanel gp, Vector selected)
    	{
       
   		LabeledPrimitive first;
   		LabeledPrimitive result = null;
   		
   	    Enumeration elements = selected.elements();
   	    while (elements.hasMoreElements())
   	    {
   	    	first = (LabeledPrimitive) elements.nextElement();
        	try {
        	  	 first.setNodeVisitData(gp);
        	  	 result = (PrimTraceObject) evaluate(first);
        	  	}
        	  	catch (EvalException exc)
        	  	  {handleError(gp, exc);
        	      }
   	    }

    }
   
   
  /**
   * p must already have a tracer. The undo entry is recorded before the trace is restarted or
   * cleared.
   */
  public static void doToggleTrace(LabeledPrimitive p, boolean start)
  {
	  PrimTraceObject tracer = p.getTracer();
	  Vector tracers = new Vector();
	  tracers.addElement(tracer);
		 ConstructManager.addUndoTraceMod(tracers, start, p.gp);
	  if (start)
		  tracer.restartTrace();
	  else
		  tracer.clearMyTrace();
  }
  
  /**
   * Objects that have a tracer are toggled. For one without a tracer, construct runs over the
   * whole prims vector; objects already traced add nothing there, because evaluate returns null
   * when primCheckFor finds their tracer.
   */
  public static void handleRawPrims(GeomPanel gp, Vector prims, boolean start)
  {
	  LabeledPrimitive first;
	  Enumeration elements = prims.elements();
	  while (elements.hasMoreElements())
   	    {
   	    	first = (LabeledPrimitive) elements.nextElement();
   	    	if (first.getTracer() != null)
   	    	   doToggleTrace(first, start);
   	    	else
   	    		PrimTraceObject.construct(gp, prims);
   	    }
  }
}
