/*
 * Reports an exception by printing its message to standard output.
 */
package com.zalrador.parser;

public class ErrorHandler
{
	public static void report(Exception e)
	{
		System.out.println(e.getMessage());
	}
}
