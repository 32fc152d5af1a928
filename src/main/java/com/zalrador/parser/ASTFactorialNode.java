package com.zalrador.parser;

import com.zalrador.parserMath.MathFactorial;

public class ASTFactorialNode extends SimpleNode implements MathParserTreeConstants {
  public ASTFactorialNode(int id) {
    super(id);
  }

  public ASTFactorialNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  /**
   * The operand is always parenthesised, so n+1 renders as "(n+1)! " with a trailing space.
   */
  public String stringRep(boolean plainText) {
    String str = new String("(");
    str += ((SimpleNode)jjtGetChild(0)).stringRep(plainText);
    str += ")! ";
    return str;
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    // The whole node, not an evaluated child, is passed to the factorial function. Without one
    // registered, the node is returned unevaluated.
    MathFactorial f = (MathFactorial)kernel.getFunction("factorial");
    if (f == null)
      return this;
    else
      return f.evaluate(this, c);
  }

  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTFactorialNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTFactorialNode node = (ASTFactorialNode)n;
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
