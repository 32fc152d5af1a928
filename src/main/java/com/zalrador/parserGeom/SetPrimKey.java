/*
 * Implements the script command setprimkey, which gives a labeled primitive a record key. It needs
 * exactly two arguments. A string second argument is stored as a text key, and an integer second
 * argument as a numeric ID key. The primitive is returned when it was changed; otherwise the
 * result is null.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

public class SetPrimKey extends GeomFunction 
implements MathParserTreeConstants {

    public SetPrimKey() {
	name = new ASTNameNode(50);
	name.val = "setprimkey";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	SimpleNode varValue=null;
	LabeledPrimitive lp=null;
	varSeq.setNodeVisitData(getFunctionData());
	varValue=varSeq.eval(c);
	if(!(varValue instanceof ASTExprSeqNode))
	    throw new EvalException("error: need two arguments to setprimkey");
	if(varValue.jjtGetNumChildren() != 2)
	    throw new EvalException("error: need two arguments to setprimkey");

	SimpleNode op1=((SimpleNode) varValue.jjtGetChild(0)).eval(c);
	SimpleNode op2=((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 
	// The string test comes first, so a string always becomes a text key and is never tried as a
	// number.
	if((op1 instanceof LabeledPrimitive)&&
	   op2 instanceof ASTStringNode) {
	    lp = (LabeledPrimitive) op1;
	    String key=((ASTStringNode) op2).unquotedVal();
	    lp.setRecordKey(key);
	}
	else if((op1 instanceof LabeledPrimitive)&&
		SimpleMath.isInteger(op2)) {
	    lp = (LabeledPrimitive) op1;
	    // The integer value is read through realVal and cast, so 7 becomes 7.0 and then 7.
	    int id=(int) SimpleMath.realVal(op2);
	    lp.setRecordIDKey(id);
	}
	// lp stays null when neither branch matched, for example when a real such as 2.5 is given, so
	// the caller receives null.
	return lp;
    }


}
