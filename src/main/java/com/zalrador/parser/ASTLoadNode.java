package com.zalrador.parser;

/**
 * A single child holds what to load. Only printing and comparison are defined here.
 */
public class ASTLoadNode extends SimpleNode implements MathParserTreeConstants
{

  public ASTLoadNode(int id)
  {
    super(id);
  }

  public ASTLoadNode(MathParser p, int id)
  {
    super(p, id);
  }

    
  public String stringRep()
  {
    return stringRep(false);
  }

  /**
   * A child printing as "f" gives "load f".
   */
  public String stringRep(boolean detail)
  {

    String text = new String("load "
       + ((SimpleNode)jjtGetChild(0)).stringRep(detail));
    return text;
  }

  
  public boolean contentEquals(SimpleNode other)
  {
    if (!(other instanceof ASTLoadNode))
      return false;

    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;

    ASTLoadNode node = (ASTLoadNode)other;

    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
}
