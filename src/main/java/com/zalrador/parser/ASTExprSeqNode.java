package com.zalrador.parser;

import java.util.Vector;

/**
 * Comma-separated sequence of expressions. Evaluation flattens nested sequences into one level.
 */
public class ASTExprSeqNode extends SimpleNode implements MathParserTreeConstants {

  public boolean okForDeriv = true;        // whether we can safely take the derivative of each sub-node

  public ASTExprSeqNode(int id) {
    super(id);
  }

  public ASTExprSeqNode(MathParser p, int id) {
    super(p, id);
  }

  public String stringRep() {
    return stringRep(false);
  }

  public String stringRep(boolean plainText) {
    if (jjtGetNumChildren() == 0 || jjtGetChild(0) == null) {
      return ""; 
    } else {
      String str = new String(((SimpleNode)jjtGetChild(0)).stringRep(plainText));
      for (int i=1; i<jjtGetNumChildren(); i++) {
        str += ",";
        str += ((SimpleNode)jjtGetChild(i)).stringRep(plainText);
      }
      return str;
    }
  }

  public SimpleNode eval() throws EvalException {
    return eval(null);
  }

  public SimpleNode eval(Cases c) throws EvalException {
    boolean hasNonSeqArgs = true;
    ASTExprSeqNode returnNode = new ASTExprSeqNode(16);

    SimpleNode[] node = new SimpleNode[jjtGetNumChildren()];

    for (int i=0; i<jjtGetNumChildren(); i++) {
      node[i] = (SimpleNode)jjtGetChild(i);
      // Any failure in a child is rethrown as an EvalException naming the zero-based position i,
      // so the first failing argument stops the whole sequence.
      try {
        node[i] = node[i].eval(c);
        // Example: if the second child of (a, (b, c)) evaluates to a sequence, the result holds a,
        // b and c as three direct children.
        if (!(node[i] instanceof ASTExprSeqNode)) {      // copy simple elements to the list.
          returnNode.jjtAddChild(node[i]);
        } else {                                    // flatten extra levels of exprseqnodes
          for (int j=0; j<node[i].jjtGetNumChildren(); j++) {
            returnNode.jjtAddChild(node[i].jjtGetChild(j));
          }
        }
      } catch (NullPointerException e) {
        throw new EvalException("Null value in argument list at "+i+" ;");
      } catch (EvalException e) {
        throw new EvalException("Error in argument list at "+i+
                                " -> "+e.getMessage());
      }
    }
    return returnNode;
  }

  // build an expr seq node from a vector of simplenodes (not expr seq nodes!)
  public static ASTExprSeqNode makeFromVector(Vector nodes) {
    // Vector elements that are not SimpleNodes are skipped. Sequence elements are added as they
    // are and are not flattened.
    ASTExprSeqNode returnNode = new ASTExprSeqNode(16);
    for (int i=0; i<nodes.size(); i++) {
      if (nodes.elementAt(i) instanceof SimpleNode) {
        returnNode.jjtAddChild((SimpleNode)nodes.elementAt(i));
      }
    }
    return returnNode;
  }

  // set whether we believe it's safe to take the derivative of subnodes.
  public void setOkForDeriv(boolean ok) {
    okForDeriv = ok;
  }
 
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException {
    // When okForDeriv is false, the sequence is returned unchanged instead of differentiating each
    // element.
    if (!okForDeriv)
      return this;

    ASTExprSeqNode result = new ASTExprSeqNode(16);

    // generate the derivative of each node and add it to the list
    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode node = (SimpleNode)jjtGetChild(i);
      result.jjtAddChild(node.deriv(varNode));
    }
    return result;
  }


  // return whether @n represents a content equivalent expression.
  public boolean contentEquals(SimpleNode n) {
    if (!(n instanceof ASTExprSeqNode))
      return false;

    // if there are a different number of children, it's not the same.
    if (n.jjtGetNumChildren() != jjtGetNumChildren())
      return false;

    // try and test each element
    ASTExprSeqNode node = (ASTExprSeqNode)n;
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
