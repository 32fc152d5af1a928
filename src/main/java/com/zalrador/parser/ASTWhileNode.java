/*
 * Models a while loop with child 0 as the condition and child 1 as the body. Evaluation runs the
 * body while the condition evaluates to boolean true and yields the last body result. A condition
 * that does not reduce to a boolean constant yields a while node holding the evaluated condition
 * and the original body. Derivation keeps the condition and differentiates only the body.
 */
package com.zalrador.parser;

public class ASTWhileNode extends SimpleNode implements MathParserTreeConstants
{
	
	public ASTWhileNode(int id)
	{
		super(id);
	}

	public ASTWhileNode(MathParser p, int id)
	{
		super(p,id);
	}

	public String stringRep()	{ return stringRep(false); }
	
	public String stringRep(boolean doClassif)
	{
		String rep = new String("while ");
		rep += ((SimpleNode)jjtGetChild(0)).stringRep(doClassif);
		rep += " do ";
		rep += ((SimpleNode)jjtGetChild(1)).stringRep(doClassif);
		return rep;
	}

	public SimpleNode eval() throws EvalException
	{
		return eval(null);
	}

	public SimpleNode eval(Cases parentCases) throws EvalException
	{
		SimpleNode checkExpr = (SimpleNode)jjtGetChild(0);
		SimpleNode doStmt = (SimpleNode)jjtGetChild(1);
		// This is the result when the condition is false on the first test.
		SimpleNode returnNode = kernel.nullValue;
		SimpleNode checkVal = checkExpr.eval(parentCases);
		if (!(checkVal instanceof ASTBoolConstNode))
		{
			returnNode = new ASTWhileNode(JJTWHILENODE);
			returnNode.jjtAddChild(checkVal);
			returnNode.jjtAddChild(doStmt);
			return returnNode;
		}
		while (((ASTBoolConstNode)checkVal).val)
		{
			returnNode = doStmt.eval(parentCases);
			// A break result ends the loop and is itself returned as the loop's value.
			if (returnNode instanceof ASTBreakNode)
					break;
			checkVal = checkExpr.eval(parentCases);
			// If the condition stops being a boolean constant partway through, iteration ends and
			// the last body result is returned, not a residual while node.
			if (!(checkVal instanceof ASTBoolConstNode))
					break;
		}
		return returnNode;
	}

	public SimpleNode deriv(ASTNameNode varNode) throws EvalException
	{
		ASTWhileNode derived = new ASTWhileNode(ASTWhileNode.JJTWHILENODE);
		SimpleNode checkExpr = (SimpleNode)jjtGetChild(0);
		SimpleNode doStmt = (SimpleNode)jjtGetChild(1);
		derived.jjtAddChild(checkExpr);
		derived.jjtAddChild(doStmt.deriv(varNode));
		return derived;
	}

	public boolean contentEquals(SimpleNode node)
	{
		if (!(node instanceof ASTWhileNode))
			return false;
		if (node.jjtGetNumChildren() != jjtGetNumChildren())
			return false;
		ASTWhileNode whileNode = (ASTWhileNode)node;
		SimpleNode nodeElement;
		SimpleNode myElement;
		for(int i = 0; i < jjtGetNumChildren(); ++i)
		{
			nodeElement = (SimpleNode)whileNode.jjtGetChild(i);
			myElement = (SimpleNode)jjtGetChild(i);
			if (!nodeElement.contentEquals(myElement))
					return false;
		}
		return true;
	}

}
