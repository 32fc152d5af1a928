/*
 * Implements the map builtin, which transforms a set, list or expression sequence in place. The
 * named function is wrapped in a UnaryMapFunction, and Transforming.collect builds a new container
 * from the elements. That container replaces the contents of the evaluated argument node, which is
 * then returned. Because the argument node itself is changed, anything else holding that node sees
 * the mapped values; MapCopy runs the same steps into a fresh node.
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

public class Map extends SimpleFunction implements MathParserTreeConstants
{

    public Map()
    {
        name = new ASTNameNode(50);
        name.val = "map";
    }
    
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        if (varSeq.jjtGetNumChildren() < 2)
        {
            throw new EvalException("error: too few arguments to map");
        }
        UnaryMapFunction uf;
        SimpleNode f = ((SimpleNode) varSeq.jjtGetChild(0)).eval(c);
        SimpleNode sequence = ((SimpleNode) varSeq.jjtGetChild(1)).eval(c);
        if (!(f instanceof ASTNameNode)) 
            return null;
	SimpleFunction func = ((ASTNameNode)f).getFunction();
	// A name with no function is wrapped directly, while a resolved function must be builtin or
	// carry a localVarSeq.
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
	// Set and list results are cast back to OrderedSet and SList, so collect has to return the
	// same container kind it was given.
	if (sequence instanceof ASTSetNode)
	{
	    ((ASTSetNode)sequence).set = (OrderedSet)Transforming.collect(((ASTSetNode)sequence).set, uf, c);
	}
	else if (sequence instanceof ASTListNode)
	{
	    ((ASTListNode)sequence).list = (SList)Transforming.collect(((ASTListNode)sequence).list, uf, c);
	}
	else if (sequence instanceof ASTExprSeqNode)
	{
	    SList seqList = new SList();
	    int l;
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		seqList.add(sequence.jjtGetChild(l));
	    seqList = (SList)Transforming.collect(seqList, uf, c);
	    // Mapped values are written back over the original children by index, which relies on
	    // collect keeping the count: with four children, positions 0 to 3 get seqList.at(0) to
	    // at(3).
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		((ASTExprSeqNode)sequence).setChild(l, (SimpleNode)seqList.at(l));
	}
        else return null;
	return sequence;
    }
    
}
