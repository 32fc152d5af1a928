/*
 * Implements max over any number of arguments by a linear scan of the evaluated sequence, using
 * MathLessThan.lessThan for each comparison. An undefined argument makes the whole result
 * undefined. A non-numeric argument turns the result into a symbolic max call over the evaluated
 * arguments.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

//-----------------------------------------------------------------------------
//  MathMax.java
//
//
//-----------------------------------------------------------------------------
public class MathMax extends SimpleFunction implements MathParserTreeConstants {

    public MathMax() {

        name = new ASTNameNode( 50 );
        name.val = "max";
    }

    //-----------------------------------------------------------------------------
    // eval
    //-----------------------------------------------------------------------------
    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        String varStr = varSeq.stringRep();
        SimpleNode varValue = varSeq.eval( c );

        // The first argument seeds the running maximum and is evaluated before the cache lookup.
        SimpleNode curMax = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);

        if ( rememberTable.get( varStr ) != null ) {
            return (SimpleNode)rememberTable.get( varStr );
        }

        if ( SimpleMath.isUndefined( curMax )) {
            return kernel.undefined;
        }
        else if ( !SimpleMath.isNumber( curMax ) ) {
            return makeMaxFuncCall( varValue );
        }

        SimpleNode next;
        for ( int i = 1; i < varValue.jjtGetNumChildren(); i++ ) {

            // Each later argument is evaluated only when reached, so the scan stops at the first
            // undefined or symbolic one.
            next = ((SimpleNode)varValue.jjtGetChild(i)).eval(c);

            if ( SimpleMath.isUndefined( next )) {
                return kernel.undefined;
            }
            else if ( !SimpleMath.isNumber( next )) {
                return makeMaxFuncCall( varValue );
            }

            // Only a strictly larger value replaces the current one, so ties keep the earlier
            // argument. max(2, 5, 3) moves to 5 and stays there.
            if ( MathLessThan.lessThan( curMax, next )) {
                curMax = next;
            }
        }

        return curMax;
    }

    /**
     * Builds the call node name(vars) and reuses this instance's name node as its first child.
     */
    public SimpleNode makeMaxFuncCall( SimpleNode vars ) {

        ASTFuncCallNode fNode = new ASTFuncCallNode( 38 );
        fNode.jjtAddChild( name );
        fNode.jjtAddChild( vars );
        return fNode;
    }


}
