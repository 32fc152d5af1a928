/*
 * Sequence of statements separated by ";", evaluated in order. The result is the last statement's
 * value, or kernel.nullValue when there are no statements. A break result stops the sequence at
 * once and is returned so an enclosing construct can see it.
 */
package com.zalrador.parser;

public class ASTMultiStatementNode extends SimpleNode implements MathParserTreeConstants
{

  public ASTMultiStatementNode(int id)
  {
    super(id);
  }

  public ASTMultiStatementNode(MathParser p, int id)
  {
    super(p, id);
  }


  public String stringRep()
  {
    return stringRep(false);
  }

    public String stringRep(boolean detail)
  {

    // Assumes at least one child; each further statement is preceded by ";".
    String text = new String(((SimpleNode)jjtGetChild(0)).stringRep(detail));

    for (int i=1; i < jjtGetNumChildren(); i++) {
      text += ";";
      text += ((SimpleNode)jjtGetChild(i)).stringRep(detail);
    }

    return text;
  }

  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }

  public SimpleNode eval(Cases cases) throws EvalException
  {
    
    SimpleNode returnNode = kernel.nullValue;
    SimpleNode[] node = new SimpleNode[jjtGetNumChildren()];

    for (int i=0; i < jjtGetNumChildren(); i++) {
      node[i] = (SimpleNode)jjtGetChild(i);
      // Every statement gets the same cases. Earlier results are discarded, so only their side
      // effects carry over to later statements.
      returnNode = node[i].eval(cases);
      
      // Pass a break back to the caller so it can be noted
      if ((returnNode instanceof ASTBreakNode)) 
        return returnNode;
      
    }
    
    return returnNode;
  }

  
  public boolean contentEquals(SimpleNode other)
  {
    // Equal only for another statement sequence with the same number of statements, matched
    // pairwise in order.
    if (!(other instanceof ASTMultiStatementNode))
      return false;
    
    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;
    
    ASTMultiStatementNode node = (ASTMultiStatementNode)other;
    
    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
}
