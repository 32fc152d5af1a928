/*
 * Implements lookuplabeledprim(label). It evaluates the argument with the no-argument eval,
 * setting no function data first, and needs a string. The prim comes from the canvas of the panel
 * chosen by getGeomPanel.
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
 * lookuplabeledprim(label)
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class LookUpLabeledPrim extends GeomFunction implements MathParserTreeConstants {
    public LookUpLabeledPrim() {
        super();
        name = new ASTNameNode(40);
        ((ASTNameNode) name).val = "lookuplabeledprim";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {

        SimpleNode varValue = varSeq.eval();

        GeomPanel gp = getGeomPanel();

        // More than one child throws. A non-string value then returns null at the next check.
        if (varValue.jjtGetNumChildren() > 1)
            throw new EvalException("error: need one argument to lookuplabeledprim");

        if (!(varValue instanceof ASTStringNode))
            return null;

        String label = ((ASTStringNode)varValue).unquotedVal();
        // Returns whatever the canvas lookup yields for that label, which may be null.
        return gp.canvas.getPrim(label);
    }
}
