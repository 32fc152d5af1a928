/*
 * A leaf node whose text is always "indeterminate"; a call node keeps its call unevaluated when a
 * function returns one.
 */
package com.zalrador.parser;

public class ASTIndeterminateNode extends SimpleNode
{
  public ASTIndeterminateNode(int id)
  {
    super(id);
  }

  public ASTIndeterminateNode(MathParser p, int id)
  {
    super(p, id);
  }

  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {
    return "indeterminate";
  }
}
