/*
 * Builds the "translate" transform primitive and the helpers that feed it. Static helpers turn a
 * drag or a path of screen points into a Translate, HyperTranslate or EllipTranslate, choosing by
 * the panel's geometry, always hyperbolic first, then elliptic, then Euclidean. evaluate reads a
 * translate(...) call by its argument count and types and returns the matching subclass,
 * registered for undo. validBasis and construct read the transform selections stored on GeomPanel.
 * In mode 40 construct applies a computed transform to the selected primitives at once. In mode 41
 * it builds a translate primitive from parent objects, or reuses a matching one.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperTranslate;
import com.zalrador.transform.HyperTranslateToOrigin;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

//--------------------------------------------  PrimTranslate  --------------------------

public class PrimTranslate extends PrimTransform implements MathParserTreeConstants {

	/**
	 * getClassName reports the runtime class of this shared instance.
	 */
	public static PrimTranslate classObject = new PrimTranslate();
	public static String name = "translate";
	
	/**
	 * These values are compared with gp.translateType in validBasis and construct. They are also
	 * stored in the type field by subclasses.
	 */
	public static final int RECTANGULAR = 0;
	public static final int POLAR = 1;
	public static final int ONETIME = 2;
	/**
	 * Set by subclass constructors; PrimVectorTranslate, for example, sets RECTANGULAR.
	 */
	public int type;
	
	public PrimTranslate()  {}
	
	public PrimTranslate(GeomPanel gp, Transform t)  { 
		super(gp,t); 
	}
	
	public String name()  { return name; }
	/**
	 * Subclasses override this to compare their defining parents; the base form never reports a
	 * match.
	 */
	public boolean matches(PrimTransform transf)  { return false; }

	public static String getClassName()  { return classObject.getClass().getName(); }
    
    public Stack getClassExprNames()  {
        // Each class in the hierarchy pushes its own name onto the stack built by its superclass.
        Stack names = super.getClassExprNames();  names.push(name);
        return names;
    }

	//-------------------------------  updateSelectTranslate  -----------------------------
	// Composes the translate from tail to head with the previous one;
	// with no previous translate, returns an identity translate.
	
	public static Complex origin = new Complex(0,0);
	
	/**
	 * Returns null in hyperbolic geometry when the drag points fail the Poincaré disk checks, so
	 * callers must handle a null result.
	 */
	public static Transform updateSelectTranslate(GeomPanel gp, Transform prevTranslate, Point tail, Point head) {
		Transform newTranslate;
		
		// The first step of a drag has nothing to accumulate, so it gets a translate whose two
		// ends are both the origin.
		if (prevTranslate == null) {  
			if (gp.isHyper())
				return new HyperTranslate(origin, origin);
			else if (gp.isEllip())
				return new EllipTranslate(origin, origin);
			else
				return new Translate(origin, origin);
		}
		
		if (gp.isHyper()) {
			// The tail must lie inside the disk and the head must pass the boundary drag check
			// before any hyperbolic step is built.
			if (!gp.okInPoincareDisk(tail.x, tail.y))
				return null;
			if (!gp.okDragPoincareBdy(head.x, head.y))
				return null;
		}

		newTranslate = PrimVectorTranslate.makeTranslateFromVector(gp, tail, head);
		
		// Composes this segment with the accumulated translate, so the result stands for the whole
		// drag so far.
		return newTranslate.compose(prevTranslate);
	}

	//----------------------------  translatePrimsAlongPath  -----------------------------
	// This method transforms a collection of prims just as if they were
	// translated step by step along the path marked out by a sequence of points.
	
	public static void translatePrimsAlongPath(GeomPanel gp, Vector prims, Vector pts) {
	    int i;
	    Point a, b;
	    Transform t;
	
	    // Fewer than two points give no segment to move along.
	    if (pts.size() < 2) return;
	
	    // Each consecutive pair of points is one step; for example, four points give three
	    // separate translates applied in order.
	    for (i = 0; i < pts.size()-1; i++)  {
	    	a = (Point)pts.elementAt(i); 
	    	b = (Point)pts.elementAt(i+1);
	    	t = PrimVectorTranslate.makeTranslateFromVector(gp,a,b);
	    	for (Enumeration e = prims.elements(); e.hasMoreElements(); ) {
	    		LabeledPrimitive p = (LabeledPrimitive)e.nextElement();
	    		p.transform(t);
	    	}
	    	// Redraws and resets transform state after every step, so the motion shows step by
	    	// step and each prim is moved again by the next segment.
	    	gp.canvas.updateSelf();
	    	ConstructManager.resetPrimsTransformState(gp);
	    }
	}

	//--------------------------------------  evaluate  ---------------------------------
	
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		SimpleNode varValue;
		GeomPanel gp;
		PrimTranslate result;
		
		// The panel comes from the node's visit data, which construct sets on the sequence before
		// calling here.
		GeomPanel evalGP = getGPfromNodeData(varSeq);
        varValue = varSeq.eval();
        gp = evalGP;
        
        // Version 10 notebooks are handled entirely by the older evaluator.
        if (gp.notebook.isVersion10())
        	return PrimTransformVer10.evaluate(4, varSeq);
		
		// Anything other than an argument sequence is reported as a wrong argument count.
		if (!(varValue instanceof ASTExprSeqNode))  
			throw new EvalException(getLocaleErrorStr("NumArgs") + " translate");
		
		// A single argument works only as a measure; any other type returns null instead of
		// throwing.
		if (varValue.jjtGetNumChildren() == 1) {			//  translate(A)
			SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
			
			if (op1 instanceof PrimMeasure)
				result = new PrimMeasureTranslate(gp, (PrimMeasure)op1);
			else
				return null;
		}
		else if (varValue.jjtGetNumChildren() == 2) {		//  translate(A,B)
	        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
	        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
	        
	        // Two numbers give a scalar offset, so translate(1,2) moves by dx=1 and dy=2. Two
	        // points give a vector translate, and two measures give a measure translate.
	        if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2))  {
	        	result = new PrimScalarTranslate(gp,new HyperComplex(SimpleMath.realVal(op1), SimpleMath.realVal(op2)));
	        }
	        else if (op1 instanceof PrimPoint && op2 instanceof PrimPoint)
				result = new PrimVectorTranslate(gp, (PrimPoint)op1, (PrimPoint)op2);
			else if (op1 instanceof PrimMeasure && op2 instanceof PrimMeasure)
				result = new PrimMeasureTranslate(gp, (PrimMeasure)op1, (PrimMeasure)op2);
			else
				return null;
		}
		else if (varValue.jjtGetNumChildren() == 3) {		//  translate(A,B,FALSE)
	        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();
	        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();
	        
	        // The third argument is never evaluated here, since its presence alone selects the
	        // polar form. As in construct, the true flag builds the value from magnitude and
	        // angle.
	        if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2))  {
	        	result = new PrimScalarTranslate(gp,new HyperComplex(SimpleMath.realVal(op1), SimpleMath.realVal(op2), true));
	        }
			else if (op1 instanceof PrimMeasure && op2 instanceof PrimMeasure)
				result = new PrimMeasurePolarTranslate(gp, (PrimMeasure)op1, (PrimMeasure)op2);
			else
				return null;
	    }
	    else if (varValue.jjtGetNumChildren() == 5) {		//  translate(A,B, C,D,E)
	        SimpleNode op1, op2, op3, op4, op5;
	        // Five points: a vector from A to B plus an angle through C, D and E.
	        op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval();		//  A (vector start)
	        op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval();		//  B (vector end)
	        op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval();		//  C, D, E (angle points)
	        op4 = ((SimpleNode)varValue.jjtGetChild(3)).eval();
	        op5 = ((SimpleNode)varValue.jjtGetChild(4)).eval();

			if (op1 instanceof PrimPoint  &&  op2 instanceof PrimPoint  &&
			    op3 instanceof PrimPoint  &&  op4 instanceof PrimPoint  &&
			    op5 instanceof PrimPoint)
				result = new PrimAnglePolarTranslate(gp, (PrimPoint)op1, (PrimPoint)op2, 
				                                         (PrimPoint)op3, (PrimPoint)op4, 
				                                         (PrimPoint)op5);
			else
				return null;
		}
		else  throw new EvalException(getLocaleErrorStr("NumArgs") + " translate");
		
		// Only a successfully built result reaches this line; the null returns above skip undo
		// registration.
		ConstructManager.addUndoTransform(result, gp);
		return result;
	}

	//--------------------------  Section:  Menu support  ---------------------------

	//--------------------------------  validBasis  -----------------------------------
	//  Returns true if primitives can be constructed from UI selections. 
	//--------------------------------------------------------------------------------

	public static boolean validBasis(GeomPanel gp, Vector prims) {
		// An empty selection is never a valid basis.
		if (prims.size() < 1) return false;
		
		// transformDef 3 goes with point selections (transformVector), 2 with measures, and 4 with
		// a stored magnitude and direction.
		if (gp.transformVector != null  &&  
	    	gp.translateType == RECTANGULAR  &&  gp.transformDef == 3)
			return true;
		
		if (gp.transformVector != null  &&  gp.transformAngle != null  &&  
	    	gp.translateType == POLAR  &&  gp.transformDef == 3)
			return true;
		
		if (gp.transformMeasureVector != null && 
		    gp.translateType == RECTANGULAR  &&
		    gp.transformDef == 2)
			return true;		
		
		// A polar measure translate needs both measures present.
		if (gp.transformMeasureVector  != null  &&  
		    gp.transformMeasureVector[1] != null  &&
	    	gp.translateType == POLAR &&  
	    	gp.transformDef == 2)
			return true;
			
		if (gp.translateMag != null  &&  gp.translateDir != null  &&  
		    gp.transformDef == 4)
			return true;
			
		return false;
	}

	//-----------------------------------  construct  ---------------------------------
	//  Constructs prims from information stored in GeomPanel
	//--------------------------------------------------------------------------------

	public static void construct(GeomPanel gp, Vector selected) {
		// Stays null unless xformApplyLink_mode is 40. In mode 41 the null t is passed to
		// getMatchFor.
		Transform t = null;
		
		Vector parents = new Vector();
		boolean okToBuild = true;
		
		if (gp.transformVector != null &&
			gp.translateType == RECTANGULAR &&
			gp.transformDef == 3)  {
		
			parents.addElement(gp.transformVector[0]);
			parents.addElement(gp.transformVector[1]);
			
			// Mode 40 computes the transform now. In other modes only the parents are collected,
			// for evaluate to rebuild from.
			if (gp.xformApplyLink_mode == 40)
				t = PrimVectorTranslate.makeTranslateFromVector
					(gp,gp.transformVector[0],gp.transformVector[1]);
		}
		else if (gp.transformVector != null  &&  gp.transformAngle != null  &&  
			     gp.translateType == POLAR &&  
			     gp.transformDef == 3)  {
			
			parents.addElement(gp.transformVector[0]);
			parents.addElement(gp.transformVector[1]);
			parents.addElement(gp.transformAngle[0]);
			parents.addElement(gp.transformAngle[1]);
			parents.addElement(gp.transformAngle[2]);
			
			if (gp.xformApplyLink_mode == 40)
				t = PrimAnglePolarTranslate.makePolarTranslateFromAngle
					(gp,
					 gp.transformVector[0], gp.transformVector[1],
					 gp.transformAngle[0], gp.transformAngle[1], gp.transformAngle[2]);
		}
		else if (gp.transformMeasureVector  != null  &&  
		         gp.transformMeasureVector[1] == null &&
	    	     gp.translateType == RECTANGULAR &&  
	    	     gp.transformDef == 2)  {
		
			// This branch is tested before the two-measure branch below, which would otherwise
			// also accept a null second measure and add it as a parent.
			parents.addElement(gp.transformMeasureVector[0]);
			
			if (gp.xformApplyLink_mode == 40) 
				t = PrimMeasureTranslate.makeTranslateFromMeasures
				    (gp, gp.transformMeasureVector[0], null);
		}
		else if (gp.transformMeasureVector  != null  &&  
	    	     gp.translateType == RECTANGULAR &&  
	    	     gp.transformDef == 2)  {
		
			parents.addElement(gp.transformMeasureVector[0]);
			parents.addElement(gp.transformMeasureVector[1]);
			
			if (gp.xformApplyLink_mode == 40) 
				t = PrimMeasureTranslate.makeTranslateFromMeasures
				    (gp, gp.transformMeasureVector[0],gp.transformMeasureVector[1]);
		}
		else if (gp.transformMeasureVector  != null  &&  
		         gp.transformMeasureVector[1] != null  &&
	    	     gp.translateType == POLAR &&  
	    	     gp.transformDef == 2)  {
		
			parents.addElement(gp.transformMeasureVector[0]);
			parents.addElement(gp.transformMeasureVector[1]);
			// The third parent makes the sequence three long, so evaluate takes its three-argument
			// polar branch.
			parents.addElement(new ASTBoolConstNode(48));
			
			if (gp.xformApplyLink_mode == 40) 
				t = PrimMeasurePolarTranslate.makePolarTranslateFromMeasures
				    (gp,
					 gp.transformMeasureVector[0], gp.transformMeasureVector[1]);
		}
		else if (gp.transformDef == 4) {
			// Converts degrees to radians; for example, a direction of 90 gives π/2.
			double angle = Math.PI*gp.translateDir/180.0;
			HyperComplex z;
			
			if (gp.isHyper()) {
				// The magnitude and angle stay in polar form, and the extra constant again selects
				// evaluate's three-argument branch.
				double s = gp.translateMag;
				parents.addElement(SimpleMath.makeReal(s));
				parents.addElement(SimpleMath.makeReal(angle));
				parents.addElement(new ASTBoolConstNode(48));
				z = new HyperComplex(s, angle, true);
			}
			else {
				double length = gp.translateMag;
				// The elliptic distance is converted to a Euclidean length before it is split into
				// components. For example, length 2 at 90° gives delX≈0 and delY=2.
				if (gp.isEllip())
					length = GeomMath.convertEllipDistanceToEuclid(length);
				double delX = length * Math.cos(angle);
				double delY = length * Math.sin(angle);
				parents.addElement(SimpleMath.makeReal(delX));
				parents.addElement(SimpleMath.makeReal(delY));
				z = new HyperComplex(delX, delY);
			}

			if (gp.xformApplyLink_mode == 40)
				t = PrimScalarTranslate.makeTranslateFromHyperComplex(gp,z);
		} 
		else {
			// No stored selection matched. In mode 41 nothing is built, and t stays null, so
			// control reaches the final zero Translate.
			okToBuild = false;		
		}
		
		//  Linked mode: reuse a matching transform, or build one from the parents
		if (gp.xformApplyLink_mode == 41 && okToBuild) {
			
			// Turns the collected parents into the argument sequence that evaluate expects, with
			// the panel attached as its visit data.
			ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
			varSeq.setNodeVisitData(gp);
			
			PrimTransform result;
			// Reuses an existing matching transform primitive if there is one. Otherwise it
			// evaluates a new one; on an EvalException the error is reported and result stays
			// null.
			if ((result = gp.transformMaster.getMatchFor(t)) == null) {
				try {
	        		result = (PrimTranslate)PrimTranslate.evaluate(varSeq);
	        	}
	        	catch (EvalException exc) {
	        		LabeledPrimitive.handleError(gp, exc);
	        	}
	      	}
			PrimTransform.constructTransformedPrims(gp, result);
		}
		else if (gp.xformApplyLink_mode == 40 && t != null) {
			ConstructManager.transformSelectedPrimitives(gp,t);
		}
		else if (gp.isHyper() && t != null) {
			ConstructManager.transformSelectedPrimitives
				(gp,new HyperTranslateToOrigin(new HyperComplex(0.0,0.0)));
		}
		else if (gp.isEllip() && t != null) {
			ConstructManager.transformSelectedPrimitives
				(gp,new EllipTranslate(new Complex(0.0,0.0), new Complex(0.0,0.0)));
		}
		else {
			// Falls back to a zero-offset Euclidean translate.
			ConstructManager.transformSelectedPrimitives(gp,new Translate(0.0,0.0));
		}	
	}

}
