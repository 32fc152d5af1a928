/*
 * An empty tree node with only the base node's constructors.
 */
package com.zalrador.parser;

public class ASTEmptyNode extends SimpleNode {
  public ASTEmptyNode(int id) {
    super(id);
  }

  public ASTEmptyNode(MathParser p, int id) {
    super(p, id);
  }

}
