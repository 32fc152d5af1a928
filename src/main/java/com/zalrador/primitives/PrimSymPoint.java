/*
 * Derives a point from a graphed XY function and a parent point. Each update takes the parent's y
 * in the function's axes coordinates, uses it as both the axes x and the axes y, and converts that
 * pair back to virtual coordinates. evaluate builds the point from a two-item argument sequence
 * and reuses an identical construction if the canvas already has one. startAnimation, endAnimation
 * and getAnimParents pass animation on to both parents.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Stack;
import java.util.Vector;

/**
 * Symmetric point of a point/point reversed
 */
public class PrimSymPoint extends PrimPoint {
	
	/**
	 * getClassName reads this instance to report the class name that evaluate passes to
	 * primCheckFor.
	 */
	public static  PrimSymPoint classObject = new PrimSymPoint();
	public static  String name = "sympoint";
	/**
	 * Registers name through addNameToTypeStack when the class loads.
	 */
	public static int addName = addNameToTypeStack(name);
		
	public PrimPoint pt;
	public PrimGraphXYFunction gf;

	public PrimSymPoint() {
	}
	
	public PrimSymPoint(GeomPanel gp, PrimGraphXYFunction gf, PrimPoint pt)
	{
		// The point starts at (0, 0) and gets its real coordinates from update.
		super(gp,0,0);
		this.pt = pt;
		this.gf = gf;
		this.setParents();
	}
	
	public void setParents() {
		setOneParent(gf);
		setOneParent(pt);
	}
	
	public void startAnimation(){
		super.startAnimation();
		pt.startAnimation();
		gf.startAnimation();
	}
	
	public void endAnimation() {
		super.endAnimation();
		pt.endAnimation();
		gf.endAnimation();	
	}
	
	public Vector getAnimParents() {
		Vector v = new Vector();
		v.add(pt);
		v.add(gf);
		return v;
	}
	
	/**
	 * Example: if the parent sits at axes y = 2, the point is placed at axes (2, 2) and then
	 * converted back to virtual coordinates.
	 */
	public void update() {
		double parentPtAxesY = gf.convertVirtYToAxesCoordSystem(pt.getY());
		double myvirtX = gf.convertAxesXToVirtCoords(parentPtAxesY);
		double myVirtY = gf.convertAxesYToVirtCoords(parentPtAxesY);
		setFromParams(myvirtX, myVirtY);
	}
	
	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
		LabeledPrimitive p = super.transformCloneVer10(transf);
		p.setNonLabelAttributesFrom(this);
		return p;
	}
	
   public String userFriendlyString() {
	  return (LabeledPrimitive.getLocaleStr("PrimSymPtUser"));
   }

	public String toBaseString() {
		// Both parent IDs are wrapped with this primitive's own primtype(), function first and
		// point second.
		return name + "(" + primtype()+ "(" + gf.getPrimID() + ")," +
				"" + primtype()+ "(" + pt.getPrimID() + "))" ;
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
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
	{       
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        SimpleNode varValue = varSeq.eval();
        // Anything other than a sequence of exactly two expressions is rejected with the NumArgs
        // error.
        if (!(varValue instanceof ASTExprSeqNode))
           throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
        if (varValue.jjtGetNumChildren() != 2)
           throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
        
        SimpleNode op1 = ( (SimpleNode) varValue.jjtGetChild(0)).eval();
        SimpleNode op2 = ( (SimpleNode) varValue.jjtGetChild(1)).eval();
        
       // Operands of the wrong types fall through to a null result rather than an error.
       if ((op1 instanceof PrimGraphXYFunction) && (op2 instanceof PrimPoint))
       {   
         Vector parents = new Vector();
         parents.addElement((PrimGraphXYFunction) op1);
         parents.addElement((PrimPoint) op2);
    	 // The duplicate lookup is keyed on the ordered parents [function, point]. A match is
    	 // returned without a new undo entry.
    	 LabeledPrimitive existing = 
    		 ((PrimGraphXYFunction) op1).gp.canvas.primCheckFor(parents, getClassName());
    	 if (existing != null)
    	 	return(existing);
         PrimSymPoint result = new PrimSymPoint(evalGP, (PrimGraphXYFunction) op1, (PrimPoint) op2);
         ConstructManager.addUndoPrimitive(result, evalGP);
         return (result);
       }
    return(null);
}

}
