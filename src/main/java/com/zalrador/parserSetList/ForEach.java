/*
 * Implements the foreach builtin. The first argument is wrapped in a UnaryMapFunction and handed,
 * with the second argument's elements and the Cases context, to Applying.forEach. The evaluated
 * sequence node itself is then returned, not a value computed by the applied function.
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

public class ForEach extends SimpleFunction implements MathParserTreeConstants
{

    public ForEach()
    {
        name = new ASTNameNode(50);
        name.val = "foreach";
    }
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        if (varSeq.jjtGetNumChildren() < 2)
        {
            throw new EvalException("error: too few arguments to foreach");
        }
        UnaryMapFunction uf;
        SimpleNode f = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);
        SimpleNode sequence = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);
	// Returns null when the first argument does not evaluate to a name.
	if (!(f instanceof ASTNameNode)) return null;
	SimpleFunction func = ((ASTNameNode)f).getFunction();
	// A resolved function must be builtin or have a localVarSeq, or the call fails. A name with no
	// function is wrapped directly, so that check does not apply to it.
	if (func != null)
	{
	    uf = new UnaryMapFunction(func);
	    if (!(uf.builtin || uf.localVarSeq != null))
            {
                throw new EvalException("error: argument 1 to foreach does not map to a defined function");
            }
	}
	else
	{
	    uf = new UnaryMapFunction((ASTNameNode)f);
	}
	if (sequence instanceof ASTSetNode)
	{
	    Applying.forEach(((ASTSetNode)sequence).set, uf, c);
	}
	else if (sequence instanceof ASTListNode)
	{
	    Applying.forEach(((ASTListNode)sequence).list, uf, c);
	}
	else if (sequence instanceof ASTExprSeqNode)
	{
	    // The SList copy exists only to feed Applying.forEach. It is discarded afterwards, and the
	    // original node is what gets returned.
	    SList seqList = new SList();
	    for (int k = 0; k < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); k++)
		seqList.add(sequence.jjtGetChild(k));
	    Applying.forEach(seqList, uf, c);
	}
        else return null;
	// Only a set, list or expression sequence reaches this line; any other kind already returned
	// null.
	return sequence;
    }
    
}
