/*
 * Implements modpower(b, e, m), an integer b raised to an integer e modulo a positive integer m,
 * via MyBigInteger.modPow. evaluate requires exactly three arguments and evaluates them. It
 * returns undefined if any is undefined, computes a value when all three are numbers, and
 * otherwise rebuilds a symbolic modpower call. Numeric input must be integers with m at least one,
 * and the (modulus, number) pair is recorded in the Cases context before the power is taken.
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
//  MathModPower.java
//
//  Definition of the modpower(b,e,m) function: 
//
//  modpower(b,e,m)  b, e, integers m is positive
//
//-----------------------------------------------------------------------------

public class MathModPower extends SimpleFunction implements MathParserTreeConstants {

    public MathModPower() {

        name = new ASTNameNode( 50 );
        name.val = "modpower";
    }

    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        ASTIntegerNode resultNode;
        double x, y;

        // Arity is checked on the unevaluated sequence; the arguments are then evaluated in the
        // order number, power, modulus.
        if ( varSeq.jjtGetNumChildren() != 3 ) {
            throw new EvalException( "error: incorrect number of arguments to modpower(3 expected) - number, power, modulus" );
        }


        SimpleNode number = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);        // number
        SimpleNode power = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);
        SimpleNode modulus = ((SimpleNode)varSeq.jjtGetChild(2)).eval(c);

        if ( SimpleMath.isUndefined( number ) || SimpleMath.isUndefined( modulus ) || SimpleMath.isUndefined( power )) {
            return kernel.undefined;
        }
        else if ( SimpleMath.isNumber( number ) && SimpleMath.isNumber( modulus ) && SimpleMath.isNumber( power )) {

            // Each argument must be an integer; the first check that fails throws, in the order
            // number, power, modulus.
            if ( SimpleMath.isNumber( number ) && !SimpleMath.isInteger( number )) {
                throw new EvalException( "error: arguments to modpower must be integers" );
            }
            if ( SimpleMath.isNumber( power ) && !SimpleMath.isInteger( power )) {
                throw new EvalException( "error: arguments to modpower must be integers" );
            }
            if ( SimpleMath.isNumber( modulus ) && !SimpleMath.isInteger( modulus )) {
                throw new EvalException( "error: arguments to modpower must be integers" );
            }
            // A modulus below one, such as modpower(2, 3, 0), raises the positive-integer error
            // before any arithmetic.
            if ( MathLessThan.lessThan( modulus, kernel.unit )) {
                throw new EvalException( "error: modulus argument to modpower must be a positive integer" );
            }
            resultNode = new ASTIntegerNode( 45 );

            // For modpower(3, 4, 7) the recorded point is (7, 3); the power is not part of it.
            x = SimpleMath.realVal( (SimpleNode) modulus );
            y = SimpleMath.realVal( (SimpleNode) number );
            if ( !Double.isNaN( x ) && !Double.isNaN( y ) && c != null ) {
                c.addCase( new Point( (int)x, (int)y ));
            }

            try {
                resultNode.val = ((ASTIntegerNode)number).val.modPow( ((ASTIntegerNode)power).val, ((ASTIntegerNode)modulus).val );
            }
            catch ( ArithmeticException e ) {
                // Any ArithmeticException from modPow is reported as an EvalException rather than
                // returned as undefined.
                throw new EvalException( "error: number argument to modpower has no inverse for this modulus" );
            }
            return resultNode;

        }
        else {
            ASTFuncCallNode fNode = new ASTFuncCallNode( 38 );
            fNode.jjtAddChild( name );
            // The symbolic call keeps the evaluated arguments in the order number, power, modulus.
            ASTExprSeqNode vars = new ASTExprSeqNode( 16 );
            vars.jjtAddChild( number );
            vars.jjtAddChild( power );
            vars.jjtAddChild( modulus );
            fNode.jjtAddChild( vars );
            return fNode;
        }
    }
}
