/*
 * Implements resizepanel with one, two or four numeric arguments and calls resizeTo on the panel
 * from getGeomPanel. Each argument count maps its values onto the four bounds in its own way. A
 * non-numeric argument gives null without resizing, and any other count throws EvalException. The
 * call always returns null; its effect is the change to the panel's bounds.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

/**
 * resizepanel(expr) with any of the forms:
 * - resizepanel(a) -> resizeTo(-a,a,-a,a)
 * - resizepanel(a,b) -> resizeTo(a,b,a,b)
 * - resizepanel(a,b,c,d) -> resizeTo(a,b,c,d)
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class ResizeGeomPanel extends GeomFunction implements MathParserTreeConstants {
    public ResizeGeomPanel() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "resizepanel";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);

        // One value a gives a symmetric square, for example resizepanel(3) calls
        // resizeTo(-3,3,-3,3).
        if (varValue.jjtGetNumChildren() == 1) {
            SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
            if (SimpleMath.isNumber(op1)) {
                getGeomPanel().resizeTo(-SimpleMath.realVal(op1),SimpleMath.realVal(op1),-SimpleMath.realVal(op1),SimpleMath.realVal(op1));
            } else {
                // A non-number leaves the panel untouched.
                return null;
            }
        } else if (varValue.jjtGetNumChildren() == 2) {
            SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
            SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
            if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
                // Both axes get the same range, for example resizepanel(-2,5) calls
                // resizeTo(-2,5,-2,5).
                getGeomPanel().resizeTo(SimpleMath.realVal(op1),SimpleMath.realVal(op2),SimpleMath.realVal(op1),SimpleMath.realVal(op2));
            } else {
                return null;
            }
        } else if (varValue.jjtGetNumChildren() == 4) {
            SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
            SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
            SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);
            SimpleNode op4 = ((SimpleNode)varValue.jjtGetChild(3)).eval(c);
            if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3) && SimpleMath.isNumber(op4)) {
                // Four values pass straight through in order, for example resizepanel(0,10,-1,1)
                // calls resizeTo(0,10,-1,1).
                getGeomPanel().resizeTo(SimpleMath.realVal(op1),SimpleMath.realVal(op2),SimpleMath.realVal(op3),SimpleMath.realVal(op4));
            } else {
                return null;
            }
        } else {
            // Counts of 0, 3, or 5 and more arrive here.
            throw new EvalException("error: wrong number of arguments to resizepanel");
        }

        // Success and a type mismatch both return null, so callers cannot tell them apart by the
        // result.
        return null;
    }

}
