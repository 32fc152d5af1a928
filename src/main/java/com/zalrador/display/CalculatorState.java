package com.zalrador.display;

import java.util.Vector;

/**
* CalculatorState is a class used to store the state of
* the Calculator, so that the state recorded before an
* operation can be restored when the operation is complete.
*/
class CalculatorState
{
	Vector		exprTerms;
	String		resultStr;
	String		exprString;
	int			exprPointer, 
				exprSelStartPtr, 
				exprSelEndPtr;
	int			mouseDownPos;

	Calculator	c;

	/**
	* Creates a record of the parameters of
	* the given Calculator.
	*/
	public CalculatorState(Calculator c)
	{
		this.c = c;
		// Only the Vector reference is kept, so changes made later to this same Vector are not
		// undone by restoreCalcState.
		exprTerms = c.exprTerms;
		resultStr = c.resultTextBox.getText();
		exprString = c.exprString;
		exprPointer = c.exprPointer;
		exprSelStartPtr = c.exprSelStartPtr;
		exprSelEndPtr = c.exprSelEndPtr;
		mouseDownPos = c.mouseDownPos;
	}

	/**
	* Restores to the current Calculator c
	* the same state as was recorded in the
	* previous constructor call.
	*/
	public void restoreCalcState()
	{
		c.exprTerms = exprTerms;
		c.resultTextBox.setText(resultStr);
		c.exprString = exprString;
		c.exprPointer = exprPointer;
		c.exprSelStartPtr = exprSelStartPtr;
		c.exprSelEndPtr = exprSelEndPtr;
		c.mouseDownPos = mouseDownPos;
		// The fields are assigned directly, so the display is refreshed once, after every value
		// has been put back.
		c.updateSelf();
	}

}
