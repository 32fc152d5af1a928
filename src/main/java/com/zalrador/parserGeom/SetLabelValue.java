/*
 * Implements setlabelvalue, which passes named integer settings to a labeled primitive's label.
 * The settings come either as one {name, value} pair or as a list of such pairs. evaluate decides
 * which form was given, and setValueParams applies one pair.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

/**
 * 
 * SetLabelValue[labeled_prim, {type_string, value_int}]
 * 
 * SetLabelValue[labeled_prim, {{type_string, value_int},
 * 				{type_string, value_int},...}]
 * 
 */

public class SetLabelValue extends GeomFunction implements MathParserTreeConstants {

    public SetLabelValue() {
        name = new ASTNameNode(50);
        ((ASTNameNode)name).val = "setlabelvalue";
    }

    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    	varSeq.setNodeVisitData(getFunctionData());
        SimpleNode varValue = varSeq.eval(c);
        if (!(varValue instanceof ASTExprSeqNode))
            throw new EvalException("error: need two arguments to setlabelvalue");
        if (varValue.jjtGetNumChildren() != 2)
            throw new EvalException("error: need two arguments to setlabelvalue");
        SimpleNode op1 = ((SimpleNode)varValue.jjtGetChild(0)).eval(c);
        SimpleNode op2 = ((SimpleNode)varValue.jjtGetChild(1)).eval(c);
        if (!(op1 instanceof LabeledPrimitive &&
        		op2 instanceof ASTListNode))
            return null;
        LabeledPrimitive lp = (LabeledPrimitive)op1;
        // A primitive without a label returns null. This check also protects setValueParams, which
        // dereferences lp.label.
        if (lp.label == null)
        	return null;
        ASTListNode valueParamsNode = (ASTListNode)op2;
        // An empty list sets nothing.
        if (valueParamsNode.jjtGetNumChildren() == 0)
        	return null;	//no params
        SimpleNode node = (SimpleNode)valueParamsNode.jjtGetChild(0);
        // The first element decides the form. {"x", 2} starts with a string, so the whole list is
        // one pair. {{"x", 2}, {"y", 3}} starts with a list, so each element is applied in turn.
        if (!(node instanceof ASTListNode))
        	setValueParams(lp, valueParamsNode);
        else {
        	for (int i = 0; i < valueParamsNode.jjtGetNumChildren(); i++) {
        		node = (SimpleNode)valueParamsNode.jjtGetChild(i);
        		// In the list form, an element that is not a list, such as the 5 in {{"x", 2}, 5},
        		// is skipped.
        		if (node instanceof ASTListNode)
        			setValueParams(lp, (ASTListNode)node);
        	}
        }
        return null;
    }

    /**
     * Applies one pair and ignores it without an error if it does not have exactly two elements,
     * if its first element is not a string or if its second is not an integer. The caller must
     * make sure lp.label is not null.
     */
    public void setValueParams(LabeledPrimitive lp, ASTListNode listNode) {
		if (listNode.jjtGetNumChildren() == 2) {
			SimpleNode name = (SimpleNode) listNode.jjtGetChild(0);
			SimpleNode value = (SimpleNode) listNode.jjtGetChild(1);
			if (name instanceof ASTStringNode
					&& value instanceof ASTIntegerNode) {
				String nameStr = ((ASTStringNode) name).unquotedVal();
				// The integer is read with SimpleMath.integerVal and passed to the label together
				// with the unquoted name.
				int valueType = SimpleMath.integerVal(value);
				lp.label.setValueParams(nameStr, valueType);
			}
		}
    }
}
