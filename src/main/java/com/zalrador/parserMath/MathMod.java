/*
 * Implements remainder(x, y) for an integer x and a positive integer modulus y. evaluate checks
 * for two arguments and evaluates them. It returns undefined if either is undefined and a symbolic
 * remainder call if either is non-numeric. Otherwise it validates the numbers and computes the
 * result with MyBigInteger.mod. The modulus and number are also recorded as a point in the Cases
 * context.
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
//  MathMod.java
//
//  Definition of the remainder(x,y) function: 
//
//  remainder(x,y) = x mod y  -  remainder when x is divided by y, second arguments
//  must be positive integer.
//
//-----------------------------------------------------------------------------

public class MathMod extends SimpleFunction implements MathParserTreeConstants {

    public MathMod() {

        name = new ASTNameNode( 50 );
        name.val = "remainder";
    }

    //-----------------------------------------------------------------------------
    // remainder(x,y) with x and y evaluated
    //-----------------------------------------------------------------------------

    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        ASTIntegerNode resultNode;
        double x, y;

        // Arity is checked on the raw sequence, before any evaluation.
        if ( varSeq.jjtGetNumChildren() != 2 ) {
            throw new EvalException( "error: incorrect number of arguments to remainder (2 expected)" );
        }


        SimpleNode number = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);        // number
        SimpleNode modulus = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);


        if ( SimpleMath.isUndefined( number ) || SimpleMath.isUndefined( modulus )) {

            return kernel.undefined;        // any undefined argument gives undefined
        }
        else if ( !SimpleMath.isNumber( number ) || !SimpleMath.isNumber( modulus )){

            // The call is rebuilt in a new sequence from the evaluated arguments, so partly
            // simplified arguments are kept.
            ASTFuncCallNode fNode = new ASTFuncCallNode( 38 );
            fNode.jjtAddChild( name );
            ASTExprSeqNode vars = new ASTExprSeqNode( 16 );
            vars.jjtAddChild( number );
            vars.jjtAddChild( modulus );
            fNode.jjtAddChild( vars );
            return fNode;
        }
        else {

            // Both arguments must be integers first, then the modulus must not be below one. So
            // remainder(5, 2.5) raises the integer error, while remainder(5, 0) and remainder(5,
            // -2) raise the positive-integer error.
            if ( SimpleMath.isNumber( number ) && !SimpleMath.isInteger( number )) {
                throw new EvalException( "error: arguments to remainder must be integers" );
            }
            if ( SimpleMath.isNumber( modulus ) && !SimpleMath.isInteger( modulus )) {
                throw new EvalException( "error: arguments to remainder must be integers" );
            }
            if ( MathLessThan.lessThan( modulus, kernel.unit )) {
                throw new EvalException( "error: second argument to remainder must be a positive integer" );
            }

            resultNode = new ASTIntegerNode( 45 );

            // x holds the modulus and y the number, so remainder(17, 5) records the point (5, 17).
            // The doubles are truncated to int for the Point.
            x = SimpleMath.realVal( (SimpleNode) modulus );
            y = SimpleMath.realVal( (SimpleNode) number );
            if ( !Double.isNaN( x ) && !Double.isNaN( y ) && c != null ) {
                c.addCase( new Point( (int)x, (int)y ));
            }

            // The result is what MyBigInteger.mod returns for the number and the modulus, wrapped
            // in a new integer node.
            resultNode.val = ((ASTIntegerNode)number).val.mod( ((ASTIntegerNode)modulus).val );
            return resultNode;
        }
    }



}
