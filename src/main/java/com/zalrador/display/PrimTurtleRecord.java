/*
 * Records a push or pop on one turtle primitive, registered as that turtle's child. It renders as
 * a localized line for the user and as a turtlepush or turtlepop script line.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

public class PrimTurtleRecord extends LabeledPrimitive {
	// variables used to define the class (static) -------------------------
	static public PrimTurtleRecord classObject = new PrimTurtleRecord();
	static public String name = "primturtlerecord";

	// static constants defining type values for this object ----------------------
	public static final int PUSH            = 1;
	public static final int POP             = 2;
	
	// variables describing state --------------------------------
	public int type;
	public LabeledPrimitive turtle;

	public PrimTurtleRecord() {};

	/**
	 * The record shares the turtle's panel; a type other than PUSH or POP yields "" from toString
	 * and just "\n" from userFriendlyString.
	 */
	public PrimTurtleRecord(LabeledPrimitive t, int type)
	{
		super(t.gp);
		turtle = t;
		this.type = type;
		setParents();
	}

	public void setParents()
	{
		setOneParent(turtle);
	}
	
	public String userFriendlyString()
	{
		String str = "";
		if (type == PUSH)
			str += DialogManager.getMiscString("TurtlePush");
		else if (type == POP)
			str += DialogManager.getMiscString("TurtlePop");
		str += "\n";
		return str;
	}
	
	public String toRecordString()
	{
		// Recordable is set only for the duration of the toString call.
		setRecordable(true);
		String str = toString();
		setRecordable(false);
		return str;
	}
	
	public String toString()
	{
		String str = "";
		if (type == PUSH) {
			str += "turtlepush(" + primtype() + "(" + turtle.getPrimID() + "));\n";
		}
		else if (type == POP) {
			str += "turtlepop(" + primtype() + "(" + turtle.getPrimID() + "));\n";
		}
		return str;
	}
}
