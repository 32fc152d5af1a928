/*
 * Abstract base for named callable functions. It holds public tables for assigned definitions,
 * remembered values and variable counts, a stack for variable sequences, attached data, and
 * protection and store flags. Subclasses supply assignment, remembering, clearing and evaluation,
 * and each evaluate step comes with and without parent cases.
 */
package com.zalrador.parser;

import java.util.Hashtable;
import java.util.Stack;

public abstract class Function
{
	public ASTNameNode name = null;

	public Hashtable assignTable = new Hashtable();

	public Hashtable rememberTable = new Hashtable();

	public Hashtable numVarsTable = new Hashtable();
	
	public Stack varSeqStack;
	
	public Object data = null;

	public boolean protect = false;

	public boolean storeVals = false;

	abstract public void assign(SimpleNode varSeq, SimpleNode expr);

	abstract public void remember(String valStr, SimpleNode val);

	abstract public void clearTables();

	abstract public void setProtection(boolean protection);

	abstract public SimpleNode evaluate(SimpleNode function) throws EvalException;

	abstract public SimpleNode evaluate(SimpleNode function, Cases parentCases) throws EvalException;

	abstract public SimpleNode evaluateArgs(SimpleNode argSeq) throws EvalException;

	abstract public SimpleNode evaluateArgs(SimpleNode argSeq, Cases parentCases) throws EvalException;

	abstract public void setFunctionData(Object data);

	abstract public Object getFunctionData();

}
