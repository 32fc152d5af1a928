/*
 * Implements setgraphgridtype, which forwards one integer argument to the graph's setGridType.
 * Only an integer node is accepted. A real such as 2.0, or any other value, leaves the grid
 * unchanged, and the result is null in every case.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

public class SetGraphGridType extends GeomFunction implements MathParserTreeConstants {
    public SetGraphGridType() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphgridtype";
    }  

    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);

        if (varValue instanceof ASTIntegerNode) {
            int type = ((ASTIntegerNode) varValue).val.intValue();

            // No range check happens here, so the valid type numbers are whatever setGridType
            // accepts.
            getGeomPanel().graph.setGridType(type);
                   
        }

        return null;          
    }
}
