/*
 * Implements the script command setfunctionresolution, which takes a graphed function and a number
 * and sets that function's resolution through the no-undo setter. Errors in argument count or
 * shape throw EvalException. Wrong argument types are ignored, and every path returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.PrimGraphFunction;

/**
    Sets the resolution of a graphed function without recording an undo step.
*/

public class SetFunctionResolution extends GeomFunction implements MathParserTreeConstants {
    public SetFunctionResolution() {
        super();
        name = new ASTNameNode(50);
        name.val = "setfunctionresolution";
    }  
    
    
    @SuppressWarnings({"UnusedDeclaration"})
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
        // Function data is attached to the argument node before it is evaluated, in the same order
        // every command in this package uses.
        varSeq.setNodeVisitData(getFunctionData());
        
        SimpleNode varValue = varSeq.eval(c);
        
        if (!(varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need two arguments to setfunctionresolution");
        }

        int numChildren = varValue.jjtGetNumChildren();
        if (numChildren != 2) {
            throw new EvalException("error: need two arguments to setfunctionresolution");
        }

        // Both arguments are evaluated before any type test. If either type does not match, the
        // call ends silently and nothing changes.
        SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);

        if (op1 instanceof PrimGraphFunction) {
            if (SimpleMath.isNumber(op2)) {
                PrimGraphFunction pgf = (PrimGraphFunction) op1;
                // The cast truncates toward zero, so a resolution argument of 12.7 becomes 12 and
                // -0.5 becomes 0.
                pgf.setResolutionNoUndo((int) SimpleMath.realVal(op2));
            }
        }
        
        return null;  
    }
}
