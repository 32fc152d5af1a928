/*
 * Implements the script command setpenstyle: builds a stroke from the arguments and applies it to
 * one or more primitives or to the panel's graph. The first argument chooses the target: a list of
 * labeled primitives, a single labeled primitive, or any string, which selects the graph. With
 * three arguments a sloppy stroke is made from a width and a slop value. With five arguments a
 * dashed BasicStroke is made from a width, a miter limit, a dash phase and a list of dash lengths.
 * Every path ends in null or an EvalException.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.SloppyStroke;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.Vector;

public class SetPenStyle extends GeomFunction
implements MathParserTreeConstants {

    public SetPenStyle() {
	name = new ASTNameNode(50);
	name.val = "setpenstyle";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	Vector primsToChange= new Vector();
	GeomPanel gp;
	PrimGraph graph=null;
	SimpleNode op1=null;
	SimpleNode op2=null;
	SimpleNode op3=null;
	SimpleNode op4=null;
	SimpleNode op5=null;
	int numOps;
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	gp=getGeomPanel();
	numOps=varValue.jjtGetNumChildren();

	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: wrong number of arguments to setpenstyle");
	// Three arguments select a sloppy stroke and five a dashed one; any other count throws.
	if((numOps != 3) &&
	   (numOps !=5))
	    throw new EvalException("error: wrong number of arguments to setpenstyle");

	op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
	op3=((SimpleNode) varValue.jjtGetChild(2)).eval(c);
	// The fourth and fifth arguments are only evaluated in the five-argument form; otherwise op4
	// and op5 stay null.
	if(numOps > 3) {
	    op4=((SimpleNode) varValue.jjtGetChild(3)).eval(c);
	    op5=((SimpleNode) varValue.jjtGetChild(4)).eval(c);
	}

	// Every element of the list must be a labeled primitive. A single element that is not one
	// makes the call return null with nothing changed, even after earlier elements have been
	// collected.
	if(op1 instanceof ASTListNode) {
	    ASTListNode list=(ASTListNode)op1;
	    for(int i=0; i < list.jjtGetNumChildren(); i++) {
		if(!(list.jjtGetChild(i) instanceof LabeledPrimitive))
		    return null;
		LabeledPrimitive lp=(LabeledPrimitive) list.jjtGetChild(i);
		primsToChange.addElement(lp);
	    }	    
	}
	else if(op1 instanceof LabeledPrimitive) {
	    primsToChange.addElement(op1);
	}
	else if(op1 instanceof ASTStringNode) {
	    // Any string, whatever its text, targets the panel's graph, and primsToChange stays empty.
	    graph=gp.graph;
	}
	else throw new EvalException("error: incorrect first argument to setpenstyle");

	Stroke newStroke;
	// Both numbers are converted to floats; for example, setpenstyle(p, 2, 0.5) gives a sloppy
	// stroke of width 2 and slop 0.5. Non-numeric values return null.
	if((numOps == 3) &&
	   SimpleMath.isNumber(op2) &&
	   SimpleMath.isNumber(op3)) {
	    float sw=(float) SimpleMath.realVal(op2);
	    float slop=(float) SimpleMath.realVal(op3);
	    newStroke=new SloppyStroke(sw, slop);
	}
	else if((numOps==5) &&
		SimpleMath.isNumber(op2) &&
		SimpleMath.isNumber(op3) &&
		SimpleMath.isNumber(op4) &&
		op5 instanceof ASTListNode) {
	    // BasicStroke takes width, cap, join, miter limit, dash array and dash phase in that
	    // order, so op3 becomes the miter limit and op4 the dash phase.
	    float width=(float) SimpleMath.realVal(op2);
	    float ml=(float) SimpleMath.realVal(op3);
	    float dp=(float) SimpleMath.realVal(op4);
	    ASTListNode dashList=(ASTListNode) op5;
	    // The dash array has the same length as the list; any non-numeric entry aborts with null
	    // before a stroke is built.
	    float darray[]=new float[dashList.jjtGetNumChildren()];
	    for(int i=0; i < dashList.jjtGetNumChildren(); i++) {
		if(!SimpleMath.isNumber((SimpleNode) dashList.jjtGetChild(i)))
		    return null;
		darray[i]=(float) SimpleMath.realVal((SimpleNode)dashList.jjtGetChild(i));
	    }
	    // BasicStroke rejects values such as a negative width, a miter limit below 1 or negative
	    // dash lengths with IllegalArgumentException, which is turned into an EvalException here.
	    try {
		newStroke=new BasicStroke(width, BasicStroke.CAP_ROUND, 
					  BasicStroke.JOIN_MITER, ml, darray, dp);
	    }
	    catch(IllegalArgumentException e) {
		throw new EvalException("error: invalid arguments to setpenstyle");
	    }
	}
	else return null;

	// A single primitive gets its stroke set directly only while geometry info is being read from
	// a file. In every other case the stroke goes to the graph or to the panel together with the
	// collected primitives.
	if(op1 instanceof LabeledPrimitive && ConstructManager.readingGeomInfoFromFile()) {
	    LabeledPrimitive lp=(LabeledPrimitive) op1;
 	    lp.setStroke(newStroke);

	}
	else if(graph != null)
	    graph.setStroke(newStroke);
	else getGeomPanel().setPenStyle(newStroke, primsToChange);
	return null;
    }

}
