/*
 * Implements the script command setpointsize. It takes a point or a list, plus an integer size. A
 * single point is collected on its own. From a list only the elements that are points are
 * collected, and any others are skipped without error. A lone point gets its size set directly
 * while geometry info is read from a file. Otherwise the new size and the collected points are
 * passed to the panel. The command returns null unless it throws.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimPoint;

import java.util.Vector;

public class SetPointSize extends GeomFunction
implements MathParserTreeConstants {

    public SetPointSize() {
	name = new ASTNameNode(50);
	name.val = "setpointsize";
    }


    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	Vector primsToChange= new Vector();
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setpointsize");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setpointsize");

	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
	int newSize;
	// The size must be an integer node; a real size or any other first argument returns null with
	// nothing changed.
	if((op1 instanceof PrimPoint)&&
	   op2 instanceof ASTIntegerNode) {
	    primsToChange.addElement((PrimPoint)op1);
	    newSize=((ASTIntegerNode) op2).val.intValue();
	}
	else if((op1 instanceof ASTListNode)&&(op2 instanceof ASTIntegerNode)) {
	    ASTListNode list=(ASTListNode)op1;
	    newSize=((ASTIntegerNode) op2).val.intValue();
	    for(int i=0; i < list.jjtGetNumChildren(); i++) {
		if(list.jjtGetChild(i) instanceof LabeledPrimitive) {
		    LabeledPrimitive lp=(LabeledPrimitive) list.jjtGetChild(i);
		}
		// Non-point elements are skipped rather than rejected, so a list that contains no points
		// passes an empty vector to the panel.
		if(list.jjtGetChild(i) instanceof PrimPoint) 
		    primsToChange.addElement((PrimPoint)list.jjtGetChild(i));
	    }
	}
	else return null;

	// This direct path applies only when op1 itself is a point; a list always goes through the
	// panel, even while reading from a file.
	if(op1 instanceof PrimPoint && AppletApplicationCoordinator.readingGeomInfoFromFile()) {
	    PrimPoint pt=(PrimPoint) op1;
	    pt.setSize(newSize);
	}
	else getGeomPanel().setPointSizeForPrims(newSize, primsToChange);
	return null;
    }

}
