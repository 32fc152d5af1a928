/*
 * Builds a translation whose distance is the length from vectorA to vectorB and whose direction
 * comes from the angle at angleB between angleA and angleC, and keeps it in step with those five
 * points. The constructor hands the Transform from makePolarTranslateFromAngle to the superclass.
 * It then records the points, marks the type POLAR, registers the points as parents and adds
 * itself to the panel's transform table.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.util.Stack;

//--------------------------------------------  PrimAnglePolarTranslate  -----------------

/**
 * A translate by the length from A to B along the direction of the angle at D in C, D, E. In
 * Euclidean geometry the Translate reads the five points itself; in the other geometries the move
 * is rebuilt from them on each update.
 */
public class PrimAnglePolarTranslate extends PrimTranslate {

	public static PrimAnglePolarTranslate classObject = new PrimAnglePolarTranslate();
	public static String name = "translate";
	
	public PrimPoint vectorA, vectorB, angleA, angleB, angleC;
	
	public PrimAnglePolarTranslate()  {}
	
	public PrimAnglePolarTranslate(GeomPanel gp, PrimPoint vectorA, PrimPoint vectorB,
	                               PrimPoint angleA, PrimPoint angleB, PrimPoint angleC)  {
		// The transform must exist before the superclass call returns, so the static builder takes
		// the points as arguments instead of reading the fields, which are still null at this
		// moment.
		super(gp, makePolarTranslateFromAngle(gp, vectorA, vectorB, angleA, angleB, angleC));
		this.vectorA = vectorA; this.vectorB = vectorB;
		this.angleA = angleA; this.angleB = angleB; this.angleC = angleC;
		type = POLAR;
		// setParents reads the five fields, so it can run only after they have been assigned.
		setParents();
		gp.transformMaster.addToTable(this);
	}

	public void setParents() {
		setOneParent(vectorA);  setOneParent(vectorB);
		setOneParent(angleA);  setOneParent(angleB);  setOneParent(angleC);
	}
	
	public void update() {
		if (!isEucl())
			transform = makePolarTranslateFromAngle(gp, vectorA, vectorB, angleA, angleB, angleC);
	}
	
	public String userFriendlyString()  {
		return getLocaleStr("PrimAnglePolarTrans1") + " " + vectorA.getLabelString() +
		       vectorB.getLabelString() + ", " + angleA.getLabelString() +
		       angleB.getLabelString() + angleC.getLabelString() + "\n";
	}
	
	public String toBaseString()  {
		return name + "(" + primtype() + "(" + vectorA.getPrimID() + ") ," + 
		primtype() + "(" + vectorB.getPrimID() + ") ," +
		primtype() + "(" + angleA.getPrimID() + ") ," +
		primtype() + "(" + angleB.getPrimID() + ") ," +
		primtype() + "(" + angleC.getPrimID() + "))";
	}

	public String name()  { return name; }
    
	/**
	 * Two polar translates match only when they hold the very same five point objects; points at
	 * equal positions but distinct objects do not match.
	 */
	public boolean matches(PrimTransform transf) {
		if (!(transf instanceof PrimAnglePolarTranslate))
			return false;
		PrimAnglePolarTranslate t = (PrimAnglePolarTranslate)transf;
		return vectorA == t.vectorA && vectorB == t.vectorB &&
		       angleA == t.angleA && angleB == t.angleB && angleC == t.angleC;
	}

	public static String getClassName()  { return classObject.getClass().getName(); }
    
    public Stack getClassExprNames()  {
        Stack names = super.getClassExprNames();  names.push(name);
        return names;
    }

	public static Transform makePolarTranslateFromAngle(GeomPanel gp, PrimPoint vectorA, PrimPoint vectorB,
	                                                    PrimPoint angleA, PrimPoint angleB, PrimPoint angleC) {
		if (gp.isEucl())
			return new Translate(vectorA, vectorB, angleA, angleB, angleC);
		double length, angle;
		if (gp.isHyper()) {
			// The hyperbolic length is the hyperbolic distance between the two points, and the
			// angle arrives in degrees and is converted to radians.
			length = HyperMath.hyperDistance(vectorA.hyperComplex(), vectorB.hyperComplex());
			angle = GeomMath.getAngle(angleA, angleB, angleC)*Math.PI/180;
		}
		else {
			// On the sphere the length is the spherical distance between the points; an angle of
			// 90 degrees there gives (360 - 90)·π/180 = 3π/2 radians.
			length = SphericalMath.distance(vectorA.spherePoint(), vectorB.spherePoint());
			// the angle the angle measure shows in an elliptic document
			angle = (360 - SphericalMath.getDegreeAngle(angleA.spherePoint(), angleB.spherePoint(),
			                                            angleC.spherePoint()))*Math.PI/180;
		}
		// Both non-Euclidean branches end in the shared builder, with the length in the geometry's
		// own distance and the angle in radians.
		return PrimMeasureTranslate.makeTranslateFromLengthAndAngle(gp, length, angle);
	}
}
