/*
 * Negates values in the expression tree. evaluate(SimpleNode, Cases) evaluates its argument, wraps
 * it in a unary-minus node and passes it to evaluate(ASTUMinusNode, Cases). That method negates by
 * the operand's type, removes double negation, negates vectors component-wise and otherwise builds
 * -1 times the operand. simplify follows the same steps on simplified operands but has no vector
 * case, and getDerivative differentiates the simplified node.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.ASTUMinusNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class MathUnaryMinus extends SimpleFunction implements MathParserTreeConstants{

	public MathUnaryMinus(){
		name=new ASTNameNode(50);
		// Gives this function the name "unaryminus" through the inherited name field.
		name.val="unaryminus";
	}

	@Override
	public SimpleNode evaluate(SimpleNode varNode,Cases c) throws EvalException{
		// The string form is computed but not kept, and the remember table is keyed here by the
		// node itself.
		varNode.stringRep();
		SimpleNode varValue=varNode.eval(c);
		if(rememberTable.get(varNode)!=null){
			return((SimpleNode)(SimpleNode)rememberTable.get(varNode));
		}else{
			ASTUMinusNode node = new ASTUMinusNode(34);
			node.jjtAddChild(varValue);
			return evaluate(node,c);
		}
	}
	
	
	public SimpleNode evaluate(ASTUMinusNode uminusNode,Cases c) throws EvalException {
		// The operand is evaluated with the cases before its type is tested.
		SimpleNode opNode =((SimpleNode)uminusNode.jjtGetChild(0)).eval(c);
		if (SimpleMath.isUndefined(opNode)) {
			return(kernel.undefined);
		} else if (SimpleMath.isInteger(opNode)) {
			ASTIntegerNode intResult = new ASTIntegerNode(45);
			intResult.val = ((ASTIntegerNode)opNode).val.negate();
			return intResult;
		} else if (SimpleMath.isRational(opNode)) {
				ASTRationalNode ratResult = new ASTRationalNode(51);
				ASTIntegerNode num =(ASTIntegerNode)
					(ASTIntegerNode)opNode.jjtGetChild(0);

				ASTIntegerNode denom =(ASTIntegerNode)
					(ASTIntegerNode)opNode.jjtGetChild(1);
			ASTIntegerNode newNum = new ASTIntegerNode(45);
			// For -(3/4) the numerator becomes -3 and the denominator stays 4; the result is
			// passed to SimpleMath.reduceRational.
			newNum.val = num.val.negate();
			ratResult.setChild(0, newNum);
			ASTIntegerNode newDenom = new ASTIntegerNode(45);
			// Adding zero builds a new denominator value, so the result does not hold the
			// operand's own value object.
			newDenom.val = denom.val.add(kernel.zero.val); // force a copy
			ratResult.setChild(1, newDenom);
				return SimpleMath.reduceRational(ratResult);
		} else if (SimpleMath.isReal(opNode)) {
			ASTRealNode dblResult = new ASTRealNode(46);
			dblResult.val = new Double(-((ASTRealNode)opNode).val.doubleValue()); 
			return dblResult;
		} else if (opNode instanceof ASTUMinusNode) {
			// Double negation cancels: the inner operand of -(-x) is returned as it is, without
			// being evaluated again.
			return((SimpleNode)opNode.jjtGetChild(0));
		} else if (SimpleMath.isVector(opNode)) {
			SimpleNode newV = SimpleMath.makeEmptyVectorFrom(opNode);
            for (int i=0; i < opNode.getNumElements(); i++) {
                SimpleNode term = opNode.getElementAt(i);
                ASTMultNode newTerm = new ASTMultNode(26);
				// Each component becomes -1 times that component, e.g. (1, x) becomes (-1*1,
				// -1*x), and the vector is then evaluated with the cases so that these products
				// are computed.
				newTerm.jjtAddChild(kernel.neg_unit);
				newTerm.jjtAddChild(term);
                newV.addElement(newTerm);
            }
            return newV.eval(c);
		} else {
			// A symbolic operand is left as the product -1*x with no further evaluation.
			ASTMultNode returnNode = new ASTMultNode(26);
			returnNode.jjtAddChild(kernel.neg_unit);
			returnNode.jjtAddChild(opNode);
			return(returnNode);
		}
	}

	@Override
	public SimpleNode simplify(SimpleNode n) throws EvalException{
		
		if (! (n instanceof ASTUMinusNode)) return n; 
		ASTUMinusNode uminusNode = (ASTUMinusNode)n;
		
		// The operand is simplified rather than evaluated, so names stay symbolic.
		SimpleNode opNode =((SimpleNode)uminusNode.jjtGetChild(0)).simplify();     
		
		if (SimpleMath.isUndefined(opNode)) {
			return(kernel.undefined);
		} else if (SimpleMath.isInteger(opNode)) {
			ASTIntegerNode intResult = new ASTIntegerNode(45);
			intResult.val = ((ASTIntegerNode)opNode).val.negate();
			return intResult;
		} else if (SimpleMath.isRational(opNode)) {
				ASTRationalNode ratResult = new ASTRationalNode(51);
				ASTIntegerNode num =(ASTIntegerNode)
					(ASTIntegerNode)opNode.jjtGetChild(0);

				ASTIntegerNode denom =(ASTIntegerNode)
					(ASTIntegerNode)opNode.jjtGetChild(1);
			ASTIntegerNode newNum = new ASTIntegerNode(45);
			newNum.val = num.val.negate();
			ratResult.setChild(0, newNum);
			ASTIntegerNode newDenom = new ASTIntegerNode(45);
			newDenom.val = denom.val.add(kernel.zero.val); // force a copy
			ratResult.setChild(1, newDenom);
				return SimpleMath.reduceRational(ratResult);
		} else if (SimpleMath.isReal(opNode)) {
			ASTRealNode dblResult = new ASTRealNode(46);
			dblResult.val = new Double(-((ASTRealNode)opNode).val.doubleValue()); 
			return dblResult;
		} else if (opNode instanceof ASTUMinusNode) {
			return((SimpleNode)opNode.jjtGetChild(0));
		} else {
			ASTMultNode returnNode = new ASTMultNode(26);
			returnNode.jjtAddChild(kernel.neg_unit);
			returnNode.jjtAddChild(opNode);
			return(returnNode);
		}
	}

	@Override
	public SimpleNode getDerivative(SimpleNode minusNode,ASTNameNode varNode) throws EvalException{
		// Simplifying usually turns the node into a number or a -1 product, and these are
		// differentiated by their own deriv through the branch below.
		minusNode=minusNode.simplify();

		if(! (minusNode instanceof ASTUMinusNode)){
			return(minusNode.deriv(varNode));
		}

		ASTUMinusNode returnNode=new ASTUMinusNode(34);

		SimpleNode opNode=(SimpleNode)minusNode.jjtGetChild(0);


		// The derivative of a negation is the negation of the operand's derivative, which simplify
		// then reduces in the same way.
		returnNode.jjtAddChild(opNode.deriv(varNode));
		SimpleNode result=returnNode.simplify();
		return result;
	}
	//wrap a node in a UMinus node
	public static ASTUMinusNode makeUMinusNode(SimpleNode n){
		ASTUMinusNode mnode=new ASTUMinusNode(34);
		mnode.jjtAddChild(n);
		return mnode;
	}
}
