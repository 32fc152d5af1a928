/*
 * Implements setgraphgridvisible, which turns the graph grid on or off from one boolean argument.
 * It then sets the tool manager's grid menu to match, keeping the menu in step with the graph.
 * Non-boolean arguments are ignored and null is returned.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomToolManager;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetGraphGridVisible extends GeomFunction implements MathParserTreeConstants {
    public SetGraphGridVisible() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphgridvisible";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        if (varValue instanceof ASTBoolConstNode) {
            boolean val = ((ASTBoolConstNode) varValue).val;

            getGeomPanel().graph.setGridOn(val);

            // The graph and the menu are set from the same value, so they cannot disagree after
            // this call.
            GeomToolManager mgr = getGeomPanel().getGeomToolManager();
            mgr.setGridMenu(val);
        }

        return null;          
    }
}
