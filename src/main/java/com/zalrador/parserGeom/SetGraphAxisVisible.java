/*
 * Implements setgraphaxisvisible, which takes an axis name string and a boolean and passes them to
 * the graph's setAxisVisible. It then checks whether both axes are now visible and, if so, checks
 * the axes menu. Wrong argument counts throw EvalException, while wrong argument types return null
 * with no change.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomToolManager;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.PrimGraph;

public class SetGraphAxisVisible extends GeomFunction implements MathParserTreeConstants {
    public SetGraphAxisVisible() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphaxisvisible";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        if (!(varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need 2 arguments to setgraphaxisvisible");
        }

        int numChildren = varValue.jjtGetNumChildren();
        if (numChildren != 2) {
            throw new EvalException("error: need 2 arguments to setgraphaxisvisible");
        }

        SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

        // Either type mismatch ends the call before the graph is touched, so no part of the change
        // is applied.
        if (!(op1 instanceof ASTStringNode) || !(op2 instanceof ASTBoolConstNode))
            return null;

        // The axis name is passed on unquoted and unchecked, so the graph's setAxisVisible decides
        // which names it accepts.
        String axisType = ((ASTStringNode) op1).unquotedVal();
        boolean val = ((ASTBoolConstNode) op2).val;

        PrimGraph graph = getGeomPanel().graph;

       graph.setAxisVisible(axisType, val);

        // If both axes are now visible, check the axes menu
        GeomToolManager mgr = getGeomPanel().getGeomToolManager();
        // The menu is only ever set to true here. Hiding one axis leaves the menu as it was, and
        // showing the second of the two axes turns it on.
        if (graph.getXAxisVisible() && graph.getYAxisVisible()) {
            mgr.setAxesMenu(true);
        }

        return null;          
    }
}
