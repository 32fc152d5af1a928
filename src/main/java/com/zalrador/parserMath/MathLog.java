/*
 * Implements log as the base-10 logarithm, together with its symbolic derivative. evaluate takes a
 * single argument and returns it unchanged when it does not reduce to a number. It gives undefined
 * for zero or negative input and otherwise computes a real result. getDerivative builds the
 * product (1/ln 10) * arg^-1 * d(arg) and simplifies it.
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

//----------------------------------------- -----------------------------------------------------------------------------
//  MathLog.java
//
//----------------------------------------- -----------------------------------------------------------------------------

public class MathLog extends SimpleFunction implements MathParserTreeConstants {


    public MathLog() {

        name = new ASTNameNode( 50 );
        name.val = "log";
    }

    //----------------------------------------- -----------------------------------------------------------------------------
    // evaluate
    //----------------------------------------- -----------------------------------------------------------------------------
    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        ASTRealNode result;

        String varStr = varSeq.stringRep();
        SimpleNode varValue =varSeq.eval( c );

        if ( rememberTable.get( varStr ) != null ) {
            return (SimpleNode)rememberTable.get( varStr );
        }



        // An expression sequence here means more than one argument was given, and that is
        // rejected.
        if ( varValue instanceof ASTExprSeqNode ) {

            throw new EvalException( "error: too many arguments to ln (1 expected)" );  
        }

        varValue = SimpleMath.classifyResult( varValue );


        if ( !SimpleMath.isNumber( varValue )) {

            // A non-numeric argument is returned as it is, not wrapped in a log call.
            return varValue;
        }

        // Zero and negatives are outside the domain. Both are caught by exact comparison before
        // Math.log is reached, so log(0) gives undefined.
        if ( MathLessThan.lessThan( varValue, kernel.zero, c ) || MathEqual.equals( kernel.zero, varValue, c )) {
            return kernel.undefined;
        }
        else {

            result = new ASTRealNode( 46 );
            // Base change through natural logs: log(1000) is ln(1000)/ln(10), about 3.0 up to
            // floating-point rounding.
            result.val = new Double( Math.log(SimpleMath.realVal( varValue )) / Math.log( 10.0) );
            return result;
        }
    }


    //----------------------------------------- -----------------------------------------------------------------------------
    //  getDerivative
    //----------------------------------------- -----------------------------------------------------------------------------
    @Override
    public SimpleNode getDerivative( SimpleNode fNode, ASTNameNode varNode ) throws EvalException {


        if (fNode.jjtGetNumChildren()==1) {

            return(fNode);

        } else if (!(fNode instanceof ASTFuncCallNode)) {

            return ((SimpleNode)fNode).deriv(varNode);

        } else {

            // Child 1 of the call node is the argument; child 0 is the function name.
            SimpleNode arg = (SimpleNode)fNode.jjtGetChild( 1 );
            ASTRealNode logConst = SimpleMath.makeReal( 1.0/Math.log( 10.0 ));
            SimpleNode quotient = MathPower.makePower( arg, kernel.neg_unit );
            SimpleNode argDeriv = arg.deriv( varNode );
            // The three factors go into one multiplication node so simplify can combine them. For
            // log(x) with respect to x this is 1/ln(10) * x^-1 * 1.
            Vector v = new Vector();

            v.addElement( logConst );
            v.addElement( quotient );
            v.addElement( argDeriv );
            ASTMultNode returnNode = MathTimes.makeMultNode( v );
            SimpleNode evalReturn = returnNode.simplify();
            // When simplification leaves a wrapper around a single factor, that factor is returned
            // directly.
            if (evalReturn.jjtGetNumChildren()==1) {
                return(SimpleNode)evalReturn.jjtGetChild(0);
            }
            return evalReturn;
        }
    }
}
