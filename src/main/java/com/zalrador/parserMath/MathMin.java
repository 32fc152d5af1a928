/*
 * Implements min over any number of arguments by a linear scan of the evaluated sequence, using
 * MathLessThan.lessThan for each comparison. An undefined argument makes the whole result
 * undefined. A non-numeric argument turns the result into a symbolic min call over the evaluated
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
//  MathMin.java
//
//
//-----------------------------------------------------------------------------
public class MathMin extends SimpleFunction implements MathParserTreeConstants {

    public MathMin() {

        name = new ASTNameNode( 50 );
        name.val = "min";
    }

    //-----------------------------------------------------------------------------
    // eval
    //-----------------------------------------------------------------------------
    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        String varStr = varSeq.stringRep();
        SimpleNode varValue = varSeq.eval( c );

        // The first argument seeds the running minimum and is evaluated before the cache lookup.
        SimpleNode curMin = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);

        if ( rememberTable.get( varStr ) != null ) {
            return (SimpleNode)rememberTable.get( varStr );
        }

        if ( SimpleMath.isUndefined( curMin )) {
            return kernel.undefined;
        }
        else if ( !SimpleMath.isNumber( curMin ) ) {
            return makeMinFuncCall( varValue );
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
                return makeMinFuncCall( varValue );
            }

            // Only a strictly smaller value replaces the current one, so ties keep the earlier
            // argument. min(4, 1, 2) moves to 1 and stays there.
            if ( MathLessThan.lessThan( next, curMin )) {
                curMin = next;
            }
        }

        return curMin;
    }

    /**
     * Builds the call node name(vars) and reuses this instance's name node as its first child.
     */
    public SimpleNode makeMinFuncCall( SimpleNode vars ) {

        ASTFuncCallNode fNode = new ASTFuncCallNode( 38 );
        fNode.jjtAddChild( name );
        fNode.jjtAddChild( vars );
        return fNode;
    }


}
