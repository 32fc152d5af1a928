/*
 * Returns a new pseudo-random real from Math.random, at least zero and below one, unless a
 * remembered result exists for the argument string.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * random() is a SimpleFunction. 
 * random() returns a random number between zero and one.
 * The form is random().
 * 
 */

public class MathRandom extends SimpleFunction implements MathParserTreeConstants {
    /* Constructor */
    public MathRandom () {
        name = new ASTNameNode (50);
        name.val = "random";
    }
                
    /* Evaluator  */
    public SimpleNode evaluate (SimpleNode varSeq, Cases cases) 
        throws EvalException {
        String         varStr = varSeq.stringRep();
        // The arguments are evaluated but their value is discarded, so any argument list is
        // accepted.
        varSeq.eval(cases);
        
        
        if (rememberTable.get(varStr) != null)
            return((SimpleNode)rememberTable.get(varStr));
        
        else {
            ASTRealNode result = new ASTRealNode (46);
            // Each call without a stored entry gives a different value.
            result.val = new Double(Math.random());
            return(result);
        }
    }
}
