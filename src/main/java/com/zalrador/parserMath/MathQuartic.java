/*
 * Finds the real roots of a degree-four polynomial from five coefficients. The argument sequence
 * is evaluated first, and a remembered result keyed by its string form is returned if one exists.
 * A single non-sequence argument yields undefined, and a sequence of any length other than five is
 * an error. When all five coefficients are numeric, they are passed as doubles to
 * MathUtilities.SolveQuartic, whose returned count says how many root slots it filled. Otherwise
 * the call is returned in symbolic form with the evaluated coefficients.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * quartic() is a SimpleFunction.
 * quartic() returns the roots of a quartic equation in the 
 * form of an ASTListNode.  The function is of the form 
 * 
 * <tt>quartic(a, b, c, d, e)</tt> where <tt>a, b, c, d,</tt> and <tt>e</tt> are 
 * the coefficients of a quartic equation.
 * 
 */

public class MathQuartic extends SimpleFunction implements MathParserTreeConstants { 
      
    /* Constructor */
    public MathQuartic() {
    	name = new ASTNameNode(50);
        name.val = "quartic";
    }
                
    /* Evaluator  */
    public SimpleNode evaluate(SimpleNode varSeq, Cases caseVal) 
                           throws EvalException {

        String      varStr   = varSeq.stringRep();
        SimpleNode varValue = varSeq.eval(caseVal);
        
                
        if (rememberTable.get(varStr) != null)
            return((SimpleNode)rememberTable.get(varStr));

        else if (!(varValue instanceof ASTExprSeqNode))
            return(kernel.undefined);

        else{
            // A non-sequence argument quietly gives undefined, but a wrong count throws.
            if (varValue.jjtGetNumChildren() != 5)
                throw new EvalException("error: wrong number of arguments to quartic (5 expected)");

                
            SimpleNode c0 = ((SimpleNode) varValue.jjtGetChild(0)).eval(caseVal);
            SimpleNode c1 = ((SimpleNode) varValue.jjtGetChild(1)).eval(caseVal);
            SimpleNode c2 = ((SimpleNode) varValue.jjtGetChild(2)).eval(caseVal);
            SimpleNode c3 = ((SimpleNode) varValue.jjtGetChild(3)).eval(caseVal);
            SimpleNode c4 = ((SimpleNode) varValue.jjtGetChild(4)).eval(caseVal);

                
            if ((SimpleMath.isNumber(c0)) && (SimpleMath.isNumber(c1)) && (SimpleMath.isNumber(c2)) && 
                (SimpleMath.isNumber(c3)) && (SimpleMath.isNumber(c4))) {
                int numRoots;
                // c holds the coefficients in argument order, and s has room for up to four roots.
                double[] c = new double[5];
                double[] s = new double[4];

                c[0] = SimpleMath.realVal(c0);
                c[1] = SimpleMath.realVal(c1);
                c[2] = SimpleMath.realVal(c2);
                c[3] = SimpleMath.realVal(c3);
                c[4] = SimpleMath.realVal(c4);
                numRoots = MathUtilities.SolveQuartic(c, s);
                ASTListNode result = new ASTListNode(40);

                // Only the first numRoots entries of s are read, so a count of zero gives an empty
                // list.
                for (int j = 0; j < numRoots; ++j)
                    result.jjtAddChild(SimpleMath.makeReal(s[j]));

                return(result);
            } // end if reals

            else { // expressional quartic - return expr func notation
                // The symbolic result is a call node with the name node as child 0 and a sequence
                // of the five evaluated coefficients as child 1.
                ASTFuncCallNode fNode = new ASTFuncCallNode(38);
                fNode.jjtAddChild(name);
				                
                ASTExprSeqNode vars = new ASTExprSeqNode(16);
                vars.jjtAddChild(c0);
                vars.jjtAddChild(c1);
                vars.jjtAddChild(c2);
                vars.jjtAddChild(c3);
                vars.jjtAddChild(c4);
				        
                fNode.jjtAddChild(vars);

                return(fNode); 
            }
        }
    }
}
