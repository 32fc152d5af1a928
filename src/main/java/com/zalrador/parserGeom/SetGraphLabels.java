/*
 * Implements setgraphlabels, which sets label strings on the graph's origin, unit point, x axis
 * and y axis from a four-item list. Each label is applied as soon as its entry is checked, so a
 * non-string entry stops the call partway with the earlier labels already changed. A non-list
 * value, or a list of any other length, is ignored, and the result is null on every path.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/**
    Sets the labels of the graph's origin, unit point, x axis and y axis
    from a list of four strings.
*/

public class SetGraphLabels extends GeomFunction implements MathParserTreeConstants {
    public SetGraphLabels() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphlabels";
    }  


    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        if (!(varValue instanceof ASTListNode)) {
            return null;
        }

        ASTListNode childLabels = (ASTListNode) varValue;
        int numChildren = childLabels.jjtGetNumChildren();
        if (numChildren != 4) {
            return null;
        }

        // Unlike setgraphkeys, entries are tested as they sit in the evaluated list with no
        // further eval call. An entry therefore counts only if the list already holds a string
        // node at that position.
        if (!(childLabels.jjtGetChild(0) instanceof ASTStringNode)) return null;
        String label = ((ASTStringNode) childLabels.jjtGetChild(0)).unquotedVal();
        getGeomPanel().graph.origin.setLabelString(label);

        if (!(childLabels.jjtGetChild(1) instanceof ASTStringNode)) return null;
        label = ((ASTStringNode) childLabels.jjtGetChild(1)).unquotedVal();
        getGeomPanel().graph.unitPt.setLabelString(label);

        // With ["O", "U", 5, "Y"], this check fails after the origin and unit point labels have
        // been set, so both axes keep their previous labels.
        if (!(childLabels.jjtGetChild(2) instanceof ASTStringNode)) return null;
        label = ((ASTStringNode) childLabels.jjtGetChild(2)).unquotedVal();
        getGeomPanel().graph.xaxis.setLabelString(label);

        if (!(childLabels.jjtGetChild(3) instanceof ASTStringNode)) return null;
        label = ((ASTStringNode) childLabels.jjtGetChild(3)).unquotedVal();
        getGeomPanel().graph.yaxis.setLabelString(label);

        return null;          
    }
}
