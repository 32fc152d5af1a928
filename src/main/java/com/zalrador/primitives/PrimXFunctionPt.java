package com.zalrador.primitives;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.transform.Transform;

import java.util.Stack;

//--------------------------------------  PrimXFunctionPt  -----------------------------------

public class PrimXFunctionPt extends PrimPtOnObject {

	public static PrimXFunctionPt classObject = new PrimXFunctionPt();
	public static String name = "pointon";
	/**
	 * Registers the name once, when the class loads.
	 */
	public static int addName = PrimPoint.addNameToTypeStack(name);
	
	public PrimPoint ptXToFunctionY = null;		//  This point's X value is used to define a point on f(x) = g(y)
	
	public PrimXFunctionPt()  {}
	
	public PrimXFunctionPt(GeomPanel gp, PrimGraphXYFunction fn, PrimPoint p, int x, int y)  {
	    super(gp,fn,x,y);
	    obj = fn;
	    ptXToFunctionY = p;
	    // The params are seeded from the starting position, so update has a fallback when f is
	    // undefined at the control point's x.
	    param1 = getX();  param2 = getY();
	    setParents();
	}
	
	public PrimXFunctionPt(GeomPanel gp, PrimGraphXYFunction fn, PrimPoint p, double px, double py)  {
	    super(gp,fn,px,py);
	    obj = fn;
	    ptXToFunctionY = p;
	    param1 = getX();  param2 = getY();
	    setParents();
	}
	
	//------------------------------  setParents  -------------------------------------------

	public void setParents() {
		setOneParent(obj);
		setOneParent(ptXToFunctionY);
	}
	
	//---------------------------------  transform  -----------------------------------------
	//  1.  Applies self transform so that father, grandfather, etc. chain will be in place.
	//  2.  Applies same transform to ptXToFunctionY (used in def of value).
	//  3.  Updates the point's value.
	//  4.  Applies same transform to PrimCircleSegment children.
	//  5.  Group transformed if necessary.
	//--------------------------------------------------------------------------------------

	public void transform(Transform t) {
		// This guard stops a prim from being moved twice in one pass, and it stops loops through
		// parent and child links.
		if (isTransformed()) return;
		
		t.apply(this);
		
		// The control point must be moved before update reads its x.
		if (!ptXToFunctionY.isTransformed())   	//  defines this object's value
		  ptXToFunctionY.transform(t);
		update();
		
		// The flag is set before children and the group are visited, so any path back to this
		// point returns at once.
		setTransformed(true);
		
		for (int i = 0; i < getNumChildren(); i++) {
			LabeledPrimitive child = getChild(i);
			if (!child.isTransformed()) {
				// Only PrimCircleSegment children are moved from here.
				if (child instanceof PrimCircleSegment)
					child.transform(t);
			}
		}
		
		if (group != null) group.transform(t);
	}
	
	//------------------------------------  update  -----------------------------------------
	//  1. Take the current x-value (Qx) of ptXToFunctionY.
	//  2. Let f(x) be the function object, determine f(Qx) and 
	//     prepare a virtual point VP1 from (Qx,f(Qx)).
	//  3. If f(Qx) is a finite number, update param1, param2 from Qx and f(Qx).
	//  4. Force the display point to lie nearest to VP1 using
	//     setFromParams(), where the params lead to VP1. 
	//------------------------------------------------------------------------------------

	public void update() {
		boolean appIsInitted = AppletApplicationCoordinator.appHasInitialized(gp);
		// Before the application has initialized, update does nothing.
		if (!appIsInitted) return;

		super.update();
		
		double Qx = ptXToFunctionY.getX();
		PrimGraphXYFunction func = (PrimGraphXYFunction)obj;
		ASTRealNode yNode = func.evaluateVirtX(Qx);
		
		VirtPoint nearest;
		// A null, infinite or NaN value of f keeps the previous params, so the point stays where
		// it was.
		if (yNode == null || yNode.val.isInfinite() || yNode.val.isNaN()) {
			nearest = new VirtPoint(param1,param2);		// current value unchanged
			}
		else {
			nearest = new VirtPoint(Qx,yNode.val.doubleValue());
			param1 = Qx;  		//  In same coord sys as ptXToFunctionY 
			param2 = yNode.val;
		}
		setFromParams(nearest.x,nearest.y);
	}

	//----------------------------------  userFriendlyString  ------------------------------

	public String userFriendlyString()  {
	    PrimGraphXYFunction func = (PrimGraphXYFunction)obj;
		String str = getLocaleStr("PrimXFuncPtUser1") + " " + func.fNameStr + " ";
		str += getLocaleStr("PrimXFuncPtUser2") + " " +
			ptXToFunctionY.getLabelString()  + "\n";
		return str;
	}
	
	//-------------------------------------  toBaseString  ---------------------------------

	public String toBaseString() {
		PrimGraphXYFunction func = (PrimGraphXYFunction)obj;
		String str = name + "(" + primtype() + "(" + func.getPrimID() + ")," +
		             primtype() + "(" + ptXToFunctionY.getPrimID() + ")," +
		             PrimHelper.stringForNum(getX()) + "," + 
		             PrimHelper.stringForNum(getY()) + ")";
		return str;
    }

	public String name()  { return name; }
	public int  getType()  { return 5; }

	public static String getClassName()  { return classObject.getClass().getName(); }
    
    public Stack getClassExprNames()  {
        Stack names = super.getClassExprNames();  names.push(name);
        return names;
    }

}
