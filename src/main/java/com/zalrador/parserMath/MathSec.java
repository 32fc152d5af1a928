/*
 * Computes the secant of one numeric argument and differentiates sec calls. evaluate rejects
 * sequences and returns non-numeric arguments unchanged after classifyResult. For a number, it
 * records which interval between poles the argument lies in, then returns 1/cos. getDerivative
 * builds sec(u) * tan(u) * u' through MathTimes and simplifies it.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

import java.util.Vector;

/**
 * sec() is a SimpleFunction. 
 * sec() returns the secant of its argument.
 *  The function is 
 * of the form sec(x) where x is the angle in radians.
 * 
 */

public class MathSec extends SimpleFunction implements MathParserTreeConstants {
  /* Constructor */
    public MathSec () {
        name = new ASTNameNode (50);
        name.val = "sec";
    }
                
    /* Evaluator  */
    public SimpleNode evaluate (SimpleNode varSeq, Cases cases)
        throws EvalException {
        String         varStr = varSeq.stringRep();
        SimpleNode varValue = varSeq.eval(cases);
        
        
        if (rememberTable.get(varStr) != null) {
            return((SimpleNode)rememberTable.get(varStr));
        } else if (varValue instanceof ASTExprSeqNode) {
            // Any sequence is rejected, since sec takes exactly one argument.
            throw new EvalException ("error: too many arguments to sec (1 expected)");
        } else {
            
            varValue = SimpleMath.classifyResult (varValue);
            if (!SimpleMath.isNumber (varValue))
                return(varValue);
            else {
                ASTRealNode result = new ASTRealNode (46);
                double x = SimpleMath.realVal(varValue);
                // The case index is floor((x - π/2) / π), which numbers the stretches between the
                // poles of sec at π/2 + kπ. For example, x = 0 gives floor(-0.5) = -1, and x = 2
                // gives floor(0.137) = 0.
                if(!(Double.isNaN(x)) && (cases != null)) {
                    double divisor = Math.PI;
                    double dividend = x - Math.PI/2d;
                    cases.addCase((int)Math.floor(dividend / divisor));
                }
                // now make result an ASTRealNode of this sec value
                result.val = new Double(1d/Math.cos(x));
                return(result);
            }
        }
    }
  
    /**
     * A node with one child is returned unchanged, and a node that is not a call differentiates
     * itself. For a call, child 1 is the argument u, shared by the new sec and tan nodes.
     */
    public SimpleNode getDerivative(SimpleNode fNode, ASTNameNode varNode)
        throws EvalException {
        // handles only the sec(arg) case;  other cases are messed up
        
        if (fNode.jjtGetNumChildren() == 1)
            return((SimpleNode) fNode);
        
        else if(!(fNode instanceof ASTFuncCallNode)){
            return(fNode.deriv(varNode));
        }else {
            ASTFuncCallNode secNode = new ASTFuncCallNode(38);
            ASTNameNode secName = new ASTNameNode(50);
            secName.val = "sec";
            secNode.jjtAddChild(secName);
            secNode.jjtAddChild(((SimpleNode)fNode.jjtGetChild(1)));
            
            ASTFuncCallNode tanNode = new ASTFuncCallNode(38);
            ASTNameNode tanName = new ASTNameNode(50);
            tanName.val = "tan";
            tanNode.jjtAddChild(tanName);
            tanNode.jjtAddChild(((SimpleNode)fNode.jjtGetChild(1)));
            
            Vector v = new Vector();
            v.addElement(secNode);
            v.addElement(tanNode);
            // Chain rule factor: the derivative of the argument.
            v.addElement(((SimpleNode)fNode.jjtGetChild(1)).deriv(varNode));
            
            ASTMultNode returnNode = MathTimes.makeMultNode(v);
            SimpleNode evalReturn = returnNode.simplify();
            
            // Simplify may reduce the product to one factor, which is then returned on its own.
            if (evalReturn.jjtGetNumChildren() == 1)
                return((SimpleNode) evalReturn.jjtGetChild(0));
            
            else {
                return(evalReturn);
            }
        }
    }
}
