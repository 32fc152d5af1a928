/*
 * Set function registered under the name union: it wraps the union of the OrderedSets held by two
 * set nodes in a new set node, and the two-argument form just passes null Cases.
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.OrderedSet;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTSetNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class SetUnion extends SimpleFunction implements MathParserTreeConstants {

  public SetUnion() {
    name = new ASTNameNode(50);
    name.val = "union";
  }

  public SimpleNode evaluate(ASTSetNode op1, ASTSetNode op2)
      throws EvalException {
    return this.evaluate(op1, op2, null);
  }

  public SimpleNode evaluate(ASTSetNode op1, ASTSetNode op2, Cases c)
      throws EvalException {

    // get the arguments' OrderedSets
    OrderedSet set1 = op1.set;
    OrderedSet set2 = op2.set;

    // calculate the union
    ASTSetNode result = new ASTSetNode(39);
    // For example {1,2} and {2,3} give {1,2,3}; an element found in both operands appears once.
    result.set = set1.union(set2);
    return result;
  }
}
