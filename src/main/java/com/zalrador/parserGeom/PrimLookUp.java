package com.zalrador.parserGeom;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

/**
 * prim(label) or prim(id)
 * Use the GP from the function static data
 * if there is no data, use the evaluation GP from the ConstructManager
 */

public class PrimLookUp extends GeomFunction implements MathParserTreeConstants {
    public PrimLookUp() {
        super();
        name = new ASTNameNode(50);
        ((ASTNameNode) name).val = "prim";
    }

    /**
     * In prim(label) or prim(id), a string is resolved through canvas.getPrim(label) and an
     * ASTIntegerNode through canvas.getPrim(id). Other node kinds, and lookups that find nothing,
     * return null.
     */
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // sets the function data
        varSeq.setNodeVisitData(getFunctionData());

        // evaluate the sequence to get a node
        SimpleNode varValue = varSeq.eval(c);

        // check the number of arguments
        if (varValue.jjtGetNumChildren() >= 1)
            throw new EvalException("error: need one argument to prim");

        LabeledPrimitive lp;

        // if it's a string, it's a label
        if (varValue instanceof ASTStringNode) {
            String label = ((ASTStringNode)varValue).unquotedVal();
            GeomPanel gp = getGeomPanel();
            lp = gp.canvas.getPrim(label);
        }
            // if it's an integer, it's an id
        else if (varValue instanceof ASTIntegerNode) {
            // Only a literal integer node reaches this branch, not every value SimpleMath treats
            // as an integer.
            int id = ((ASTIntegerNode)varValue).val.intValue();
            GeomPanel gp =  getGeomPanel();
            lp = gp.canvas.getPrim(id);
        } else
            return null;

        if (lp != null)
            return lp;
        else
            return null;

    }

    /**
     * Skips the parser and reads the text between the first "(" and the first ")" as an id; for
     * example, " prim(12) " gives 12.
     */
    static public SimpleNode simpleEvaluate(String exprStr, GeomPanel gp) {
        // just parse out the number
        int primID;

        // assume exprStr == "prim(i)"
        exprStr = exprStr.trim();

        // start at "prim(" and stop at ")"
        int start = exprStr.indexOf("(");
        int end = exprStr.indexOf(")");
        if (start<0 || end<0)
            return null;
        // Rejects "prim()" and text where ")" comes before "(".
        if (end <= start+1)
            return null;

        String numStr = exprStr.substring(start+1,end);
        // Non-numeric text such as "prim(a)" throws NumberFormatException here.
        primID = Integer.parseInt(numStr);

        // look up the prim
        return gp.canvas.getPrim(primID);
    }

    public static String fcnStr = "prim";
}
