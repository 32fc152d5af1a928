package com.zalrador.parser;

/**
 * Children are the condition, the then-branch and an optional else-branch, in that order. A third
 * child means an else exists.
 */
public class ASTCondNode extends SimpleNode implements MathParserTreeConstants {
  boolean hasElse = false;  // see if this cond statement has an else expression.

  public ASTCondNode(int id) {
    super(id);
  }

  public ASTCondNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("if ");
    str += ((SimpleNode)jjtGetChild(0)).stringRep(plainText);
    str += " then "+((SimpleNode)jjtGetChild(1)).stringRep(plainText);
    // if there is an else expression, add it to the string.
    if (jjtGetNumChildren() == 3)
      str += " else "+((SimpleNode)jjtGetChild(2)).stringRep(plainText);
    return str;
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    // check to see if we have an else statement
    if (jjtGetNumChildren()==3)
      hasElse = true;

    // declare the variables and see what's working
    SimpleNode ifExpr = (SimpleNode)jjtGetChild(0);
    SimpleNode thenStmt = (SimpleNode)jjtGetChild(1);
    SimpleNode elseStmt = null;
    if (hasElse) {
      elseStmt = (SimpleNode)jjtGetChild(2);
    }

    ifExpr = ifExpr.eval(c);
    // A condition that does not reduce to a boolean constant leaves the statement open. The new
    // cond node keeps the reduced condition with the original, unevaluated branches.
    if (!(ifExpr instanceof ASTBoolConstNode)) {
      ASTCondNode returnNode = new ASTCondNode(2);
      returnNode.jjtAddChild(ifExpr);
      returnNode.jjtAddChild(thenStmt);
      if (hasElse)
        returnNode.jjtAddChild(elseStmt);
      return returnNode;
    }

    // hooray, we have a good if-expr
    boolean ifVal = ((ASTBoolConstNode)ifExpr).val;
    if (ifVal) {
      return thenStmt.eval(c);
    } else {
      if (hasElse) {
        return elseStmt.eval(c);
      } else {
        // A false condition with no else branch yields a null node rather than Java null.
        return new ASTNullNode(49);
      }
    }
  }


  /**
   * Both branches are differentiated with respect to varNode and the condition is kept as is, so
   * the result still picks a branch when it is evaluated.
   */
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException {
    // declare the new node to return.
    ASTCondNode derived = new ASTCondNode(2);

    // check to see if we have an else statement
    if (jjtGetNumChildren()==3)
      hasElse = true;

    // pull individual branches
    SimpleNode ifExpr = (SimpleNode)jjtGetChild(0);
    SimpleNode thenStmt = (SimpleNode)jjtGetChild(1);
    SimpleNode elseStmt = null;
    if (hasElse) {
      elseStmt = (SimpleNode)jjtGetChild(2);
    }

    // generate new cond statement.
    // Note: the if-expression is unmodified
    derived.jjtAddChild(ifExpr);
    derived.jjtAddChild(thenStmt.deriv(varNode));
    if (hasElse)
      derived.jjtAddChild(elseStmt.deriv(varNode));
    return derived;
  }


  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTCondNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTCondNode node = (ASTCondNode)n;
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
