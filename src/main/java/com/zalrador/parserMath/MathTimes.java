/*
 * Multiplies values in the expression tree, folding numeric factors into one coefficient and
 * combining the other factors pairwise. evaluate(SimpleNode, Cases) evaluates the argument
 * sequence and turns it into a product node for evaluate(ASTMultNode, Cases). That method
 * flattens, sorts and evaluates the factors, then splits them into numbers (numericalProduct via
 * productOfTwoNums) and the rest (generalProduct via productOfTwoGeneral). simplify runs the same
 * split without evaluation or pairwise combining. getDerivative applies the product rule to the
 * simplified form, and the static helpers build products, dot products and scalar products.
 */
package com.zalrador.parserMath;

import com.zalrador.jgl.Array;
import com.zalrador.jgl.Sorting;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTPlusNode;
import com.zalrador.parser.ASTPowerNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserSetList.BinaryOrderPredicate;

import java.util.Enumeration;
import java.util.Vector;

public class MathTimes extends SimpleFunction implements MathParserTreeConstants  {

	public MathTimes(){
		// Gives this function the name "times" through the inherited name field.
		name=new ASTNameNode(50);
		name.val="times";
	}
	
	@Override
	public SimpleNode evaluate(SimpleNode varSeq,Cases c) throws EvalException {
		String varStr = varSeq.stringRep();
		// The argument is evaluated before the remember table is checked, so evaluation happens
		// even when a cached result is returned.
		SimpleNode varValue = varSeq.eval(c);
		if(rememberTable.get(varStr)!=null){
			return((SimpleNode)(SimpleNode)rememberTable.get(varStr));
		} else {
			// Each element of a sequence becomes one factor, so times(a,b,c) is treated as the
			// product a*b*c.
			if (varValue instanceof ASTExprSeqNode) {
				ASTMultNode multNode = new ASTMultNode(26);
				for (int i=0; i<varValue.jjtGetNumChildren(); i++) {
					// Each element is evaluated again here without the cases argument before it is
					// added as a factor.
					SimpleNode op = ((SimpleNode)(varValue.jjtGetChild(i))).eval();
					multNode.jjtAddChild(op);
				}
				return(evaluate(multNode,c));
			} else {
				// A single non-sequence argument is its own product, so times(x) returns the value
				// of x.
				return(varValue);
			}
		}
	}
	
	public SimpleNode evaluate(ASTMultNode multNode,Cases c) throws EvalException {

		
		Array array = new Array();
		Array numArray = new Array();
		ASTMultNode newMultNode = new ASTMultNode(26);

		// Nested products are flattened first so that every factor of a*(b*c) is sorted and
		// classified at the same level.
		ASTMultNode flattenedMultNode = multNode.flattenSelf();
		for (int i=0; i<flattenedMultNode.jjtGetNumChildren(); i++) {
			array.add((SimpleNode)flattenedMultNode.jjtGetChild(i));
		}
		// Factors are ordered with BinaryOrderPredicate before evaluation, so the factor order in
		// the result comes from that ordering rather than from the input.
		Sorting.sort(array,new BinaryOrderPredicate());
		Enumeration e = array.elements();
		while (e.hasMoreElements()) {
			SimpleNode node = (SimpleNode)(e.nextElement());
			node = node.eval(c);
			// One undefined factor makes the whole product undefined, and the rest of the factors
			// are not evaluated.
			if (SimpleMath.isUndefined(node)) {
				return(kernel.undefined);
			} else if (SimpleMath.isNumber(node)) {
				numArray.add(node);
			} else {
				newMultNode.jjtAddChild(node);
			}
		}
		// Example: 2*x*3 gives numArray [2,3] and the non-numeric part x, so numResult is 6 and
		// the result is the product node (6, x).
		if ((newMultNode.jjtGetNumChildren() > 0) && (!numArray.isEmpty())) {
			SimpleNode numResult = numericalProduct(numArray);
			// A zero coefficient cancels the product even when the other factors are symbolic.
			if (MathEqual.equals(numResult,kernel.zero)) {
				return(kernel.zero);
			} else if (MathEqual.equals(numResult,kernel.unit)) {
				return(generalProduct(newMultNode));
			} else if (newMultNode.jjtGetNumChildren()==1 && SimpleMath.isVector((SimpleNode)newMultNode.jjtGetChild(0))) {
				ASTMultNode scalarProductNode = new ASTMultNode(26);
				scalarProductNode.jjtAddChild(numResult);
				scalarProductNode.jjtAddChild((SimpleNode)newMultNode.jjtGetChild(0));
				return(generalProduct(scalarProductNode));
			} else {
				SimpleNode nonNumNode = generalProduct(newMultNode);
				return(makeMultNode(numResult,nonNumNode));
			}
		}
		else if(newMultNode.jjtGetNumChildren()>0){
			return (generalProduct(newMultNode));
		}
		// Only numbers remain here, and numericalProduct reads its first element unconditionally,
		// so it needs at least one factor.
		return(numericalProduct(numArray));
	}

	@Override
	public SimpleNode simplify(SimpleNode n) throws EvalException {
		
		// Nodes that are not products are returned unchanged.
		if (! (n instanceof ASTMultNode)) return n;
		ASTMultNode multNode = (ASTMultNode)n;
		Array array = new Array();
		Array numArray = new Array();
		ASTMultNode newMultNode = new ASTMultNode(26);

		ASTMultNode flattenedMultNode = multNode.flattenSelf();
		for (int i=0; i<flattenedMultNode.jjtGetNumChildren(); i++) {
			SimpleNode next = (SimpleNode)flattenedMultNode.jjtGetChild(i);
			// Factors are simplified, not evaluated, so names stay symbolic.
			next = next.simplify();
			array.add(next);	
		}		
		Sorting.sort(array,new BinaryOrderPredicate());
		Enumeration e = array.elements();
		while (e.hasMoreElements()) {
			SimpleNode node = (SimpleNode)(e.nextElement());
			if (SimpleMath.isUndefined(node)) {
				return(kernel.undefined);
			} else if (SimpleMath.isNumber(node)) {
				numArray.add(node);
			} else {
				newMultNode.jjtAddChild(node);
			}
		}
		if ((newMultNode.jjtGetNumChildren() > 0) && (!numArray.isEmpty())) {
			SimpleNode numResult = numericalProduct(numArray);
			if (MathEqual.equals(numResult,kernel.zero)) {
				return(kernel.zero);
			} else if (MathEqual.equals(numResult,kernel.unit)) {
				// Unlike evaluate, the result stays a product node even when only one factor
				// remains; getDerivative unwraps that single-child case.
				return(newMultNode);
			} else {
				// The coefficient goes in front, so 2*x*3 simplifies to (6, x).
				newMultNode.insertChild(0,numResult);
				return(newMultNode);
			}
		}
		else if(newMultNode.jjtGetNumChildren()>0){
			return (newMultNode);
		}
		// As in evaluate, this branch requires a non-empty numArray.
		return(numericalProduct(numArray));
	}
	
	public SimpleNode numericalProduct(Array numArray) throws EvalException {

		// Folds the numbers left to right, e.g. [2, 1/2, 0.5] gives 1 and then the real 0.5; it
		// stops as soon as a partial product equals zero.
		Enumeration e = numArray.elements();
		SimpleNode op1 = (SimpleNode)(e.nextElement());
		while (e.hasMoreElements()) {
			SimpleNode op2 = (SimpleNode)(e.nextElement());
			op1 = productOfTwoNums(op1,op2);
			if (MathEqual.equals(op1,kernel.zero)) return(kernel.zero);
		}
		return(op1);
	}

	public static SimpleNode productOfTwoNums(SimpleNode op1,SimpleNode op2) throws EvalException {

		// The number kinds are checked from narrowest to widest, so exact integer and rational
		// results are kept unless a real is involved.
		if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2)) {
			//get the integer product
			ASTIntegerNode intResult = new ASTIntegerNode(45);
			intResult.val = ((ASTIntegerNode)op1).val.multiply(((ASTIntegerNode)op2).val);
			return intResult;
		}
		if ((SimpleMath.isInteger(op1) && SimpleMath.isRational(op2)) ||
			(SimpleMath.isRational(op1) && SimpleMath.isInteger(op2)) ||
			(SimpleMath.isRational(op1) && SimpleMath.isRational(op2))) {
			// Both operands are turned into rationals, so an integer n takes part as n over 1; 2/3
			// * 3/4 gives 6/12 before it is passed to SimpleMath.reduceRational.
			ASTRationalNode newOp1 = SimpleMath.toRational(op1);
			ASTRationalNode newOp2 = SimpleMath.toRational(op2);
			ASTRationalNode ratResult = new ASTRationalNode(51);
			ratResult.num().val = newOp1.num().val.multiply(newOp2.num().val);
			ratResult.denom().val = newOp1.denom().val.multiply(newOp2.denom().val);
			return SimpleMath.reduceRational(ratResult);
		}
		// at least one of the numbers is real
		if (SimpleMath.isNumber(op1) &&
				    SimpleMath.isNumber(op2)) {
			// Any product that involves a real is computed in double precision from the real
			// values of both operands.
			ASTRealNode realResult = new ASTRealNode(46);
			realResult.val = new Double(SimpleMath.realVal(op1)
						    *SimpleMath.realVal(op2));
			return realResult;
		} 
		// should never get here
		return(kernel.undefined);
	}

	public static SimpleNode generalProduct(SimpleNode multNode) throws EvalException {

		// Needs at least one child; a single child is returned as it is, without being combined.
		SimpleNode op1 = ((SimpleNode)multNode.jjtGetChild(0));
		if (multNode.jjtGetNumChildren() == 1) {
			return(op1);
		}
		else {
			for (int i=1; i<multNode.jjtGetNumChildren(); i++) {
				SimpleNode op2 = ((SimpleNode)multNode.jjtGetChild(i));
				// Left fold: for the factors (a, b, c) this computes (a*b)*c, so whatever
				// productOfTwoGeneral merges early feeds into the next step.
				op1 = productOfTwoGeneral(op1,op2);
				// A zero scalar or a zero vector absorbs the rest of the factors, so the loop
				// stops early.
				if (op1.contentEquals(kernel.zero)){
					return(kernel.zero);
				}
				else if(MathEqual.equalsZeroVector(op1)){
					return op1;
				} 
			}
			return(op1);
		}
	}

	// multiplies two factors, combining numbers, vectors and equal bases of powers
	public static SimpleNode productOfTwoGeneral(SimpleNode op1,SimpleNode op2) throws EvalException {
		// The order of these checks decides the result: numbers first, then vectors, then
		// identical factors, then powers.
		if(SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)){
			return(productOfTwoNums(op1,op2));
		} else if(SimpleMath.isVector(op1) && SimpleMath.isVector(op2)){
			// use the dot product
			if(op1.getNumElements()==op2.getNumElements()){
					// Vectors of equal length give a dot product; vectors of different lengths
					// stay as an unevaluated product node.
					return(dotProduct(op1,op2));
			}else{
					return(makeMultNode(op1,op2));
			}
		} else if (SimpleMath.isVector(op1)) {
			// multiply each component by op2
			return(scalarProduct(op1,op2));
		} else if (SimpleMath.isVector(op2)) {
			// multiply each component by op1
			return(scalarProduct(op2,op1));
		}
		else if(op1.contentEquals(op2)){
			// Identical factors become a square, e.g. x*x gives x^2; this check comes before the
			// power checks, so x^2*x^2 gives (x^2)^2.
			return (MathPower.makePower(op1,(SimpleMath.makeInteger(2))));
		}
		else if (op1 instanceof ASTPowerNode && op2 instanceof ASTPowerNode){ 
			SimpleNode base1 = (SimpleNode)op1.jjtGetChild(0);
			SimpleNode base2 = (SimpleNode)op2.jjtGetChild(0);
			SimpleNode pow1 = (SimpleNode)op1.jjtGetChild(1);
			SimpleNode pow2 = (SimpleNode)op2.jjtGetChild(1);
			// Powers with the same base add their exponents, e.g. x^2*x^3 gives x^(2+3) through
			// sumOfTwoGeneral.
			if (base1.contentEquals(base2)) {
				SimpleNode power = MathPlus.sumOfTwoGeneral(pow1,pow2);
				return(MathPower.makePower(base1,power));
			} 
			else {
				return(makeMultNode(op1,op2));
			}
		}
		else if (op1 instanceof ASTPowerNode){
			SimpleNode b1 = (SimpleNode)op1.jjtGetChild(0);
			SimpleNode p1 = (SimpleNode)op1.jjtGetChild(1);
			// A power times its own base raises the exponent by one, e.g. x^2*x gives x^(2+1).
			if(b1.contentEquals(op2)){
				SimpleNode newpow1 = MathPlus.sumOfTwoGeneral(p1,SimpleMath.makeInteger(1));
				return(MathPower.makePower(b1,newpow1));
				}
			else{
				return(makeMultNode(op1,op2));
				}
		}
		else if (op2 instanceof ASTPowerNode){
			SimpleNode b2 = (SimpleNode)op2.jjtGetChild(0);
			SimpleNode p2 = (SimpleNode)op2.jjtGetChild(1);
			if(b2.contentEquals(op1)){
				SimpleNode newpow2 = MathPlus.sumOfTwoGeneral(p2,SimpleMath.makeInteger(1));
				return (MathPower.makePower(b2,newpow2));
				}
			else{
				return(makeMultNode(op1,op2));
				}
		}
		else {
			return(makeMultNode(op1,op2));
		}
	}
	
	
	// product rule: builds a sum of terms, each with one factor derived
	@Override
	public SimpleNode getDerivative(SimpleNode multNode ,ASTNameNode varNode) throws EvalException {
		// Simplifying first can reduce the product to a single factor, a number or undefined, and
		// such results are differentiated directly.
		SimpleNode evalNode = multNode.simplify();
		if (! (evalNode instanceof ASTMultNode)) {
			return (evalNode.deriv(varNode));
		}
		
		ASTPlusNode returnNode = new ASTPlusNode(27);
		// For n factors this builds n terms; for (x, y) they are (x', y) and (x, y').
		for (int i=0; i<evalNode.jjtGetNumChildren() ; i++){
			SimpleNode factor = (SimpleNode)(evalNode.jjtGetChild(i));       // get each subpart (a child of the multiplication)
			SimpleNode derivedFactor = factor.deriv(varNode);                // get the derivative
			ASTMultNode term = new ASTMultNode(26); // apart from this derivative, just put back all the other children
			for (int j=0; j<evalNode.jjtGetNumChildren() ; j++){
				if (i==j){
					term.jjtAddChild(derivedFactor);
				} else {
					term.jjtAddChild((SimpleNode)(evalNode.jjtGetChild(j)));
				}
			}
			SimpleNode result = term.simplify();
			// Product nodes left with one child by simplify are unwrapped so that the sum gets the
			// bare term.
			if(result.jjtGetNumChildren()==1){
				result=(SimpleNode)result.jjtGetChild(0);
			}
			returnNode.jjtAddChild(result);
		}
		SimpleNode evalReturn=returnNode.simplify();
		if (evalReturn.jjtGetNumChildren()==1){  // get rid of "plus" if only one element!
			return((SimpleNode)(evalReturn.jjtGetChild(0)));
		} else {
			return(evalReturn);
		}
	}

	// put all the nodes in the vector under a MultNode
	// if the vector is empty, this will return a multnode with no children!!
	public static ASTMultNode makeMultNode(Vector v) {
		// The nodes are added in vector order and no evaluation is done.
		ASTMultNode newMult = new ASTMultNode(26);
		for (int i=0; i<v.size(); i++) {
			newMult.jjtAddChild((SimpleNode)v.elementAt(i));
		}
		return newMult;
	}
	
	// put the two nodes under a MultNode
	public static ASTMultNode makeMultNode(SimpleNode op1, SimpleNode op2) {
		Vector v = new Vector();
		v.addElement(op1); v.addElement(op2);
		return(makeMultNode(v));
	}
	
	// dot product of two vectors: (a,b,c)*(x,y,z) = ax+by+cz
	// IMPORTANT: Both vectors MUST have the same number of elements.
	// The product op is called on each pair of elements.
	public static SimpleNode dotProduct(SimpleNode v1, SimpleNode v2) throws EvalException {
		ASTPlusNode newPlus = new ASTPlusNode(27);
		for (int i=0; i < v1.getNumElements(); i++) {
			SimpleNode term1 = v1.getElementAt(i);
			SimpleNode term2 = v2.getElementAt(i);
			// Each pair goes through productOfTwoGeneral, so symbolic components are combined like
			// any other factors.
			newPlus.jjtAddChild(productOfTwoGeneral(term1, term2));
		}
		// plus it together
		return(newPlus.eval());
	}

	// take op (scalar) times each element of v
	public static SimpleNode scalarProduct(SimpleNode v, SimpleNode scalar) throws EvalException {
		// The new vector is created from v, and each component is multiplied with v's component on
		// the left and the scalar on the right.
		SimpleNode newV = SimpleMath.makeEmptyVectorFrom(v);
		for (int i=0; i < v.getNumElements(); i++) {
			SimpleNode term = v.getElementAt(i);
			// get a vector of products of each element with the
			// scalar
			newV.addElement(productOfTwoGeneral(term,scalar));
		}
		return newV;
	}

}
