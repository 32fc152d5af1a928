package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.EllipReflect;
import com.zalrador.transform.HyperReflect;
import com.zalrador.transform.Reflect;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * PrimReflect is a primitive built from a mirror.
 */
public class PrimReflect extends PrimTransform {

    /**
     * Prototype instance. getClassName reads its runtime class, and the no-argument constructor
     * leaves mirror null.
     */
    public static PrimReflect classObject = new PrimReflect();    
    public static String name = "reflect";
    /**
     * The mirror.
     */
    public PrimGenericLinear mirror;

    /**
     * Default constructor. Creates a PrimReflect that is used to instantiate other
     * PrimReflects.
     */
    public PrimReflect() { }

    /**
     * Constructor a PrimReflect from a mirror of the appropriate kind.
     *
     * @param gp    a reference to the GeomPanel.
     * @param mirror     the mirror.
     */
    public PrimReflect(GeomPanel gp, PrimGenericLinear mirror) {
	// The transform has to exist before the superclass constructor runs, so it is built from the
	// argument; the mirror field is still null at this point.
	super(gp, makeReflectFromMirror(gp, mirror));
     
	this.mirror = mirror;
     
	// setParents reads this.mirror, so it must come after the assignment above.
	setParents();
	// Registration with the transform table comes last, after the mirror and parents are set.
	gp.transformMaster.addToTable(this);
    }


    public void setParents()
    {
	setOneParent(mirror);
    }

    public String userFriendlyString() {
	return getLocaleStr("PrimReflectUser")+" "+mirror.getLabelString()+"\n";
    }


    /*------------------------------------------------------------------------------------------*/
    /* Class methods for use with/by interfaces etc.                                             */
    /*------------------------------------------------------------------------------------------*/


    /**
     * Generate the parser expr notation string.
     * <P>
     * returns <B>name+"("+primtype()+"("+mirror.getPrimID()+"))"</B>
     *  
     * @return the parser expr form
     */
    public String toBaseString() {
	// The output is name, then primtype() wrapped around the mirror's id, in the same one-argument
	// shape that evaluate accepts.
	return name+"("+primtype()+"("+mirror.getPrimID()+"))";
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
     * Test to see if this transform equals the argument.
     * 
     * @param transform the transform to compare with this
     * 
     * @return <tt>true</tt> iff this transform equals the argument
     */
    public boolean matches(PrimTransform transform)
    {

	if (!(transform instanceof PrimReflect))
	    return false;

	PrimReflect r = (PrimReflect)transform;
	// This is an identity comparison. Two reflections match only when they share the same mirror
	// object, not merely when their mirrors are geometrically equal.
	return mirror == r.mirror;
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
	// Only a one-argument sequence can describe a reflection.
	if (varSeq.jjtGetNumChildren() != 1)
	    return false;

	SimpleNode mirrorVar = (SimpleNode)varSeq.jjtGetChild(0);
	// The raw child node is compared by reference, so it matches only when the child is this very
	// mirror primitive.
	return mirror == mirrorVar;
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
     * Generate an appropriate transform from a mirror.
     * 
     * @param gp the GeomPanel's private display data
     * @param mirror the mirror
     * 
     * @return the transform built from the mirror
     */
    public static Transform makeReflectFromMirror(GeomPanel gp, LabeledPrimitive mirror)
    {
       // Hyperbolic is checked first, then elliptic; anything else gets a Euclidean Reflect. Every
       // branch casts, so a mirror that is not a PrimGenericLinear throws ClassCastException.
       if (gp.isHyper())
	  return new HyperReflect((PrimGenericLinear)mirror);
       if (gp.isEllip())
	  return new EllipReflect((PrimGenericLinear)mirror);
       else
	  return new Reflect((PrimGenericLinear)mirror);
     }
    


    /**
     * Parse tree node eval reflect operation.
     * <P>
     * <BLOCKQUOTE><BLOCKQUOTE><TT>reflect(mirror)</TT></BLOCKQUOTE></BLOCKQUOTE>
     * 
     * @param varSeq the parse tree node
     * 
     * @return a reference to the PrimReflect
     * 
     * @exception EvalException if the argument is not a mirror
     * 
     * @see PrimReflect
     * @see EvalException
     */
    static public SimpleNode evaluate(SimpleNode varSeq) throws EvalException
    {
	
	GeomPanel evalGP = getGPfromNodeData(varSeq);
	SimpleNode varValue = varSeq.eval();
	PrimReflect result = null;

	// Version 10 notebooks hand off to PrimTransformVer10 before any argument checks here.
	if (evalGP.notebook.isVersion10())
	    return  PrimTransformVer10.evaluate(2, varSeq);


	SimpleNode mirror;
	// A sequence supplies the mirror as its first child, which is evaluated again, and any further
	// children are ignored. Any other value is taken as the mirror itself.
	if (varValue instanceof ASTExprSeqNode) 
	{
	    mirror = (SimpleNode) ((SimpleNode)varValue.jjtGetChild(0)).eval();
	}
	else
	    mirror = varValue;

	if (mirror instanceof PrimGenericLinear) 
	{
	    result = new PrimReflect(evalGP, (PrimGenericLinear)mirror);
	    // An undo entry is recorded only when a reflection is actually created. Each successful
	    // call creates a new PrimReflect with its own entry.
	    ConstructManager.addUndoTransform(result, evalGP);
	}
	else
	    throw new EvalException(getLocaleErrorStr("ArgType")+" reflect");
	

	return result;

    }

    /**
     * Determine if selected primitives are appropriate for a reflection primitive.
     * 
     * @param gp     the GeomPanel's private display data
     * @param prims  a list of selected primitives
     * 
     * @return  <TT>true</TT>, if there is a mirror
     */
    static public boolean validBasis(GeomPanel gp, Vector prims) 
     {
	// Validate only for single mirror
 	return (gp.transformMirror != null);
     }

    /**
     * Construct the appropriate transformed primitive or apply a reflection to
     * the selected set of primitives as appropriate.
     * <P>
     * Determine if the reflection is to be applied to the set of selected primitives or
     * if it is to be a primitive in the namespace. According to the mode choose
     * to perform either operation.
     * 
     * @param gp      the GeomPanel's private display data
     * @param prims   a list of selected primitives
     * 
     * @see ConstructManager#transformSelectedPrimitives
     * @see PrimReflect#validBasis
     */
    static public void construct(GeomPanel gp, Vector prims)
    {
	Transform t = null;
	PrimTransform result;
	Vector parents = new Vector();
	boolean okToBuild = true;



	// With no selected mirror, nothing is built or applied in either mode.
	if (gp.transformMirror != null) 
	{	
	    parents.addElement(gp.transformMirror);
	    // mode 40: apply to the selected primitives
	    if (gp.xformApplyLink_mode == 40)
		t = PrimReflect.makeReflectFromMirror(gp, gp.transformMirror);
	}
	else
	    okToBuild = false;
       
	
	// mode 41: build a transform primitive in the namespace
	if (gp.xformApplyLink_mode == 41 && okToBuild)
	{
	    ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
	    varSeq.setNodeVisitData(gp);
		
	    // An existing reflection on the same mirror is reused. evaluate runs only when the table
	    // has no match, which avoids duplicate transform primitives.
	    if ((result = (PrimTransform)gp.transformMaster.getMatchFor(varSeq)) == null) {
		try { 
		    result = (PrimReflect) PrimReflect.evaluate(varSeq);
		} catch (EvalException exc) {
		    LabeledPrimitive.handleError(gp, exc);
		}
	    }
	    PrimTransform.constructTransformedPrims(gp, result);
	}
	else if (gp.xformApplyLink_mode == 40 && t != null)
	    ConstructManager.transformSelectedPrimitives(gp, t);
	
	
    }


}
