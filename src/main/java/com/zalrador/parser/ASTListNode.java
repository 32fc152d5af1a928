/*
 * Bracketed list node whose elements live in the SList field list, not in the generic child
 * storage. jjtGetChild, jjtGetNumChildren and setChild are overridden to read and write that list.
 * Adding a sequence node splices its children in as separate elements. eval and deriv map over the
 * elements into a new list node and leave this one unchanged.
 */
package com.zalrador.parser;

import com.zalrador.jgl.SList;

import java.util.Enumeration;

public class ASTListNode extends SimpleNode implements MathParserTreeConstants
{
  
  /**
   * This SList, not the superclass child storage, is what every accessor of this class sees, so
   * both must be kept in step when adding.
   */
  public SList list=new SList();

  public ASTListNode(int id)
  {
    super(id);
  }

  public ASTListNode(MathParser p, int id)
  {
    super(p, id);
  }
  
  public void jjtAddChild(Node n)
  {
    SimpleNode node = (SimpleNode)n;
    super.jjtAddChild(node);
    // A sequence child is spliced in: adding a sequence with children a and b appends a and b as
    // two elements, not the sequence itself.
    if (!(node instanceof ASTExprSeqNode))
      list.add(node);
    else {
      ASTExprSeqNode seq = (ASTExprSeqNode)node;
      for (int i=0; i<seq.jjtGetNumChildren(); i++)
        list.add((SimpleNode)seq.jjtGetChild(i));
    }
  }
  
  public void jjtAddChild(Node n, int index)
  {
    SimpleNode node = (SimpleNode)n;
    // The index is used only for the superclass storage; the element list still appends at its
    // end.
    super.jjtAddChild(node,index);
    if (!(node instanceof ASTExprSeqNode))
      list.add(node);
    else {
      ASTExprSeqNode seq = (ASTExprSeqNode)node;
      for (int i=0; i<seq.jjtGetNumChildren(); i++)
        list.add((SimpleNode)seq.jjtGetChild(i));
    }
  }

  public Node jjtGetChild(int i) {
      return (Node)list.at(i);
  }
  
  public int jjtGetNumChildren()
  {
    return list.size();
  }
  
  public void setChild(int i, Node n)
  {
    // Replaces element i of the list; the superclass child storage is not touched.
    list.put(i,n);
  }

  public void dump(String prefix)
  {
    System.out.println(prefix + ": " + stringRep());
  }
  
  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {
    
    // Elements are joined by commas without spaces, so [1,2,3] prints as "[1,2,3]", and an empty
    // list prints as "[]".
    String text = new String("[");
    Enumeration e = list.elements();
    if (e.hasMoreElements()) {
      SimpleNode node = (SimpleNode)e.nextElement();
      text = text + node.stringRep(detail);
      while (e.hasMoreElements()) {
        node = (SimpleNode)e.nextElement();
        text = text + "," + node.stringRep(detail);
      }
    }
    text += "]";
    return text;
  }
    
  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }
  
  public SimpleNode eval(Cases cases) throws EvalException
  {
    
    // An empty list evaluates to a new empty list node. Otherwise each element is evaluated in
    // order with the same cases.
    ASTListNode result=new ASTListNode(40);
    Enumeration e = list.elements();
    SimpleNode node;
    if (e.hasMoreElements()) {
      SList evalList=new SList();
      while (e.hasMoreElements()) {
        node = (SimpleNode)e.nextElement();
        SimpleNode newNode=node.eval(cases);
        evalList.add(newNode);
      }
      result.list = evalList;
    }
    return result;
  }
  
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException
  {
    ASTListNode result=new ASTListNode(40);
    Enumeration e = list.elements();
    SimpleNode node;
    if (e.hasMoreElements()) {
      SList evalList=new SList();
      while (e.hasMoreElements()) {
        node = (SimpleNode)e.nextElement();
        // Each element is differentiated separately, so [x,3] with respect to x gives [unit, zero]
        // through the name and integer nodes' deriv.
        SimpleNode newNode=node.deriv(varNode);
        evalList.add(newNode);
      }
      result.list = evalList;
    }
    return result;
  }

  public boolean contentEquals(SimpleNode other)
  {
    if (!(other instanceof ASTListNode))
      return false;
    
    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;
    
    ASTListNode node = (ASTListNode)other;
    
    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
  /**
   * Returns a new list node with no elements.
   */
  public static ASTListNode makeListNode()
  {
    ASTListNode l=new ASTListNode(40);
    return l;
  }


} /* end of class ASTListNode */
