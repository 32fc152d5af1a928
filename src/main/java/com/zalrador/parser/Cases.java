/*
 * Records case indices in a growable int array plus a vector of point pairs, and compares two
 * records entry by entry in insertion order.
 */
package com.zalrador.parser;

import com.zalrador.jgl.JGLObject;

public class Cases extends JGLObject
{
	private int[] cases;
	private java.util.Vector casePairs;
	private int caseCt;
	private int casePairCt;
	
	public Cases()
	{
		super();
		// Capacity starts at 1, and addCase doubles it when full, so it goes 1, 2, 4, and reaches
		// 8 when the fifth index arrives.
		cases = new int[1];
		casePairs = new java.util.Vector();
		caseCt = 0;
		casePairCt = 0;
	}
	
	public void clear()
	{
		// Resets only the counts, so the int array keeps its grown capacity and later adds
		// overwrite the old values.
		caseCt = 0;
		casePairCt = 0;
		casePairs.removeAllElements();
	}
	
	public void addCase(int index)
	{
		int[] temp;
		if (caseCt == cases.length)
		{
			temp = new int[2 * caseCt];
			System.arraycopy(cases, 0, temp, 0, caseCt);
			cases = temp;
		}
		cases[caseCt++] = index;
	}
	
	public void addCase(java.awt.Point pt)
	{
		casePairs.addElement(pt);
		casePairCt++;
	}
	
	public boolean equals(Cases other)
	{
		if (other.caseCt != caseCt)
			return false;
		if (other.casePairs.size() != casePairs.size())
			return false;
		for (int ct = 0; ct < caseCt; ct++)
		{
			if (other.cases[ct] != cases[ct])
				return false;
		}
		java.awt.Point cpt;
		java.awt.Point pt;
		for (int ct = 0; ct < casePairs.size(); ct++)
		{
			cpt = (java.awt.Point) other.casePairs.elementAt(ct);
			pt = (java.awt.Point) casePairs.elementAt(ct);
			if (cpt.x != pt.x)
				return false;
			if (cpt.y != pt.y)
				return false;
		}
		return true;
	}
	
	public String toString()
	{
		// Lists only the int cases, without the point pairs; cases 2 and 5 give "case = {2  5  }".
		String text = new String("case = {");
		for (int ct = 0; ct < caseCt; ct++)
		{
			text += cases[ct] + "  " ;
		}
		text += "}";
		return text;
	}
	
}
