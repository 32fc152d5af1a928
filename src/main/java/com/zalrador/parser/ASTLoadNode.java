/*
 * eval evaluates the single operand to decide the source. A string operand is read as a file name
 * with its quotes removed; anything else opens a file chooser. The text read is handed to the
 * evaluator of kernel.gp, and its result is returned.
 */
package com.zalrador.parser;

import com.zalrador.appDisplay.DialogFileIO;

/**
 * A single child holds what to load: a file name, or anything else for a file chosen in a
 * dialog. The file's text is evaluated in the document.
 */
public class ASTLoadNode extends SimpleNode implements MathParserTreeConstants
{

  public ASTLoadNode(int id)
  {
    super(id);
  }

  public ASTLoadNode(MathParser p, int id)
  {
    super(p, id);
  }

    
  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {

    String text = new String("load "
       + ((SimpleNode)jjtGetChild(0)).stringRep(detail));
    return text;
  }

  
  public SimpleNode eval(Cases cases) throws EvalException
  {
    SimpleNode operand = ((SimpleNode)jjtGetChild(0)).eval(cases);
    // Only a string operand is used as a path; any other value, even a name, triggers the file
    // dialog.
    String text = (operand instanceof ASTStringNode)
      ? DialogFileIO.getStringFromFileName(((ASTStringNode)operand).unquotedVal())
      : DialogFileIO.getStringFromOpenFileChooser();
    // Empty text (nothing read or the dialog cancelled) or no gp to evaluate with both give
    // kernel.nullValue without parsing.
    if (text.length() == 0 || kernel.gp == null)
      return kernel.nullValue;
    SimpleNode result = kernel.gp.getEvaluator().evaluate(text);
    // A null result from the evaluator is turned into kernel.nullValue so callers never receive
    // null.
    return (result == null) ? kernel.nullValue : result;
  }

  public boolean contentEquals(SimpleNode other)
  {
    // Equal only for another load node whose children match pairwise.
    if (!(other instanceof ASTLoadNode))
      return false;

    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;

    ASTLoadNode node = (ASTLoadNode)other;

    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
}
