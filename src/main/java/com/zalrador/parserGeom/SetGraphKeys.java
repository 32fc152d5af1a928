/*
 * Implements setgraphkeys, which takes a list of four values and applies them, in order, to the
 * graph's origin, unit point, x axis and y axis. The type of the first value picks the mode:
 * strings set label strings and integers set primitive IDs. Values are applied one by one, and the
 * call stops at the first that does not match the mode, leaving earlier ones already set. A
 * non-list, or a list whose length is not four, is ignored, and null is returned on every path.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class SetGraphKeys extends GeomFunction implements MathParserTreeConstants {
    public SetGraphKeys() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphkeys";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());

        SimpleNode varValue = varSeq.eval(c);

        if (!(varValue instanceof ASTListNode)) {
            return null;
        }

        ASTListNode childVals = (ASTListNode) varValue;
        int numChildren = childVals.jjtGetNumChildren();

        if (numChildren != 4) {
            return null;
        }

        // All four entries are evaluated up front, before any is applied, so their evaluation
        // happens even when a later type check stops the update.
        SimpleNode child1 = ((SimpleNode) childVals.jjtGetChild(0)).eval(c);
        SimpleNode child2 = ((SimpleNode) childVals.jjtGetChild(1)).eval(c);
        SimpleNode child3 = ((SimpleNode) childVals.jjtGetChild(2)).eval(c);
        SimpleNode child4 = ((SimpleNode) childVals.jjtGetChild(3)).eval(c);

        if (numChildren == 4) {
            // For the list ["O", "U", 3, "Y"], the origin and unit point labels are set. The third
            // entry then fails the string test, so both axes keep their old labels.
            if ((child1 instanceof ASTStringNode)) {
                String key = ((ASTStringNode) child1).unquotedVal();
                getGeomPanel().graph.origin.setLabelString(key);
                if (!(child2 instanceof ASTStringNode)) return null;

                key = ((ASTStringNode) child2).unquotedVal();
                getGeomPanel().graph.unitPt.setLabelString(key);
                if (!(child3 instanceof ASTStringNode)) return null;

                key = ((ASTStringNode) child3).unquotedVal();
                getGeomPanel().graph.xaxis.setLabelString(key);
                if (!(child4 instanceof ASTStringNode)) return null;

                key = ((ASTStringNode) child4).unquotedVal();
                getGeomPanel().graph.yaxis.setLabelString(key);
            }
            else if (SimpleMath.isInteger(child1)) {
                // IDs pass through realVal, so an integer entry of 7 becomes the double 7.0 and is
                // cast back to 7.
                int id = (int) SimpleMath.realVal(child1);
                getGeomPanel().graph.origin.setPrimID(id);
                if (!SimpleMath.isInteger(child2)) return null;

                id = (int) SimpleMath.realVal(child2);
                getGeomPanel().graph.unitPt.setPrimID(id);
                if (!SimpleMath.isInteger(child3)) return null;

                id = (int) SimpleMath.realVal(child3);
                getGeomPanel().graph.xaxis.setPrimID(id);
                if (!SimpleMath.isInteger(child4)) return null;

                id = (int) SimpleMath.realVal(child4);
                getGeomPanel().graph.yaxis.setPrimID(id);
            }
        }

        return null;  
    }
}
