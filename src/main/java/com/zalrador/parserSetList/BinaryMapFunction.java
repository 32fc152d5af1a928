/*
 * Adapts a parser function to the library's BinaryFunction interface so inject-style algorithms
 * can call it on two nodes. Each call packs the two elements into a fresh expression sequence and
 * either evaluates the held function, passing the data object as Cases, or returns an unevaluated
 * call node by name. The constructor used decides which of f and f_name is set.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.BinaryFunction;
import com.zalrador.jgl.JGLObject;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.ErrorHandler;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class BinaryMapFunction implements BinaryFunction, MathParserTreeConstants {
	SimpleFunction f;
	SimpleNode localVarSeq = null;
	ASTNameNode f_name;
	/**
	 * True for functions with an empty numVarsTable; Accumulate reads it to accept such functions
	 * without a two-argument definition.
	 */
	boolean builtin = false;

    public BinaryMapFunction(SimpleFunction f) {
    	this.f = f;
    	if (f.numVarsTable.isEmpty()) builtin = true;	
    	else localVarSeq = (SimpleNode) f.numVarsTable.get(new Integer(2));
    }
    public BinaryMapFunction(ASTNameNode f_name) {
    	this.f_name = f_name;
    }
    public Object execute(Object element1, Object element2) {
        return execute(element1, element2, (JGLObject) null);
    }
    public Object execute(Object element1, Object element2, JGLObject data) {
    	ASTExprSeqNode varSeq = new ASTExprSeqNode(16);
    	varSeq.jjtAddChild((SimpleNode) element1);
    	varSeq.jjtAddChild((SimpleNode) element2);
    	if (f != null) {
    		try {
				// Evaluation errors are reported and turned into a null result here, because
				// execute's signature cannot throw EvalException.
				final SimpleNode node = f.evaluate(varSeq, (Cases) data);
				return node;
			} catch (EvalException e) {
				ErrorHandler.report(e);
				return null;
			}
    	}
    	// no function object: build an unevaluated call by name
    	else {
    		// Every call node built here shares the same f_name node as its first child.
    		ASTFuncCallNode f_call = new ASTFuncCallNode(38);
    		f_call.jjtAddChild(f_name);
    		f_call.jjtAddChild(varSeq);
    		return f_call;
    	}
    }
}
