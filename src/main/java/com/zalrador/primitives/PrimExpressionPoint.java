/*
 * A point whose position comes from an expression evaluated by the panel's Evaluator instead of
 * from parent primitives. The expression is parsed once, either from a string or taken as an
 * already parsed node, and kept in parsedExpr. Each update re-evaluates parsedExpr and moves the
 * point only when the value is a two-element vector of numbers. It has no parents and no animation
 * parents. Its transform only sets the flag and forwards to the group, leaving the coordinates for
 * update to set. Points are created by evaluate from a string value, or by construct once the
 * caller's node is a two-element vector.
 */
package com.zalrador.primitives;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;


public class PrimExpressionPoint extends PrimPoint
{

	public static PrimExpressionPoint classObject = new PrimExpressionPoint();
	public static String name = "exprpoint";
	/**
	 * Runs at class initialization to register "exprpoint" through addNameToTypeStack.
	 */
	public static int addName = addNameToTypeStack(name);
    public String exprStr;
    
    // keep the parsed expr
    private SimpleNode parsedExpr = null;
    private SimpleNode vectorNode = null;

	public PrimExpressionPoint() { super(); }

	public PrimExpressionPoint(GeomPanel gp, String exprStr)
	{
		// Coordinates start at (0, 0) until update evaluates the expression.
		super(gp, 0.0, 0.0);
		this.exprStr = exprStr;
		System.out.println("creating expr pt from - " + exprStr);
		// parseExpr asks gp for its evaluator, so gp must already be set by the superclass
		// constructor.
		parsedExpr = parseExpr(exprStr);
		setParents();
	}
	
    public PrimExpressionPoint(GeomPanel gp, SimpleNode v)
    {
        super(gp, 0.0, 0.0);
		// exprStr is regenerated from the node so that toBaseString and userFriendlyString can
		// print it.
		this.exprStr = v.stringRep();
        this.parsedExpr = v;
		setParents();
    }
	
	public void setParents()
	{
		// no parents
	}

	public void transform(Transform t)
	{
		// Only the flag and the group are handled; the point's own coordinates are not moved by
		// the transform.
		if (isTransformed()) return;
		setTransformed(true);
		if (group != null) group.transform(t);
	}
	
    public void startAnimation()
    {
        super.startAnimation();
    }

    public void endAnimation()
    {
        super.endAnimation();
    }

    public Vector getAnimParents()
    {
        // A new empty vector on each call: there are no parent points to animate.
        Vector v = new Vector();
        return v;
    }

    /**
     * Evaluates the expression and, if it yields a pair of numbers,
     * sets the point from it via setFromComplex.
     */
    public void update()
    {
        SimpleNode evalNode = evaluateExpr();
        Complex z = getNumberPair(evalNode);
        if (z == null)
            return;
        // Every geometry branch applies the same z. If the expression yields (2, -1), the point is
        // set from Complex(2, -1). If none of the three geometry tests holds, the point is
        // unchanged.
        if (isEucl())
            setFromComplex(z);
        else if (isHyper())
            setFromComplex(z);
        else if (isEllip())
            setFromComplex(z);
    }

    public LabeledPrimitive transformClone(PrimTransform transf)
    {
        LabeledPrimitive p = super.transformClone(transf);
        return p;      
    }
    
    public LabeledPrimitive transformCloneVer10(PrimTransform transf)
    {
        LabeledPrimitive p = super.transformCloneVer10(transf);
        // Unlike transformClone, this version copies the non-label attributes from this point onto
        // the clone.
        p.setNonLabelAttributesFrom(this);
        return p;      
    }
    

    public LabeledPrimitive copyClone()
    {
        return super.copyClone();
    }


	public String userFriendlyString()
	{
		String str = "";
		str += getLocaleStr("PrimExprPtUser") +
				" " + exprStr +
				"\n";
		return str;
	}
	
	public String toBaseString()
	{
		// An exprStr of a+b is written as exprpoint("a+b").
		return name + "(" + "\"" + exprStr + "\"" + ")";
	}

	public String name() { return name; }
    
    /* Parses the expression string with the panel's evaluator. */
    public SimpleNode parseExpr(String exprStr)
    {
        Evaluator evaluator = gp.getEvaluator();
        return evaluator.parse(exprStr, null);    
    }
    
    public SimpleNode evaluateExpr()
    {
        Evaluator evaluator = gp.getEvaluator();
        return evaluator.evaluate(parsedExpr);
    }
    
    
    public Complex getNumberPair(SimpleNode node)
    {
        // Returns null for a value that is not a vector, a vector without exactly two elements, or
        // elements that are not numbers. In each case update leaves the point where it was.
        if (! SimpleMath.isVector(node))
            return null;
        if (node.getNumElements() != 2)
            return null;
        try {
            SimpleNode op1 = node.getElementAt(0).eval();
            SimpleNode op2 = node.getElementAt(1).eval();
            
            if (! SimpleMath.isNumber(op1) || ! SimpleMath.isNumber(op2))
                return null;
            
            // The first element becomes the real part and the second the imaginary part.
            return new Complex(SimpleMath.realVal(op1),
                                SimpleMath.realVal(op2));
        } catch (EvalException e) {
            // Evaluation errors are shown to the user rather than thrown, so update simply skips
            // the move.
            AppletApplicationCoordinator.showError(e.toString());
            return null;
        }                                
    }


	/* ------------------------------------------------------------
	 *               INITIALIZATION - CONSTRUCTIONS
	   ------------------------------------------------------------ */
	   
	public static String getClassName()
	{
		return classObject.getClass().getName();
	}
	
	public Stack getClassExprNames()
	{
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
	{
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		// the expr point is the result ..
		
		if (varValue instanceof ASTStringNode)
		{
            ASTStringNode exprStrNode = (ASTStringNode)  varValue;
            PrimExpressionPoint result = new PrimExpressionPoint(evalGP,
                                                    exprStrNode.unquotedVal());
			if (result != null) 
				ConstructManager.addUndoPrimitive(result, evalGP);
			return result;
		}
		else 
			return null;
	}

	/**
	 * Accepts any primitive list.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) { return true; }

	public static SimpleNode construct(GeomPanel gp, String exprStr, SimpleNode n)
    {
        // Creates the point from exprStr only when n is a vector of exactly two elements. The new
        // point is selected and recorded for undo. Otherwise null is returned and nothing is
        // added; no duplicate check is made.
        if ((SimpleMath.isVector(n)))  {
            if (n.getNumElements() == 2)  {
                PrimExpressionPoint pt = 
                            new PrimExpressionPoint(gp, exprStr);
    			gp.addToSelectedPrimitives(pt);
    			ConstructManager.addUndoPrimitive(pt, gp);
    			return pt;
            }
            else
                return null;
        }
        else
            return null;
    }

}
