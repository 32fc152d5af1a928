/*
 * Implements setgraphunitat, which converts one numeric argument to a double with
 * SimpleMath.realVal and passes it to the graph's setUnitAt. There is no argument count check: any
 * value that SimpleMath.isNumber rejects is ignored, and the call returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

public class SetGraphUnitAt extends GeomFunction implements MathParserTreeConstants {
    public SetGraphUnitAt() {
        super();
        name = new ASTNameNode(50);
        name.val = "setgraphunitat";
    } 


    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        varSeq.setNodeVisitData(getFunctionData());
       SimpleNode varValue = varSeq.eval(c);
        
        if (SimpleMath.isNumber(varValue)) {
            getGeomPanel().graph.setUnitAt(SimpleMath.realVal(varValue));
        }

        return null;          
    }
}
