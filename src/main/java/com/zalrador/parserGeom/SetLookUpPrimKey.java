/*
 * Implements the script command setlookupprimkey. It evaluates the argument sequence and accepts
 * two or three arguments. When the first is a labeled primitive and the second a string, it stores
 * the unquoted text as that primitive's label string. That case returns the kernel's null value,
 * while any other pair of types returns plain null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLookUpPrimKey extends GeomFunction 
implements MathParserTreeConstants {


    public SetLookUpPrimKey() {
	name = new ASTNameNode(50);
	name.val = "setlookupprimkey";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	varValue=varSeq.eval();
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: wrong number of arguments to setlookupprimkey");
	// A count of two or three passes; every other count throws.
	if((varValue.jjtGetNumChildren() != 2) &&
	   (varValue.jjtGetNumChildren() != 3))
	    throw new EvalException("error: wrong number of arguments to setlookupprimkey");

	// Only the first two children are evaluated and read, so an optional third argument has no
	// effect here.
	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval();
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval();
 
	if((op1 instanceof LabeledPrimitive)&&
	   op2 instanceof ASTStringNode) {
	    LabeledPrimitive lp = (LabeledPrimitive) op1;
	    String label=((ASTStringNode) op2).unquotedVal();
	    lp.setLabelString(label);
	    return kernel.nullValue;
	}
	return null;
    }


}
