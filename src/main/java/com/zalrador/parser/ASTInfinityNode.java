/*
 * A leaf node standing for infinity; dump prints the word, and stringRep returns it with a space
 * on each side.
 */
package com.zalrador.parser;

public class ASTInfinityNode extends SimpleNode implements MathParserTreeConstants
{

  public ASTInfinityNode(int id)
  {
    super(id);
  }

  public ASTInfinityNode(MathParser p, int id)
  {
    super(p, id);
  }

  public void dump(String prefix)
  {
    System.out.println(prefix + ": " + "infinity");
  }

  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {
    return new String (" infinity ");
  }
}
