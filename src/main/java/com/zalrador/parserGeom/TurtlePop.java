/*
 * Implements turtlepop. It evaluates its argument and, if the result is a turtle, calls pop on it.
 * Any other value is ignored, and null is returned in every case.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.Turtle;

/** turtlepop function (pops a turtle).
 */
public class TurtlePop 
   extends GeomFunction
   implements MathParserTreeConstants
{

public TurtlePop() 
{
   name = new ASTNameNode(50);
   name.val = "turtlepop";
}


public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
{
 varSeq.setNodeVisitData(getFunctionData());
 SimpleNode varValue = varSeq.eval(c);
 // A non-turtle result, including a sequence of several arguments, falls through with no
 // EvalException.
 if (varValue instanceof Turtle) // turtlepop(turtle)
{
	Turtle turtle = (Turtle) varValue;
	turtle.pop();
}
 return null;
}

} // TurtlePop
