/*
 * Implements setgraphaxesvisible, which shows or hides both graph axes from one boolean argument.
 * It then sets the tool manager's axes menu to the same value, so the menu and the graph agree.
 * Any non-boolean argument is ignored, and the call returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.GeomToolManager;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetGraphAxesVisible extends GeomFunction implements MathParserTreeConstants {
     public SetGraphAxesVisible() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphaxesvisible";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);
        
        if (varValue instanceof ASTBoolConstNode) {
            boolean val = ((ASTBoolConstNode) varValue).val;

            getGeomPanel().graph.setAxesVisible(val);

            // The menu is updated after the graph, using the same value, so its state mirrors what
            // was just applied.
            GeomToolManager mgr = getGeomPanel().getGeomToolManager();
            mgr.setAxesMenu(val);
        }

        return null;          
    }
}
