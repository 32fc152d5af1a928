/*
 * Implements the <= relation by combining MathLessThan.lessThan with MathEqual.equals on the
 * evaluated operands. The evaluate overloads take the two operands from a relation node. They
 * return a boolean constant when both operands are numbers, or otherwise rebuild a <= relation
 * node around the evaluated operands.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRelationNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

//----------------------------------------- -----------------------------------------------------------------------------
//  MathLessThanEqual.java
//
//  Definition of the <= operator.
//
//----------------------------------------- -----------------------------------------------------------------------------
public class MathLessThanEqual extends SimpleFunction implements MathParserTreeConstants {

    public MathLessThanEqual() {

        name = new ASTNameNode( 50 );
        name.val = "lessthanequal";
    }


    //----------------------------------------- -----------------------------------------------------------------------------
    //  evaluate( ASTRelationNode rNode, Cases c )
    //
    //
    //----------------------------------------- -----------------------------------------------------------------------------
    public SimpleNode evaluate( ASTRelationNode rNode, Cases c ) throws EvalException {

        // Child 0 is the left side and child 1 the right side; a node with fewer than two children
        // fails here.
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


    //----------------------------------------- -----------------------------------------------------------------------------
    //  evaluate( SimpleNode op1, SimpleNode op2, Cases c )
    //
    //----------------------------------------- -----------------------------------------------------------------------------
    public SimpleNode evaluate( SimpleNode op1, SimpleNode op2, Cases c ) throws EvalException {


        // The operands are evaluated once here to choose between a boolean and a symbolic result;
        // lessThan evaluates them again internally.
        op1 = op1.eval( c );
        op2 = op2.eval( c );

        if (SimpleMath.isNumber( op1 ) && SimpleMath.isNumber( op2 )) {

            ASTBoolConstNode boolResult = new ASTBoolConstNode( 48 );
            // The || short-circuits, so for 1 <= 2 the strict test already gives true and equals
            // is not called. equals runs only when the strict test is false.
            boolResult.val = MathLessThan.lessThan(op1,op2, c) || MathEqual.equals( op1, op2, c );
            return boolResult;
        }
        else {

            // With a non-numeric side the relation stays symbolic, typed "<=" so it prints and
            // re-evaluates as the same operator.
            ASTRelationNode returnNode = new ASTRelationNode( 24 );
            returnNode.jjtAddChild( op1 );
            returnNode.jjtAddChild( op2 );
            returnNode.type = "<=";

            return returnNode;
        }
    }
}
