/*
 * Implements setchildrenprimkeys, which assigns record keys to a primitive's child parts from a
 * list of strings or integers. A string entry goes through setRecordKey and an integer entry
 * through setRecordIDKey. Within one call all entries must be of one kind, except that an
 * intersection given a single entry accepts either kind. evaluate validates the two-item argument
 * sequence, evaluates both operands with the current cases, and dispatches on whether the
 * primitive is an intersection, a parallel or a turtle move. Every path returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.HyperParralel;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.TurtleMove;

public class SetChildrenPrimKeys extends GeomFunction implements MathParserTreeConstants
{
    public SetChildrenPrimKeys()
    {
        name  = new ASTNameNode(50);
        name.val = "setchildrenprimkeys";
    }

	
    @Override
    public SimpleNode evaluate(SimpleNode var, Cases c) throws EvalException
    {
		var.setNodeVisitData(getFunctionData());	
		// Function data is attached before evaluation, and c is passed to every eval, so both
		// operands are evaluated against the same cases.
		SimpleNode varValue = var.eval(c);
		
		if (varValue instanceof ASTExprSeqNode == false)
			throw new EvalException("error: need two arguments to setchildrenprimkeys");
		
	 	if (varValue.jjtGetNumChildren() != 2)
			throw new EvalException("error: need two arguments to setchildrenprimkeys"); 

	 	SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
	   SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);

  	if(op1 instanceof PrimIntersection && op2 instanceof ASTListNode)
  	{
  		ASTListNode childIDs = (ASTListNode)op2;
  		PrimIntersection isect = (PrimIntersection) op1;

  		// A single entry picks the setter by its own type: "k" calls setRecordKey("k") on i1 and 5
  		// calls setRecordIDKey(5); any other node type changes nothing.
  		if(childIDs.jjtGetNumChildren()==1)
	  	{
		   if(childIDs.jjtGetChild(0) instanceof ASTStringNode)
  		   {
   				String key = ((ASTStringNode)childIDs.jjtGetChild(0)).unquotedVal();
		   		isect.i1.setRecordKey(key);
		   }
 		   else if( childIDs.jjtGetChild(0) instanceof ASTIntegerNode)
 		   {
   			int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
 		 	isect.i1.setRecordIDKey(id);
         }
 		 else
 			return(null);
 		}
   	   else if(childIDs.jjtGetNumChildren()==2)
  	   {
   			// Two entries must be both strings or both integers; a mixed pair matches neither
   			// branch and leaves both parts unchanged, and counts other than one or two also change
   			// nothing.
   			if( childIDs.jjtGetChild(0) instanceof ASTStringNode 
   				&& childIDs.jjtGetChild(1) instanceof ASTStringNode )
   		 	{
   					isect = (PrimIntersection) op1;
   	 	 	
   	 	 	String key = ((ASTStringNode)childIDs.jjtGetChild(0)).unquotedVal();
   	 	 	isect.i1.setRecordKey(key);
   	 	
   	 	 	// For strings, a null i2 is skipped and the method still reaches the common null
   	 	 	// return.
   	 	 	if(isect.i2!=null)
   	 		{
   	 			key = ((ASTStringNode)childIDs.jjtGetChild(1)).unquotedVal();
   	 			isect.i2.setRecordKey(key);
   	 		}
   	 	}
   	 	else if( childIDs.jjtGetChild(0) instanceof ASTIntegerNode
   	    	&& childIDs.jjtGetChild(1) instanceof ASTIntegerNode )
   	    {
   	 	 	int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
   	 	 	isect.i1.setRecordIDKey(id);
   	
			// For integers, i1 is set first, so a null i2 still leaves the new i1 ID key in place.
			if(isect.i2==null)
				return(null);
   	 		id = ((ASTIntegerNode)childIDs.jjtGetChild(1)).val.intValue();
   	 		isect.i2.setRecordIDKey(id);
   	 	}
   	 }
   }
   else if(op1 instanceof HyperParralel && op2 instanceof ASTListNode)
   {
   		ASTListNode childIDs = (ASTListNode)op2;
   	 	HyperParralel par = (HyperParralel) op1;  
   	 	// A parallel needs exactly two entries of one kind, written to u1 then u2; a mixed pair
   	 	// returns before either part is touched.
   	 	if(childIDs.jjtGetNumChildren() != 2)
   	 		return(null);
   
   	 	if( childIDs.jjtGetChild(0) instanceof ASTStringNode 
   	 	 	&& childIDs.jjtGetChild(1) instanceof ASTStringNode )
   	 	{
   	 		String key = ((ASTStringNode)childIDs.jjtGetChild(0)).unquotedVal();
   		 	par.u1.setRecordKey(key);
   		 	key = ((ASTStringNode)childIDs.jjtGetChild(1)).unquotedVal();
   		 	par.u2.setRecordKey(key);
   	 	}
   	 	else if( childIDs.jjtGetChild(0) instanceof ASTIntegerNode
   	    	&& childIDs.jjtGetChild(1) instanceof ASTIntegerNode ) 
   	 	{
   	 		// An integer pair, e.g. (4, 9), gives u1 the ID key 4 and u2 the ID key 9.
   	 		int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
   	 		par.u1.setRecordIDKey(id);
   	 		id = ((ASTIntegerNode)childIDs.jjtGetChild(1)).val.intValue();
   	 		par.u2.setRecordIDKey(id);
   	 	}
   	 	else
   	  		return(null);
   	 }
   	 else if(op1 instanceof TurtleMove && op2 instanceof ASTListNode)
     {
   	    ASTListNode childIDs = (ASTListNode)op2;
   	 	TurtleMove tm = (TurtleMove) op1;

   	 	// A turtle move needs exactly three entries of one kind, assigned in order to seg, segA
   	 	// and segB; e.g. (1, 2, 3) gives seg the ID key 1, segA 2 and segB 3, while (1, "b", 3)
   	 	// changes nothing.
   	 	if(childIDs.jjtGetNumChildren() != 3)
   	    	return(null);
   	 	if( childIDs.jjtGetChild(0) instanceof ASTStringNode
   	    	&& childIDs.jjtGetChild(1) instanceof ASTStringNode
   	    	&& childIDs.jjtGetChild(2) instanceof ASTStringNode )
   	 	{
   	 		String key = ((ASTStringNode)childIDs.jjtGetChild(0)).unquotedVal();
   	 		tm.seg.setRecordKey(key);
   	 		key = ((ASTStringNode)childIDs.jjtGetChild(1)).unquotedVal();
   	 		tm.segA.setRecordKey(key);
   	 		key = ((ASTStringNode)childIDs.jjtGetChild(2)).unquotedVal();
   	 		tm.segB.setRecordKey(key);
		} 
   	 	else if( childIDs.jjtGetChild(0) instanceof ASTIntegerNode
   	    	&& childIDs.jjtGetChild(1) instanceof ASTIntegerNode
   	    	&& childIDs.jjtGetChild(2) instanceof ASTIntegerNode )
   	    {
   	 		int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
   	 		tm.seg.setRecordIDKey(id);
   	 		id = ((ASTIntegerNode)childIDs.jjtGetChild(1)).val.intValue();
   	 		tm.segA.setRecordIDKey(id);
   	 		id = ((ASTIntegerNode)childIDs.jjtGetChild(2)).val.intValue();
   	 		tm.segB.setRecordIDKey(id);
   	 	}
   	 	else
   	  		return(null);
   	 }
   	 else
   	 	return(null);
   	 // This is reached after every applied branch and after the intersection cases that change
   	 // nothing, so null carries no status.
   	 return(null);
    }
}
