/*
 * Implements the sethypergraphicsmodel script function, which switches the canvas between
 * hyperbolic drawing models according to a one-letter string code.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.HyperGraphics;

public class SetHyperGraphicsModel extends GeomFunction implements MathParserTreeConstants {

    public SetHyperGraphicsModel() {
        name = new ASTNameNode(50);
        ((ASTNameNode)name).val = "sethypergraphicsmodel";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    	varSeq.setNodeVisitData(getFunctionData());
        // This function takes a single argument, so the evaluated sequence is the string itself. A
        // result that is not a string returns null without any change, and no argument-count error
        // is raised.
        SimpleNode op = varSeq.eval(c);
        if (!(op instanceof ASTStringNode))
            return null;
        String model = ((ASTStringNode)op).unquotedVal();
        GeomPanel gp = getGeomPanel();
        // Only "p", "k" and "h" are recognised; any other string leaves the current model as it
        // was.
        switch (model) {
        case "p":
        	gp.canvas.setHyperGraphicsModel(HyperGraphics.POINCARE);
        	break;
        case "k":
        	gp.canvas.setHyperGraphicsModel(HyperGraphics.KLEIN);
        	break;
        case "h":
        	gp.canvas.setHyperGraphicsModel(HyperGraphics.HALF_PLANE);
        	break;
        }
        return null;
    }

}
