/*
 * Wraps a dilation about a center point, scaled by the ratio of two segments, by a measure's value
 * or by a plain number, and picks a hyperbolic, elliptic or Euclidean transform to match the
 * geometry. evaluate turns a two- or three-argument expression into one of the three constructors.
 * Each constructor builds its Transform first, records the defining primitives as parents and
 * registers itself in the panel's transformMaster table. construct reads the panel's pending
 * center, ratio source and transformDef, then either builds a linked PrimDilate (reusing a match
 * from the table) or applies a bare Transform to the selection, depending on xformApplyLink_mode.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Dilate;
import com.zalrador.transform.EllipDilate;
import com.zalrador.transform.HyperDilate;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * A Dilate object wraps a transform of that name, the center point,
 * and the two other defining primitives.
 * These can be segments (distance), or a measure number (value of
 * measure), or a single real scale ratio.
 */


public class PrimDilate extends PrimTransform
{
    /**
     * Center of the dilation; every constructor sets it and setParents always makes it a parent.
     */
    public PrimPoint center;

    /**
     * Set together by the segment constructor only; setParents, userFriendlyString and
     * toBaseString assume segB is non-null whenever segA is.
     */
    public PrimSegment segA = null, segB = null;
    
    /**
     * Set only by the measure constructor; when segA is null, this field being non-null selects
     * the measure form everywhere.
     */
    public PrimMeasure measureRatio = null;

    /**
     * Meaningful only when segA and measureRatio are both null; otherwise it keeps the default
     * 0.0.
     */
    public double scale;
    
    // ====== Static fields.
    
    public static PrimDilate classObject = new PrimDilate();
    
    public static String name = "dilate";
    
    public PrimDilate() {}

    public PrimDilate(GeomPanel gp, PrimPoint ctr, PrimSegment s1, PrimSegment s2)
    {
        // The Transform must exist before super runs, so it is made from the arguments rather than
        // the fields; the geometry variant is chosen from s1.
        super(gp, makeDilateFromSegs(gp,ctr, s1, s2) );
        this.center = ctr;
        this.segA = s1;
        this.segB = s2;
        // Runs after the fields are assigned, since setParents checks them to decide which parents
        // to add.
        setParents();
        // Registering here lets later transformMaster lookups, such as the one in construct, find
        // this instance.
        gp.transformMaster.addToTable(this);
    }
    
    public PrimDilate(GeomPanel gp, PrimPoint ctr, PrimMeasure m)
    {
        super(gp, makeDilateFromMeasure(gp,ctr,m) );
        this.center = ctr;
        this.measureRatio = m;
        setParents();
        gp.transformMaster.addToTable(this);
    }
    
    public PrimDilate(GeomPanel gp, PrimPoint ctr, double scale)
    {
        super(gp, makeDilateFromScalar(gp,ctr, scale) );
        this.center = ctr;
        this.scale = scale;
        setParents();
        gp.transformMaster.addToTable(this);
    }
    /**
     * Parents are added in the order center, segments, measure; the scalar form has only the
     * center as parent.
     */
    public void setParents()
    {
        setOneParent(center);
        if (segA!=null)
        {
            setOneParent(segA);
            setOneParent(segB);
        }
        if (measureRatio!=null) setOneParent(measureRatio);
    }

    // Transform commands.
    
    public String userFriendlyString()
    {
        // The wording is chosen in the same precedence as elsewhere: segments first, then measure,
        // then the plain scale.
        String str = getLocaleStr("PrimDilateUser1")+" "+
            center.getLabelString()+" ";
        if (segA != null)
            str += getLocaleStr("PrimDilateUser2")+" "+
            segA.getLabelString()+" "+
            getLocaleStr("PrimDilateAnd")+" "+
            segB.getLabelString();
        else
        if (measureRatio != null)
            str += getLocaleStr("PrimDilateUser3")+" "+
            measureRatio.measureExprString();
        else
            str += getLocaleStr("PrimDilateUser4")+" "+
            PrimMeasure.precisionFormOf(scale);
        return str+"\n";
    }


    /**
     * Produces the text evaluate reads back: three arguments for the segment form, two for the
     * measure or number form. For example, a center with ID 3 and scale 2 gives name, then
     * primtype() wrapping 3, then stringForNum(2).
     */
    public String toBaseString()
    {
        if (segA!=null)
            return name+
                   "("+
                   primtype()+"("+center.getPrimID()+") ,"+primtype()+"("+
                   segA.getPrimID()+") ,"+primtype()+"("+segB.getPrimID()+
                   "))";
        else
        if (measureRatio!=null)
            return name+
                   "("+
                   primtype()+"("+center.getPrimID()+")" +","+primtype()+"("+
                   measureRatio.getPrimID()+")" +
                   ")";
        else
            return name+
                   "("+
                   primtype()+"("+center.getPrimID()+")" +","+
                  PrimHelper.stringForNum(scale) +
                   ")";
    }
    
    public String name() { return name; }

    /**
     * Requires the very same center object, then the same defining kind: segments and measures
     * compare by identity, and scales agree when they differ by less than 1e-7.
     */
    public boolean matches(PrimTransform transf)
    {
        if (!(transf instanceof PrimDilate)) return false;
        
        PrimDilate d = (PrimDilate)transf;

        if ( center != d.center ) return false;

        if (segA!=null)
        {
            if (d.segA==null) return false;
            return (segA==d.segA)&&(segB==d.segB);
        }
        else
        if (measureRatio!=null)
        {
            if (d.measureRatio==null) return false;
            return (measureRatio==d.measureRatio);
        }
        else
            return ( Math.abs(scale-d.scale)<1e-7 );
    }
    
    
    /**
     * Check through the arguments of the given sequence for a match with
     * this dilation.
     */
    public boolean matches(ASTExprSeqNode varSeq)
    {
        // Three children mean center plus two segments; two mean center plus a number or a
        // measure; any other count never matches.
        if ( (varSeq.jjtGetNumChildren()==3)||(varSeq.jjtGetNumChildren()==2) )
        {
            if ( varSeq.jjtGetNumChildren()==3)
            {
                SimpleNode centerVar = (SimpleNode)varSeq.jjtGetChild(0);
                SimpleNode segAVar = (SimpleNode)varSeq.jjtGetChild(1);
                SimpleNode segBVar = (SimpleNode)varSeq.jjtGetChild(2);
             
                return ( (center==centerVar)
                        &&(segA==segAVar)&&(segB==segBVar) );
            }
            else
            {
                SimpleNode centerVar = (SimpleNode)varSeq.jjtGetChild(0);
                SimpleNode scaleVar = (SimpleNode)varSeq.jjtGetChild(1);
                
                // A numeric second argument is compared with scale using the same 1e-7 tolerance;
                // anything else is compared by identity against measureRatio.
                if ( SimpleMath.isNumber(scaleVar) )
                    return ( (center==centerVar)
                            &&(Math.abs(scale-SimpleMath.realVal(scaleVar))<1e-7) );
                else
                    return ( (center==centerVar)
                            &&(measureRatio==scaleVar) );
            }
        }
        else
            return false;
    }
    
    
    // ===== Static methods.
    
    public static String getClassName()
    { return classObject.getClass().getName(); }
        
    public Stack getClassExprNames()
    {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }
    

    /**
     * The model is taken from the first segment's isHyper/isEllip; the measure and scalar
     * factories below ask the panel instead.
     */
    public static Transform makeDilateFromSegs(GeomPanel gp, PrimPoint ctr, PrimSegment s1, PrimSegment s2)
        {
        if(s1.isHyper()){	
        	return new HyperDilate( ctr,s1,s2 );
        }
        else if(s1.isEllip()){
        	return new EllipDilate( ctr,s1,s2 );
        }
        else{
        	return new Dilate( ctr,s1,s2 );
        }
    }
    
    public static Transform makeDilateFromMeasure(GeomPanel gp, PrimPoint ctr, PrimMeasure m)
    {
    if(gp.isHyper()){
    	return new HyperDilate( ctr,m );
    }
    else if(gp.isEllip()){
    	return new EllipDilate( ctr,m );
    }

    else{
    	return new Dilate( ctr,m );
    }
    	
    }

    public static Transform makeDilateFromScalar(GeomPanel gp, PrimPoint ctr, double scale)
    {
    	if(gp.isHyper()){
        	return new HyperDilate( ctr,scale );
        }
    	else if(gp.isEllip()){
    		return new EllipDilate( ctr,scale );
    	}
    	else{
        	return new Dilate( ctr,scale );
        }

    }

    
    // ===== Init methods.
    

    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
    {
        GeomPanel evalGP=getGPfromNodeData(varSeq); //grab geomPanel

        SimpleNode varValue = (SimpleNode)varSeq.eval();
        PrimDilate result = null;
        
        // Version 1.0 notebooks are handed to PrimTransformVer10 with selector 1 before any
        // argument checks.
        if (evalGP.notebook.isVersion10())//parse version 1.0 files
            return PrimTransformVer10.evaluate(1,varSeq);
        
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException( getLocaleErrorStr("NumArgs")+" dilate" );
            
        // A wrong argument count throws, while wrong argument types below only return null.
        if (!((varValue.jjtGetNumChildren()==3)||
                (varValue.jjtGetNumChildren()==2)))
            throw new EvalException( getLocaleErrorStr("NumArgs")+" dilate" );

        if (varValue.jjtGetNumChildren()==3)
        {
            SimpleNode center = (SimpleNode)varValue.jjtGetChild(0);
            SimpleNode segA = (SimpleNode)varValue.jjtGetChild(1);
            SimpleNode segB = (SimpleNode)varValue.jjtGetChild(2);

            center = center.eval();
            segA = segA.eval();
            segB = segB.eval();
            
            // Returning null here skips the undo entry, since nothing was built.
            if ( !(center instanceof PrimPoint)
                        ||!(segA instanceof PrimSegment)
                        ||!(segB instanceof PrimSegment) )
                return null;
                
            result = new PrimDilate(evalGP, (PrimPoint)center,
                        (PrimSegment)segA, (PrimSegment)segB);
        }
        else
        {
            SimpleNode center = (SimpleNode)varValue.jjtGetChild(0);
            SimpleNode scale = (SimpleNode)varValue.jjtGetChild(1);
            
            center = center.eval();
            scale = scale.eval();
            
            // A number is tested before a measure, so a numeric value always produces the scalar
            // form.
            if ( (center instanceof PrimPoint) && (SimpleMath.isNumber(scale)) )
                result = new PrimDilate(evalGP, (PrimPoint)center,
                            SimpleMath.realVal(scale));
            else
            if ( (center instanceof PrimPoint) && (scale instanceof PrimMeasure) )
                result = new PrimDilate(evalGP, (PrimPoint)center,
                            (PrimMeasure)scale);
            else
                    return null;
        }
        
        if (result!=null)
        {
            // The undo record is added only after a dilation was actually created.
            ConstructManager.addUndoTransform(result, evalGP);
        }
        return result;
    }


    /**
     * Requires a center plus one complete ratio source paired with its transformDef code: 3 for
     * the segment pair, 2 for a measure, 4 for the scale.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims)
    {
        if (gp.transformCenter==null) return false;
        if ( (gp.transformRatio!=null)&&(gp.transformDef==3) )
            return true;
        if ( (gp.transformMeasureRatio!=null)&&(gp.transformDef==2) )
            return true;
        if ( (gp.dilateScale!=null)&&(gp.transformDef==4) )
            return true;
        return false;
    }

   
    /**
     * Uses the same ratio-source precedence as validBasis; if no source is complete, mode 40 finds
     * no transform and the selection is dilated by 1.0 about the center in the panel's geometry.
     */
    public static void construct(GeomPanel gp, Vector selected)
    {
        Transform t = null;
        Vector parents = new Vector();
        boolean okToBuild = true;
        
        // The center goes first so the sequence matches evaluate's argument order and the lookup
        // in matches(ASTExprSeqNode).
        parents.addElement(gp.transformCenter);
                
        if ( (gp.transformRatio!=null)&&(gp.transformDef==3) )
        {
            parents.addElement(gp.transformRatio[0]);
            parents.addElement(gp.transformRatio[1]);
            // A bare Transform is built only in mode 40; mode 41 builds a linked primitive from
            // parents further down.
            if (gp.xformApplyLink_mode==40)
                t = makeDilateFromSegs( gp,gp.transformCenter,
                      gp.transformRatio[0],gp.transformRatio[1] );
        }
        else
        if ( (gp.transformMeasureRatio!=null)&&(gp.transformDef==2) )
        {
            parents.addElement(gp.transformMeasureRatio);
            if (gp.xformApplyLink_mode==40)
                t = makeDilateFromMeasure( gp,gp.transformCenter,
                      gp.transformMeasureRatio );
        }
        else
        if ( (gp.dilateScale!=null)&&(gp.transformDef==4) )
        {
            // The scale is wrapped as a number node so evaluate takes its SimpleMath.isNumber
            // branch and builds the scalar form.
            parents.addElement(SimpleMath.makeReal(gp.dilateScale));
            if (gp.xformApplyLink_mode==40)
                t = makeDilateFromScalar( gp,gp.transformCenter,
                      gp.dilateScale );
        }
        else okToBuild = false;

        // Construct the transformed primitives.
        
        if ((gp.xformApplyLink_mode==41)&&okToBuild)
        {                    
            ASTExprSeqNode varSeq =
                ASTExprSeqNode.makeFromVector(parents);
            varSeq.setNodeVisitData(gp);
            
            PrimTransform result = null;
            
            // An existing dilation with the same arguments is reused. Otherwise a new one is
            // evaluated; if evaluation throws, the error is reported and result stays null when
            // passed on.
            if ( (result=(PrimTransform)gp.transformMaster.getMatchFor(varSeq))==null )
                try
                {
                    result = (PrimDilate)evaluate(varSeq);
                }
                catch (EvalException exc)
                { LabeledPrimitive.handleError(gp,exc); }

            constructTransformedPrims(gp, result);
        }
        else
        if ((gp.xformApplyLink_mode==40)&&(t!=null))
            ConstructManager.transformSelectedPrimitives(gp,t);
        else
        if(gp.isHyper())
        	ConstructManager.transformSelectedPrimitives( gp,
              new HyperDilate(gp.transformCenter,1.0) );
        else if(gp.isEllip())
        	ConstructManager.transformSelectedPrimitives( gp,
                  new EllipDilate(gp.transformCenter,1.0) );
        
        else
            ConstructManager.transformSelectedPrimitives( gp,
                 new Dilate(gp.transformCenter,1.0) );
    }
}
