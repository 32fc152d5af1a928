/*
 * Implements the script command setlabelvisible. It evaluates the argument sequence and requires
 * exactly two values. When the first value is a labeled primitive and the second a boolean
 * constant, it shows or hides that primitive's label. Any other pair of types is ignored without
 * error, and every path that does not throw returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelVisible extends GeomFunction
implements MathParserTreeConstants {


    public SetLabelVisible() {
	name = new ASTNameNode(50);
	name.val = "setlabelvisible";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	// The function data is attached to the sequence before it is evaluated, so it is already in
	// place when eval(c) runs.
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	// A result that is not a sequence, or a sequence of any length other than two, is rejected
	// with the same message.
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setlabelvisible");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setlabelvisible");

	// Each child is evaluated again under c, and the type checks below look at these results.
	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 
	if((op1 instanceof LabeledPrimitive)&&
	   op2 instanceof ASTBoolConstNode) {
	    LabeledPrimitive lp = (LabeledPrimitive) op1;
 	    boolean val=((ASTBoolConstNode) op2).val;
	    lp.setLabelVisible(val);
	    return null;
	}
	return null;
    }

}
