/*
 * Holds a boolean literal, prints it as true or false whatever plainText says, and dump writes it
 * to standard output after the given prefix.
 */
package com.zalrador.parser;

public class ASTBoolConstNode extends SimpleNode implements MathParserTreeConstants {
  public boolean val;

  public ASTBoolConstNode(int id) {
    super(id);
  }

  public ASTBoolConstNode(MathParser p, int id) {
    super(p, id);
  }

  public void dump(String prefix) {
    System.out.println(prefix+": "+val);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    if (val)
      return "true";
    return "false";
  }

  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTBoolConstNode))
      return false;

    ASTBoolConstNode b = (ASTBoolConstNode)n;
    // Equal only when both nodes hold the same value, so true matches true and false matches
    // false.
    if (val)
      return b.val;
    else
      return !b.val;
  }
}
