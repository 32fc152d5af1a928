/*
 * Product node holding two or more factors. Evaluation, simplification and differentiation all go
 * to the kernel's "times" function, and the node is returned unchanged when none is registered.
 * stringRep prints a parenthesized product in which a factor raised to kernel.neg_unit appears as
 * a division. flattenSelf merges nested products into one node.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MathEqual;
import com.zalrador.parserMath.MathTimes;

public class ASTMultNode extends SimpleNode implements MathParserTreeConstants
{
  public String type;

  public ASTMultNode(int id)
  {
    super(id);
  }

  public ASTMultNode(MathParser p, int id)
  {
    super(p, id);
  }

    
  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {
    SimpleNode first = (SimpleNode)jjtGetChild(0);
    String firstStr = "";
    // A sum as the first factor is wrapped in parentheses so it keeps its grouping; the first
    // factor is never shown as a division.
    if (first instanceof ASTPlusNode)
      firstStr = "("+first.stringRep(detail)+")";
    else
      firstStr = first.stringRep(detail);
      
    String text = "(" + firstStr;

    // If MathEqual.equals throws, the loop stops there: the remaining factors are left out and the
    // text is closed as built so far.
    try {
      for (int i=1; i < jjtGetNumChildren(); i++) {
        SimpleNode term=(SimpleNode)jjtGetChild(i);
        // Factors x, y to the power neg_unit and a sum s print as "(x/(y)*(s))".
        if (term instanceof ASTPowerNode
            && MathEqual.equals(
                (SimpleNode)term.jjtGetChild(1), kernel.neg_unit)) {
          text += "/(";
          text += ((SimpleNode)term.jjtGetChild(0)).stringRep(detail);
          text += ")";
        }
        else if (term instanceof ASTPlusNode) {
          text += "*(";
          text += term.stringRep(detail);
          text += ")";
        }
        else {
          text += "*";
          text += term.stringRep(detail);
        }
      }
    }
    catch (EvalException e) {}
    
    text += ")";

    return text;
  }

  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }

  public SimpleNode eval(Cases cases) throws EvalException
  {
    MathTimes f = (MathTimes)kernel.getFunction("times");

    if (f == null)  return this;

    return f.evaluate(this,cases);
  }
  
  public SimpleNode simplify() throws EvalException
  {
    
    MathTimes f = (MathTimes)kernel.getFunction("times");
    
    if (f == null)  return this;
    
    return f.simplify((SimpleNode)this);
  }
  
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException
  {
    MathTimes f = (MathTimes)kernel.getFunction("times");
    
    if (f == null)  return this;

    return f.getDerivative((SimpleNode)this,varNode);
  }
  
  // Flattens nested times nodes into a single times node.
  public ASTMultNode flattenSelf()
  {
    // Recursion merges any depth of nesting: x*(y*z) becomes one node with factors x, y, z in
    // order. A new node is returned, and this one is left as it is.
    ASTMultNode flatNode = new ASTMultNode(26);
    for (int i=0; i < jjtGetNumChildren(); i++) {
      SimpleNode term=(SimpleNode)jjtGetChild(i);
      if (term instanceof ASTMultNode) {
        ASTMultNode multiSubterm=((ASTMultNode)term).flattenSelf();
        for (int j=0; j<multiSubterm.jjtGetNumChildren(); j++) {
          SimpleNode subsubterm=(SimpleNode)multiSubterm.jjtGetChild(j);
          flatNode.jjtAddChild(subsubterm);
        }
      }
      else
        flatNode.jjtAddChild(term);
    }
    return flatNode;
  }
  
  public boolean contentEquals(SimpleNode other)
  {
    // Factor order counts: x*y and y*x compare unequal here.
    if (!(other instanceof ASTMultNode))
      return false;

    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;

    ASTMultNode node = (ASTMultNode)other;

    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
} /* end of class ASTMultNode */
