/*
 * Implements array(expr, followed by one name-and-range assignment per dimension), building a
 * nested list by binding each name to every integer in its range in turn and evaluating expr at
 * the innermost level. evaluate records the names and ranges in instance fields, then makeList
 * recurses one level per range. evaluateArgs returns its argument unchanged, so expr and the
 * bounds are evaluated only once the bindings they use are set. Because the fields are overwritten
 * on each call, evaluate must run before makeList.
 */
package com.zalrador.parserSetList;

import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTRangeNode;
import com.zalrador.parser.ASTSetValueNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.MyBigInteger;

public class ArrayFunction extends SimpleFunction implements MathParserTreeConstants {
	private ASTRangeNode[] rangeNodes;
	private ASTNameNode []nameNodes;
	private int numRangeNodes;
	
	public ArrayFunction() {
		name = new ASTNameNode(50);
		name.val = "array"; 
	}
	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		SimpleNode expr;
		// One range per argument after expr; every one must be an assignment node holding a name
		// and a range, otherwise the whole call returns null.
		numRangeNodes = varSeq.jjtGetNumChildren() - 1;
		if (varSeq.jjtGetNumChildren() < 2) 
			throw new EvalException("error: too few arguments to array");
		expr = (SimpleNode) varSeq.jjtGetChild(0);
		rangeNodes = new ASTRangeNode[numRangeNodes];
		nameNodes = new ASTNameNode[numRangeNodes];
		for (int i = 0; i < numRangeNodes; i++) {
			SimpleNode node = (SimpleNode) varSeq.jjtGetChild(i + 1);
			if (node instanceof ASTSetValueNode) {
				nameNodes[i] = (ASTNameNode) node.jjtGetChild(0);
				rangeNodes[i] = (ASTRangeNode) node.jjtGetChild(1);
				// Clears any kernel value the name already has before it is bound to range values.
				nameNodes[i].clearValueFromKernel();
			} else return null;
		}
		return makeList(expr, 0, c);
	}
	/**
	 * Builds the list for one range level. The bounds are evaluated here, after the outer names
	 * are bound, so an inner range may use an outer name's current value. Both ends are inclusive,
	 * e.g. 1..3 gives three entries, and a lower bound above the upper gives an empty list. Bounds
	 * that do not evaluate to integers throw ClassCastException.
	 */
	public ASTListNode makeList(SimpleNode expr, int level, Cases c) throws EvalException {
		ASTListNode list = new ASTListNode(40);
		final ASTIntegerNode lower = (ASTIntegerNode) ((SimpleNode) rangeNodes[level].jjtGetChild(0)).eval(c);
		final ASTIntegerNode upper = (ASTIntegerNode) ((SimpleNode) rangeNodes[level].jjtGetChild(1)).eval(c);
		// One past the upper bound, so the strict comparison in the loop still includes the upper
		// bound itself.
		final MyBigInteger top = upper.val.add(kernel.unit.val);
		for (MyBigInteger i = lower.val; i.compareTo(top) < 0; 
			i = i.add(kernel.unit.val)) {
			ASTIntegerNode index = new ASTIntegerNode(45);
			index.val = i;
			nameNodes[level].evaluateTo(index, c);
			if (level < (numRangeNodes - 1)) list.jjtAddChild(makeList(expr, level + 1, c));
			else list.jjtAddChild(expr.eval(c));
		}
		// Unbinds the name after its last value so it does not keep the final index.
		nameNodes[level].clearValueFromKernel();
		return list;
	}
	public SimpleNode evaluateArgs(SimpleNode varSeq) throws EvalException {
		return evaluateArgs(varSeq, null); 
	}
	public SimpleNode evaluateArgs(SimpleNode varSeq, Cases c) throws EvalException {
		return varSeq;
	}
}
