/*
 * Implements keyedprim(key) and keyedprim(id) against the evaluator of the panel from
 * getGeomPanel. A string argument is looked up in the evaluator's keyedPrims map by its unquoted
 * value. An integer argument goes through getKeyedPrimForID. Any other value, or a miss, gives
 * null.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.Evaluator;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

/**
 * keyedprim(key) or keyedprim(id)
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class KeyedPrimLookUp extends GeomFunction implements MathParserTreeConstants {
    public KeyedPrimLookUp() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "keyedprim";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);
        GeomPanel gp = getGeomPanel();
        Evaluator evaluator = gp.getEvaluator();

        // Only a childless value, such as a single string or number, gets past this check. A
        // result with children, such as a sequence from several arguments, throws.
        if (varValue.jjtGetNumChildren() >= 1)
            throw new EvalException("error: need one argument to keyedprim");

        if (varValue instanceof ASTStringNode || SimpleMath.isInteger(varValue)) {
            if (varValue instanceof ASTStringNode) {
                String key = ((ASTStringNode)varValue).unquotedVal();
                // A missing key returns null rather than raising an error.
                if (evaluator.keyedPrims.get(key) != null) {
                    return (SimpleNode)evaluator.keyedPrims.get(key);
                }
                else {
                    return null;
                }

            }
            else if (SimpleMath.isInteger(varValue)) {
                // The integer's real value is cast to int to form the id. For example, 7 looks up
                // id 7.
                int id =  (int)SimpleMath.realVal(varValue);
                if (evaluator.getKeyedPrimForID(id) != null) {
                    return evaluator.getKeyedPrimForID(id);
                }
                else {
                    return null;
                }

            }
        }
        // Reached only for values that are neither strings nor integers.
        return null;
    }
}
