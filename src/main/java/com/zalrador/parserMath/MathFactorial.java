/*
 * Computes n! exactly with MyBigInteger for non-negative integers, returns kernel.undefined for
 * undefined input, throws for negative or non-integer numbers and wraps any symbolic argument back
 * into a factorial node. The factorial-node overload evaluates the node's only child first and
 * then delegates, so the SimpleNode overload expects an already evaluated value.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTFactorialNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class MathFactorial extends SimpleFunction implements MathParserTreeConstants {
  public MathFactorial() {
    name = new ASTNameNode(50);
    name.val = "factorial";
  }

  public SimpleNode evaluate(ASTFactorialNode factNode,
                             Cases c) throws EvalException {
    SimpleNode number = ((SimpleNode) factNode.jjtGetChild(0)).eval(c);

    return evaluate(number, c);
  }

  public SimpleNode evaluate(SimpleNode varNode, Cases c) throws EvalException {
    SimpleNode number = varNode;
    
    if (SimpleMath.isUndefined(number)) {

      return kernel.undefined;

    } else if (SimpleMath.isNumber(number)) {
      double x = SimpleMath.realVal(number);

	// Every argument at or below -0.5 shares case -1, while others record their truncated value: 3
	// gives case 3 and -2 gives -1. This happens before the integer check, so 2.5 records case 2
	// and then throws.
	if (! Double.isNaN(x)) {
	  if (c!=null) {
	    if (x <= -0.5) 
	      c.addCase(-1);
	    else 
	      c.addCase((int) x);
	  }
	}

      if (SimpleMath.isInteger(number)) {
	MyBigInteger zero = kernel.zero.val;
	MyBigInteger unit = kernel.unit.val;
	MyBigInteger result = MyBigInteger.valueOf("1");
	MyBigInteger numVal = ((ASTIntegerNode) number).val;
	  
	if (numVal.compareTo(zero) < 0) 
	  throw new EvalException("error: negative integer argument to factorial");
	if (numVal.equals(zero)) {
	  result = unit;
	} else {
	  // Multiplies 1*2*...*n; for n = 4 the running result goes 1, 2, 6, 24. Zero takes the branch
	  // above and yields the kernel's unit value.
	  for (MyBigInteger i=unit; i.compareTo(numVal.add(unit)) < 0; i=i.add(unit)) {
	    result = result.multiply(i);
	  }
	}

        ASTIntegerNode resultNode = new ASTIntegerNode(45);
	 
	resultNode.val = result;
        return resultNode;
      } else {
	throw new EvalException("error: non-integer argument to factorial");
      }
    } else {
      // A non-numeric argument such as a variable stays symbolic as factorial(argument).
      ASTFactorialNode returnNode = new ASTFactorialNode(37);

      returnNode.jjtAddChild(number);
      return returnNode;
    }
  }
}
