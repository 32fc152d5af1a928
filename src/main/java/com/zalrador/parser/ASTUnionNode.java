/*
 * Represents a binary set union in the parse tree, with child 0 and child 1 as the operands, shown
 * as "left union right". When both operands evaluate to sets, the kernel's "union" function builds
 * the result set; otherwise a new union node over the evaluated operands is returned. Equality
 * compares children pairwise in order.
 */
package com.zalrador.parser;

import com.zalrador.parserSetList.SetUnion;

public class ASTUnionNode extends SimpleNode implements MathParserTreeConstants
{

	public ASTUnionNode(int id)
	{
		super(id);
	}

	public ASTUnionNode(MathParser p, int id)
	{
		super(p,id);
	}

	public String stringRep()	{ return stringRep(false); }

	public String stringRep(boolean doClassif)
	{
		String rep = new String(((SimpleNode)jjtGetChild(0)).stringRep(doClassif));
		rep += " union ";
		rep += ((SimpleNode)jjtGetChild(1)).stringRep(doClassif);
		return rep;
	}

	public SimpleNode eval() throws EvalException 
	{
		return eval(null);
	}

	public SimpleNode eval(Cases parentCases) throws EvalException
	{
		// Both operands are evaluated under the same parent cases before the type check, and the
		// residual node below holds these evaluated forms, not the raw children.
		SimpleNode op1 = ((SimpleNode)jjtGetChild(0)).eval(parentCases);
		SimpleNode op2 = ((SimpleNode)jjtGetChild(1)).eval(parentCases);
		if( (op1 instanceof ASTSetNode) && (op2 instanceof ASTSetNode) )
		{
			SetUnion union = (SetUnion)kernel.getFunction("union");
			// With no "union" function registered, this original unevaluated node is returned, not
			// the evaluated operands.
			if (union == null)
				return this;
			else
				return (ASTSetNode)union.evaluate((ASTSetNode)op1, (ASTSetNode)op2, parentCases);
		}
		ASTUnionNode result = new ASTUnionNode(JJTUNIONNODE);
		result.jjtAddChild(op1);
		result.jjtAddChild(op2);
		return result;
	}

	public boolean contentEquals(SimpleNode node)
	{
		if (!(node instanceof ASTUnionNode))
				return false;
		if (node.jjtGetNumChildren() != jjtGetNumChildren())
				return false;
		ASTUnionNode unionNode = (ASTUnionNode)node;
		SimpleNode nodeElement;
		SimpleNode myElement;
		for(int i = 0; i < jjtGetNumChildren(); ++i)
		{
			nodeElement = (SimpleNode)unionNode.jjtGetChild(i);
			myElement = (SimpleNode)jjtGetChild(i);
			if (!nodeElement.contentEquals(myElement))
				return false;
		}
		return true;
	}

}
