/*
 * Implements setinputmeasuredata, which reconfigures an input measure from six arguments: the
 * measure, its speed, range minimum, range maximum, step size and a boolean continuous flag. A
 * wrong argument count throws an EvalException; a wrong operand type returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class SetInputMeasureData
	extends GeomFunction implements MathParserTreeConstants {

    public SetInputMeasureData() {
        name = new ASTNameNode(50);
        ((ASTNameNode)name).val = "setinputmeasuredata";
    }

	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		
		varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
		ASTListNode primDataList = null;

        // Exactly six comma-separated arguments are needed; an argument list of any other shape is
        // an error.
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: wrong number of arguments to setinputmeasuredata");
        if (varValue.jjtGetNumChildren() != 6)
            throw new EvalException("error: wrong number of arguments to setinputmeasuredata");
        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);
        SimpleNode op4 = ((SimpleNode)varValue.jjtGetChild(3)).eval(c);
        SimpleNode op5 = ((SimpleNode)varValue.jjtGetChild(4)).eval(c);
        SimpleNode op6 = ((SimpleNode)varValue.jjtGetChild(5)).eval(c);
        // The measure is checked first and then every remaining operand type, so a mismatch
        // anywhere returns before any setter runs. The measure is therefore never left half
        // updated.
        if (!(op1 instanceof PrimInputMeasure))
            return null;
        PrimInputMeasure input = (PrimInputMeasure)op1;
        if (!(SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3) &&
        		SimpleMath.isNumber(op4) && SimpleMath.isNumber(op5) &&
        		op6 instanceof ASTBoolConstNode))
            return null;
        // The setters run in argument order: op2 through op5 give speed, range minimum, range
        // maximum and step size, each read through SimpleMath.realVal.
        input.setSpeed(SimpleMath.realVal(op2));
        input.setRangeMin(SimpleMath.realVal(op3));
        input.setRangeMax(SimpleMath.realVal(op4));
        input.setStepSize(SimpleMath.realVal(op5));
        // The sixth argument must be a boolean constant node, and its val becomes the continuous
        // flag.
        input.setContinuous(((ASTBoolConstNode)op6).val);
        return null;
	}

}
