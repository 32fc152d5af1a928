/*
 * Implements setsliderdata, which takes a slider followed by speed, range minimum, range maximum,
 * step size, a continuous flag and an optional current value. It throws EvalException unless the
 * arguments form a sequence of six or seven, and then evaluates all of them. The settings are
 * applied only if the first argument is a slider and every other argument has the expected type. A
 * mismatch leaves the slider unchanged and still returns null.
 */
package com.zalrador.parserGeom;

import com.zalrador.measure.PrimSlider;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

/** setsliderdata function (changes the parameters for a slider).
*/
public class SetSliderData
   extends GeomFunction
   implements MathParserTreeConstants
{

public SetSliderData() 
{
   name = new ASTNameNode(50);
   name.val = "setsliderdata";
}


public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
{
 varSeq.setNodeVisitData(getFunctionData());
SimpleNode varValue = varSeq.eval(c);
// op1 is the slider; op2 to op5 are speed, minimum, maximum and step; op6 is the continuous flag;
// op7 is the optional value.
SimpleNode op1 = null, op2 = null, op3 = null, op4 = null, op5 = null, op6 = null, op7 = null;
ASTListNode primDataList = null;
 if (! (varValue instanceof ASTExprSeqNode)) {
  throw new EvalException("error: wrong number of arguments to setsliderdata");
 }
 if (varValue.jjtGetNumChildren() != 6 &&
     varValue.jjtGetNumChildren() != 7	 ) {
   throw new EvalException("error: wrong number of arguments to setsliderdata");
 }
 op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
 op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval(c);
 op4 = ((SimpleNode) varValue.jjtGetChild(3)).eval(c);
 op5 = ((SimpleNode) varValue.jjtGetChild(4)).eval(c);
 op6 = ((SimpleNode) varValue.jjtGetChild(5)).eval(c);
 // op7 stays null for six arguments, and the six-argument branch below never reads it.
 if (varValue.jjtGetNumChildren() == 7)
 {
	op7 = ((SimpleNode) varValue.jjtGetChild(6)).eval(c);
 }
 if (! (op1 instanceof PrimSlider)) {
   return null;
 }
 PrimSlider slider = (PrimSlider) op1;
 // Settings are all-or-nothing. Every type is checked before any setter runs, so one bad argument,
 // such as a string in the step position, changes none of the fields.
 if ((varValue.jjtGetNumChildren() == 6) &&
     SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3) && SimpleMath.isNumber(op4) &&
	 SimpleMath.isNumber(op5) && (op6 instanceof ASTBoolConstNode)) {
   slider.setSpeed(SimpleMath.realVal(op2));
   slider.setRangeMin(SimpleMath.realVal(op3));
   slider.setRangeMax(SimpleMath.realVal(op4));
   slider.setStepSize(SimpleMath.realVal(op5));
   slider.setContinuous(((ASTBoolConstNode) op6).val);
 }
 else if ( (varValue.jjtGetNumChildren() == 7) &&
            SimpleMath.isNumber(op2) && SimpleMath.isNumber(op3) && SimpleMath.isNumber(op4) &&
			SimpleMath.isNumber(op5) && (op6 instanceof ASTBoolConstNode) &&
			SimpleMath.isNumber(op7) )
{
   slider.setSpeed(SimpleMath.realVal(op2));
   slider.setRangeMin(SimpleMath.realVal(op3));
   slider.setRangeMax(SimpleMath.realVal(op4));
   slider.setStepSize(SimpleMath.realVal(op5));
   slider.setContinuous(((ASTBoolConstNode) op6).val);
   // The seventh argument also sets the slider's current value, after range, step and the other
   // fields have been written.
   slider.setDoubleValue(SimpleMath.realVal(op7));
}
 return null;
}

} // SetSliderData
