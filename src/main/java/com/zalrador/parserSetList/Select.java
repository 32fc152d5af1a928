/*
 * Implements the select builtin, which filters elements through Filtering.select. The first
 * argument must name an existing function, which is wrapped as a SetListUnaryPredicateFunction and
 * applied with the Cases context to the second argument's elements. Results go into a new node of
 * the input's kind (set, list or expression sequence), and unsupported inputs give null.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.Filtering;
import com.zalrador.jgl.OrderedSet;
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

public class Select extends SimpleFunction implements MathParserTreeConstants
{

    public Select()
    {
        name = new ASTNameNode(50);
        name.val = "select";
    }
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        // Only the first two arguments are read, and fewer than two raises an error.
        if (varSeq.jjtGetNumChildren() < 2)
        {
            throw new EvalException("error: too few arguments to select");
        }
	
        SimpleNode f = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);
        SimpleNode sequence = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);
        
	if (!(f instanceof ASTNameNode))
	    return null;
	
	// Without a function behind the name the result is null, not an error.
	SimpleFunction func = ((ASTNameNode)f).getFunction();
	if (func == null)
	    return null;
	
	SetListUnaryPredicateFunction uf =
		new SetListUnaryPredicateFunction(func);
	// The wrapper has to be builtin or hold a localVarSeq, or select fails with an EvalException.
	if (!(uf.builtin || uf.localVarSeq != null))
        {
            throw new EvalException("error: argument 1 to select does not map to a defined function");
        }
	
	// Set and list results are cast back to their container types, so Filtering.select has to
	// return the same kind it receives.
	if (sequence instanceof ASTSetNode)
	{
	    ASTSetNode resultSet = new ASTSetNode(39);
	    resultSet.set = (OrderedSet)Filtering.select(((ASTSetNode)sequence).set, uf, c);
	    return resultSet;
	}
	else if (sequence instanceof ASTListNode)
	{
	    ASTListNode resultList = new ASTListNode(40);
	    resultList.list = (SList)Filtering.select(((ASTListNode)sequence).list, uf, c);
	    return resultList;
	}
	else if (sequence instanceof ASTExprSeqNode)
	{
	    ASTExprSeqNode resultSeq = new ASTExprSeqNode(16);
	    SList seqList = new SList();
	    int l;
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		seqList.add(sequence.jjtGetChild(l));
	    // The loop below is bounded by the filtered size: if three of seven children pass, three
	    // are appended.
	    seqList = (SList)Filtering.select(seqList, uf, c);
	    for (l = 0; l < seqList.size(); l++)
		resultSeq.jjtAddChild((SimpleNode)seqList.at(l));
	    return resultSeq;
	}
        else return null;
    }
    
}
