/*
 * Implements the < relation. The evaluate overloads take the two operands from a relation node and
 * evaluate them. They return a boolean constant when both are numbers, or a fresh < relation node
 * otherwise. The static lessThan does the comparison itself and is also called directly by max,
 * min and the modular functions. It compares integers exactly, handles rational operands by
 * integer division or cross-multiplication, and compares any other pair of numbers as doubles.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.ASTRelationNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

//--------------------------------------------------------------------------------------------------
//  MathLessThan.java
//
//  Definition of the < operator.
//
//--------------------------------------------------------------------------------------------------
public class MathLessThan extends SimpleFunction implements MathParserTreeConstants {

    /**
     * Shared constant one, added to the quotient in the integer-versus-rational comparison.
     */
    public static MyBigInteger unit = MyBigInteger.valueOf( "1" );

    public MathLessThan() {

        name = new ASTNameNode( 50 );
        name.val = "lessthan";
    }


    //----------------------------------------------------------------------------------------------
    //  evaluate( ASTRelationNode rNode, Cases c )
    //
    //
    //----------------------------------------------------------------------------------------------
    public SimpleNode evaluate( ASTRelationNode rNode, Cases c ) throws EvalException {

        // Child 0 is the left side and child 1 the right side of the relation; the node needs at
        // least two children.
        SimpleNode op1 = (SimpleNode)rNode.jjtGetChild( 0 );
        SimpleNode op2 = (SimpleNode)rNode.jjtGetChild( 1 );
        return evaluate( op1, op2, c );
    }

    @Override
    public SimpleNode evaluate( SimpleNode rNode, Cases c ) throws EvalException {

        SimpleNode op1 = (SimpleNode)rNode.jjtGetChild( 0 );
        SimpleNode op2 = (SimpleNode)rNode.jjtGetChild( 1 );

        return evaluate( op1, op2, c );        
    }


    //----------------------------------------------------------------------------------------------
    //  evaluate( SimpleNode op1, SimpleNode op2, Cases c )
    //
    //----------------------------------------------------------------------------------------------
    public SimpleNode evaluate( SimpleNode op1, SimpleNode op2, Cases c ) throws EvalException {


        op1 = op1.eval( c );
        op2 = op2.eval( c );

        if (SimpleMath.isNumber( op1 ) && SimpleMath.isNumber( op2 )) {

            ASTBoolConstNode boolResult = new ASTBoolConstNode( 48 );
            // Passing c through makes lessThan evaluate the operands under the same cases context.
            boolResult.val =  lessThan( op1, op2, c );  
            return boolResult;
        }
        else {

            // The relation keeps the evaluated operands, so a partly known relation such as x < 2
            // holds whatever simplification evaluation reached.
            ASTRelationNode returnNode = new ASTRelationNode( 24 );
            returnNode.jjtAddChild( op1 );
            returnNode.jjtAddChild( op2 );
            returnNode.type = "<";

            return returnNode;
        }
    }

    //----------------------------------------------------------------------------------------------
    //  lessThan( SimpleNode op1, SimpleNode op2 )  - tests "op1 < op2", both op1 and op2 evaluated.
    //
    //----------------------------------------------------------------------------------------------
    public static boolean lessThan( SimpleNode op1, SimpleNode op2 ) throws EvalException {
        // Two-argument form for callers with no cases context; the null Cases is handed on to
        // eval.
        return lessThan( op1, op2, null );
    }

    //----------------------------------------------------------------------------------------------
    //   lessThan( SimpleNode op1, SimpleNode op2, Cases c )  - false unless both are numbers
    //
    //----------------------------------------------------------------------------------------------
    public static boolean lessThan( SimpleNode op1, SimpleNode op2, Cases c ) throws EvalException {

        MyBigInteger resultInteger;
        MyBigInteger cross1, cross2;

        // The operands are evaluated again here, so the static method also accepts nodes that have
        // not been evaluated.
        op1 = op1.eval( c );
        op2 = op2.eval( c );

        if (SimpleMath.isNumber( op1 ) && SimpleMath.isNumber( op2 )) {
            if (SimpleMath.isInteger( op1 ) && SimpleMath.isInteger( op2 )) {

                // Exact comparison of the integer values, with no conversion to double.
                return ((ASTIntegerNode)op1).val.compareTo( ((ASTIntegerNode)op2).val ) < 0;   
            }    
            else if (SimpleMath.isRational( op1 ) && SimpleMath.isInteger( op2 )) {

                // The quotient num/denom is compared with the integer: for 7/2 against 4 the
                // quotient is 3, and 3 < 4 gives true. A negative non-integer quotient is the
                // ceiling, so there equality also gives true.
                resultInteger = ((ASTRationalNode)op1).num().val.divide( ((ASTRationalNode)op1).denom().val );
                // Multiplying the quotient back by the denominator shows whether the division was
                // exact. Only a negative operand with a remainder switches to the <= comparison.
                if (SimpleMath.isNegative( op1 ) && resultInteger.multiply( ((ASTRationalNode)op1).denom().val ).compareTo( ((ASTRationalNode)op1).num().val ) != 0) {
                    return resultInteger.compareTo( ((ASTIntegerNode)op2).val ) <= 0;
                }
                return resultInteger.compareTo( ((ASTIntegerNode)op2).val ) < 0; 
            }
            else if (SimpleMath.isInteger( op1 ) && SimpleMath.isRational( op2 )) {

                // ceiling-style division: quotient plus one is compared with the integer; a
                // negative quotient is already the ceiling and is compared directly
                resultInteger = ((ASTRationalNode)op2).num().val.divide( ((ASTRationalNode)op2).denom().val );
                if (SimpleMath.isNegative( op2 )) {
                    return resultInteger.compareTo( ((ASTIntegerNode)op1).val ) > 0;
                }
                // For 3 < 7/2 the quotient is 3, plus one gives 4, and 4 > 3 gives true. For 4 <
                // 7/2 the same 4 is not greater than 4, giving false.
                return resultInteger.add(unit).compareTo( ((ASTIntegerNode)op1).val ) > 0; 
            }
            else if (SimpleMath.isRational( op1 ) && SimpleMath.isRational( op2 )) {

                cross1 = ((ASTRationalNode)op1).num().val.multiply( ((ASTRationalNode)op2).denom().val );
                cross2 = ((ASTRationalNode)op1).denom().val.multiply( ((ASTRationalNode)op2).num().val );

                // Magnitudes are compared with the signs set aside; the sign tests below settle
                // the cases where the operands differ in sign.
                cross1 = cross1.abs();
                cross2 = cross2.abs();
                if ( SimpleMath.isNegative( op1 ) && !SimpleMath.isNegative( op2 )) {
                    return true;
                }
                else if ( !SimpleMath.isNegative(op1) && SimpleMath.isNegative( op2 )) {
                    return false;
                }
                else if ( SimpleMath.isNegative(op1) && SimpleMath.isNegative( op2 )) {
                    // When both are negative, the larger magnitude is the smaller value. For -1/2
                    // < -1/3, cross1 = |-1*3| = 3 and cross2 = |2*-1| = 2, and 3 > 2 gives true.
                    return cross1.compareTo(cross2) > 0;
                }
                else {
                    return cross1.compareTo(cross2) < 0;
                }
            }

            double x, y;

            // Any other pair of numbers, for instance a real with an integer, is compared as
            // doubles.
            x = SimpleMath.realVal( op1 );
            y = SimpleMath.realVal( op2 );

            return x < y;
        }

        // A non-numeric operand makes the test false rather than throwing.
        return false;
    }
}
