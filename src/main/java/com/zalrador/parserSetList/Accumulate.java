/*
 * Implements accum(f, seq, base): it evaluates all three arguments, then folds the elements of a
 * set, list or expression sequence into base through Applying.inject, calling a BinaryMapFunction
 * on the running value and each element. A name bound to a known function is called directly,
 * while a name with no function yields unevaluated calls built by name. A first argument that is
 * not a name, or a sequence of any other type, gives null.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.Applying;
import com.zalrador.jgl.SList;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTSetNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Accumulate extends SimpleFunction implements MathParserTreeConstants {
	public Accumulate() { 
		name = new ASTNameNode(50);
		name.val = "accum"; 
	}
	/**
	 * Arguments beyond the third are ignored.
	 */
	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		if (varSeq.jjtGetNumChildren() < 3) 
			throw new EvalException("error: need three arguments to accum");
		final SimpleNode f = ((SimpleNode) varSeq.jjtGetChild(0)).eval(c);
		final SimpleNode sequence = ((SimpleNode) varSeq.jjtGetChild(1)).eval(c);
		final SimpleNode base = ((SimpleNode) varSeq.jjtGetChild(2)).eval(c);
		if (! (f instanceof ASTNameNode)) return null;
		final SimpleFunction func = ((ASTNameNode) f).getFunction();
		BinaryMapFunction bf = null;
		if (func != null) {
			bf = new BinaryMapFunction(func);
			// reject functions that are neither built-in nor defined for two arguments
			if (!bf.builtin && bf.localVarSeq == null) 
				throw new EvalException("error: argument 1 to accum does not map to a defined function");
		}
		else bf = new BinaryMapFunction((ASTNameNode) f);
		if (sequence instanceof ASTSetNode)
			return (SimpleNode) Applying.inject(((ASTSetNode) sequence).set, base, bf, c);
		else if (sequence instanceof ASTListNode)
			return (SimpleNode) Applying.inject(((ASTListNode) sequence).list, base, bf, c);
		else if (sequence instanceof ASTExprSeqNode) {
			// Copies the sequence's children into an SList so inject can walk them like a list's
			// elements; an empty sequence leaves base as the result.
			SList seqList = new SList();
			for (int i = 0; i < sequence.jjtGetNumChildren(); i++) {
				seqList.add(sequence.jjtGetChild(i));
			}
			return (SimpleNode) Applying.inject(seqList, base, bf, c);
		}
		return null;
	}
}
