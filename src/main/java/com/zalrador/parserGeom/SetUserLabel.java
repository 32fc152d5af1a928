/*
 * Implements setuserlabel. It throws EvalException unless the arguments form an expression
 * sequence of exactly two items. It then evaluates both in order and tests for a labeled primitive
 * followed by a string. Every path after the argument checks returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

/** setuserlabel function (takes a labeled primitive and a label string; currently has no effect).
*/
public class SetUserLabel
extends GeomFunction
implements MathParserTreeConstants
{
    /**
     * Sets the name that the script parser matches to this function.
     */
    public SetUserLabel() 
    {
        name = new ASTNameNode(50);
        name.val = "setuserlabel";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        SimpleNode op1 = null, op2 = null;
        if (! (varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need two arguments to setuserlabel");
        }
        if (varValue.jjtGetNumChildren() != 2) {
            throw new EvalException("error: need two arguments to setuserlabel");
        }
        // Both arguments are evaluated even when the first is not a primitive, so any side effects
        // of the second still run.
        op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
        if (op1 instanceof LabeledPrimitive && op2 instanceof ASTStringNode) {
            return null;
        }
        return null;
    }    
} // SetUserLabel
