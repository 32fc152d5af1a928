/*
 * Binary node for "a intersect b". eval evaluates both operands and, when both are sets, returns
 * the result of the kernel's "intersect" function. Otherwise it builds a new intersect node over
 * the evaluated operands, so partly evaluated expressions stay symbolic.
 */
package com.zalrador.parser;

import com.zalrador.parserSetList.SetIntersect;

public class ASTIntersectNode extends SimpleNode implements MathParserTreeConstants
{

  public ASTIntersectNode(int id)
  {
    super(id);
  }

  public ASTIntersectNode(MathParser p, int id)
  {
    super(p, id);
  }

    
  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {

    // Assumes exactly two children, left and right operand.
    String text = new String(((SimpleNode)jjtGetChild(0)).stringRep(detail));

    text += " intersect ";
    text += ((SimpleNode)jjtGetChild(1)).stringRep(detail);

    return text;
  }

  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }

  public SimpleNode eval(Cases cases) throws EvalException
  {
    SimpleNode op1 = ((SimpleNode)jjtGetChild(0)).eval(cases);
    SimpleNode op2 = ((SimpleNode)jjtGetChild(1)).eval(cases);

    if (                op1 instanceof ASTSetNode
      && op2 instanceof ASTSetNode ) {
      
      SetIntersect f = (SetIntersect)kernel.getFunction("intersect");
      // With no intersect function registered, the original unevaluated node is returned rather
      // than the evaluated operands.
      if (f == null)  return this;
      
      return (ASTSetNode)f.evaluate((ASTSetNode)op1, (ASTSetNode)op2, cases);
    }
    
    // A fresh node is built so this node keeps its unevaluated operands.
    ASTIntersectNode result = new ASTIntersectNode(33);
    result.jjtAddChild(op1);
    result.jjtAddChild(op2);
    return result;
  }
  

  public boolean contentEquals(SimpleNode other)
  {
    // Operand order counts: "A intersect B" and "B intersect A" compare unequal here.
    if (!(other instanceof ASTIntersectNode))
      return false;

    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;

    ASTIntersectNode node = (ASTIntersectNode)other;

    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
}
