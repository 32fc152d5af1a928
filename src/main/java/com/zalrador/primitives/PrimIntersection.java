/*
 * Base for primitives that stand for the intersection of two lines, circles or arcs and own up to
 * two intersection points, i1 and i2. evaluate checks the two evaluated arguments and chooses a
 * line-line, line-circle or circle-circle subclass by type. It returns an existing intersection
 * with the same parents if the canvas has one. Otherwise it records the new intersection and its
 * points as one undo group. construct wraps a selection in an expression sequence and runs it
 * through evaluate, and validBasis decides beforehand whether a selection qualifies. Subclasses
 * supply calculateIntersection, which update, drawSelf and transform all call.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimIntersection extends LabeledPrimitive {
	
	public static PrimIntersection classObject = new PrimIntersection();
	
	public static String name = "geomintersect";
	
	public LabeledPrimitive obj1, obj2;
	/**
	 * Intersection points filled in by subclasses; i2 may stay null when a subclass produces only
	 * one point.
	 */
	public PrimPoint i1=null, i2=null;
		
	public PrimIntersection() {
	}

	public PrimIntersection(GeomPanel gp, LabeledPrimitive prim1, LabeledPrimitive prim2) {
		super(gp);
		obj1 = prim1;
		obj2 = prim2;
		setParents();
	}

	public void setParents() {
		setOneParent(obj1);
		setOneParent(obj2);
	}
	
	/**
	 * Both parents are transformed before recalculating so the intersection is computed from their
	 * new positions; the flag stops repeated work when several children share a parent in one
	 * pass.
	 */
	public void transform(Transform t) {
		if(isTransformed())
			return;
		if(!obj1.isTransformed())
			obj1.transform(t);
		if(!obj2.isTransformed())
			obj2.transform(t);
		calculateIntersection();  
		setTransformed(true);
		if(group != null) {
			group.transform(t);
		}
	}
	
	public void update() {
		calculateIntersection();
	}
	
	// fixed large distance, so the intersection itself is never picked
	public int distanceFrom(int x, int y) {
		return 100;
	}
	
	// the intersection itself is never inside a selection rectangle
	public boolean isInRect(int x, int y, int w, int h) {
		return false;
	}
	
	public void drawSelf() {
		update();
	}
	
	public void removeSelf() {
		// The intersection points are separate canvas primitives, so they must be removed
		// explicitly along with the intersection.
		super.removeSelf();
		if(i1 != null)
			gp.canvas.removePrim(i1);
		if(i2 != null)
			gp.canvas.removePrim(i2);
	}

	/**
	 * Appends one setvisible(...,false) line for each existing intersection point that is not in
	 * outputPrims, so points left out of the output are recorded as hidden. Record mode is
	 * switched on only around these lines.
	 */
	public String toRecordStringHidden(Vector outputPrims) {
		String str = super.toRecordStringHidden();
		setInRecordMode(true);
		if( i1 != null && !outputPrims.contains(i1)) {
			str += "setvisible(" +primtype()+"("+i1.getPrimID()+"),false);\n";
		}
		if( i2 != null && !outputPrims.contains(i2) ) {
			str += "setvisible(" +primtype()+"("+i2.getPrimID()+"),false);\n";
		}
		setInRecordMode(false);
		return str;
	}
	
	public String name() { return name; }
	
	public void calculateIntersection() {}

	public void doSamePrimStuff() {};
				
	public void hideIntersection(PrimPoint ipt) {
		ipt.setIntersectVisible(false);
	}
	
	public void showIntersection(PrimPoint ipt) {
		ipt.setIntersectVisible(true);
	}

	
	/**
	 * return int PrimPoint that is closest to x,y.
	 */
	
	public PrimPoint getNearsetPointTo(int x, int y) {
		// Ties go to i2: if both points are 5 pixels away, the strict comparison fails and i2 is
		// returned. With i2 null, i1 is returned even if it too is null.
		if (i1 != null && i2 != null) {
			if ( i1.distanceFrom(x,y) < i2.distanceFrom(x,y) )
				return i1;
			else
				return i2;
		} else {
			return i1;
		}
	}

	public void setLabelForIntPt1(String lblStr) {
		if(i1 != null)
			i1.setLabelString(lblStr);
	}
	
	public void setLabelForIntPt2(String lblStr) {
		if(i2 != null)
			i2.setLabelString(lblStr);		
	}
	
	/*
	 * verify that arguments for the intersection can take place.
	 */
	public static boolean validPrims(LabeledPrimitive p1, LabeledPrimitive p2) {
		// Only linear, circle and arc primitives qualify, and both arguments must qualify.
		boolean p1ok = false, p2ok = false;
		if (p1 instanceof PrimGenericLinear || p1 instanceof PrimCircle || p1 instanceof PrimArc)
			p1ok = true;
		if (p2 instanceof PrimGenericLinear || p2 instanceof PrimCircle || p2 instanceof PrimArc)
			p2ok = true;
		return (p1ok && p2ok);
	}
	
	public static String getClassName() { return classObject.getClass().getName(); }
	
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	public static boolean isIntersectPrim(LabeledPrimitive lp) {
		return
			lp instanceof PrimGenericLinear || 
			lp instanceof PrimArc || 
			lp instanceof PrimCircle;
	}
	
	public static boolean isCirclePrim(LabeledPrimitive lp) {
		return
			lp instanceof PrimArc || 
			lp instanceof PrimCircle;
	}

	/**
	 * Exactly two arguments are required, or EvalException is thrown; arguments of the wrong kind
	 * make the method return null instead.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq); 
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		PrimIntersection result = null;
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(getLocaleErrorStr("NumArgs")+" "+name);
		if (varValue.jjtGetNumChildren() == 2) {
			SimpleNode p1 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(0)).eval();
			SimpleNode p2 = (SimpleNode)((SimpleNode)varValue.jjtGetChild(1)).eval();
			if(!(p1 instanceof LabeledPrimitive) || !(p2 instanceof LabeledPrimitive)
					|| !isIntersectPrim((LabeledPrimitive)p1) || !isIntersectPrim((LabeledPrimitive)p2)) {
				return null;
			}
			Vector parents = new Vector();
			parents.addElement((LabeledPrimitive)p1);
			parents.addElement((LabeledPrimitive)p2);
			// The line-line and line-circle cases each ask the canvas for an existing intersection
			// of the matching class with these two parents and return it instead of creating a
			// duplicate.
			if (p1 instanceof PrimGenericLinear && p2 instanceof PrimGenericLinear) {
				LabeledPrimitive a = ((LabeledPrimitive)p1).gp.canvas.primCheckFor(parents,PrimLineLineIntersection.getClassName());
				if(a != null)
					return a;
				result = new PrimLineLineIntersection(evalGP,(PrimGenericLinear)p1,(PrimGenericLinear)p2);
			} else if (p1 instanceof PrimGenericLinear && isCirclePrim((LabeledPrimitive)p2)) {
				LabeledPrimitive a = ((LabeledPrimitive)p1).gp.canvas.primCheckFor(parents,PrimLineCircleIntersection.getClassName());
				if(a != null)
					return a;
				result  = new PrimLineCircleIntersection(evalGP,(PrimGenericLinear)p1,(LabeledPrimitive)p2);
			} else if (isCirclePrim((LabeledPrimitive)p1) && p2 instanceof PrimGenericLinear) {
				LabeledPrimitive a = ((LabeledPrimitive)p1).gp.canvas.primCheckFor(parents,PrimLineCircleIntersection.getClassName());
				if(a != null)
					return a;
				// When the circle comes first, the arguments are swapped so the line-circle
				// constructor always receives the linear primitive first.
				result  = new PrimLineCircleIntersection(evalGP,(PrimGenericLinear)p2,(LabeledPrimitive)p1);
			} else {
				// Reaching here means both arguments are circles or arcs, since each passed
				// isIntersectPrim and neither is linear.
				LabeledPrimitive a = ((LabeledPrimitive)p1).gp.canvas.primCheckFor(parents,PrimCircleCircleIntersection.getClassName());
				if(a != null)
					return a;
				result = new PrimCircleCircleIntersection(evalGP,(LabeledPrimitive)p1,(LabeledPrimitive)p2);
			}
			if(result != null) {
				// The intersection and its points go into one undo group so that a single undo
				// removes all of them together.
				Vector primGroup = new Vector();
				PrimIntersection inter = result;
				primGroup.addElement(inter);
				primGroup.addElement(inter.i1);
				if(inter.i2 != null)
					primGroup.addElement(inter.i2);
				ConstructManager.addUndoPrimitiveGroup(primGroup,evalGP);
			}
			return result;
		} else {
			throw new EvalException(getLocaleErrorStr("NumArgs")+" "+name);
		}

	}
	
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		boolean ok = false;
		// Any selection size other than two is rejected before the elements are read.
		if(prims.size() != 2)
			return false;
		Enumeration e = prims.elements();
		LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
		LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
		if(isIntersectPrim(p1) && isIntersectPrim(p2)) {
			// In hyperbolic geometry an ultra-parallel pair is rejected because such a pair does
			// not meet.
			if( gp.isHyper() && HyperParralel.isUltraParallelPair(p1, p2) )
				return false;
			return validPrims(p1, p2);
		} else {
			return false;
		}
	}
	
	/**
	 * Expects at least two selected elements; only the first two are used. Evaluation errors are
	 * reported through handleError and give null, and a null result is never added to the
	 * selection.
	 */
	public static PrimIntersection construct(GeomPanel gp, Vector selected, boolean shouldAddAsSelected) {
		Enumeration e = selected.elements();
		Vector parents = new Vector();
		LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
		LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
		parents.addElement(p1);
		parents.addElement(p2);
		ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
		varSeq.setNodeVisitData(gp);
		try {
			LabeledPrimitive result = (PrimIntersection)PrimIntersection.evaluate(varSeq);
			if(result != null && shouldAddAsSelected)
				gp.addToSelectedPrimitives(result);
			return (PrimIntersection) result;
		} catch (EvalException exc) {
			LabeledPrimitive.handleError(gp,exc);
			return null;
		}
	}
}
