/*
 * Implements color(r,g,b). It first checks the remember table, keyed by the string form of the
 * unevaluated argument sequence, and returns a stored node on a hit. Otherwise it evaluates
 * exactly three integer arguments into a java.awt.Color wrapped in a ColorNode. A wrong count
 * throws EvalException, and a non-integer component gives null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Color;

/**
 * ColorFunction
 *
 * color(r,g,b) with integer components; returns a ColorNode.
 * A result already in the remember table is returned instead.
 */

public class ColorFunction extends GeomFunction implements MathParserTreeConstants {
    public ColorFunction() {
        super();
        name = new ASTNameNode(40);
        ((ASTNameNode) name).val = "color";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        // key for the remember table
        String varStr = varSeq.stringRep();

        // The argument sequence is evaluated before the cache check, so evaluation happens even on
        // a cache hit.
        SimpleNode varValue = varSeq.eval(c);
        if (rememberTable.get(varStr) != null) {
            return (SimpleNode) rememberTable.get(varStr);
        }
        // we should have an exprSeqNode
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: need three arguments to color");
        if (varValue.jjtGetNumChildren() != 3)
            throw new EvalException("error: need three arguments to color");

        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);

        // Integer-ness is checked before the real values are cast to int.
        if (!SimpleMath.isInteger(op1) || !SimpleMath.isInteger(op2) || !SimpleMath.isInteger(op3))
            return null;

        ColorNode result = new ColorNode("ColorNode",
                                   new Color((int)SimpleMath.realVal(op1),(int)SimpleMath.realVal(op2),(int)SimpleMath.realVal(op3)));
        return result;
    }

}
