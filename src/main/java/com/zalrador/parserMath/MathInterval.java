/*
 * Implements interval(a, b, x), which yields 1.0 when a <= x <= b and 0.0 otherwise. evaluate
 * first checks rememberTable using the argument text. It then requires exactly three arguments and
 * evaluates each one. Depending on what they reduce to, it returns undefined, a symbolic call or a
 * real result. getDerivative treats the function as a step whose slope is zero.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

//-----------------------------------------------------------------------------
//  MathInterval.java
//
//  Definition of the interval(a, b, x) function: 
//
//   x >= a and x <= b ==> 1
//   otherwise         ==> 0
//
//
//-----------------------------------------------------------------------------

public class MathInterval extends SimpleFunction implements MathParserTreeConstants {

    public MathInterval() {

        // The name node becomes the first child of every symbolic call this class builds, so a
        // call that cannot be reduced prints back as interval(...).
        name = new ASTNameNode( 50 );
        name.val = "interval";
    }

    //-----------------------------------------------------------------------------
    // interval(a,b,x) with a, b and x evaluated
    //-----------------------------------------------------------------------------

    @Override
    public SimpleNode evaluate( SimpleNode varSeq, Cases c ) throws EvalException {

        ASTRealNode result;

        // The cache key is the text of the argument sequence as written, taken before evaluation.
        String varStr = varSeq.stringRep();
        SimpleNode varValue =varSeq.eval( c );

        if ( rememberTable.get( varStr ) != null ) {
            return (SimpleNode)rememberTable.get( varStr );
        }

        // A single argument does not evaluate to an expression sequence, so this test and the
        // count test below report the same arity error.
        if ( !(varValue instanceof ASTExprSeqNode )) {
            throw new EvalException( "error: wrong number of arguments to interval (3 expected)" );
        }

        if ( varValue.jjtGetNumChildren() != 3 ) {

            throw new EvalException( "error: wrong number of arguments to interval (3 expected)" );  
        }


        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);     // a
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);     // b
        SimpleNode op3 = ((SimpleNode)varValue.jjtGetChild(2)).eval(c);     // x


        if ( SimpleMath.isUndefined( op1 ) || SimpleMath.isUndefined( op2 ) || SimpleMath.isUndefined( op3 )) {

            return kernel.undefined;        // any undefined argument gives undefined
        }

        else if ( !SimpleMath.isNumber( op1 ) || !SimpleMath.isNumber( op2 )  || !SimpleMath.isNumber( op3 )) {

            // When any argument is still symbolic after evaluation, the call is rebuilt around the
            // evaluated sequence so it can be reduced later, once values are known.
            ASTFuncCallNode fNode = new ASTFuncCallNode( 38 );
            fNode.jjtAddChild( name );
            fNode.jjtAddChild( varValue );
            return fNode;
        }

        else {
            
        	result = new ASTRealNode(46);
        	
        	double a = SimpleMath.realVal((SimpleNode)op1);
        	double b = SimpleMath.realVal((SimpleNode)op2);
        	double x = SimpleMath.realVal((SimpleNode)op3);
        	
        	// Both bounds are inclusive: interval(1, 3, 1) and interval(1, 3, 3) give 1.0, while
        	// interval(1, 3, 4) gives 0.0 because 4 > 3.
        	if ((x<a) || (x>b)) {
        		
        		result.val=new Double(0.0);
        		
        	} else {
        		
        		result.val=new Double(1.0);
        	}

        	return (SimpleNode)result;
        }
    }

    //-----------------------------------------------------------------------------
    //  interval(a,b,x)  derivative is zero wrt x
    //-----------------------------------------------------------------------------

    @Override
    public SimpleNode getDerivative( SimpleNode fNode, ASTNameNode varNode ) throws EvalException {
    	
    	
    	// A node with one child is returned unchanged, and a node that is not a function call
    	// defers to its own deriv. Only a full interval call gets the constant zero.
    	if (fNode.jjtGetNumChildren()==1) {
    		
    		return(fNode);
    		
    	} else if (!(fNode instanceof ASTFuncCallNode)) {

        	return ((SimpleNode)fNode).deriv(varNode);
    		
        } else {
            return (kernel.zero);         // constant.
        }
        
    }
}
