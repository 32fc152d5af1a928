/*
 * Implements setgraphgridcross, which passes a single boolean argument to the graph's
 * setGridCrossCheckStyle. Unlike the axes and grid visibility commands, it leaves the tool manager
 * menus alone. Any non-boolean argument is ignored with a null result.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetGraphGridCross extends GeomFunction implements MathParserTreeConstants {
    public SetGraphGridCross() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphgridcross";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        if (varValue instanceof ASTBoolConstNode) {
            boolean val = ((ASTBoolConstNode) varValue).val;

            getGeomPanel().graph.setGridCrossCheckStyle (val);
                   
        }

        return null;          
    }
}
