/*
 * Represents the default label of a case construct, printed as the word default in both stringRep
 * forms.
 */
package com.zalrador.parser;

public class ASTDefaultCaseNode extends SimpleNode {
  public ASTDefaultCaseNode(int id) {
    super(id);
  }

  public ASTDefaultCaseNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("default");
    return str;
  }
}
