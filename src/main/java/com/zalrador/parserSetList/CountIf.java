/*
 * Implements the countif builtin. It evaluates its first two arguments, resolves the first to a
 * function and wraps that function in a SetListUnaryPredicateFunction. The wrapper and the second
 * argument's elements go to Counting.countIf, and the int it returns is stored in a fresh integer
 * node. Sets and lists are passed through directly, while an expression sequence is first copied
 * child by child into an SList.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.Counting;
import com.zalrador.jgl.SList;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTSetNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.MyBigInteger;

public class CountIf extends SimpleFunction implements MathParserTreeConstants
{

    public CountIf()
    {
        name = new ASTNameNode(50);
        name.val = "countif";
    }
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        // Arguments beyond the second are ignored, and fewer than two is an error.
        if (varSeq.jjtGetNumChildren() < 2)
        {
            throw new EvalException("error: too few arguments to countif");
        }

        SimpleNode f = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);
        SimpleNode sequence = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);
	// A first argument that does not evaluate to a name, or a name with no function behind it,
	// yields null rather than an error.
	if (!(f instanceof ASTNameNode))
	    return null;
	SimpleFunction func = ((ASTNameNode)f).getFunction();
	if (func == null)
	    return null;
	SetListUnaryPredicateFunction uf =
		new SetListUnaryPredicateFunction(func);
	// The wrapper must report builtin or carry a non-null localVarSeq; otherwise the call fails
	// with an EvalException.
	if (!(uf.builtin || uf.localVarSeq != null))
        {
            throw new EvalException("error: argument 1 to countif does not map to a defined function");
        }
	ASTIntegerNode result = new ASTIntegerNode(45);
	if (sequence instanceof ASTSetNode)
	{
	    int count = Counting.countIf(((ASTSetNode)sequence).set, uf);
	    result.val = MyBigInteger.valueOf(count);
	}
	else if (sequence instanceof ASTListNode)
	{
	    int count = Counting.countIf(((ASTListNode)sequence).list, uf);
	    result.val = MyBigInteger.valueOf(count);
	}
	else if (sequence instanceof ASTExprSeqNode)
	{
	    // Children are added in index order, so an expression sequence of three items becomes a
	    // three-element SList.
	    SList seqList = new SList();
	    for (int l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		seqList.add(sequence.jjtGetChild(l));
	    int count = Counting.countIf(seqList, uf);
	    result.val = MyBigInteger.valueOf(count);
	}
	else
	    result.val = kernel.zero.val;
	return result;
    }
        
}
