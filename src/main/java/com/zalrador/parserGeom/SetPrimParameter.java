/*
 * Implements the setprimparameter script function, which takes a primitive, a parameter name and a
 * value. A result that is not an expression sequence of exactly three items throws EvalException.
 * Otherwise all three are evaluated in order, the first is checked for a labeled primitive and the
 * second for a string name. Every path after the argument checks returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;

/** setprimparameter function (takes a primitive, a parameter name and a value; currently has no effect).
 */
public class SetPrimParameter
extends GeomFunction
implements MathParserTreeConstants
{
    public SetPrimParameter() 
    {
        name = new ASTNameNode(50);
        name.val = "setprimparameter";
    }
    
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        SimpleNode op3 = null;
        varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        SimpleNode op1 = null, op2 = null;
        if (! (varValue instanceof ASTExprSeqNode)) {
            throw new EvalException("error: need three arguments to setprimparameter");
        }
        // Both checks give the same message: the first rejects a result that is not a sequence,
        // and this one rejects a sequence whose length is not three.
        if (varValue.jjtGetNumChildren() != 3) {
            throw new EvalException("error: need three arguments to setprimparameter");
        }
        // All three arguments are evaluated before any type check, so each one's side effects
        // happen even when the types then fail to match.
        op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
        op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
       op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval(c);
        if (op1 instanceof LabeledPrimitive && op2 instanceof ASTStringNode) {
            LabeledPrimitive lp = (LabeledPrimitive) op1;
            String paramNameStr = ((ASTStringNode) op2).unquotedVal();
            // Only an arc primitive named with exactly "arccircle-switch" passes this test;
            // String.equals is case-sensitive.
            if (lp instanceof PrimArc && paramNameStr.equals("arccircle-switch")) {
               if (op3 instanceof ASTBoolConstNode) {
               }
            }
        
            return null;
        }
        return null;
    }
    
} // SetPrimParameter
