/*
 * Binary node for "a mod b" that leaves the arithmetic to the function the kernel registers as
 * "remainder". It passes this whole node, not pre-evaluated operands, so that function reads the
 * children itself.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MathMod;

public class ASTModNode extends SimpleNode implements MathParserTreeConstants
{

  public ASTModNode(int id)
  {
    super(id);
  }

  public ASTModNode(MathParser p, int id)
  {
    super(p, id);
  }

    
  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {

    String text = new String(((SimpleNode)jjtGetChild(0)).stringRep(detail));

    text += " mod ";
    text += ((SimpleNode)jjtGetChild(1)).stringRep(detail);

    return text;
  }

  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }

  public SimpleNode eval(Cases cases) throws EvalException
  {
    // The function found under "remainder" is cast to MathMod, so it must be of that type.
    MathMod f = (MathMod)kernel.getFunction("remainder");
    
    if (f == null)  return this;
    
    SimpleNode result=f.evaluate(this, cases);
    // Both a missing function and a null result leave the expression unevaluated, returning this
    // node.
    if(result==null)
      return this;
    else
      return result;
  }
  
  public boolean contentEquals(SimpleNode other)
  {
    if (!(other instanceof ASTModNode))
      return false;

    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;

    ASTModNode node = (ASTModNode)other;

    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
}
