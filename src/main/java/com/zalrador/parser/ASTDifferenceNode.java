/*
 * Represents a "minus" between two operands. Evaluation first evaluates both children with the
 * same cases argument. When both results are sets, it hands them to the kernel's setDifference
 * function. Otherwise it builds a new difference node from the evaluated operands. Content
 * equality compares the children one by one.
 */
package com.zalrador.parser;

import com.zalrador.parserSetList.SetDifference;

public class ASTDifferenceNode extends SimpleNode implements MathParserTreeConstants {
  public ASTDifferenceNode(int id) {
    super(id);
  }

  public ASTDifferenceNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String(((SimpleNode)jjtGetChild(0)).stringRep(plainText));
    str += " minus "+((SimpleNode)jjtGetChild(1)).stringRep(plainText);
    return str;
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    SimpleNode op1 = ((SimpleNode)jjtGetChild(0)).eval(c);
    SimpleNode op2 = ((SimpleNode)jjtGetChild(1)).eval(c);

    if (op1 instanceof ASTSetNode && op2 instanceof ASTSetNode) {
       // The function is looked up by name on every evaluation; if the kernel has none, the node
       // returns itself with its original, unevaluated children.
       SetDifference f = (SetDifference)kernel.getFunction("setDifference");
       if (f != null)
         return (ASTSetNode)f.evaluate((ASTSetNode)op1, (ASTSetNode)op2, c);
       else
         return this;
    } else {
      // Any pair that is not two sets, such as a set minus a number, yields a fresh difference
      // node (id 30) holding the evaluated operands.
      ASTDifferenceNode returnNode = new ASTDifferenceNode(30);
      returnNode = new ASTDifferenceNode(30);
      returnNode.jjtAddChild(op1);
      returnNode.jjtAddChild(op2);
      return returnNode;
    }
  }

  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTDifferenceNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTDifferenceNode node = (ASTDifferenceNode)n;
    // Children are compared in order, so "a minus b" does not match "b minus a".
    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)node.jjtGetChild(i);
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
        return false;
    }
      
    // we got to the end, so we must be equal
    return true;
  }
}
