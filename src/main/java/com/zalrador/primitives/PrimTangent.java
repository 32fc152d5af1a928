/*
 * Builds a line tangent to the curve that carries a point-on-object. The point is the line's first
 * point; update places a hidden second point p2 and then lets the line superclass pass the line
 * through both. The curve type decides how p2 is found: type 4 is an arc, type 3 a circle, and any
 * other type is treated as a graphed function whose derivative is used. evaluate and validBasis
 * accept only types 3, 4 and 5 and reuse an existing tangent at the same point, and construct
 * drives evaluate from a selection.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A tangent to a curve at a distinguished point
 */
public class PrimTangent extends PrimLine
{
	
	public static PrimTangent classObject = new PrimTangent();
	public static  String name = "tangent";
	public static int addName = addNameToTypeStack(name);

	public PrimPtOnObject pt;
	
	public PrimTangent()
	{
	}
	public PrimTangent(GeomPanel gp, PrimPtOnObject pt)
	{
		// The point becomes the first defining point. p2 is hidden because update computes its
		// position rather than the user.
		super(gp, pt, null, false);
		this.pt = pt;
		
		p2.setInactive();
		this.setParents();
	}
	
	
	public void setParents() {
		setOneParent(pt);
	}
	public void transform(Transform t)
	{
		// This guard makes a primitive that is reached several times during one transformation
		// move only once.
		if (isTransformed())
			return;
		
		// The parent point is transformed first because update derives the whole line from the
		// point's new position.
		if (!pt.isTransformed())
			pt.transform(t);

		update();

		setTransformed(true);
		transformAttached(t);
		
		if (group != null)
			group.transform(t);
	}
	
	public void startAnimation() {
		super.startAnimation();
		pt.startAnimation();
	}
	
	public void endAnimation() {
		super.endAnimation();
		pt.endAnimation();	
	}
	
	public Vector getAnimParents() {
		Vector v = new Vector();
		v.add(pt);
		return v;
	}
	
	public void update()
	{
				
		// type 4: point on an arc
		if (pt.getType() == 4)
		{
			PrimArc arc = (PrimArc) pt.obj;
			// A three-point arc that has degenerated to a line or a point has no usable center, so
			// one of its endpoints serves as p2. When the tangent point lies within 1e-07 of pt3,
			// pt1 is taken instead so that the two defining points do not coincide.
			if ((arc instanceof PrimArc3Points) && (arc.isLine() || arc.isPoint()))
			  {
				  PrimArc3Points arc3 = (PrimArc3Points) arc;
				  if (GeomMath.euclDistance(pt.complex(), arc3.getPt3()) < 1e-07)
						 // point on end point of arc, use other endpoint...
				     p2.setFromComplex(arc3.getPt1());
				  else
					p2.setFromComplex(arc3.getPt3());  // use arbitrary endpoint as second point on tangent line
			  }
			  else
			  {
			       Complex center = arc.getCenter();
		   		   // p2 = p1 + (y - cy, cx - x), which is the radius vector turned a quarter turn
		   		   // and so is perpendicular to the radius. Example: center (0, 0) and point (3,
		   		   // 4) give p2 = (7, 1), an offset of (4, -3), which is perpendicular to (3, 4).
		   		   p2.setFromParams(pt.getX()+pt.getY()-center.imag(),pt.getY()+center.real()-pt.getX());
			  }
		}
			
		// type 3: point on a circle
		else if (pt.getType() == 3)
		{
			PrimCircle circle = (PrimCircle) pt.obj;
			// This is the same degenerate case as for arcs, using the three-point circle's
			// endpoints.
			if ((circle instanceof PrimCircle3Points) && (circle.isLine() || circle.isPoint()))
				  {
					  PrimCircle3Points circle3 = (PrimCircle3Points) circle;
					  if (GeomMath.euclDistance(pt.complex(), circle3.getPt3()) < 1e-07)
							 // point on end point of arc, use other endpoint...
					     p2.setFromComplex(circle3.getPt1());
					  else
						p2.setFromComplex(circle3.getPt3());  // use arbitrary endpoint as second point on tangent line
				  }
				  else
				  {
				       Complex center = circle.getCenter();
			   		   // This is the same perpendicular construction as the arc branch.
			   		   p2.setFromParams(pt.getX()+pt.getY()-center.imag(),pt.getY()+center.real()-pt.getX());
				  }
		}
		
		else
		{
			// Every type other than 3 and 4 lands here. When no derivative node comes back, p2
			// keeps its previous position.
			PrimGraphFunction func = (PrimGraphFunction) pt.obj;
			ASTRealNode slopeNode = func.evaluateDerivForVirtXY(pt.getX(),pt.getY());
			if (slopeNode != null)
			{
			  double slope = slopeNode.val;
			  // Slopes above 10000 are drawn as a vertical line, with p2 ten units above the
			  // point. Otherwise p2 is one unit along x: slope 2 at (1, 1) gives p2 = (2, 3).
			  if (slope > 10000)
				p2.setFromParams(pt.getX(), pt.getY()+10);
			  else
			    p2.setFromParams(pt.getX()+1,pt.getY()+slope);
			}
		}
		super.update();  // sets params to be line through two points p1 and p2..
	}
    
   public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
	    // should override this method to set the point (or fields in the point)
	   // on the clone of the transformed primitive...
	   LabeledPrimitive p = super.transformCloneVer10(transf);
	   // The clone's p2 is made inactive too, matching the constructor.
	   p.setNonLabelAttributesFrom(this);
	   ((PrimGenericLinear) p).p2.setInactive();
	   return p;
   }

   
  public String userFriendlyString()
   {
	  String str =(LabeledPrimitive.getLocaleStr("PrimTangentUser") +
			      " "
				  + pt.getLabelString() +
					 "\n");
	   return str;

   }
 
	public String toBaseString() {
		return name + "(" + primtype() + "(" + pt.getPrimID() + "))" ;
	}

	public String name() {
		return(name);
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
   * Returns an existing tangent on the same point if the canvas has one. A point on an unsupported
   * curve type gives null, and a non-point value with more than one child raises NumArgs.
   */
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
	{       
       GeomPanel evalGP = getGPfromNodeData(varSeq);
       varSeq.stringRep();
       SimpleNode varValue = varSeq.eval();
       PrimTangent result=null;
       if (varValue instanceof PrimPtOnObject)
       {
    	  PrimPtOnObject pt = (PrimPtOnObject) varValue;
    	  if ((pt.getType() == 4) 
    			  || (pt.getType() == 3)
    			  || (pt.getType() == 5))
    	  {
    		  Vector parents = new Vector();
    		  parents.addElement(pt);
    		  LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
    		  if (existing != null)
    			  return(existing);
	          result = new PrimTangent(evalGP, pt);
    		  
    	  }
       }
       else
       {
          if (varValue.jjtGetNumChildren() > 1)
             throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
       }

      if (result != null)
        ConstructManager.addUndoPrimitive(result, evalGP);
      return (result);
       
	}

    /**
     * True only for a selection of exactly one point-on-object lying on a curve of type 3, 4 or 5.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims)
	{
	  Enumeration elements = prims.elements();
	  if (prims.size() != 1)
		 return(false);
	  else
	  {
	  		LabeledPrimitive first = (LabeledPrimitive) elements.nextElement();
	  		if ((first instanceof PrimPtOnObject) && 
	  				((((PrimPtOnObject) first).getType() == 4) 
					 || (((PrimPtOnObject) first).getType() == 3)
					 || (((PrimPtOnObject) first).getType() == 5)))
  		  		 return(true);
	  }
	return(false);
   	}

    /**
     * Only the first selected element is used, so the selection must not be empty. The current
     * selection is cleared, and any tangent that comes back is selected; evaluation errors go to
     * handleError.
     */
    public static void construct(GeomPanel gp, Vector selected)
	{
   
		Vector selection = new Vector();
		LabeledPrimitive first;
		Enumeration elements = selected.elements();
	    first = (LabeledPrimitive) elements.nextElement();
 		try {
		  	 first.setNodeVisitData(gp);
		  	 gp.clearSelectedPrimitives();
		  	 PrimTangent result = (PrimTangent) evaluate(first);
		  	 if (result != null)
		  	    gp.addToSelectedPrimitives(result); 
		  	}
		  	catch (EvalException exc)
		  	{handleError(gp, exc);
		  	}
    }

}
