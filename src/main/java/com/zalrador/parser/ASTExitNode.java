/*
 * Represents an exit statement, printed as the word exit in both stringRep forms.
 */
package com.zalrador.parser;

public class ASTExitNode extends SimpleNode {

  public ASTExitNode(int id) {
    super(id);
  }

  public ASTExitNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    String str = new String("exit");
    return str;
  }
}
