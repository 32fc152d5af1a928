package com.zalrador.parser;

/**
 * Node contract used by the generated parser. Checked in so that JJTree's own Node, which also
 * declares getId(), is not used.
 */
public interface Node {
  void jjtOpen(); void jjtClose();
  void jjtSetParent(Node n); Node jjtGetParent();
  void jjtAddChild(Node n, int i); Node jjtGetChild(int i); int jjtGetNumChildren();
}
