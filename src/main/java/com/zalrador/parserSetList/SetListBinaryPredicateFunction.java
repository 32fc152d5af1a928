/*
 * Adapts a SimpleFunction into a two-argument BinaryPredicate. Each call packs both elements into
 * a new expression sequence, evaluates the function with the data object as its Cases, and returns
 * the boolean value of the resulting node.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.BinaryPredicate;
import com.zalrador.jgl.JGLObject;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.ErrorHandler;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class SetListBinaryPredicateFunction implements BinaryPredicate, MathParserTreeConstants
{
    SimpleFunction f;
    SimpleNode localVarSeq = null;
    boolean builtin = false;
    
    public SetListBinaryPredicateFunction(SimpleFunction f)
    {
	this.f = f;
	// An empty numVarsTable marks a builtin. Otherwise the entry keyed by 2 becomes the
	// two-parameter variable sequence, which may be null.
	if (f.numVarsTable.isEmpty())
	    builtin = true;
	else
	    localVarSeq = (SimpleNode)f.numVarsTable.get(new Integer(2));
    }
    
    public boolean execute(Object element1, Object element2)
    {
	// Null data means f is evaluated with a null Cases.
	return execute(element1, element2, (JGLObject)null); 
    }

    public boolean execute(Object element1, Object element2, JGLObject data)
    {
	ASTExprSeqNode varSeq = new ASTExprSeqNode(16);
	varSeq.jjtAddChild((SimpleNode)element1);
	varSeq.jjtAddChild((SimpleNode)element2);
	ASTBoolConstNode result  = new ASTBoolConstNode(48);
	try
	{
	    // The result must be an ASTBoolConstNode; an evaluation error is reported and counted as
	    // false.
	    result = (ASTBoolConstNode)f.evaluate(varSeq, (Cases)data);
	}
	catch(EvalException e)
	{
	    ErrorHandler.report(e);
	    return false;
	}
	return result.val;
    }
    
}
