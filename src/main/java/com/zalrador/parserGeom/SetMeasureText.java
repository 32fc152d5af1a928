package com.zalrador.parserGeom;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/**
   setmeasuretext should just set the string of the variable, if it is changed
from its default
   equates to what is set by importing files

*/
public class SetMeasureText extends GeomFunction
implements MathParserTreeConstants {

    public SetMeasureText() {
	name = new ASTNameNode(50);
	name.val = "setmeasuretext";
    }

    /**
     * Expects (measure, string). A wrong argument count throws, while wrong types are ignored and
     * return null.
     */
    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setmeasuretext");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setmeasuretext");

	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 
	if((op1 instanceof PrimMeasure)&&
	   op2 instanceof ASTStringNode) {
	    PrimMeasure m = (PrimMeasure) op1;
	    /** if it is different, set the new string and the update flag to custom */
	    String nameStr=((ASTStringNode) op2).unquotedVal();
	    // Only a differing string is applied. Passing the measure's current name leaves the
	    // measure untouched and leaves the custom-name flag unchanged.
	    if(!nameStr.equals(m.getNameString())) {
		// The name is stored first, then marked custom. Both steps happen together, so a changed
		// name is always flagged.
		m.setNameStringFromFileIO(nameStr);
		m.setUseCustomNameString(true);
	    }
	    return null;
	}
	return null;
    }


}
