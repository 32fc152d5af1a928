package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.util.Stack;

//--------------------------------------------  PrimMeasureTranslate  --------------------

/**
 * A translate by measures: one measure shifts along x, two give (x, y). In Euclidean geometry the
 * Translate reads the measures itself; in the other geometries the shift is rebuilt from their
 * values on each update, as a move from the origin to (x, y) taken as hyperbolic or elliptic
 * length and direction.
 */
public class PrimMeasureTranslate extends PrimTranslate {

	public static PrimMeasureTranslate classObject = new PrimMeasureTranslate();
	public static String name = "translate";
	
	public PrimMeasure measureX, measureY;
	
	public PrimMeasureTranslate()  {}
	
	public PrimMeasureTranslate(GeomPanel gp, PrimMeasure m1)  {
		super(gp, makeTranslateFromMeasures(gp, m1, null));
		measureX = m1;
		type = RECTANGULAR;
		setParents();
		gp.transformMaster.addToTable(this);
	}
	
	public PrimMeasureTranslate(GeomPanel gp, PrimMeasure m1, PrimMeasure m2)  {
		super(gp, makeTranslateFromMeasures(gp, m1, m2));
		measureX = m1; measureY = m2;
		type = RECTANGULAR;
		setParents();
		gp.transformMaster.addToTable(this);
	}

	public void setParents() {
		setOneParent(measureX);
		if (measureY != null) setOneParent(measureY);
	}
	
	public void update() {
		if (!isEucl())
			transform = makeTranslateFromMeasures(gp, measureX, measureY);
	}
	
	public String userFriendlyString()  {
		String str = getLocaleStr("PrimMeasureTrans1") + " " + measureX.measureExprString();
		if (measureY != null)
			str += ", " + measureY.measureExprString();
		return str + "\n";
	}
	
	public String toBaseString()  {
		if (measureY == null)
			return name + "(" + primtype() + "(" + measureX.getPrimID() + "))";
		return name + "(" + primtype() + "(" + measureX.getPrimID() + ") ," + 
		primtype() + "(" + measureY.getPrimID() + "))";
	}

	public String name()  { return name; }
    
	/**
	 * Measures are compared by identity.
	 */
	public boolean matches(PrimTransform transf) {
		if (!(transf instanceof PrimMeasureTranslate))
			return false;
		PrimMeasureTranslate t = (PrimMeasureTranslate)transf;
		return measureX == t.measureX && measureY == t.measureY;
	}

	public static String getClassName()  { return classObject.getClass().getName(); }
    
    public Stack getClassExprNames()  {
        Stack names = super.getClassExprNames();  names.push(name);
        return names;
    }

	//------------------------------  makeTranslateFromMeasures  ----------------------------
	//  m2 may be null, for a shift along x only.

	public static Transform makeTranslateFromMeasures(GeomPanel gp, PrimMeasure m1, PrimMeasure m2) {
		if (gp.isEucl()) {
			if (m2 == null) return new Translate(m1);
			return new Translate(m1, m2);
		}
		double x = m1.workingValue();
		double y = (m2 == null) ? 0.0 : m2.workingValue();
		return makeTranslateFromLengthAndAngle(gp, Math.hypot(x, y), Math.atan2(y, x));
	}
	
	/**
	 * The non-Euclidean move from the origin by a length along a direction in radians, built the
	 * way PrimTranslate.construct builds a translate from a magnitude and a direction.
	 */
	static Transform makeTranslateFromLengthAndAngle(GeomPanel gp, double length, double angle) {
		HyperComplex z;
		if (gp.isHyper())
			z = new HyperComplex(length, angle, true);
		else {
			if (gp.isEllip())
				length = GeomMath.convertEllipDistanceToEuclid(length);
			z = new HyperComplex(length*Math.cos(angle), length*Math.sin(angle));
		}
		return PrimScalarTranslate.makeTranslateFromHyperComplex(gp, z);
	}
}
