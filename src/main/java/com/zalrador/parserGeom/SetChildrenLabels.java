/*
 * Implements setchildrenlabels, which writes a list of strings as labels onto the child parts of a
 * transform, intersection, parallel or turtle move. evaluate attaches the function data to the
 * argument node, evaluates the two-item argument sequence and both operands against the given
 * cases, then dispatches on the primitive's type. Every branch validates all list entries as
 * strings before writing any label, and convertToVector builds the Vector that the transform
 * branch needs. The result is always null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.HyperParralel;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimTransformVer10;
import com.zalrador.primitives.TurtleMove;

import java.util.Vector;

public class SetChildrenLabels extends GeomFunction implements MathParserTreeConstants
{
    public SetChildrenLabels()
    {
        name  = new ASTNameNode(50);
        name.val = "setchildrenlabels";
    }

	
    @Override
    public SimpleNode evaluate(SimpleNode var, Cases c) throws EvalException
    {
		// The function data is placed on the argument node before eval(c), so it is present while
		// the arguments are evaluated.
		var.setNodeVisitData(getFunctionData());				
		SimpleNode varValue = var.eval(c);

		if (varValue instanceof ASTExprSeqNode == false)
			throw new EvalException("error: need two arguments to setchildrenlabels");
		
	 	// Exactly two items are required; a sequence of one or three raises the same error as a
	 	// non-sequence.
	 	if (varValue.jjtGetNumChildren() != 2)
			throw new EvalException("error: need two arguments to setchildrenlabels"); 

	 	SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
	   SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);

  	if(op1 instanceof PrimTransformVer10 && op2 instanceof ASTListNode)
   	{
   		ASTListNode cloneLabels = (ASTListNode)op2;
   		// Any non-string entry returns before the transform is touched, which is also what makes
   		// the unchecked casts in convertToVector hold.
   		for ( int i=0; i< cloneLabels.jjtGetNumChildren(); i++ )
  	    	if ( ! (cloneLabels.jjtGetChild(i) instanceof ASTStringNode) )
  		      	return(null);

   		PrimTransformVer10 transf = (PrimTransformVer10) op1;
   		transf.setTransformedPrimLabels(convertToVector(cloneLabels));
  	}							    
  	else if(op1 instanceof PrimIntersection && op2 instanceof ASTListNode)
  	{
  		PrimIntersection isect;
  		ASTListNode childLabels = (ASTListNode)op2;
  		// One string labels intersection point 1 only; two, e.g. ("A", "B"), set point 1 to A and
  		// point 2 to B; zero or three entries change nothing.
  		if(childLabels.jjtGetNumChildren()==1)//need 1 name for point 1
	  	{
		 	if(!(childLabels.jjtGetChild(0) instanceof ASTStringNode))	return(null);
		   isect = (PrimIntersection) op1;
		   String label = ((ASTStringNode)childLabels.jjtGetChild(0)).unquotedVal();
		   isect.setLabelForIntPt1(label);
		}
   	   else if(childLabels.jjtGetNumChildren()==2)
  	   {
   		  if( !(childLabels.jjtGetChild(0) instanceof ASTStringNode)) return(null);
   		  if( !(childLabels.jjtGetChild(1) instanceof ASTStringNode)) return(null);
   	 	  isect = (PrimIntersection) op1;
   	 	  String label = ((ASTStringNode)childLabels.jjtGetChild(0)).unquotedVal();
   	 	  isect.setLabelForIntPt1(label);
   	 	  label = ((ASTStringNode)childLabels.jjtGetChild(1)).unquotedVal();
   	 	  isect.setLabelForIntPt2(label);
   	 	}
   	 	else
   		   return(null);
   	 }
   	 else if(op1 instanceof HyperParralel && op2 instanceof ASTListNode)
   	 {
   		 ASTListNode childLabels = (ASTListNode)op2;
   		 // A parallel needs exactly two strings, assigned in order to u1 then u2.
   		 if(childLabels.jjtGetNumChildren() != 2)
   			 return(null);
   		 if( !(childLabels.jjtGetChild(0) instanceof ASTStringNode)) return(null);
   		 if( !(childLabels.jjtGetChild(1) instanceof ASTStringNode)) return(null);
   	 	 HyperParralel par = (HyperParralel) op1;
   	 	 String label = ((ASTStringNode)childLabels.jjtGetChild(0)).unquotedVal();
   	 	 par.u1.setLabelString(label);
   	 	 label = ((ASTStringNode)childLabels.jjtGetChild(1)).unquotedVal();
   	 	 par.u2.setLabelString(label);
   	 }
   	 else if(op1 instanceof TurtleMove && op2 instanceof ASTListNode)
     {
    	ASTListNode childLabels = (ASTListNode)op2;
   	    // A turtle move needs exactly three strings, assigned to seg, segA and segB in that order,
   	    // and all three are checked before any is written.
   	    if(childLabels.jjtGetNumChildren() != 3)
   	     	  return(null);
   	    if( !(childLabels.jjtGetChild(0) instanceof ASTStringNode)) return(null);
   	    if( !(childLabels.jjtGetChild(1) instanceof ASTStringNode)) return(null);
   	    if( !(childLabels.jjtGetChild(2) instanceof ASTStringNode)) return(null);
   	 	TurtleMove tm = (TurtleMove) op1;
   	 	String label = ((ASTStringNode)childLabels.jjtGetChild(0)).unquotedVal();
   	 	tm.seg.setLabelString(label);
   	 	label = ((ASTStringNode)childLabels.jjtGetChild(1)).unquotedVal();
   	 	tm.segA.setLabelString(label);
   	 	label = ((ASTStringNode)childLabels.jjtGetChild(2)).unquotedVal();
   	 	tm.segB.setLabelString(label);
     }
   	 else
   	 	return(null);
   	 // Each accepted branch falls through to this null as well, so null is the value of every
   	 // call.
   	 return(null);
    }
    
	/**
	 * A null list yields null; otherwise the Vector holds each child's unquoted value in list
	 * order, and a child that is not an ASTStringNode would fail the cast.
	 */
	public Vector convertToVector(ASTListNode labelList)
	{
       Vector labelVector = new Vector();
       
       if(labelList==null) 
          return(null);

       for(int i=0; i<labelList.jjtGetNumChildren(); i++)
       {
     	  String label = ((ASTStringNode)labelList.jjtGetChild(i)).unquotedVal();
     	  labelVector.addElement(label);
       }
   
       return(labelVector);
	}

}
