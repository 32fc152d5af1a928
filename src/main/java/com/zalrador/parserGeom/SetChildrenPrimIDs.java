/*
 * Implements setchildrenprimIDs, which takes a primitive and a list of integers and gives each
 * integer to one of the primitive's child parts as its prim ID. evaluate validates the two-item
 * argument sequence, evaluates both operands with the current cases, and dispatches on the
 * primitive's type. An intersection takes one or two IDs, a parallel two and a turtle move three.
 * Every path returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.HyperParralel;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.TurtleMove;

public class SetChildrenPrimIDs extends GeomFunction implements MathParserTreeConstants
{
    public SetChildrenPrimIDs()
    {
        name  = new ASTNameNode(50);
        name.val = "setchildrenprimIDs";
    }

	
    @Override
    public SimpleNode evaluate(SimpleNode var, Cases c) throws EvalException
    {
		// The function data is attached before eval(c), so it is in place while the arguments are
		// evaluated.
		var.setNodeVisitData(getFunctionData());	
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

  		// One integer sets only i1; e.g. (7) gives i1 the ID 7. A count other than one or two
  		// falls through with nothing changed.
  		if(childIDs.jjtGetNumChildren()==1)
	  	{
		   if(!(childIDs.jjtGetChild(0) instanceof ASTIntegerNode))	
		   	return(null);
		   // intValue() narrows the literal's stored value to an int.
		   int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
		   isect.i1.setPrimID(id);
		}
   	   else if(childIDs.jjtGetNumChildren()==2)
  	   {
   			// Both entries are checked before any write, so a mixed list leaves i1 untouched.
   			if( !(childIDs.jjtGetChild(0) instanceof ASTIntegerNode)
   				|| !(childIDs.jjtGetChild(1) instanceof ASTIntegerNode) )
   		 		return(null);
   
   	 	 	int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
   	 	 	isect.i1.setPrimID(id);
   	 	
   	 	 	// i1 has already been written here, so when i2 is null the new i1 ID stays and the
   	 	 	// second value is ignored.
   	 	 	if(isect.i2==null)
   	 			return(null);
   	 	 	id = ((ASTIntegerNode)childIDs.jjtGetChild(1)).val.intValue();
   	 		isect.i2.setPrimID(id);
   	 	}
   	}
   	else if(op1 instanceof HyperParralel && op2 instanceof ASTListNode)
   	{
   		ASTListNode childIDs = (ASTListNode)op2;
   	 	HyperParralel par = (HyperParralel) op1;  
   	 	// A parallel needs exactly two integers, written to u1 then u2 only after both pass the
   	 	// type check.
   	 	if(childIDs.jjtGetNumChildren() != 2)
   	 		return(null);
   
   	 	if( !(childIDs.jjtGetChild(0) instanceof ASTIntegerNode)
   	 		|| !(childIDs.jjtGetChild(1) instanceof ASTIntegerNode) )
   	  		return(null);
   	 		
   	 	int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
   	 	par.u1.setPrimID(id);
   	 	id = ((ASTIntegerNode)childIDs.jjtGetChild(1)).val.intValue();
   	 	par.u2.setPrimID(id);
   	 }
   	 else if(op1 instanceof TurtleMove && op2 instanceof ASTListNode)
     {
   	    ASTListNode childIDs = (ASTListNode)op2;
   	 	TurtleMove tm = (TurtleMove) op1;

   	 	// A turtle move needs exactly three integers, assigned in order to seg, segA and segB; all
   	 	// three are checked before any is set.
   	 	if(childIDs.jjtGetNumChildren() != 3)
   	    	return(null);
   	 	if( !(childIDs.jjtGetChild(0) instanceof ASTIntegerNode)
   	    	|| !(childIDs.jjtGetChild(1) instanceof ASTIntegerNode)
   	    	|| !(childIDs.jjtGetChild(2) instanceof ASTIntegerNode) )
   	 		return(null);
   	 		
   	 	int id = ((ASTIntegerNode)childIDs.jjtGetChild(0)).val.intValue();
   	 	tm.seg.setPrimID(id);
   	 	id = ((ASTIntegerNode)childIDs.jjtGetChild(1)).val.intValue();
   	 	tm.segA.setPrimID(id);
   	 	id = ((ASTIntegerNode)childIDs.jjtGetChild(2)).val.intValue();
   	 	tm.segB.setPrimID(id);
   	 }
   	 else
   	 	return(null);
   	 // Successful branches reach this null too, so the return value never signals whether IDs were
   	 // assigned.
   	 return(null);
    }
}
