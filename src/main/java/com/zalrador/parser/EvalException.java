/*
 * Checked exception thrown when evaluating or differentiating a tree fails.
 */
package com.zalrador.parser;

public class EvalException extends Exception
{

	public EvalException()
	{
		super();
	}

	public EvalException(String message)
	{
		super(message);
	}
}
