/*
 * Implements setlabelcolor, which gives a labeled primitive's label the color carried by a
 * ColorNode argument.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

public class SetLabelColor extends GeomFunction implements MathParserTreeConstants {

    public SetLabelColor() {
        name = new ASTNameNode(50);
        ((ASTNameNode)name).val = "setlabelcolor";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    	varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        // Two arguments are required; any other count throws an EvalException.
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: need two arguments to setlabelcolor");
        if (varValue.jjtGetNumChildren() != 2)
            throw new EvalException("error: need two arguments to setlabelcolor");
        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        // A type mismatch is not an error: the call returns null and leaves the color unchanged.
        if (!(	op1 instanceof LabeledPrimitive &&
        		op2 instanceof ColorNode))
            return null;
        LabeledPrimitive lp = (LabeledPrimitive)op1;
        ColorNode cnode = (ColorNode)op2;
        // The color is set through the primitive's own setLabelColor, not through its label field.
        lp.setLabelColor(cnode.color);
        return null;
    }

}
