/*
 * Implements the setquadmode script function. It evaluates a single argument, tests whether it is
 * a boolean constant, and returns null whatever the argument is.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;

/** setquadmode function (takes a boolean mode for PrimQuad sides; currently has no effect).
  */
public class SetQuadMode 
   extends GeomFunction
   implements MathParserTreeConstants
{

public SetQuadMode() 
{
   name = new ASTNameNode(50);
   name.val = "setquadmode";
}


public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
{
 varSeq.setNodeVisitData(getFunctionData());
// Unlike the multi-argument functions, the evaluated argument is tested directly rather than
// unpacked from an expression sequence.
SimpleNode varValue = varSeq.eval(c);
 if (varValue instanceof ASTBoolConstNode) {
   boolean val = ((ASTBoolConstNode) varValue).val;
   return null;
 }

 return null;
}

} // SetQuadMode
