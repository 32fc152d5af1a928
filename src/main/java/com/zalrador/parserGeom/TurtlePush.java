/*
 * Implements turtlepush. It evaluates its argument and, if the result is a turtle, calls push on
 * it. Any other value is ignored, and null is returned in every case.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.Turtle;

/** turtlepush function (pushes a turtle).
 */
public class TurtlePush 
   extends GeomFunction
   implements MathParserTreeConstants
{

public TurtlePush() 
{
   name = new ASTNameNode(50);
   name.val = "turtlepush";
}


public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException
{
 varSeq.setNodeVisitData(getFunctionData());
 SimpleNode varValue = varSeq.eval(c);
 // A non-turtle result, including a sequence of several arguments, falls through with no
 // EvalException.
 if (varValue instanceof Turtle) // turtlepush(turtle)
{
	Turtle turtle = (Turtle) varValue;
	turtle.push();
}
 return null;
}

} // TurtlePush
