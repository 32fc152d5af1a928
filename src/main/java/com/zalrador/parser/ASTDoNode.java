package com.zalrador.parser;

/**
 * Children are the body, then the loop condition. Once started, the body runs before each
 * condition check.
 */
public class ASTDoNode extends SimpleNode implements MathParserTreeConstants {
  public ASTDoNode(int id) {
    super(id);
  }

  public ASTDoNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("do ");
    str += ((SimpleNode)jjtGetChild(0)).stringRep(plainText);
    str += " while "+((SimpleNode)jjtGetChild(1)).stringRep(plainText);
    return str;
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    // declare the variables and see what's working
    SimpleNode doStmt = (SimpleNode)jjtGetChild(0);
    SimpleNode checkExpr = (SimpleNode)jjtGetChild(1);

    // The body runs once before the condition is first evaluated, since it may assign what the
    // condition reads.
    SimpleNode returnNode = doStmt.eval(c);
    if (returnNode instanceof ASTBreakNode)
      return returnNode;

    // evaluate the condition
    SimpleNode checkVal = checkExpr.eval(c);
    // This first check only tests whether the condition is a boolean constant.
    if (!(checkVal instanceof ASTBoolConstNode)) {
      ASTDoNode doNode = new ASTDoNode(12);
      doNode.jjtAddChild(doStmt);
      doNode.jjtAddChild(checkVal);
      return doNode;
    }
    
    // The loop ends when the condition is false or no longer a boolean constant, and the last body
    // value is returned.
    while (checkVal instanceof ASTBoolConstNode &&
             ((ASTBoolConstNode)checkVal).val == true) {
      // do the body
      returnNode = doStmt.eval(c);
      // A break node from the body ends the loop and is returned as its result.
      if (returnNode instanceof ASTBreakNode)
        return returnNode;
      
      // evaluate to see the status of the loop.
      checkVal = checkExpr.eval(c);
    }

    // we finished, return the value from do node.
    return returnNode;
  }


  /**
   * Only the body is differentiated; the condition is kept as is.
   */
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException {
    // declare the new node to return.
    ASTDoNode derived = new ASTDoNode(12);

    // pull individual branches
    SimpleNode doStmt = (SimpleNode)jjtGetChild(0);
    SimpleNode checkExpr = (SimpleNode)jjtGetChild(1);

    // generate new do statement.
    // Note: the while-expression is unmodified
    derived.jjtAddChild(doStmt.deriv(varNode));
    derived.jjtAddChild(checkExpr);
    return derived;
  }


  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTDoNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTDoNode node = (ASTDoNode)n;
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
