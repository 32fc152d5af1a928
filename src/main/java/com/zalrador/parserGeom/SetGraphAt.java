/*
 * Implements setgraphat, which moves the graph's origin to a given pair of numbers and then places
 * the helper point one unit to its right. The two values must arrive as a two-item sequence, or an
 * EvalException is thrown. Non-numeric values leave the graph untouched.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class SetGraphAt extends GeomFunction implements MathParserTreeConstants {
    public SetGraphAt() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphat";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        if (!(varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: wrong number of arguments for setgraphat");
        }

        int numChildren = varValue.jjtGetNumChildren();
        if (numChildren != 2) {
            throw new EvalException("error: wrong number of arguments for setgraphat");
        }

        SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

        if ((SimpleMath.isNumber(op1)) && (SimpleMath.isNumber(op2))) {
            // The origin must be set first because the helper point's position is read back from
            // it. For setgraphat(2, 3) the helper point goes to (3, 3) in the coordinates the
            // origin reports.
            getGeomPanel().graph.origin.setFromParams(SimpleMath.realVal(op1), SimpleMath.realVal(op2));
            // Origin is changing, so let's move the helper point, too
            getGeomPanel().graph.helperPt.setFromParams(getGeomPanel().graph.origin.getX()+1,getGeomPanel().graph.origin.getY());
        }

        return null;          
    }
}
