/*
 * Builds a translate whose distance comes from a length measure and whose direction comes from an
 * angle measure. In Euclidean panels the Translate is handed both measures with the POLAR type and
 * is never rebuilt by update. In hyperbolic and elliptic panels, update rebuilds the transform
 * from the measures' working values through PrimMeasureTranslate.makeTranslateFromLengthAndAngle.
 * The constructor registers the object with the panel's transform master only after its parents
 * are set.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.util.Stack;

//--------------------------------------------  PrimMeasurePolarTranslate  ---------------

/**
 * A translate by a length measure along the direction of an angle measure (its working value, in
 * radians). It is written as translate(length, angle, true), the three-argument form that
 * PrimTranslate.evaluate reads as polar.
 */
public class PrimMeasurePolarTranslate extends PrimTranslate {

	public static PrimMeasurePolarTranslate classObject = new PrimMeasurePolarTranslate();
	public static String name = "translate";
	
	public PrimMeasure measureLength, measureAngle;
	
	public PrimMeasurePolarTranslate()  {}
	
	public PrimMeasurePolarTranslate(GeomPanel gp, PrimMeasure mLength, PrimMeasure mAngle)  {
		// The transform is built before the measure fields are assigned, so the factory takes the
		// measures as arguments instead of reading the fields.
		super(gp, makePolarTranslateFromMeasures(gp, mLength, mAngle));
		measureLength = mLength; measureAngle = mAngle;
		type = POLAR;
		setParents();
		gp.transformMaster.addToTable(this);
	}

	public void setParents() {
		setOneParent(measureLength);  setOneParent(measureAngle);
	}
	
	public void update() {
		if (!isEucl())
			transform = makePolarTranslateFromMeasures(gp, measureLength, measureAngle);
	}
	
	public String userFriendlyString()  {
		return getLocaleStr("PrimMeasurePolarTrans1") + " " + measureLength.measureExprString() +
		       ", " + measureAngle.measureExprString() + "\n";
	}
	
	public String toBaseString()  {
		// The trailing true is the third argument that marks the polar form, and length must come
		// before angle.
		return name + "(" + primtype() + "(" + measureLength.getPrimID() + ") ," + 
		primtype() + "(" + measureAngle.getPrimID() + "), true)";
	}

	public String name()  { return name; }
    
	public boolean matches(PrimTransform transf) {
		if (!(transf instanceof PrimMeasurePolarTranslate))
			return false;
		PrimMeasurePolarTranslate t = (PrimMeasurePolarTranslate)transf;
		// Measures are compared by identity, so two translates on different measures never match,
		// even when the values are equal.
		return measureLength == t.measureLength && measureAngle == t.measureAngle;
	}

	public static String getClassName()  { return classObject.getClass().getName(); }
    
    public Stack getClassExprNames()  {
        Stack names = super.getClassExprNames();  names.push(name);
        return names;
    }

	public static Transform makePolarTranslateFromMeasures(GeomPanel gp, PrimMeasure mLength, PrimMeasure mAngle) {
		if (gp.isEucl())
			return new Translate(mAngle, mLength, POLAR);
		return PrimMeasureTranslate.makeTranslateFromLengthAndAngle
			(gp, mLength.workingValue(), mAngle.workingValue());
	}
}
