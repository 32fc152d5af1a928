/*
 * Implements mapcopy, which applies the same transformation as map but leaves its argument
 * untouched. Each branch builds a new set, list or expression-sequence node and fills it from
 * Transforming.collect. The evaluated input only supplies elements, and the new node is returned.
 * Any unsupported argument kind yields null.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.OrderedSet;
import com.zalrador.jgl.SList;
import com.zalrador.jgl.Transforming;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTSetNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class MapCopy extends SimpleFunction implements MathParserTreeConstants
{

    public MapCopy()
    {
        name = new ASTNameNode(50);
        name.val = new String("mapcopy");
    }
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        // Fewer than two arguments returns null here rather than throwing, as the other builtins
        // in this package do.
        if (varSeq.jjtGetNumChildren() < 2)
        {
            return null;
        }
        UnaryMapFunction uf;
        SimpleNode f = ((SimpleNode)varSeq.jjtGetChild(0)).eval(c);
        SimpleNode sequence = ((SimpleNode)varSeq.jjtGetChild(1)).eval(c);
	if (!(f instanceof ASTNameNode)) return null;
	SimpleFunction func = ((ASTNameNode)f).getFunction();
	// A resolved function must be builtin or have a localVarSeq; a name with no function is
	// wrapped as the name node itself.
	if (func != null)
	{
	    uf = new UnaryMapFunction(func);
	    if (!(uf.builtin || uf.localVarSeq != null))
            {
                throw new EvalException("error: argument 1 to map does not associate to a defined function");
            }
	}
	else
	{
	    uf = new UnaryMapFunction((ASTNameNode)f);
	}
	// The set branch casts collect's result to OrderedSet, so the transform has to yield an
	// ordered set for a set input.
	if (sequence instanceof ASTSetNode)
	{
	    ASTSetNode resultSet = new ASTSetNode(39);
	    resultSet.set = (OrderedSet)Transforming.collect(((ASTSetNode)sequence).set, uf, c);
	    return resultSet;
	}
	else if (sequence instanceof ASTListNode)
	{
	    ASTListNode resultList = new ASTListNode(40);
	    resultList.list = (SList)Transforming.collect(((ASTListNode)sequence).list, uf, c);
	    return resultList;
	}
	else if (sequence instanceof ASTExprSeqNode)
	{
	    // Children are collected in order, transformed, then appended to the new node one per
	    // original child, so an input of three children gives a result of three.
	    ASTExprSeqNode resultSeq = new ASTExprSeqNode(16);
	    SList seqList = new SList();
	    int l;
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		seqList.add(sequence.jjtGetChild(l));
	    seqList = (SList)Transforming.collect(seqList, uf, c);
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		resultSeq.jjtAddChild((SimpleNode)seqList.at(l));
	    return resultSeq;
	}
        else return null;
    }
    
}
