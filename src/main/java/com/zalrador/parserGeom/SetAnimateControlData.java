/*
 * Implements setanimatecontroldata(button, list). The first argument must be an AnimateButton and
 * the second a list of two-element lists, each a labeled primitive followed by a number. Each
 * well-formed pair becomes a makeDataSpeedValFor call on the button. Malformed items are skipped
 * silently, and the call always returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.LabeledPrimitive;

public class SetAnimateControlData extends GeomFunction implements MathParserTreeConstants {
    public SetAnimateControlData() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "setanimatecontroldata";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: need two arguments to setanimatecontroldata");
        // Only the count is an error. Wrong argument types are handled below by doing nothing.
        if (varValue.jjtGetNumChildren() != 2)
            throw new EvalException("error: need two arguments to setanimatecontroldata");

        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);

        // If the first argument is not an AnimateButton or the second is not a list, nothing is
        // applied and no error is raised.
        if (op1 instanceof AnimateButton && op2 instanceof ASTListNode) {
            // extract two items from each listNode (prim,value)
            ASTListNode primDataList = (ASTListNode)op2;
            AnimateButton btn = (AnimateButton) op1;
            for (int i=0; i<primDataList.jjtGetNumChildren(); i++) {
                SimpleNode node = (SimpleNode)primDataList.jjtGetChild(i);
                // Elements of the outer list that are not themselves lists are ignored.
                if (node instanceof ASTListNode) {
                    ASTListNode primDataVals = (ASTListNode)node;
                    extractDataPrimVals(primDataVals,btn,c);
                }
            }
        }

        return null;
    }

    /**
     * Handles one [prim, value] pair and returns without effect if it does not match.
     */
    public void extractDataPrimVals(ASTListNode primAndVals, AnimateButton btn, Cases c) throws EvalException {
        // check for two children
        if (primAndVals.jjtGetNumChildren() != 2)
            return;
        SimpleNode op1 = ((SimpleNode)primAndVals.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)primAndVals.jjtGetChild(1)).eval(c);

        // The first item must evaluate to a labeled primitive and the second to a number.
        // Otherwise the pair is dropped.
        if (!(op1 instanceof LabeledPrimitive))
            return;
        if (!SimpleMath.isNumber(op2))
            return;

        LabeledPrimitive lp = (LabeledPrimitive)op1;
        // For example, the pair [p, 2.5] calls makeDataSpeedValFor(2.5, p) on the button.
        btn.makeDataSpeedValFor(SimpleMath.realVal(op2),lp);
    }
}
