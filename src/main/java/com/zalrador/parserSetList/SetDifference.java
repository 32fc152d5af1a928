/*
 * Builds a new set node holding set1.difference(set2), taken from two already evaluated set
 * operands. The two-argument overload forwards with a null Cases.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.OrderedSet;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTSetNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class SetDifference extends SimpleFunction implements MathParserTreeConstants
{

    public SetDifference()
    {
        name = new ASTNameNode(50);
        name.val = "setDifference";
    }

    /**
     * Supplies a null Cases, which the three-argument form never reads.
     */
    public SimpleNode evaluate(ASTSetNode op1, ASTSetNode op2)
            throws EvalException
    {
        return evaluate(op1,op2,null);
    }
    
    public SimpleNode evaluate(ASTSetNode op1, ASTSetNode op2, Cases c)
            throws EvalException
    {
        // Neither operand node's set field is reassigned, and the result always lives in a new
        // node.
        OrderedSet set1 = op1.set;
	OrderedSet set2 = op2.set;
	ASTSetNode result = new ASTSetNode(39);
	result.set = set1.difference(set2);
	return result;
    }
}
