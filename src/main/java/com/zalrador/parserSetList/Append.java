/*
 * Implements append(obj, list): returns a new list with the list's elements followed by obj, or by
 * each of obj's elements when obj is itself a list. Both SLists are cloned before they are
 * combined, and the result is a fresh list node. A second argument that is not a list gives null.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.SList;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Append extends SimpleFunction implements MathParserTreeConstants {
	public Append() { 
		name = new ASTNameNode(50);
		name.val = "append"; 
	}
	public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		if (varSeq.jjtGetNumChildren() < 2) 
			throw new EvalException("error: need two arguments to append");
		// The Cases argument c is not passed on when evaluating these arguments.
		SimpleNode obj = ((SimpleNode) varSeq.jjtGetChild(0)).eval();
		SimpleNode sequence = ((SimpleNode) varSeq.jjtGetChild(1)).eval();
		if (sequence instanceof ASTListNode) {
			final ASTListNode resultList = new ASTListNode(40);
			final ASTListNode astList = (ASTListNode) sequence;
			SList list = (SList) astList.list.clone();
			if (obj instanceof ASTListNode) {
				// Splicing obj's list in at the end flattens it, so append([1,2],[3]) gives
				// [3,1,2].
				list.splice(list.size(), (SList) ((ASTListNode) obj).list.clone());
			} else {
				list.insert(list.size(), obj);
			}
			resultList.list = list;
			return resultList;
		}
		return null;
	}
}
