/*
 * Implements setlabelat, which drags the label of a labeled primitive to a given x, y position. It
 * needs three arguments. A primitive without a label, or coordinates that are not numbers, make it
 * return null without an error.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelAt extends GeomFunction implements MathParserTreeConstants {

    public SetLabelAt() {
        name = new ASTNameNode(50);
        ((ASTNameNode)name).val = "setlabelat";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    	varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: need three arguments to setlabelat");
        if (varValue.jjtGetNumChildren() != 3)
            throw new EvalException("error: need three arguments to setlabelat");
        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);
        if (!(op1 instanceof LabeledPrimitive &&
        		SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3)))
            return null;
        LabeledPrimitive lp = (LabeledPrimitive)op1;
        // A primitive may carry no label, in which case there is nothing to move.
        if (lp.label == null)
        	return null;
        // The overload depends on the argument types. Two integer nodes such as 3 and 4 go to
        // dragLabel(int, int). If either value is a real, such as 3 and 4.5, both go through
        // realVal to the other overload.
        if (op2 instanceof ASTIntegerNode && op3 instanceof ASTIntegerNode) {
        	int labelX = ((ASTIntegerNode)op2).val.intValue();
        	int labelY = ((ASTIntegerNode)op3).val.intValue();
        	lp.label.dragLabel(labelX, labelY);
        }
        else {
        	lp.label.dragLabel(SimpleMath.realVal(op2), SimpleMath.realVal(op3));
        }
        return null;
    }

}
