/*
 * Implements setgraphticunitstring, which takes an axis name and a string, unescapes the second
 * string through TextBox.unescape, and hands both to the graph's setTicUnitString. Exactly two
 * arguments must be given in a sequence, or EvalException is thrown. If either argument is not a
 * string, the call returns null without change.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.TextBox;

public class SetGraphTicUnitString extends GeomFunction implements MathParserTreeConstants {
     public SetGraphTicUnitString() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphticunitstring";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
       SimpleNode varValue = varSeq.eval(c);

        if (!(varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need 2 arguments to setgraphticunitstring");
        }

        int numChildren = varValue.jjtGetNumChildren();
        if (numChildren != 2) {
            throw new EvalException("error: need 2 arguments to setgraphticunitstring");
        }

        SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

        if (!(op1 instanceof ASTStringNode) || !(op2 instanceof ASTStringNode))
            return null;

        // Only the second string is unescaped; the axis name is used as typed once its quotes are
        // removed.
        String axisType = ((ASTStringNode) op1).unquotedVal();
        // Quotes are stripped before unescaping, so escape sequences inside the quoted text reach
        // TextBox.unescape intact.
        String str = TextBox.unescape(((ASTStringNode) op2).unquotedVal());

        getGeomPanel().graph.setTicUnitString(axisType, str);

        return null;          
    }
}
