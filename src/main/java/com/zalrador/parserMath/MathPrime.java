package com.zalrador.parserMath;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTFuncCallNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * prime() is a SimpleFunction.  prime() returns the primality status of an integer.  The function is of the form 
 *
 *<<tt>prime(x,y)</tt>> where <<tt>x</tt>> is the integer to be tested and <<tt>y</tt>> is the certainty.  The test,
 * if it passes (has a probability greater than 1-2^(-y) of being 
 * prime) returns true, else returns false. 
 *
 */

public class MathPrime extends SimpleFunction implements MathParserTreeConstants {
  /* Constructor */
  public MathPrime () {
    name = new ASTNameNode (50);
    name.val = "prime";
  }

  /* Evaluator  */
  public SimpleNode evaluate (SimpleNode varSeq, Cases cases)
    throws EvalException
  {
    // Memo key is the argument text before evaluation. A cached result is returned before the
    // argument count is checked.
    String         varStr = varSeq.stringRep();
    SimpleNode varValue = varSeq.eval(cases);
    
    if (rememberTable.get(varStr) != null)
      return((SimpleNode)rememberTable.get(varStr));
    else if (!(varValue instanceof ASTExprSeqNode))
      throw new EvalException ("error: wrong number of arguments to prime (2 expected)");
    else if (varValue.jjtGetNumChildren () != 2)
      throw new EvalException ("error: wrong number of arguments to prime (2 expected)");
    else {
      SimpleNode op1 = 
	((SimpleNode) varValue.jjtGetChild (0)).eval(cases);
      SimpleNode op2 = 
	((SimpleNode) varValue.jjtGetChild (1)).eval(cases);
	
      // Undefined is tested before the number test, so prime(undefined, x) never becomes a
      // symbolic call.
      if(SimpleMath.isUndefined(op1) || SimpleMath.isUndefined(op2)){
	return(kernel.undefined);
      }else if (!SimpleMath.isNumber(op1) || !SimpleMath.isNumber(op2)) {
	// one is non-number.  Return prettified function call. 
	ASTFuncCallNode fNode = new ASTFuncCallNode (38);
	fNode.jjtAddChild(name);
	ASTExprSeqNode vars = new ASTExprSeqNode (16);
	vars.jjtAddChild(op1);
	vars.jjtAddChild(op2);
	fNode.jjtAddChild(vars);
	return(fNode);
      } else if (!SimpleMath.isInteger(op1) || !SimpleMath.isInteger(op2)) {
	throw new EvalException("error: arguments to prime must be integers");
      } else {  
	ASTBoolConstNode result = new ASTBoolConstNode(48);
	// The second argument is passed as the certainty; a true result means probably prime, false
	// means composite.
	result.val = 
	  ((ASTIntegerNode)op1).val.isProbablePrime
	  (((ASTIntegerNode)op2).val.intValue());
          
	return(result);
      }
    }
  }
}
