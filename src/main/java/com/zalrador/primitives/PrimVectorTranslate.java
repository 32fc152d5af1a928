/*
 * Defines a translate primitive given by two points, and the makeTranslateFromVector overloads
 * that turn any point form into the transform for the panel's geometry. Those forms are screen
 * pixels, virtual coordinates, Complex, Vector3D, PrimPoint and TurtlePoint. The constructor
 * builds its transform from the two points, records them as parents and registers itself in
 * gp.transformMaster, where matches lets linked construction find it again. The pixel overload
 * maps screen coordinates to world coordinates and hands off to the VirtPoint overload, which
 * picks the geometry.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperTranslate;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.awt.Point;
import java.util.Stack;

//--------------------------------------------  PrimVectorTranslate  --------------------

public class PrimVectorTranslate extends PrimTranslate {

	public static PrimVectorTranslate classObject = new PrimVectorTranslate();
	public static String name = "translate";
	
	/**
	 * Compared by reference in matches; order counts.
	 */
	public PrimPoint vectorA, vectorB;
	
	public PrimVectorTranslate()  {}
	
	public PrimVectorTranslate(GeomPanel gp, PrimPoint vectorA, PrimPoint vectorB)  {
		// The transform comes from the parameters, because the super call must run before the
		// fields are assigned.
		super(gp, makeTranslateFromVector(gp,vectorA,vectorB));
		this.vectorA = vectorA; this.vectorB = vectorB;
		type = RECTANGULAR;
		setParents();
		// Registers this primitive in the table that construct searches with getMatchFor.
		gp.transformMaster.addToTable(this);
	}

	//----------------------------------  setParents  ---------------------------------
	
	public void setParents() {
		setOneParent(vectorA);  setOneParent(vectorB);	
	}
	
	public String userFriendlyString()  {
		String str = getLocaleStr("PrimVectorTrans1") + " ";		//  "translate by A to B"
		str += ((vectorA).getLabelString()) + getLocaleStr("PrimVectorTransTo") + " " + vectorB;		
		return str + "\n";
	}
	
	public String toBaseString()  {
		// For points with IDs 3 and 7 this gives translate(P(3) ,P(7)), where P is the value of
		// primtype().
		return name + "(" + primtype() + "(" + vectorA.getPrimID() + ") ," + 
		primtype() + "(" + vectorB.getPrimID() + "))";
	}

	public String name()  { return name; }
    
	public boolean matches(PrimTransform transf) {
		if (!(transf instanceof PrimVectorTranslate))
			return false;
		
		PrimVectorTranslate t = (PrimVectorTranslate)transf;
		// Reference identity in both slots, so translate(A,B) does not match translate(B,A).
		return vectorA == t.vectorA && vectorB == t.vectorB;
	}

	public static String getClassName()  { return classObject.getClass().getName(); }
    
    public Stack getClassExprNames()  {
        Stack names = super.getClassExprNames();  names.push(name);
        return names;
    }

	//------------------------------  makeEuclTranslateFromVector #1  ----------------------------

	public static Transform makeEuclTranslateFromVector(GeomPanel gp, Point a, Point b) {
		// s is world units per pixel. For example, xmin=-10, xmax=10 and panel_size=400 give
		// s=0.05. Pixel (200,100) with ymax=10 maps to (0,5), since screen y grows downward.
		double s = (gp.xmax-gp.xmin)/gp.panel_size;
		double x1 = gp.xmin + s*a.x;
		double y1 = gp.ymax - s*a.y;
		double x2 = gp.xmin + s*b.x;
		double y2 = gp.ymax - s*b.y;
		// Always Euclidean, whatever the panel's geometry.
		return new Translate(x2-x1, y2-y1);	
	}
	
	//------------------------------------  makeTranslateFromVector #1  -----------------------------------
	//  Translate is type-dependent, but points are not; so we must be careful in casting.
	//----------------------------------------------------------------------------------------------------
	
	public static Transform makeTranslateFromVector(GeomPanel gp, Point a, Point b) {
		double s = (gp.xmax-gp.xmin)/gp.panel_size;
		double x1 = gp.xmin + s*a.x;
		double y1 = gp.ymax - s*a.y;
		double x2 = gp.xmin + s*b.x;
		double y2 = gp.ymax - s*b.y;
		
		VirtPoint vp1 = new VirtPoint(x1,y1);
		VirtPoint vp2 = new VirtPoint(x2,y2);
		
		// Hands off to the VirtPoint overload so the geometry decides the transform type.
		return makeTranslateFromVector(gp, vp1, vp2);	
	}

	//--------------------------------------  makeTranslateFromVector #2  ------------------------------------

	public static Transform makeTranslateFromVector(GeomPanel gp, Complex z1, Complex z2) {
		if (gp.isHyper()) {
			// A hyperbolic panel requires HyperComplex arguments; a plain Complex here throws
			// ClassCastException.
			HyperComplex hz1 = (HyperComplex)z1;
			HyperComplex hz2 = (HyperComplex)z2;
			HyperTranslate ht = new HyperTranslate(hz1,hz2);
			// report is cleared on hyperbolic translates built here, as in the PrimPoint overload.
			ht.report = false;
			return ht;
		}
		else if (gp.isEllip()) { 
			return new EllipTranslate(z1,z2);
		}
		else {
			return new Translate(z1,z2);
		}
	}
	
	//--------------------------------------  makeTranslateFromVector #3  ------------------------------------

	public static Transform makeTranslateFromVector(GeomPanel gp, VirtPoint vp1, VirtPoint vp2) {
		if (gp.isHyper())  
			return new HyperTranslate(new HyperComplex(vp1.x, vp1.y), 
			                          new HyperComplex(vp2.x, vp2.y));
		else if (gp.isEllip()) 
			return new EllipTranslate(new Complex(vp1.x, vp1.y), 
			                          new Complex(vp2.x, vp2.y));
		else  
			return new Translate(vp2.x - vp1.x, vp2.y - vp1.y);
	}
	
	//--------------------------------------  makeTranslateFromVector #3b  ------------------------------------

	public static Transform makeTranslateFromVector(GeomPanel gp, Vector3D v1, Vector3D v2) {
		if (gp.isHyper()) {
			// Hyperbolic translation works on complex values, so each vector is converted first;
			// the elliptic case keeps the vectors themselves.
			HyperComplex hz1 = new HyperComplex(v1.toComplex());
			HyperComplex hz2 = new HyperComplex(v2.toComplex());
			return new HyperTranslate(hz1,hz2); 
		}
		else if (gp.isEllip()) { 
			return new EllipTranslate(v1,v2);
		}
		else {
			return new Translate(v1.toComplex(),v2.toComplex());
		}
	}

	//--------------------------------------  makeTranslateFromVector #4  ------------------------------------
	//  A translate vector is usually computed like this:  (x1,y1) and (x2,y2) lie on
	//  the Euclidean plane, so compute (x2 - x1, y2 - y1)

	public static Transform makeTranslateFromVector(GeomPanel gp, PrimPoint p1, PrimPoint p2) {
		if (gp.isHyper()) {
			HyperTranslate ht = new HyperTranslate(p1,p2);
			ht.report = false;
			return ht;
		}
		else if (gp.isEllip()) 
			return new EllipTranslate(p1,p2);
		else   
			return new Translate(p1,p2);
	}

	//--------------------------------------  makeTranslateFromVector #5  ------------------------------------
	//  Picks the turtle points' values for the current geometry.

	public static Transform makeTranslateFromVector(GeomPanel gp, TurtlePoint tp1, TurtlePoint tp2) {
		// Each turtle point supplies its value in the current geometry's form, which selects the
		// matching overload above.
		if (gp.isHyper()) {
			HyperComplex hz1 = tp1.getHyperValue();
			HyperComplex hz2 = tp2.getHyperValue();
			return makeTranslateFromVector(gp,hz1,hz2);
		}
		else if (gp.isEllip()) {
			Vector3D v1 = tp1.getEllipValue();
			Vector3D v2 = tp2.getEllipValue();
			return makeTranslateFromVector(gp,v1,v2);
		}
		else {
			Complex z1 = tp1.getEuclValue();
			Complex z2 = tp2.getEuclValue();
			return makeTranslateFromVector(gp,z1,z2);
		}
	}
}
