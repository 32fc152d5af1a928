/*
 * Implements lookupprimwithkey(key). It evaluates the argument without cases or function data,
 * requires a string, and asks the canvas of the panel from getGeomPanel for the prim stored under
 * that text.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/**
 * lookupprimwithkey(key)
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class LookUpPrimWithKey extends GeomFunction implements MathParserTreeConstants {
    public LookUpPrimWithKey() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "lookupprimwithkey";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {

        SimpleNode varValue = varSeq.eval();

        GeomPanel gp = getGeomPanel();

        // An argument with more than one child throws. A childless non-string returns null just
        // below.
        if (varValue.jjtGetNumChildren() > 1)
            throw new EvalException("error: need one argument to lookupprimwithkey");

        if (!(varValue instanceof ASTStringNode))
            return null;

        String label = ((ASTStringNode)varValue).unquotedVal();
        // The unquoted string is passed to the canvas lookup by label. The canvas result, which
        // may be null, is returned as is.
        return gp.canvas.getPrim(label);
    }
}
