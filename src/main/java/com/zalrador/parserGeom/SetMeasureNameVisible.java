/*
 * Implements the script command setmeasurenamevisible. It evaluates exactly two arguments. When
 * the first is a measure and the second a boolean constant, it turns the visibility of the
 * measure's name on or off. Other argument types leave everything unchanged, and the command
 * returns null unless it throws.
 */
package com.zalrador.parserGeom;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetMeasureNameVisible extends GeomFunction 
implements MathParserTreeConstants {

    public SetMeasureNameVisible() {
	name = new ASTNameNode(50);
	name.val = "setmeasurenamevisible";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	// Function data is set on the sequence before evaluation so that it is present when the
	// arguments are computed.
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setmeasurenamevisible");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setmeasurenamevisible");

	// Both operands are evaluated under c before their types are tested, so both expressions
	// always run.
	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 
	if((op1 instanceof PrimMeasure)&&
	   op2 instanceof ASTBoolConstNode) {
	    PrimMeasure m = (PrimMeasure) op1;
 	    boolean val=((ASTBoolConstNode) op2).val;
	    m.setNameVisible(val);
	    return null;
	}
	return null;
    }


}
