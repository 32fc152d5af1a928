package com.zalrador.parserSetList;

import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

/**
 * Table is a special case. It is a pair of paired lists (keys,value), hashed
 * and indexable by keys.
 */

public class TableFunction extends SimpleFunction implements
    MathParserTreeConstants {

  public TableFunction() {
    name = new ASTNameNode(50);
    name.val = "table";
  }

  /**
   * Each table entry is evaluated inside the TableNode constructor, using the Cases given here.
   */
  public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
    return new TableNode("TableNode", varSeq, c);
  }
}
