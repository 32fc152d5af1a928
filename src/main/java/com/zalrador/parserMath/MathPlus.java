/*
 * Implements addition for the expression tree: numbers are summed exactly where possible, like
 * symbolic terms are merged and vectors are added element by element. evaluate sorts the flattened
 * addends with BinaryOrderPredicate, evaluates each under the cases, splits numbers from symbolic
 * terms and recombines them through numericalSum and generalSum. sumOfTwo and sumOfTwoGeneral are
 * the pairwise steps those folds repeat, and makePlusNode builds the uncombined fallback.
 */
package com.zalrador.parserMath;

import com.zalrador.jgl.Array;
import com.zalrador.jgl.Sorting;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTPlusNode;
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

public class MathPlus extends SimpleFunction implements MathParserTreeConstants
{
    public MathPlus() {
	name = new ASTNameNode(50);
	name.val = "plus";
    }
    
    /** @return A simplified sum of the operands */
    @Override
    public SimpleNode evaluate(SimpleNode s, Cases c) throws EvalException {
	String varStr = s.stringRep();
	SimpleNode varValue = s.eval(c);
	if (rememberTable.get(varStr) != null) {
	    return (SimpleNode) rememberTable.get(varStr);
	}
	// A value that is not an argument sequence is a single addend and is its own sum.
	if (!(varValue instanceof ASTExprSeqNode)) {
	    return varValue;
	}
	else {
	    ASTPlusNode plusNode = new ASTPlusNode(27);
	    for (int i = 0; i < varValue.jjtGetNumChildren(); i++) {
		// Each argument is evaluated again without the cases before it goes into the fresh plus
		// node handed to the ASTPlusNode overload.
		SimpleNode op = ((SimpleNode) varValue.jjtGetChild(i)).eval();
		plusNode.jjtAddChild(op);
	    }
	    return evaluate(plusNode, c);
	}
    }

    /** Sum all the operands. */
    public SimpleNode evaluate(ASTPlusNode plusNode,Cases c) throws EvalException {
							   
	Array array = new Array();
	Array numArray = new Array();
	ASTPlusNode newPlusNode = new ASTPlusNode(27);

	ASTPlusNode flattenedPlusNode = plusNode.flattenSelf();

	for (int i = 0; i < flattenedPlusNode.jjtGetNumChildren(); i++) {
	    array.add((SimpleNode) flattenedPlusNode.jjtGetChild(i));
	}
	// Sorting fixes the order in which symbolic terms reach generalSum, and so the order of terms
	// in any uncombined result.
	Sorting.sort(array, new BinaryOrderPredicate());

	Enumeration e = array.elements();
	while (e.hasMoreElements()) {
	    SimpleNode node = (SimpleNode) e.nextElement();	    
	    node = node.eval(c);

	    // One undefined addend makes the whole sum undefined, even after other terms were
	    // collected.
	    if (SimpleMath.isUndefined(node)) {
		return kernel.undefined;
	    }
	    else if (SimpleMath.isNumber(node)) {
		numArray.add(node);
	    }
	    else {
		newPlusNode.jjtAddChild(node);
	    }
	}
	if (newPlusNode.jjtGetNumChildren() > 0 && !numArray.isEmpty()) {
	    SimpleNode numResult = numericalSum(numArray);
	    // When the numbers cancel, as in 2 + x + -2, only the symbolic part is returned.
	    if (MathEqual.equals(numResult, kernel.zero)) {
		return MathPlus.generalSum(newPlusNode);
	    }
	    else if (newPlusNode.jjtGetNumChildren() == 1 &&
		     SimpleMath.isVector((SimpleNode) newPlusNode.jjtGetChild(0))) {
	       
		// A lone vector term absorbs the numeric total into every element: 3 + [x, 1] goes through
		// scalarVectorSum and gives [x+3, 4].
		ASTPlusNode scalarPlusNode = new ASTPlusNode(27);
		scalarPlusNode.jjtAddChild(numResult);
		scalarPlusNode.jjtAddChild((SimpleNode) newPlusNode.jjtGetChild(0));
		return MathPlus.generalSum(scalarPlusNode);
	    }
	    else {
		SimpleNode symResult = MathPlus.generalSum(newPlusNode);
		return MathPlus.makePlusNode(symResult, numResult);
	    }   
	}
	else if (newPlusNode.jjtGetNumChildren() > 0) {
	    return MathPlus.generalSum(newPlusNode);
	}
	else {
	    // Only numbers remain here, e.g. 1 + 1/2 becomes the rational 3/2.
	    return numericalSum(numArray);
	}
    }

    /** Assumes all operands in the array are numbers.
     */
    public static SimpleNode numericalSum(Array numArray) throws EvalException {
	Enumeration e = numArray.elements();
	SimpleNode op1 = (SimpleNode) e.nextElement();
	while (e.hasMoreElements()) {
	    SimpleNode op2 = (SimpleNode) e.nextElement();
	    op1 = sumOfTwo(op1,op2);
	}
	return op1;
    }

    /** @return The two operands plus'ed together. */
    public static SimpleNode sumOfTwo (SimpleNode op1, SimpleNode op2) throws EvalException {
	if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2)) {
	    ASTIntegerNode intResult = new ASTIntegerNode(45);
	    intResult.val = ((ASTIntegerNode) op1).val.add(((ASTIntegerNode) op2).val);
	    return intResult;
	}
	else if ((SimpleMath.isInteger(op1) && SimpleMath.isRational(op2)) ||
		 (SimpleMath.isRational(op1) && SimpleMath.isInteger(op2)) ||
		 (SimpleMath.isRational(op1) && SimpleMath.isRational(op2))) {
	    ASTRationalNode newOp1 = SimpleMath.toRational(op1);
	    ASTRationalNode newOp2 = SimpleMath.toRational(op2);
	    ASTRationalNode ratResult = new ASTRationalNode(51);
	    // Cross-multiplication: a/b + c/d has numerator a*d + c*b, so 1/2 + 1/3 gives 3 + 2 = 5
	    // over 6, reduced afterwards.
	    ratResult.num().val = 
		newOp1.num().val.multiply(newOp2.denom().val).add(
		newOp2.num().val.multiply(newOp1.denom().val));
	    // A zero numerator returns kernel.zero directly, so 1/2 + -1/2 yields the integer zero
	    // rather than a rational with zero on top.
	    if (MathEqual.equals(ratResult.num(),kernel.zero)) {
		return kernel.zero;
	    }
	    else {
		ratResult.denom().val = newOp1.denom().val.multiply(newOp2.denom().val);
		return SimpleMath.reduceRational(ratResult);
	    }
	}
	else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
	    ASTRealNode realResult = new ASTRealNode(46);
	    realResult.val = new Double(SimpleMath.realVal(op1) + SimpleMath.realVal(op2));
	    return realResult;
	}
	else {
	    return kernel.undefined;
	}
    }

    /**
     * Left fold of sumOfTwoGeneral over the children of sumNode; a single child is returned as it
     * stands, so the node must have at least one child.
     */
    public static SimpleNode generalSum(SimpleNode sumNode) throws EvalException {
	SimpleNode op1 = (SimpleNode) sumNode.jjtGetChild(0);
	if (sumNode.jjtGetNumChildren() == 1) {
	    return op1;
	}
	else {
	    for (int i = 1; i < sumNode.jjtGetNumChildren(); i++) {
		SimpleNode op2 = (SimpleNode) sumNode.jjtGetChild(i);
		op1 = sumOfTwoGeneral(op1,op2);
	    }
	    return op1;
	}
    }

    /** @return The sum of the two operands, also when the 
     * operands are non numeric objects. */
    public static SimpleNode sumOfTwoGeneral (SimpleNode op1, SimpleNode op2) throws EvalException {
	if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2)) {
	    return sumOfTwo(op1,op2);
	}
	else if (SimpleMath.isVector(op1) && SimpleMath.isVector(op2)) {
	    // Vectors of equal length add element-wise; lengths that differ stay as an uncombined plus
	    // node.
	    if (op1.getNumElements() == op2.getNumElements()) {
		return vectorSum(op1, op2);
	    }
	    else {
		return makePlusNode(op1, op2);
	    }
	}
	else if (SimpleMath.isVector(op1)) {
	    return scalarVectorSum(op1, op2);
	}
	else if (SimpleMath.isVector(op2)) {
	    return scalarVectorSum(op2, op1);
	}
	else if (op1.contentEquals(op2)) {
	    return MathTimes.makeMultNode(SimpleMath.makeInteger(2), op1);
	}
	else if (op1 instanceof ASTMultNode) {
	    SimpleNode op1term1 = (SimpleNode) op1.jjtGetChild(0);
	    SimpleNode op1term2 = (SimpleNode) op1.jjtGetChild(1);
	    // Only the first two children of a product are inspected: 3*x + x finds x as the second
	    // factor, sums the coefficient 3 + 1 through recursion and returns x*4.
	    if (op1term2.contentEquals(op2)) {
		SimpleNode coeff = 
		    sumOfTwoGeneral(op1term1, SimpleMath.makeInteger(1));
		return MathTimes.makeMultNode(op2, coeff);
	    }
	    else {
		return makePlusNode(op1, op2);
	    }
	}
	else if (op2 instanceof ASTMultNode) {         
	    SimpleNode op2term1 = (SimpleNode) op2.jjtGetChild(0);
	    SimpleNode op2term2 = (SimpleNode) op2.jjtGetChild(1);
	       
	    // Mirror of the case above for a product on the right, so x + 3*x also gives x*4.
	    if (op2term2.contentEquals(op1)) {
		SimpleNode coeff2 = 
		    sumOfTwoGeneral(op2term1, SimpleMath.makeInteger(1));
		return MathTimes.makeMultNode(op1, coeff2);
	    }
	    else {
		return makePlusNode(op1, op2);
	    }
	}
	else {
	    return makePlusNode(op1,op2);
	}
    }

    /** Simplifies each of the operands and then sums the numeric operands.*/
    @Override
    public SimpleNode simplify(SimpleNode n) throws EvalException {
	// Unlike evaluate, addends are simplified rather than evaluated under cases, the numeric total
	// is put first in the same plus node and dropped when zero, and like symbolic terms are not
	// merged; x + 2 + 3 becomes 5 + x.
	if (!(n instanceof ASTPlusNode)) {
	    return n;
	}
	else {
	    ASTPlusNode plusNode = (ASTPlusNode) n;
	    Array array = new Array();
	    Array numArray = new Array();
	    ASTPlusNode newPlusNode = new ASTPlusNode(27);
	    
	    ASTPlusNode flattenedPlusNode = plusNode.flattenSelf();
	    
	    for (int i = 0; i < flattenedPlusNode.jjtGetNumChildren(); i++) {
		SimpleNode next = (SimpleNode) flattenedPlusNode.jjtGetChild(i);
		array.add(next.simplify());
	    }
	    Sorting.sort(array, new BinaryOrderPredicate());
	    
	    Enumeration e = array.elements();
	    while (e.hasMoreElements()) {
		SimpleNode node = (SimpleNode) e.nextElement();	    
		if (SimpleMath.isUndefined(node)) {
		    return kernel.undefined;
		}
		else if (SimpleMath.isNumber(node)) {
		    numArray.add(node);
		}
		else {
		    newPlusNode.jjtAddChild(node);
		}
	    }
	    if (newPlusNode.jjtGetNumChildren() > 0 && !numArray.isEmpty()) {
		SimpleNode numResult = numericalSum(numArray);
		if (!MathEqual.equals(numResult, kernel.zero)) {
		    newPlusNode.insertChild(0, numResult);
		}
		// The plus node is returned even with a single child, which is why getDerivative unwraps
		// one-child results.
		return newPlusNode;
	    }
	    else if (newPlusNode.jjtGetNumChildren() > 0) {
		return newPlusNode;
	    }
	    else {
		return numericalSum(numArray);
	    }
	}
    }


    /**
     * Differentiates each addend, combines the derivatives with simplify and unwraps a one-child
     * result; a node that is not a plus node is handed straight to its own deriv.
     */
    @Override
    public SimpleNode getDerivative(SimpleNode plusNode, ASTNameNode varNode)
	    throws EvalException {
	if (!(plusNode instanceof ASTPlusNode)) {
	    return plusNode.deriv(varNode);
	}
	else {
	    ASTPlusNode returnNode = new ASTPlusNode(27);
	    for (int i = 0; i < plusNode.jjtGetNumChildren(); i++) {
		SimpleNode addend = (SimpleNode) plusNode.jjtGetChild(i);
		returnNode.jjtAddChild(addend.deriv(varNode));
	    }
	    SimpleNode result = returnNode.simplify();
	    if (result.jjtGetNumChildren() == 1) {
		return (SimpleNode) result.jjtGetChild(0);
	    }
	    else {
		return result;
	    }
	}
    }

    public static ASTPlusNode makePlusNode(Vector v) {
	ASTPlusNode newPlus = new ASTPlusNode(27);
	for (int i=0; i < v.size(); i++) {
	    newPlus.jjtAddChild((SimpleNode) v.elementAt(i));
	}
	return newPlus;
    }

    public static ASTPlusNode makePlusNode(SimpleNode op1, SimpleNode op2) {
	Vector v = new Vector();
	v.addElement(op1);
	v.addElement(op2);
	return makePlusNode(v);
    }

    /**
     * Adds element i of v1 to element i of v2 in a new vector shaped like v1; v2 needs at least as
     * many elements, which sumOfTwoGeneral ensures by requiring equal counts.
     */
    public static SimpleNode vectorSum(SimpleNode v1, SimpleNode v2)
	    throws EvalException {
	SimpleNode newV = SimpleMath.makeEmptyVectorFrom(v1);
	for (int i=0; i < v1.getNumElements(); i++) {
	    SimpleNode term1 = v1.getElementAt(i);
	    SimpleNode term2 = v2.getElementAt(i);
	    newV.addElement(sumOfTwoGeneral(term1, term2));
	}
	return newV;
    }

    /**
     * Adds the scalar to each element with the element on the left, so [1, y] plus 2 gives [3,
     * y+2].
     */
    public static SimpleNode scalarVectorSum(SimpleNode v, SimpleNode scalar)
	    throws EvalException {
	SimpleNode newV = SimpleMath.makeEmptyVectorFrom(v);
	for (int i=0; i < v.getNumElements(); i++) {
	    SimpleNode term = v.getElementAt(i);
	    newV.addElement(sumOfTwoGeneral(term, scalar));
	}
	return newV;
    }
}
