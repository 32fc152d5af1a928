package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.Rotate;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * PrimRotate is a primitive built from center and an angle. Note that there are ways to create a PrimRotate
 * primitive without selecting a center and an angle, but all need a center.
 */
public class PrimRotate extends PrimTransform {

    /**
     * Prototype instance. getClassName reads its runtime class, and the no-argument constructor
     * leaves every field at its default.
     */
    public static PrimRotate classObject = new PrimRotate();    
    public static String name = "rotate";
    /**
     * The center of the rotation.
     */
    public PrimPoint  center;
    /**
     * Optional angle spec. points, null if not used.
     */
    public PrimPoint  angleA = null;
    /**
     * Optional angle spec. points, null if not used.
     */
    public PrimPoint  angleB = null;
    /**
     * Optional angle spec. points, null if not used.
     */
    public PrimPoint  angleC = null;
    /**
     * Optional measure, null if not used.
     */
    public PrimMeasure  measureAngle = null;
    /**
     * Optional angle scalar in degrees, <CODE>Double.MAX_VALUE</CODE> if not used.
     */
    public double angle = Double.MAX_VALUE;

    /**
     * Default constructor. Creates a PrimRotate that is used to instantiate other
     * PrimRotates.
     */
    public PrimRotate() { }

    /**
     * Constructor a PrimRotate from a center and angle (points)
     * 
     *
     * @param gp    a reference to the GeomPanel.
     * @param center     the center.
     * @param angleA first spec. point.
     * @param angleB second spec. point.
     * @param angleC third spec. point.
     */
    public PrimRotate(GeomPanel gp, PrimPoint center, PrimPoint angleA, PrimPoint angleB, PrimPoint angleC) {
	// The transform is built from the arguments because the fields are still unset while the
	// superclass constructor runs.
	super(gp, PrimRotate.makeRotateFromAngle(gp, center, angleA, angleB, angleC));
     
	this.center = center;
	this.angleA = angleA;
	this.angleB = angleB;
	this.angleC = angleC;
     
	// setParents tests angleA, so it must come after the assignments above.
	setParents();
	gp.transformMaster.addToTable(this);
    }



    /**
     * Constructor a PrimRotate from a center and angle (measure).
     * 
     *
     * @param gp    a reference to the GeomPanel.
     * @param center     the center.
     * @param measureAngle   the angle measure.
     */
    public PrimRotate(GeomPanel gp, PrimPoint center, PrimMeasure measureAngle) {
	super(gp, PrimRotate.makeRotateFromMeasure(gp, center, measureAngle));
     
	this.center = center;
	this.measureAngle = measureAngle;
	// The fields are set before setParents so the measure is registered as a parent.
	setParents();
	gp.transformMaster.addToTable(this);
    }


    /**
     * Constructor a PrimRotate from a center and angle (double).
     * 
     *
     * @param gp    a reference to the GeomPanel.
     * @param center     the center.
     * @param angle      the angle scalar in degrees.
     */
    public PrimRotate(GeomPanel gp, PrimPoint center, double angle) {
	// makeRotateFromScalar converts degrees to radians, but the angle field keeps the degree
	// value. toBaseString and matches rely on that.
	super(gp, makeRotateFromScalar(gp, center, angle));
     
	this.center = center;
	this.angle = angle;
	setParents();
	gp.transformMaster.addToTable(this);
    }


    


    public void setParents()
    {
	// The center is always a parent. The angle points are added only when angleA is set, which
	// assumes angleB and angleC are then set as well.
	setOneParent(center);

	if (angleA != null)
	{
	    setOneParent(angleA);
	    setOneParent(angleB);
	    setOneParent(angleC);
	}

	if (measureAngle != null) 
	{
	    setOneParent(measureAngle);

	}
    }





    public String userFriendlyString() {
	String s = getLocaleStr("PrimRotate1")+" "+center.getLabelString()+" ";

	// The branch order follows the field defaults: point form first, then measure, and otherwise
	// the scalar angle in degrees.
	if (angleA != null) {
	    s += getLocaleStr("PrimRotate2")+" "+angleB.getLabelString();
	    s += ", "+getLocaleStr("PrimRotate3")+" "+angleA.getLabelString()+" "+getLocaleStr("PrimRotateTo");
	    s += " "+angleC.getLabelString();
	}
	else if (measureAngle != null) {
	    s += getLocaleStr("PrimRotate4")+" "+measureAngle.measureExprString();
	}
	else
	    s +=  getLocaleStr("PrimRotate5")+" "+PrimMeasure.precisionFormOf(angle)+" "+getLocaleStr("PrimRotateDegrees");

 	s += "\n";
	return s;
    }

    /*------------------------------------------------------------------------------------------*/
    /* Class methods for use with/by interfaces etc.                                             */
    /*------------------------------------------------------------------------------------------*/


    /**
     * Generate the parser expr notation string.
     * <P>
     * returns <B>name</B> followed by the center and either the three angle points, the angle measure
     * or the angle scalar
     *  
     * @return the parser expr form
     */
    public String toBaseString() {

	// Example for the scalar form: a rotation of 90 degrees prints as name, the wrapped center id,
	// then 90, which is the same two-argument shape evaluate accepts.
	if (angleA != null)

	    return name+"("+primtype()+"("+center.getPrimID()+") ,"+primtype()+"("+angleA.getPrimID()+") ,"+primtype()+"("+angleB.getPrimID()+") ,"+primtype()+"("+angleC.getPrimID()+"))";
	else if (measureAngle != null) {
	    return name+"("+primtype()+"("+center.getPrimID()+")"+","+primtype()+"("+measureAngle.getPrimID()+"))";
	}
	else 	
	    return name+"("+primtype()+"("+center.getPrimID()+")"+","+PrimHelper.stringForNum(angle)+")";
    }



    /**
     * Return the expression name used by interfaces and algebra systems.
     * 
     * @return the expression name
     */
    public  String name() {
	return  name;
    }
    


    /**
     * Test to see if this rotation equals the argument.
     * 
     * @param transform the transform to compare with this
     * 
     * @return <tt>true</tt> iff this transform equals the argument
     */
    public boolean matches(PrimTransform transform)
    {

	if (!(transform instanceof PrimRotate))
	    return false;

	PrimRotate r = (PrimRotate)transform;
	if (center != r.center)
	    return false;

	// The form of this rotation decides the comparison. A rotation built from points or from a
	// measure keeps angle at Double.MAX_VALUE, so it fails the scalar test against any ordinary
	// angle.
	if (angleA != null) {
	    if (r.angleA == null)
		return false;
	    else
		return (angleA == r.angleA) && (angleB == r.angleB) && (angleC == r.angleC);
	}
	else if (measureAngle != null) {
	    if (r.measureAngle == null)
		return false;
	    else
		return measureAngle == r.measureAngle;
	}
	else
	    return (Math.abs(angle - r.angle) < 1e-7);

    }


    /**
     * Test to see if this transform equals the parameter(s).
     * 
     * @param varSeq the parameter sequence
     * 
     * @return <tt>true</tt> iff this transform equals the argument
     */
    public boolean matches(ASTExprSeqNode varSeq) 
    {
	
	// Only the four-point form and the two-argument form (center plus measure or number) can
	// match.
	if ((varSeq.jjtGetNumChildren() != 4) && (varSeq.jjtGetNumChildren() != 2))
	    return false;

	if (varSeq.jjtGetNumChildren() == 4) 
	{
	    SimpleNode centerVar = (SimpleNode)varSeq.jjtGetChild(0);
	    SimpleNode angleAVar = (SimpleNode)varSeq.jjtGetChild(1);
	    SimpleNode angleBVar = (SimpleNode)varSeq.jjtGetChild(2);
	    SimpleNode angleCVar = (SimpleNode)varSeq.jjtGetChild(3);

	    // The children are compared by reference with the stored primitives. The order is center,
	    // then A, B, C, the same as construct builds it.
	    return ((center == centerVar) && (angleA ==  angleAVar) && (angleB ==  angleBVar) && (angleC ==  angleCVar));
	}
	else 
	{
	    SimpleNode centerVar = (SimpleNode)varSeq.jjtGetChild(0);
	    SimpleNode angleNodeVar = (SimpleNode)varSeq.jjtGetChild(1);

	    // A numeric second argument is compared as degrees; anything else must be the very measure
	    // object.
	    if (SimpleMath.isNumber(angleNodeVar)) {
		return ((center == centerVar) && (Math.abs(angle - SimpleMath.realVal(angleNodeVar)) < 1e-7));
	    }
	    else {
		return ((center == centerVar) && (measureAngle ==  angleNodeVar));
	    }
	}
	
    }


    /*------------------------------------------------------------------------------------------*/
    /* Class methods for use by the transform engine,  construction manager, and command line   */
    /* interface.                                                                               */
    /*------------------------------------------------------------------------------------------*/

    static public String getClassName() {
	return classObject.getClass().getName();
    }
    
    public Stack getClassExprNames()
    {
	Stack names = super.getClassExprNames();
	names.push(name);
	return names;
    }

    


    /**
     * Generate an appropriate transform from a center and an angle (spec. points).
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the center
     * @param angleA  first spec. point of the angle
     * @param angleB  second spec. point of the angle
     * @param angleC  third spec. point of the angle
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromAngle(GeomPanel gp, PrimPoint center, PrimPoint angleA, PrimPoint angleB, PrimPoint angleC)
    {
       // The same dispatch order is used in every factory here: hyperbolic, then elliptic, then
       // Euclidean.
       if (gp.isHyper())
	  return new HyperRotate(center, angleA, angleB, angleC);
       if (gp.isEllip())
	  return new EllipRotate(center, angleA, angleB, angleC);
       else
	  return new Rotate(center, angleA, angleB, angleC);
     }


    /**
     * Generate an appropriate transform from a center and a measure.
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the center
     * @param measureAngle the angle measure
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromMeasure(GeomPanel gp, PrimPoint center, PrimMeasure measureAngle)
    {
       if (gp.isHyper())
	  return new HyperRotate(center, measureAngle);
       if (gp.isEllip())
	  return new EllipRotate(center, measureAngle);
       else
	  return new Rotate(center, measureAngle);
     }



    /**
     * Generate an appropriate transform from a center and an angle (scalar in degrees).
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the center
     * @param angle  the angle in degrees
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromScalar(GeomPanel gp, PrimPoint center, double angle)
    {
       // Example: 90 degrees becomes PI/2, about 1.5708 radians.
       double angleInRadians = (angle*Math.PI)/180;
       return makeRotateFromRadianScalar(gp, center, angleInRadians);
    }


    /**
     * Generate an appropriate transform from a center and an angle (scalar IN RADIANS).
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the center
     * @param angleInRadians  the angle  IN RADIANS
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromRadianScalar(GeomPanel gp, PrimPoint center, double angleInRadians)
    {

       if (gp.isHyper())
	   return new HyperRotate(center, angleInRadians);
       if (gp.isEllip())
	   return new EllipRotate(center, angleInRadians);
       else
	  return new Rotate(center, angleInRadians);
    }


    /**
     * Generate an appropriate transform from a center and an angle (scalar IN RADIANS).
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the center
     * @param angleInRadians  the angle  IN RADIANS
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromRadianScalar(GeomPanel gp, Complex center, double angleInRadians)
    {

       // In hyperbolic geometry the center must actually be a HyperComplex, or the cast throws
       // ClassCastException.
       if (gp.isHyper())
	   return new HyperRotate((HyperComplex)center, angleInRadians);
       if (gp.isEllip())
	   return new EllipRotate(center, angleInRadians);
       else
	  return new Rotate(center, angleInRadians);
    }


    /**
     * Generate an appropriate transform from a center and an angle (scalar IN RADIANS).
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the center
     * @param angleInRadians  the angle  IN RADIANS
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromRadianScalar(GeomPanel gp, Vector3D center, double angleInRadians)
    {
       // Hyperbolic and Euclidean rotations take a complex converted from the vector, while
       // elliptic keeps the Vector3D itself.
       if (gp.isHyper())
	   return new HyperRotate(new HyperComplex(center.toComplex()), angleInRadians);
       if (gp.isEllip())
	   return new EllipRotate(center, angleInRadians);
       else
	  return new Rotate(center.toComplex(), angleInRadians);
    }


  /**
     * Generate an appropriate transform from a turtle center and an angle (scalar IN RADIANS).
     * <P>
     * Note: turtle points allow us to use turtles as rotation centers.
     * 
     * @param gp     the GeomPanel's provate display data
     * @param center the turtle center
     * @param angleInRadians  the angle  IN RADIANS
     * 
     * @return the transform rotate
     */
    public static Transform makeRotateFromRadianScalar(GeomPanel gp, TurtlePoint center, double angleInRadians)
    {

        // Each geometry reads the turtle's matching value and passes it to the overload for that
        // type. The casts assume each getter returns that type.
        if (gp.isHyper())
	   {
	    HyperComplex hyperCenter = (HyperComplex)center.getHyperValue();

	    return makeRotateFromRadianScalar(gp, hyperCenter, angleInRadians);
	   }
	if (gp.isEllip())
	   {
	    Vector3D vector = (Vector3D)center.getEllipValue();

	    return makeRotateFromRadianScalar(gp, vector, angleInRadians);
	   }
	else 
	   {
	    Complex complex = (Complex)center.getEuclValue();

	    return makeRotateFromRadianScalar(gp, complex, angleInRadians);
	   }
	
    }


    /**
     * Parse tree node eval rotate operation.
     * <P>
     * <BLOCKQUOTE><BLOCKQUOTE><TT>rotate(point, angle_point_1, angle_point_2, angle_point_3)</TT><BR><TT><BR></TT><BR><TT>rotate(point, measure)</TT></BLOCKQUOTE></BLOCKQUOTE>
     * 
     * @param varSeq the parse tree node
     * 
     * @return a reference to the PrimRotate or <B>null</B> if the arguments are of the wrong types
     * 
     * @exception EvalException if the number of arguments is wrong
     * 
     * @see PrimRotate
     * @see EvalException
     */

    static public SimpleNode evaluate(SimpleNode varSeq) throws EvalException 
    {
	
	GeomPanel evalGP = getGPfromNodeData(varSeq);
	SimpleNode varValue = varSeq.eval();

	// Version 10 notebooks hand off to PrimTransformVer10 before the argument checks below.
	if (evalGP.notebook.isVersion10())
	    return  PrimTransformVer10.evaluate(3, varSeq);

	PrimRotate result;

	// A single non-sequence value cannot be a rotation, so it is reported as an argument-count
	// error.
	if (!(varValue instanceof ASTExprSeqNode)) 
	    throw new EvalException(getLocaleErrorStr("NumArgs")+" rotate");

	if ( (varValue.jjtGetNumChildren() != 4) && (varValue.jjtGetNumChildren() != 2)) 
	    throw new EvalException(getLocaleErrorStr("NumArgs")+" rotate");

	else {

	    if (varValue.jjtGetNumChildren() == 4) {
		SimpleNode center = (SimpleNode)varValue.jjtGetChild(0);
		// Each argument is evaluated before the type checks so that names resolve to the
		// primitives they refer to.
		center = (SimpleNode)center.eval();

		SimpleNode angleA = (SimpleNode)varValue.jjtGetChild(1);
		angleA = (SimpleNode)angleA.eval();

		SimpleNode angleB = (SimpleNode)varValue.jjtGetChild(2);
		angleB = (SimpleNode)angleB.eval();

		SimpleNode angleC = (SimpleNode)varValue.jjtGetChild(3);
		angleC = (SimpleNode)angleC.eval();

		// Wrong argument types return null rather than throwing, unlike wrong counts, so callers
		// must handle a null result.
		if ((center instanceof PrimPoint)  &&  (angleA instanceof PrimPoint)  &&  (angleB instanceof PrimPoint) &&  (angleC instanceof PrimPoint) )

		    result = new PrimRotate(evalGP, (PrimPoint)center, (PrimPoint)angleA, (PrimPoint)angleB, (PrimPoint)angleC);
		else
		    return null;
	    }
	    else {
		SimpleNode center = (SimpleNode)varValue.jjtGetChild(0);
		center = (SimpleNode)center.eval();

		SimpleNode angleNode = (SimpleNode)varValue.jjtGetChild(1);
		angleNode = (SimpleNode)angleNode.eval();

		// The number test comes before the measure test, so a numeric second argument always
		// yields a rotation by that many degrees.
		if ((center instanceof PrimPoint) &&  SimpleMath.isNumber(angleNode))
		    result = new PrimRotate(evalGP, (PrimPoint)center, SimpleMath.realVal(angleNode));
		else if ((center instanceof PrimPoint) &&  (angleNode instanceof PrimMeasure))
		    result = new PrimRotate(evalGP, (PrimPoint)center, (PrimMeasure)angleNode);
		else
		    return null;
	    }
	    // Undo is recorded only when a rotation was created, since the null returns above skip it.
	    ConstructManager.addUndoTransform(result, evalGP);
	}
	return result;

    }



    /**
     * Determine if selected primitives are appropriate for a rotate primitive.
     * 
     * @param gp     the GeomPanel's private display data
     * @param prims  a list of selected primitives
     * 
     * @return  <TT>true</TT>, if there are selected primtivies and a center and 
     * an angle (possibly defined by 3 points).
     */
    static public boolean validBasis(GeomPanel gp, Vector prims) 
    {
	// At least one primitive must be selected
	if (prims.size() < 1)
	    return false;

	// transformDef 3: angle from three points
	else if ((gp.transformAngle != null) && (gp.transformCenter != null) && 
		 (gp.transformDef == 3))
	    return true;
	
	// transformDef 2: angle from a measure
	else if ((gp.transformMeasureAngle != null) && 
		 (gp.transformCenter != null) && 
		 (gp.transformDef == 2))
	    return true;

	// transformDef 4: angle from a scalar
	else if ((gp.rotateAngle != null) && (gp.transformCenter != null) && 
		 (gp.transformDef == 4))
	     return true;

	else
	    return false;
     }

    /**
     * Construct the appropriate transformed primitive or apply a rotation to
     * the selected set of primitives as appropriate.
     * <P>
     * Determine if the rotation is to be applied to the set of selected primitives or
     * if it is to be a primitive in the namespace. According to the mode choose
     * to perform either operation.
     * 
     * @param gp      the GeomPanel's private display data
     * @param selected   a list of selected primitives
     * 
     * @see ConstructManager#transformSelectedPrimitives
     * @see PrimRotate#validBasis
     */
    static public void construct(GeomPanel gp, Vector selected) 
    {
	Transform transform = null;
	Vector parents;
	PrimTransform result;
	boolean okToBuild = true;


	parents = new Vector();
	// The center always goes first, matching child 0 as read by evaluate and matches.
	parents.addElement(gp.transformCenter);

	// mode 40 applies to the selected primitives, mode 41 builds a transform primitive
	if ((gp.transformAngle != null) && (gp.transformDef == 3))
	{
	    // The points are added in the order center, A, B, C to produce the four-argument form.
	    parents.addElement(gp.transformAngle[0]);
	    parents.addElement(gp.transformAngle[1]);
	    parents.addElement(gp.transformAngle[2]);

	    if  (gp.xformApplyLink_mode == 40)
		transform =  PrimRotate.makeRotateFromAngle(gp, gp.transformCenter, 
							    gp.transformAngle[0], 
							    gp.transformAngle[1], 
							    gp.transformAngle[2]);
	}
	else if ((gp.transformMeasureAngle != null)  && (gp.transformDef == 2))
	{
	    parents.addElement(gp.transformMeasureAngle);
	    if  (gp.xformApplyLink_mode == 40)
		transform = makeRotateFromMeasure(gp, gp.transformCenter, gp.transformMeasureAngle);
	}

	else if ((gp.rotateAngle != null) && (gp.transformDef == 4))
	{
	    // The degree value is wrapped as a real node so that evaluate sees a number and builds a
	    // scalar rotation.
	    parents.addElement(SimpleMath.makeReal(gp.rotateAngle));
	    if  (gp.xformApplyLink_mode == 40)
		transform = PrimRotate.makeRotateFromScalar(gp, gp.transformCenter, gp.rotateAngle);
	}
	else
	    okToBuild = false;

	if (gp.xformApplyLink_mode == 41 && okToBuild)
	{
	    ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
	    varSeq.setNodeVisitData(gp);
		
	    // An existing identical rotation is reused, and evaluate runs only when the table has no
	    // match.
	    if ((result = (PrimTransform)gp.transformMaster.getMatchFor(varSeq)) == null) {
		try { 
		    result = (PrimRotate) PrimRotate.evaluate(varSeq);
		} catch (EvalException exc) {
		    LabeledPrimitive.handleError(gp, exc);
		}
	    }
	    
	    PrimTransform.constructTransformedPrims(gp, result);
	}
	else if  (gp.xformApplyLink_mode == 40 && transform != null)
	    ConstructManager.transformSelectedPrimitives(gp, transform);

	else if (gp.isHyper())
	    ConstructManager.transformSelectedPrimitives(gp, new HyperRotate(gp.transformCenter, 0.0));

	else if (gp.isEllip())
	    ConstructManager.transformSelectedPrimitives(gp, new EllipRotate(gp.transformCenter, 0.0));

	else
	    ConstructManager.transformSelectedPrimitives(gp, new Rotate(gp.transformCenter, 0.0));

    }

}
