/*
 * Implements setgraphticdigits, which takes an axis name string and an integer and passes them to
 * the graph's setLabelDigits. Missing or extra arguments throw EvalException. Wrong types return
 * null with no change.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetGraphTicDigits extends GeomFunction implements MathParserTreeConstants {
    public SetGraphTicDigits() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphticdigits";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);

        if (!(varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need 2 arguments to setgraphticdigits");
        }

        int numChildren = varValue.jjtGetNumChildren();
        if (numChildren != 2) {
            throw new EvalException("error: need 2 arguments to setgraphticdigits");
        }

        SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

        // The count must be an integer node, so a real argument such as 2.5 or 2.0 is not rounded;
        // it makes the call a silent no-op.
        if (!(op1 instanceof ASTStringNode) || !(op2 instanceof ASTIntegerNode))
            return null;

        String axisType = ((ASTStringNode) op1).unquotedVal();
        int numDigits = ((ASTIntegerNode) op2).val.intValue();

        // Neither the axis name nor the digit count is validated here, so setLabelDigits receives
        // both as given, including negative counts.
        getGeomPanel().graph.setLabelDigits(axisType, numDigits);

        return null;          
    }
}
