/*
 * Implements the setprimlabel script function. It evaluates the argument sequence and requires
 * exactly two arguments. When the first evaluates to a labeled primitive and the second to a
 * string, it replaces that primitive's label with the string's unquoted text. Arguments of any
 * other type return null with no error.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;

/** setprimlabel function (changes the label of a labeled primitive).
*/
public class SetPrimLabel 
   extends GeomFunction
   implements MathParserTreeConstants
{

/**
 * Sets the name that the script parser matches to this function.
 */
public SetPrimLabel() 
{
   name = new ASTNameNode(50);
   name.val = "setprimlabel";
}


public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
{
 // Passes the function's data to the argument node before evaluating it; each function in this
 // package does this first.
 varSeq.setNodeVisitData(getFunctionData());
SimpleNode varValue = varSeq.eval(c);
SimpleNode op1 = null, op2 = null;
if (! (varValue instanceof ASTExprSeqNode)) {
  throw new EvalException("error: need two arguments to setprimlabel");
 }
 if (varValue.jjtGetNumChildren() != 2) {
   throw new EvalException("error: need two arguments to setprimlabel");
 }
 // Each child is evaluated in the current cases, so names and expressions become values before the
 // type checks below.
 op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval(c);
 op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval(c);
 if (op1 instanceof LabeledPrimitive && op2 instanceof ASTStringNode) {
   LabeledPrimitive lp = (LabeledPrimitive) op1;
   String label = ((ASTStringNode) op2).unquotedVal();
   lp.setLabelString(label);
   return null;
 }
 return null;
}

} // SetPrimLabel
