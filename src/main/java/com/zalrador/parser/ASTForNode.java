package com.zalrador.parser;

/**
 * Children are init, while-condition, an optional by-step and the body. Four children mean a
 * by-step is present, so the body is always the last child.
 */
public class ASTForNode extends SimpleNode implements MathParserTreeConstants {
  boolean hasBy = false;  // see if this for statement has an by expression.

  public ASTForNode(int id) {
    super(id);
  }

  public ASTForNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("for ");
    str += ((SimpleNode)jjtGetChild(0)).stringRep(plainText);
    str += " while "+((SimpleNode)jjtGetChild(1)).stringRep(plainText);
    // if there is an by expression, add it to the string.
    if (jjtGetNumChildren() == 4) {
      str += " by "+((SimpleNode)jjtGetChild(2)).stringRep(plainText);
      str += " do "+((SimpleNode)jjtGetChild(3)).stringRep(plainText);
    } else {
      str += " do "+((SimpleNode)jjtGetChild(2)).stringRep(plainText);
    }
    return str;
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    // check to see if we have an by statement
    if (jjtGetNumChildren()==4)
      hasBy = true;

    // declare the variables and see what's working
    SimpleNode initExpr = (SimpleNode)jjtGetChild(0);
    SimpleNode whileExpr = (SimpleNode)jjtGetChild(1);
    SimpleNode byExpr = null;
    SimpleNode doStmt = null;
    if (hasBy) {
      byExpr = (SimpleNode)jjtGetChild(2);
      doStmt = (SimpleNode)jjtGetChild(3);
    } else {
      doStmt = (SimpleNode)jjtGetChild(2);
    }

    // declare returnNode, in case we don't loop.
    SimpleNode returnNode = kernel.nullValue;

    // init the loop
    initExpr.eval(c);
    SimpleNode whileVal = whileExpr.eval(c);
    // A non-boolean first condition returns this node unevaluated, although the init expression
    // has already been evaluated.
    if (!(whileVal instanceof ASTBoolConstNode))
      return this;

    // we have evaluated the first part.  now, loop.
    if (hasBy) {
      // With a by-step, each round runs the body, runs the step, then re-checks the condition.
      while (((ASTBoolConstNode)whileVal).val == true) {
        returnNode = doStmt.eval(c);
        // A break node from the body ends the loop and becomes its result.
        if (returnNode instanceof ASTBreakNode)
          return returnNode;
        byExpr.eval(c);
        whileVal = whileExpr.eval(c);
        // If the condition stops reducing to a boolean constant, the last body value is returned.
        if (!(whileVal instanceof ASTBoolConstNode))
          return returnNode;
      }
     return returnNode;
    } else {
      while (((ASTBoolConstNode)whileVal).val == true) {
        returnNode = doStmt.eval(c);
        if (returnNode instanceof ASTBreakNode)
          break;
        whileVal = whileExpr.eval(c);
        if (!(whileVal instanceof ASTBoolConstNode))
          break;
      }
     return returnNode;
    }
  }


  public SimpleNode deriv(ASTNameNode varNode) throws EvalException {
    // declare the new node to return.
    ASTForNode derived = new ASTForNode(13);

    // check to see if we have an by statement
    if (jjtGetNumChildren()==4)
      hasBy = true;

    // pull individual branches
    SimpleNode initExpr = (SimpleNode)jjtGetChild(0);
    SimpleNode whileExpr = (SimpleNode)jjtGetChild(1);
    SimpleNode byExpr = null;
    SimpleNode doStmt = null;
    if (hasBy) {
      byExpr = (SimpleNode)jjtGetChild(2);
      doStmt = (SimpleNode)jjtGetChild(3);
    } else {
      doStmt = (SimpleNode)jjtGetChild(2);
    }

    // generate new for statement.
    // Note: only the body is differentiated; init, while and by expressions are unmodified.
    derived.jjtAddChild(initExpr);
    derived.jjtAddChild(whileExpr);
    if (hasBy)
      derived.jjtAddChild(byExpr);
    derived.jjtAddChild(doStmt.deriv(varNode));
    return derived;
  }


  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTForNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTForNode node = (ASTForNode)n;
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
