package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperTranslateToOrigin;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.util.Stack;

/**
 * PrimScalarTranslate is a primitive built from numerical value of a translation.
 */
public class PrimScalarTranslate extends PrimTranslate {

    /**
     * Prototype instance. getClassName reads its runtime class, and the no-argument constructor
     * leaves z null.
     */
    public static PrimScalarTranslate classObject = new PrimScalarTranslate();    
    public static String name = "translate";
    /**
     * The translation by scalars
     */
    public Complex z;

    /**
     * Default constructor. Creates a PrimScalarTranslate that is used to instantiate other PrimScalarTranslate primitives.
     */
    public PrimScalarTranslate() { }

    /**
     * Constructor a PrimScalarTranslate from scalars (x, y).
     *
     * @param gp  a reference to the GeomPanel.
     * @param x   the first translation component
     * @param y   the second translation component
     */
    public PrimScalarTranslate(GeomPanel gp, double x, double y) {
	// In Euclidean geometry this gives Translate(x, y) directly; other geometries go through
	// HyperComplex(x, y).
	super(gp, makeTranslateFromScalars(gp, x, y));
	if (isEucl())
	    this.z = new HyperComplex(x, y);
	else
	    this.z = new HyperComplex(x, y);
	// type 2: translation given by scalars
	type = 2;
	setParents();
	gp.transformMaster.addToTable(this);
    }


    /**
     * Constructor a PrimScalarTranslate from a (hyper) complex.
     * 
     * 
     * @param gp  a reference to the GeomPanel.
     * @param z   a hyperbolic complex translation
     */
    public PrimScalarTranslate(GeomPanel gp, Complex z) {
	// The cast runs in every geometry, so z must be a HyperComplex even outside the hyperbolic
	// case.
	super(gp, makeTranslateFromHyperComplex(gp, (HyperComplex) z));
	if (isHyper())
	    this.z = (HyperComplex) z;
	else
	    this.z = new HyperComplex(z);
	// matches accepts only another PrimScalarTranslate whose type is 2.
	type = 2;
	setParents();
	gp.transformMaster.addToTable(this);
    }


    public String userFriendlyString() 
    {
	String text = getLocaleStr("PrimScalarTrans1")+" ";

	if (isHyper()) 
	{
	    HyperComplex hyperZ = (HyperComplex) z;
	    text += getLocaleStr("PrimScalarTrans2")+" ";
	    // The hyperbolic form shows s and theta, with theta labelled by the Greek letter; other
	    // geometries show real and imaginary parts.
	    text += "(s= "+PrimMeasure.precisionFormOf(hyperZ.getS())+" , "+ '\u03B8' + "= ";
	    text += PrimMeasure.precisionFormOf(hyperZ.getTheta())+")";
	}
	else 
	{
	    text += getLocaleStr("PrimScalarTrans3")+" ";
	    text += "(" + PrimMeasure.precisionFormOf(z.real())+" + i " + PrimMeasure.precisionFormOf(z.imag())+")";
	}
	text += "\n";
	return text;
    }

    /*------------------------------------------------------------------------------------------*/
    /* Class methods for use with/by interfaces etc.                                             */
    /*------------------------------------------------------------------------------------------*/
    


    /**
     * Generate the parser expr notation string.
     * <P>
     * returns <B>name</B> followed by the s and theta components and <B>"p"</B> (hyperbolic case),
     * or the real and imaginary components (other cases)
     *  
     * @return the parser expr form
     */
    public String toBaseString() 
    {
	if (isHyper()) {
	    HyperComplex hyperZ = (HyperComplex) z;
	    // The hyperbolic form adds a literal "p" third argument, which sets it apart from the
	    // two-argument real/imaginary form.
	    return name + "(" + PrimHelper.stringForNum(hyperZ.getS()) + "," + PrimHelper.stringForNum(hyperZ.getTheta()) + "," +"\"p\"" + ")";
	}
	else
	return name + "(" + PrimHelper.stringForNum(z.real()) + "," + PrimHelper.stringForNum(z.imag()) + ")";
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
     * Test to see if this translate equals the argument.
     * 
     * @param transform the transform to compare with this
     * 
     * @return <tt>true</tt> iff this transform equals the argument
     */
    public boolean matches(PrimTransform transform)
    {

	if (!(transform instanceof PrimScalarTranslate))
	    return false;

	PrimScalarTranslate other = (PrimScalarTranslate)transform;
	if (other.type != 2)
	    return false;

	// Translations are compared by value through HyperComplex.compare, unlike the reference
	// comparisons used by reflections and rotations.
	return  HyperComplex.compare(this.z, other.z);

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
     * Generate an appropriate transform from scalars (x, y).
     * 
     * @param gp  a reference to the GeomPanel.
     * @param x   the first translation component
     * @param y   the second translation component
     * @return the translation transform
     */
    public static Transform makeTranslateFromScalars(GeomPanel gp, double x, double y)
    {
        // Only Euclidean geometry uses the scalars directly; hyperbolic and elliptic cases go
        // through makeTranslateFromHyperComplex.
        if (gp.isEucl())
	    return new Translate(x, y);
	else // Hyperbolic and elliptic cases
            return makeTranslateFromHyperComplex(gp, new HyperComplex(x,y));
    }


    /**
     * Generate an appropriate transform from a (hyper) complex.
     * 
     * @param gp  a reference to the GeomPanel.
     * @param z   the translation as a hyperbolic complex
     * @return the translation transform
     */
    public static Transform makeTranslateFromHyperComplex(GeomPanel gp, HyperComplex z)
    {
      if (gp.isHyper())
       {
         HyperTranslateToOrigin hyperTranslate = new HyperTranslateToOrigin(z);
          
         // The inverse of HyperTranslateToOrigin(z) is returned, and the cast assumes invertSelf
         // keeps that type.
         return (HyperTranslateToOrigin)hyperTranslate.invertSelf();
       }
      else
        if (gp.isEllip())
	   return new EllipTranslate(new Complex(0,0), new Complex(z.real(), z.imag()));
        else // Eucl case
	    return new Translate(z.real(), z.imag());
    }






}
