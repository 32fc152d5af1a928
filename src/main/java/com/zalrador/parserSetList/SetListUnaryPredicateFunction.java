/*
 * Lets a parser function serve as a JGL UnaryPredicate: each element goes to the wrapped function
 * as a node, with the data argument passed on as its Cases, and the boolean constant returned
 * becomes the answer.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.JGLObject;
import com.zalrador.jgl.UnaryPredicate;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.ErrorHandler;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class SetListUnaryPredicateFunction implements UnaryPredicate,
		MathParserTreeConstants {
	SimpleFunction f;

	SimpleNode localVarSeq = null;

	boolean builtin = false;

	public SetListUnaryPredicateFunction(SimpleFunction f) {
		this.f = f;
		// No numVarsTable entries marks the function as builtin; otherwise entry 1 is kept as the
		// local variable sequence.
		if (f.numVarsTable.isEmpty()) {
			this.builtin = true;
		} else {

			this.localVarSeq = (SimpleNode) f.numVarsTable
					.get(new Integer(1));
		}
	}

	public boolean execute(Object element) {
		return this.execute(element, (JGLObject) null);
	}

	public boolean execute(Object element, JGLObject data) {
		ASTBoolConstNode result = new ASTBoolConstNode(48);
		try {
			result = (ASTBoolConstNode) f.evaluate((SimpleNode) element,
					(Cases) data);
		} catch (EvalException e) {
			// On an evaluation error the error is reported and the element fails the test.
			ErrorHandler.report(e);
			return false;
		}
		return result.val;
	}
}
