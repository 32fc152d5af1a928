/*
 * Implements the script command setprimID, which assigns an integer ID to a labeled primitive. It
 * needs exactly two arguments. When the first is a labeled primitive and the second an integer
 * constant, it sets the ID and returns that primitive. Any other pair of types returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class SetPrimID extends GeomFunction 
implements MathParserTreeConstants {


    public SetPrimID() {
	name = new ASTNameNode(50);
	name.val = "setprimID";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	varSeq.setNodeVisitData(getFunctionData());
	// The visit data is set before evaluation so the argument sequence is computed with it in
	// place.
	varValue=varSeq.eval(c);
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setprimID");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setprimID");

	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 
	if((op1 instanceof LabeledPrimitive)&&
	   op2 instanceof ASTIntegerNode) {
	    LabeledPrimitive lp = (LabeledPrimitive) op1;
	    // The boxed integer is unwrapped with intValue, and that int is what the primitive stores.
	    int id=((ASTIntegerNode) op2).val.intValue();
	    lp.setPrimID(id);
	    // Unlike the other setters, a successful call returns the changed primitive itself rather
	    // than null.
	    return op1;
	}
	return null;
    }


}
