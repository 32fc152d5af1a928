package com.zalrador.parser;

import java.util.Enumeration;

/**
 * Loop over a collection. Children are the loop variable name, the collection expression and the
 * body.
 */
public class ASTForSeqNode extends SimpleNode implements MathParserTreeConstants {
  public ASTForSeqNode(int id) {
    super(id);
  }

  public ASTForSeqNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("for ");
    str += ((SimpleNode)jjtGetChild(0)).stringRep(plainText);
    str += " in "+((SimpleNode)jjtGetChild(1)).stringRep(plainText);
    str += " do "+((SimpleNode)jjtGetChild(2)).stringRep(plainText);
    return str;
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    // declare the variables and see what's working
    SimpleNode initExpr = (SimpleNode)jjtGetChild(0);
    // Only the collection is evaluated up front. The loop variable child must already be a name
    // node.
    SimpleNode inExpr = ((SimpleNode)jjtGetChild(1)).eval(c);
    SimpleNode doStmt = (SimpleNode)jjtGetChild(2);

    // declare returnNode, in case we don't loop.
    SimpleNode returnNode = kernel.nullValue;

    // init the loop
    if (!(initExpr instanceof ASTNameNode))
      return this;
    // Expression sequences, sets and lists can be iterated. Any other value returns this node
    // unevaluated.
    if (!(inExpr instanceof ASTExprSeqNode) && 
        !(inExpr instanceof ASTSetNode) &&
        !(inExpr instanceof ASTListNode))
      return this;

    // An empty collection skips the body and yields the kernel's null value.
    ASTNameNode name = (ASTNameNode)initExpr;
    if (inExpr instanceof ASTExprSeqNode) {
      for (int i=0; i<inExpr.jjtGetNumChildren(); i++) {
        // Each element is bound to the loop variable through evaluateTo before the body runs, so
        // the body sees the current element.
        name.evaluateTo((SimpleNode)inExpr.jjtGetChild(i), c);
        returnNode = doStmt.eval(c);
        // A break node from the body ends the iteration and is returned as the result.
        if (returnNode instanceof ASTBreakNode)
          return returnNode;
      }
      return returnNode;
    } else if (inExpr instanceof ASTSetNode) {
      // Set elements come in whatever order the set's elements() enumeration gives.
      for (Enumeration e=((ASTSetNode)inExpr).set.elements(); e.hasMoreElements(); ) {
        name.evaluateTo((SimpleNode)e.nextElement(), c);
        returnNode = doStmt.eval(c);
        if (returnNode instanceof ASTBreakNode)
          break;
      }
      return returnNode;
    } else if (inExpr instanceof ASTListNode) {
      for (Enumeration e=((ASTListNode)inExpr).list.elements(); e.hasMoreElements(); ) {
        name.evaluateTo((SimpleNode)e.nextElement(), c);
        returnNode = doStmt.eval(c);
        if (returnNode instanceof ASTBreakNode)
          break;
      }
      return returnNode;
    } else {
      return returnNode;
    }
  }


  public SimpleNode deriv(ASTNameNode varNode) throws EvalException {
    // declare the new node to return.
    ASTForSeqNode derived = new ASTForSeqNode(14);

    // pull individual branches
    SimpleNode initExpr = (SimpleNode)jjtGetChild(0);
    SimpleNode inExpr = (SimpleNode)jjtGetChild(1);
    SimpleNode doStmt = (SimpleNode)jjtGetChild(2);

    // generate new for statement.
    // Note: only the body is differentiated; the loop variable and sequence are unmodified.
    derived.jjtAddChild(initExpr);
    derived.jjtAddChild(inExpr);
    derived.jjtAddChild(doStmt.deriv(varNode));
    return derived;
  }


  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTForSeqNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTForSeqNode node = (ASTForSeqNode)n;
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
