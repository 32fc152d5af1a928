/*
 * Implements the sethyperbounds script function. It takes a model code string and four numbers,
 * passes the numbers to the geometry panel as that hyperbolic model's data, then refreshes the
 * canvas. A wrong argument count raises an EvalException, while a wrong argument type returns null
 * with nothing changed. The codes "p", "k" and "h" select HyperGraphics.POINCARE, KLEIN and
 * HALF_PLANE.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.HyperGraphics;

public class SetHyperBounds extends GeomFunction implements MathParserTreeConstants {

    public SetHyperBounds() {
        name = new ASTNameNode(50);
        ((ASTNameNode)name).val = "sethyperbounds";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    	// Function data is attached to the argument sequence before it is evaluated, so it is in
    	// place while eval runs.
    	varSeq.setNodeVisitData(getFunctionData());
        // Several comma-separated arguments evaluate to an ASTExprSeqNode; a result of any other
        // type is rejected below as a wrong call.
        SimpleNode varValue = varSeq.eval(c);
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: need five arguments to sethyperbounds");
        if (varValue.jjtGetNumChildren() != 5)
            throw new EvalException("error: need five arguments to sethyperbounds");
        // Each argument is evaluated again on its own, in the same Cases context, from left to
        // right.
        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);
        SimpleNode op4 = ((SimpleNode)varValue.jjtGetChild(3)).eval(c);
        SimpleNode op5 = ((SimpleNode)varValue.jjtGetChild(4)).eval(c);
        // A wrong type is not an error: a model that is not a string, or any bound that is not a
        // number, returns null before the panel is touched.
        if (!(op1 instanceof ASTStringNode))
            return null;
        if (!(SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3) &&
        		SimpleMath.isNumber(op4) && SimpleMath.isNumber(op5)))
            return null;
        String model = ((ASTStringNode)op1).unquotedVal();
        GeomPanel gp = getGeomPanel();
        // A code that no case matches, such as "x", sets nothing, but the canvas update below
        // still runs.
        switch (model) {
        case "p":
        	gp.setHyperDataForModel(HyperGraphics.POINCARE,
        			SimpleMath.realVal(op2), SimpleMath.realVal(op3),
        			SimpleMath.realVal(op4), SimpleMath.realVal(op5));
        	break;
        case "k":
        	gp.setHyperDataForModel(HyperGraphics.KLEIN,
        			SimpleMath.realVal(op2), SimpleMath.realVal(op3),
        			SimpleMath.realVal(op4), SimpleMath.realVal(op5));
        	break;
        case "h":
        	gp.setHyperDataForModel(HyperGraphics.HALF_PLANE,
        			SimpleMath.realVal(op2), SimpleMath.realVal(op3),
        			SimpleMath.realVal(op4), SimpleMath.realVal(op5));
        	break;
        }
        gp.canvas.updateSelf();
        return null;
    }

}
