package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.CompoundTransform;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * A PrimCompoundTransform wraps a CompoundTransform, a sequence of transforms.
 *
 * Besides the default constructor, it can be built from a given compound transform,
 * which is then stored in the TransformMaster table.
 */

public class PrimCompoundTransform extends PrimTransform
{
    /**
     * Built with the no-argument constructor, so it is never added to any transform table; it only
     * backs getClassName.
     */
    public static PrimCompoundTransform classObject = new PrimCompoundTransform();
    public static String name = "compoundtransform";

    public PrimCompoundTransform() {}
        
    /**
     * Create a compound transform object from given CompoundTransform.
     */
    public PrimCompoundTransform(GeomPanel gp, CompoundTransform ct)
    {
        super(gp, ct);
        // Every compound transform built from a CompoundTransform registers itself with its
        // panel's transform table; the no-argument constructor does not.
        gp.transformMaster.addToTable(this);
    }

    
    // Transform commands.

    public void update()
    {
        ((CompoundTransform)transform).updateSelf();
    }
    
    public String userFriendlyString()
    {
        // The name is shown as stored, with no quotes, unlike toBaseString.
        return ((CompoundTransform)transform).nameStr+" "+
                getLocaleStr("PrimCmpdXfrmUser")+"\n";
    }
    
    public String toBaseString()
    {   
        CompoundTransform ctr = (CompoundTransform)transform;
    
        // The third argument is written as the IFS flag when there are no probabilities, or as the
        // probability list otherwise, matching the two argument forms evaluate accepts.
        if (ctr.transformProbs==null)
                return name+"("+"\""+ctr.nameStr+"\", "+
                        PrimHelper.stringValueOfPrimVector(ctr.primTransforms,this)+", "+
                        ctr.isIFSreplacementTransform+")";
        else return name+"("+"\""+ctr.nameStr+"\", "+
                        PrimHelper.stringValueOfPrimVector(ctr.primTransforms,this)+", "+
                        ctr.probString()+")";
    }
    
    public String getTransformNameString()
    {
        CompoundTransform ctr = (CompoundTransform)transform;
        return ctr.nameStr;
    }


    public String name() { return name; }

    public boolean matches(PrimTransform transf)
    {
        if (!(transf instanceof PrimCompoundTransform)) return false;
        PrimCompoundTransform ct = (PrimCompoundTransform)transf;
        // Equality is left entirely to CompoundTransform.matches; the wrapper adds no checks of
        // its own.
        return ((CompoundTransform)transform).matches((CompoundTransform)ct.transform);
    }

    
    public static String getClassName()
    { return classObject.getClass().getName(); }
        
        
    public Stack getClassExprNames()
    {
        // Adds this class's expression name on top of the names the superclass supplies.
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }
    

    //evaluate - compoundtransform(name, transforms, ifs or probabilities)
    
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
    {
        GeomPanel evalGP=getGPfromNodeData(varSeq); //grab geomPanel

        SimpleNode varValue = (SimpleNode)varSeq.eval();
        PrimCompoundTransform result = null;
        SimpleNode op=null;
            
        // Version 1.0 files are handed off before any argument checks, so the three-argument form
        // below is never required of them.
        if (evalGP.notebook.isVersion10())//parse version 1.0 files
            return PrimTransformVer10.evaluate(0,varSeq);
            
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException( getLocaleErrorStr("NumArgs")+" compoundtransform" );
            
        if (varValue.jjtGetNumChildren()!=3)
            throw new EvalException( getLocaleErrorStr("NumArgs")+" compoundtransform" );

        SimpleNode nameStr = (SimpleNode)varValue.jjtGetChild(0);
        SimpleNode parentTransfs = (SimpleNode)varValue.jjtGetChild(1);
        SimpleNode arg3 = (SimpleNode)varValue.jjtGetChild(2);

        nameStr = nameStr.eval();
        parentTransfs = parentTransfs.eval();
        arg3 = arg3.eval();
        
        // Check for type errors in input. 
        
        if (!(nameStr instanceof ASTStringNode)) return null;
        // An empty transform list is rejected unless the evaluated node is itself a
        // LabeledPrimitive.
        if ((parentTransfs.jjtGetNumChildren()==0)&&(!(parentTransfs instanceof LabeledPrimitive)))
            return null;
                        
        Vector parentPrims = new Vector();
        
        if (parentTransfs instanceof PrimTransform)
            parentPrims.addElement( (PrimTransform)parentTransfs );
        else
        for (int i=0; i<parentTransfs.jjtGetNumChildren(); i++)
        {
            op = (SimpleNode)parentTransfs.jjtGetChild(i);
            
            op = op.eval();
            // One element that is not a transform makes the whole call return null, and nothing is
            // registered or added to undo.
            if (!(op instanceof PrimTransform)) { return null; }
                    
            parentPrims.addElement( (PrimTransform)op );
        }
        
        // A boolean third argument gives an IFS flag; a list gives probabilities. Any other type
        // leaves result null, so nothing is constructed.
        if ((arg3 instanceof ASTBoolConstNode))
        {
            boolean ifs = ((ASTBoolConstNode)arg3).val;
            
            CompoundTransform ct = new CompoundTransform( ((ASTStringNode)nameStr).unquotedVal(), parentPrims );
            ct.setIFSparam(ifs);
                    
            result = new PrimCompoundTransform(evalGP, ct);
        }
        else
        if ((arg3 instanceof ASTListNode))
        {
            Vector transfProbs = new Vector();
            
            for (int i=0; i<arg3.jjtGetNumChildren(); i++)
            {
                op = (SimpleNode)arg3.jjtGetChild(i);
                
                op = op.eval();
                // One non-numeric probability rejects the whole call. The values are stored as
                // given, with no check on their sign or sum.
                if (!SimpleMath.isNumber(op)) return null;
                        
                transfProbs.addElement( new Double(SimpleMath.realVal(op)) );
            }
            
            CompoundTransform ct = new CompoundTransform( ((ASTStringNode)nameStr).unquotedVal(), parentPrims, transfProbs );
            
            result = new PrimCompoundTransform(evalGP, ct);
        }

        if (result!=null)
        {
            // Undo is recorded only when a compound transform was actually built.
            ConstructManager.addUndoForCompundTransform(result, evalGP);
        }
        
        return result;
    }

    //an IFS replacement transform replaces the selected prims by their images,
    //otherwise the transform is applied once to the selection
    
    public static void construct(GeomPanel gp, PrimCompoundTransform pct)
    {
        CompoundTransform ct = (CompoundTransform)pct.transform;
        PrimTransform pt=null;
        PrimTransform ptToTransform;
        
        Vector allNewPrims = new Vector();
        
        // IFS replacement: the images under every transform are gathered first, then the originals
        // are hidden and the images become the new selection.
        if (ct.isIFSreplacementTransform)
        {
            Vector gpSelPrims = gp.getSelectedPrims();
            
            for (int i=0; i<ct.primTransforms.size(); i++)
            {
                pt = (PrimTransform)ct.primTransforms.elementAt(i);
            
                Vector xfrmPrims = PrimTransform.constructTransformedPrims(gp, gpSelPrims, pt);
            
                for (int j=0; j<xfrmPrims.size(); j++)
                    allNewPrims.addElement(xfrmPrims.elementAt(j));
            }
            
            // Hiding and deselecting must follow the loop above, because each pass reads
            // gpSelPrims as its source.
            gp.hideSelectedPrimitives(gpSelPrims);
            gp.clearSelectedPrimsInVector(gpSelPrims);
            
            for (int i=0; i<allNewPrims.size(); i++)
            {
                if (allNewPrims.elementAt(i) instanceof LabeledPrimitive)
                {
                    LabeledPrimitive lp = (LabeledPrimitive)allNewPrims.elementAt(i);
                    // The check prevents a primitive from being added to the selection twice.
                    if (!lp.isSelected()) gp.addToSelectedPrimitives(lp);
                }
            }
            
            gp.checkConstructState();
            gp.updateCanvasAndRecorder();
            
            return;
        }
        
        // With probabilities and updateType 1, one transform is drawn at random for this
        // application; a null draw means nothing is constructed.
        if (ct.transformProbs!=null && ct.updateType==1)
        {
            ptToTransform = ct.getRandomTransform();
            if (ptToTransform==null) return;
        }
        else ptToTransform = pct;
        
        // Mode 41 builds new transformed primitives and mode 40 transforms the selection in place.
        // Any other mode does nothing.
        if (gp.xformApplyLink_mode==41) 
            //just one basic transform
            PrimTransform.constructTransformedPrims(gp, ptToTransform);
        else
        if (gp.xformApplyLink_mode==40) //one basic join of the transform
            //just one joined transform
            ConstructManager.transformSelectedPrimitives(gp, ptToTransform.transform);
    }
    
    /**
     * Expanded flat list version, rather than infinite list. We expand a given finite number 
     * of levels. This is of course necessary for things to terminate.
     * @param gp	the GeomPanel
     * @param pct	the compound transform
     * @param iterNum	the number of iterations desired
     */
    public static void constructFlat(GeomPanel gp, PrimCompoundTransform pct, int iterNum)
    {
        PrimTransform pt = null;
        CompoundTransform ct = (CompoundTransform)pct.transform;
        int numpoints = 0; 
        int numXfms = ct.transforms.size();
        
        
        Vector selected = gp.selection_vector;

           
        if (ct.isIFSreplacementTransform)//perform IFS transforms on the selected points
        {
        	PrimPointSet pset = new PrimPointSet(gp);
        	Vector primsForUndo = new Vector();
        	
        	// With one transform there is one image per level, so 3 selected points and iterNum 4
        	// give 12 points.
        	if (numXfms == 1)//special case of dim 1
        		numpoints = selected.size()* iterNum; 
        	else
        	{
	        	//generate piecewise linear sample points
	        	numpoints = 1;
	        	// This sums 1 + k + k^2 + ... + k^iterNum for k transforms. With k=2 and iterNum=3
	        	// it runs 1, 3, 7, 15 per selected point.
	        	for (int j=0; j<iterNum; j++)
	        		numpoints = 1 + numpoints*numXfms;
	        	//multiply by the number of initial points
	        	numpoints = selected.size()* numpoints; 
        	}
        	pset.setNumPoints( numpoints );
                	
                	
        	for (int i=0; i<selected.size(); i++)
        	{
        		// Every selected item is cast to LabeledPrimitive, but only points are iterated;
        		// other items add nothing.
        		LabeledPrimitive lp = (LabeledPrimitive)selected.elementAt(i);
        		if (lp instanceof PrimPoint)
	            {
	                VirtPoint vp = ((PrimPoint)lp).virtVal();
	                //perform iterations on vp
	                iterateIFSOnPoint(gp, vp.x, vp.y, iterNum, 0, pct, pset);  
	            }  
        	}
        	
        	primsForUndo.addElement( pset );
            // The whole point set is one undo group, so a single undo removes every generated
            // point.
            ConstructManager.addUndoPrimitiveBasicGroup(primsForUndo, gp);
           
        }
        else
    	if (gp.xformApplyLink_mode==41)//for each selected prim, make a bunch; this should be a pointset primitive
    	{
    		PrimPointSet pset = new PrimPointSet(gp);
    		
    		//non-ifs - generate sample points on prims
    		numpoints = selected.size()  * numXfms * iterNum;
    		pset.setNumPoints( numpoints );
                	
    		//collect the selected points to be transformed iterNum times.
        	Vector points = new Vector();
           
            for (int i=0; i<selected.size(); i++)
            {
                LabeledPrimitive lp = (LabeledPrimitive)selected.elementAt(i);
                if (lp instanceof PrimPoint)
                {
                    VirtPoint vp = ((PrimPoint)lp).virtVal();
                    points.addElement(vp);
                }
            }
            
            iterateOnPoints(gp, points, iterNum, pct, pset);
            
            Vector primsForUndo = new Vector();
            primsForUndo.addElement( pset );
            ConstructManager.addUndoPrimitiveBasicGroup(primsForUndo, gp);
            
    	}
    	else if (gp.xformApplyLink_mode==40)//for each selected prim, make a bunch, joined
        {
    		//just apply the transform iterNum times to the current selection (if random, do it separately!)
            for (int j=0; j<iterNum; j++)
            {
                // The random draw is repeated on each iteration, so successive steps can use
                // different transforms. A null draw stops the remaining iterations.
                if (ct.transformProbs!=null && ct.updateType==1)
                {
                    pt = ct.getRandomTransform();
                    if (pt==null) return;
                }
                else pt = pct;
            
                ConstructManager.transformSelectedPrimitives(gp, pt.transform); 
            	// The canvas is repainted after each step, so every iteration is visible.
            	gp.updateCanvasAndRecorder();
            }
        }
    }
    
   
	/**
     * Used when making a list of many (many) prims for each initial prim.
     * This is for one initial point.
     * 
     * @param gp	the GeomPanel
     * @param x		initial x
     * @param y		initial y
     * @param iterLevel	the number of levels still to expand
     * @param numSoFar	the number of points added since the last display update
     * @param pct	the compoundtransform object
     * @param pset	the point set receiving the points
     */
    public static void iterateIFSOnPoint (GeomPanel gp, double x, double y, int iterLevel, int numSoFar, PrimCompoundTransform pct, PrimPointSet pset)
    {
    	CompoundTransform ct = (CompoundTransform)pct.transform;
    	
    	for (int i=0; i<ct.transforms.size(); i++)//these are Transform objects
    	{    
    		int nextNumSoFar = 0;
    		// Each child receives its parent's count plus one, so the count grows along one branch
    		// of the recursion. Past 500 the canvas is repainted and the count starts again at 0.
    		if (numSoFar > 500)//many points added, refresh the display and restart the count
    		{
    			nextNumSoFar = 0;
    			gp.updateCanvasAndRecorder();
    		}
    		else 
    			nextNumSoFar = numSoFar+1;
    		
    		// This check sits inside the loop, so at level 0 no point is added. The repaint above
    		// can still happen first.
    		if (iterLevel <= 0)
    			return;
    		
    		Transform t = (Transform)ct.transforms.elementAt(i);
    		
    		// A fresh point for each transform keeps x and y unchanged for the next transform in
    		// the loop.
    		VirtPoint vp = new VirtPoint(x, y);
    		t.apply(vp);
    		pset.add(vp);

    		// The recursion runs depth-first. With k transforms and level n, each starting point
    		// adds k + k^2 + ... + k^n points.
    		iterateIFSOnPoint(gp, vp.x, vp.y, iterLevel - 1, nextNumSoFar, pct, pset);
    		
    	}
    }
    
    /**
     * Used for lists of selected prims that do (random) transforms to generate sample pts.
     *
     * @param gp	the GeomPanel
     * @param points	a Vector of points
     * @param pct	the compoundtransform object
     */
    public static void iterateOnPoints (GeomPanel gp, Vector points, int iterLevel, PrimCompoundTransform pct, PrimPointSet pset)
    {
    	CompoundTransform ct = (CompoundTransform)pct.transform;

    	// Each call handles one level and recurses with iterLevel-1, so exactly iterLevel levels
    	// are added.
    	if (iterLevel <= 0)
    		return;

    	//get appropriate transform, random one, or pct
    	PrimTransform curXfm;

    	// One transform is drawn per level and applied to all the points of that level.
    	if (ct.transformProbs!=null && ct.updateType==1)
    	{
    		curXfm = ct.getRandomTransform();
    		if (curXfm==null) return;
    	}
    	else
    		curXfm = pct;

    	//apply to each point, add each to the point set primitive!
    	for (int i = 0; i<points.size(); i++)
    	{
    		VirtPoint vp = (VirtPoint)points.elementAt(i);
    		// The point is transformed in place, so the next level starts from this level's image
    		// rather than from the original.
    		curXfm.transform.apply(vp);
    		pset.add(vp);
    	}
    	gp.updateCanvasAndRecorder();
    	iterateOnPoints(gp, points, iterLevel -1, pct, pset);

    }
    
}
