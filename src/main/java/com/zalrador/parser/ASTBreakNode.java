/*
 * Represents a break statement, printed as "break;"; loop nodes stop and return it when their body
 * evaluates to one.
 */
package com.zalrador.parser;

public class ASTBreakNode extends SimpleNode {
  public ASTBreakNode(int id) {
    super(id);
  }

  public ASTBreakNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("break;");
    return str;
  }
}
