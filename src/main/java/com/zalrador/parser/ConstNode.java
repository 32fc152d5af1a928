/*
 * Wraps an expression so it acts as a constant. Its derivative is zero. Evaluating it yields a new
 * const wrapper around the evaluated expression, or the bound form when isBound is set.
 * setConstNodesBound sets that flag across a tree.
 */
package com.zalrador.parser;

public class ConstNode extends SimpleNode implements MathParserTreeConstants
{

	public SimpleNode node;

	public boolean isBound = false;

	public ConstNode(SimpleNode node)
	{
		super();
		this.node = node;
		jjtAddChild(node);
	}

	public void dump(String prefix)
	{
		System.out.println(prefix + ": ");			
	}

	public String stringRep()	{ return stringRep(false); }

	public String stringRep(boolean doClassif)
	{
		return new String("const(" + node.stringRep() +")");	
	}

	public SimpleNode deriv(ASTNameNode varNode) throws EvalException
	{
		// Falls back to the parser's shared kernel when this node has none, so zero comes from
		// that kernel.
		if (kernel == null)
			kernel = MathParser.kernel;
		return kernel.zero;	
	}

	public SimpleNode eval() throws EvalException
	{
		if (isBound)
			return node.evalAsBound();
		else
			return makeConstNode(node.eval());
	}
	
	public SimpleNode eval(Cases parentCases) throws EvalException
	{
		if (isBound)
			return node.evalAsBound(parentCases);
		else
			return makeConstNode(node.eval(parentCases));
	}

	public boolean contentEquals(SimpleNode node)
	{
		// Compares only the wrapped expressions and ignores isBound.
		if (!(node instanceof ConstNode))
			return false;
		ConstNode constNode = (ConstNode)node;
		return constNode.node.contentEquals(this.node);
	}

	public SimpleNode simpify() 
	{ 
		return this; 
	}
	
	public void setBoundToNode(boolean isBound)
	{
		this.isBound = isBound;
	}

	/**
	 * Recursion stops at each const node, so a const nested inside another const's expression is
	 * not reached.
	 */
	public static void setConstNodesBound(SimpleNode node, boolean isBound)
	{
		if (node instanceof ConstNode)
		{
			((ConstNode)node).setBoundToNode(isBound);
		}
		else
		{
			for (int i = 0; i < node.jjtGetNumChildren(); ++i)
			{
				SimpleNode child = (SimpleNode)node.jjtGetChild(i);
				setConstNodesBound(child, isBound);
			}
		}
	}

	public static SimpleNode makeConstNode(SimpleNode node )
	{
		ConstNode constNode = new ConstNode(node);
		return constNode;
	}
}
