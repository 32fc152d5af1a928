/*
 * Parse-tree node carrying an error, shown as "error:" followed by the held exception's message.
 */
package com.zalrador.parser;

public class ErrorNode extends SimpleNode
{
	
	public Exception exception = null;

	public ErrorNode(String errMsg)
	{
		super(errMsg);
	}

	public ErrorNode(Exception e)
	{
		this("");
		exception = e;
	}

	public String stringRep()
	{
		if (exception == null)
			return "error: in nonAST";
		else
			return "error:" + exception.getMessage();
	}
}
