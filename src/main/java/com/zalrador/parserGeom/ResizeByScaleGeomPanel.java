package com.zalrador.parserGeom;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

/**
 * scalepanelby(number or expr)
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class ResizeByScaleGeomPanel extends GeomFunction implements MathParserTreeConstants {
    public ResizeByScaleGeomPanel() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "scalepanelby";
    }

    /**
     * scalepanelby(s) scales the panel by s. It always returns null. A non-numeric argument is
     * ignored without error, while any count other than one throws.
     */
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);

        // The value must be a sequence with exactly one child.
        if (varValue.jjtGetNumChildren() != 1)
            throw new EvalException("error: wrong number of arguments to scalepanelby");

        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        if (SimpleMath.isNumber(op1)) {
            getGeomPanel().resizeByScale(SimpleMath.realVal(op1));
        } else {
            return null;
        }

        return null;
    }

}
