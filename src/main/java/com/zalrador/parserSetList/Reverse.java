/*
 * Implements the reverse builtin. It copies the elements of a list or expression sequence into an
 * Array, reverses that Array with Reversing.reverse, and appends the elements in the new order to
 * a fresh node. A set is returned as the same node, and any other value gives null.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.Array;
import com.zalrador.jgl.Reversing;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTSetNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class Reverse extends SimpleFunction implements MathParserTreeConstants
{

    public Reverse()
    {
        name = new ASTNameNode(50);
        name.val = "reverse";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
    {
        // The whole argument node is evaluated, not its first child, so varSeq itself is treated
        // as the sequence to reverse.
        SimpleNode sequence = varSeq.eval(c);
        if (sequence instanceof ASTSetNode)
	    return sequence;
	else if (sequence instanceof ASTListNode)
	{
	    // The new list node's list is appended to directly, so it has to exist as soon as the node
	    // is constructed.
	    ASTListNode resultList = new ASTListNode(40);
	    Array temp = new Array();
	    int l;
	    for (l = 0; l < ((ASTListNode)sequence).list.size(); l++)
		temp.add(sequence.jjtGetChild(l));
	    Reversing.reverse(temp);
	    for (l = 0; l < ((ASTListNode)sequence).list.size(); l++)
		resultList.list.add(temp.at(l));
	    return resultList;
	}
	else if (sequence instanceof ASTExprSeqNode)
	{
	    // For children a, b and c, the copied Array becomes c, b, a, and the new node receives
	    // them in that order.
	    ASTExprSeqNode resultSeq = new ASTExprSeqNode(16);
	    Array temp = new Array();
	    int l;
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		temp.add(sequence.jjtGetChild(l));
	    Reversing.reverse(temp);
	    for (l = 0; l < ((ASTExprSeqNode)sequence).jjtGetNumChildren(); l++)
		resultSeq.jjtAddChild((SimpleNode)temp.at(l));
	    return resultSeq;
	}
        return null;
    }
    
}
