/*
 * Adapts a parser function to the JGL UnaryFunction interface for mapping over sets and lists.
 * Built from a function object, it evaluates each element through that function, using the data
 * argument as the Cases. Built from a name only, it returns a call node of that name applied to
 * the element, without evaluating it.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.JGLObject;
import com.zalrador.jgl.UnaryFunction;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.ErrorHandler;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class UnaryMapFunction implements UnaryFunction,
		MathParserTreeConstants {
	SimpleFunction f = null;

	ASTNameNode f_name;

	SimpleNode localVarSeq;

	boolean builtin = false;

	public UnaryMapFunction(SimpleFunction f) {
		this.f = f;
		if (f.numVarsTable.isEmpty()) {
			this.builtin = true;
		} else {

			this.localVarSeq = (SimpleNode) f.numVarsTable
					.get(new Integer(1));
		}
	}

	public UnaryMapFunction(ASTNameNode f_name) {
		this.f_name = f_name;
	}

	public Object execute(Object element) {
		return this.execute(element, (JGLObject) null);
	}

	public Object execute(Object element, JGLObject data) {
		if (this.f != null) {
			try {
				SimpleNode node = f.evaluate((SimpleNode) element, (Cases) data);
				return node;
			} catch (EvalException e) {
				// An evaluation error is reported and the mapped element becomes null.
				ErrorHandler.report(e);
				return null;
			}

		} else {
			// no function object: build an unevaluated call by name
			ASTFuncCallNode f_call = new ASTFuncCallNode(38);
			f_call.jjtAddChild(this.f_name);
			f_call.jjtAddChild((SimpleNode) element);
			return f_call;
		}
	}
}
