/*
 * Implements modinverse(x, n), the inverse of an integer x modulo a positive integer n, taken from
 * MyBigInteger.modInverse. Argument handling matches remainder: two arguments, and undefined is
 * passed through. Non-numeric input gives a symbolic call. Numbers are checked for being integers
 * and for a positive modulus, and the (modulus, number) pair is recorded in the Cases context.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

import java.awt.Point;

//-----------------------------------------------------------------------------
//  MathModInverse.java
//
//  Definition of the modinverse(x,n) function: 
//
//  modinverse(x,n)
//
//-----------------------------------------------------------------------------

public class MathModInverse extends SimpleFunction implements MathParserTreeConstants {

    public MathModInverse() {

        name = new ASTNameNode( 50 );
        name.val = "modinverse";
    }

    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        ASTIntegerNode resultNode;
        double x, y;

        // Arity is checked on the raw sequence, before either argument is evaluated.
        if ( varSeq.jjtGetNumChildren() != 2 ) {
            throw new EvalException( "error: incorrect number of arguments to modinverse(2 expected) - number, modulus" );
        }


        SimpleNode number = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);        // number
        SimpleNode modulus = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);


        if ( SimpleMath.isUndefined( number ) || SimpleMath.isUndefined( modulus )) {
            return kernel.undefined;
        }
        else if ( SimpleMath.isNumber( number ) && SimpleMath.isNumber( modulus )) {

            // The integer checks come before the positivity test, so a non-integer modulus reports
            // the integer error first.
            if ( SimpleMath.isNumber( number ) && !SimpleMath.isInteger( number )) {
                throw new EvalException( "error: arguments to modinverse must be integers" );
            }
            if ( SimpleMath.isNumber( modulus ) && !SimpleMath.isInteger( modulus )) {
                throw new EvalException( "error: arguments to modinverse must be integers" );
            }
            // A modulus below one, such as modinverse(3, 0), raises the positive-integer error
            // before any arithmetic.
            if ( MathLessThan.lessThan( modulus, kernel.unit )) {
                throw new EvalException( "error: modulus argument to modinverse must be a positive integer" );
            }

            resultNode = new ASTIntegerNode( 45 );

            x = SimpleMath.realVal( (SimpleNode) modulus );
            y = SimpleMath.realVal( (SimpleNode) number );
            // The point is recorded before the inverse is attempted, so it is added even when
            // modInverse then fails.
            if ( !Double.isNaN( x ) && !Double.isNaN( y ) && c != null ) {
                c.addCase( new Point( (int)x, (int)y ));
            }

            try {
                resultNode.val = ((ASTIntegerNode)number).val.modInverse( ((ASTIntegerNode)modulus).val );
                return resultNode;
            }
            catch ( ArithmeticException e ) {
                // An ArithmeticException from modInverse gives undefined instead of an error,
                // whereas modpower turns the same exception into an EvalException.
                return kernel.undefined;
            }

        }
        else {
            // Reached when no argument is undefined but at least one is not a number; the call is
            // rebuilt from the evaluated arguments.
            ASTFuncCallNode fNode = new ASTFuncCallNode( 38 );
            fNode.jjtAddChild( name );
            ASTExprSeqNode vars = new ASTExprSeqNode( 16 );
            vars.jjtAddChild( number );
            vars.jjtAddChild( modulus );
            fNode.jjtAddChild( vars );
            return fNode;
        }
    }
}
