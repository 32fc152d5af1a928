/*
 * Represents a function call in the expression tree, with the function name as child 0 and an
 * optional argument node as child 1. eval evaluates the name, looks the function up in the kernel,
 * lets that function evaluate the arguments and then applies it. Before returning, it reshapes two
 * kinds of result: an assignment to the call's own name, and an indeterminate value. The static
 * unevalName is shared by every instance, and a call with that name gets its arguments evaluated
 * but is not applied. deriv, varNameMatches and contentEquals work on the same two-child shape.
 */
package com.zalrador.parser;

public class ASTFuncCallNode extends SimpleNode implements MathParserTreeConstants
{
  /**
   * Public and static, so assigning it changes how every later eval of any call node treats that
   * one name.
   */
  static public String unevalName = "";
  
  public ASTFuncCallNode(int id)
  {
    super(id);
  }

  public ASTFuncCallNode(MathParser p, int id)
  {
    super(p, id);
  }

  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  {
    // Child 0 renders the name and child 1 renders the arguments, so name f with argument x gives
    // "f(x)", and a call without an argument child gives "f()".
    String text = new String(((SimpleNode) jjtGetChild(0)).stringRep(detail));
    if (jjtGetNumChildren() < 2)
      text += "()";
    else
      text += "(" + ((SimpleNode) jjtGetChild(1)).stringRep(detail) + ")";
    return text;
  }

  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }

  public SimpleNode eval(Cases cases) throws EvalException
  {
    // Evaluating the name may replace it with a bound value. If the result is no longer a name,
    // the call cannot be resolved and this node is returned unevaluated.
    SimpleNode name = ((ASTNameNode)jjtGetChild(0)).eval(cases);
    if (!(name instanceof ASTNameNode))
      return this;
    
    
    Function f = kernel.getFunction((ASTNameNode)name);
    // The node's own data is handed to the function before any evaluation, so the function can
    // read it during evaluateArgs and evaluate.
    if (f != null)
      f.setFunctionData(nodeData);
    // With no known function, only the argument child is evaluated and written back into this
    // node. This node is then returned, so it is changed in place.
    if (f == null) {
      // no function name - could be anonymous function call
      if (jjtGetNumChildren() > 1) {
        setChild(1, ((SimpleNode) jjtGetChild(1)).eval(cases));
      }   
      return this;
    }
    try {
      // A call with no argument child is evaluated with kernel.nullValue as its argument.
      if (jjtGetNumChildren() == 1)
        return f.evaluate(kernel.nullValue, cases);
      
      SimpleNode args = (SimpleNode) jjtGetChild(1);
      args.setNodeVisitData(nodeData);
      // The function, not this node, decides how the arguments are evaluated. A null result is
      // replaced by kernel.nullValue so evaluate never receives null.
      args = f.evaluateArgs(args, cases);
      if (args == null)
        args = kernel.nullValue;
      
      SimpleNode result;
      // For the unevalName, a new call node holding the name and the evaluated arguments is built
      // instead of applying the function.
      if (unevalName.equals(((ASTNameNode)name).val)) {
        result = new ASTFuncCallNode(38);
        result.jjtAddChild(name);
        result.jjtAddChild(args);
      }
      else
        result = f.evaluate(args, cases);
      
      // trying to clean up the case where a sneaky function call is setting
      // the value of it's own name.
      if (result != null && result instanceof ASTSetValueNode 
          && (SimpleNode)result.jjtGetChild(0) instanceof ASTFuncCallNode) {
        // The result assigns a value to a call. The target's name is evaluated, and if it is this
        // call's own name, only the assigned value (child 1) is returned instead of the
        // assignment.
        ASTFuncCallNode fCall = (ASTFuncCallNode)result.jjtGetChild(0);
        ASTNameNode fName=(ASTNameNode)((SimpleNode)fCall.jjtGetChild(0)).eval(cases);
        if (fName.val.equals(((ASTNameNode)name).val))
          return (SimpleNode)result.jjtGetChild(1);
        else
          return result;
      }
      else if (result instanceof ASTIndeterminateNode) {
        // Rather than throwing an exception here, just return the original
        // function call with the evaluated args as the child.
        ASTFuncCallNode newF = new ASTFuncCallNode(38);
        // An indeterminate result becomes a new call with this name. Its argument is the
        // indeterminate node itself if it has no children, otherwise its first child.
        newF.jjtAddChild(name);
        if (result.jjtGetNumChildren() == 0)
          newF.jjtAddChild(result);
        else
          newF.jjtAddChild(result.jjtGetChild(0));
        return newF;
      }
      return result;
    }
    catch (EvalException e) {
      // The message is prefixed with the function name, for example "Error in function 'f' ->
      // msg"; nested calls add one prefix per level.
      String funcName=((ASTNameNode)name).val;
      throw new EvalException("Error in function '"+funcName+"' -> "
                              +e.getMessage());
    }
  }
  
  /**
   * The result is kernel.zero when the call evaluates to an integer, rational or real; otherwise
   * the function's getDerivative decides. An unknown function yields this node, and any
   * EvalException yields null, so callers must handle null.
   */
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException
  {
    SimpleNode name = (ASTNameNode)jjtGetChild(0);
    
    if (!(name instanceof ASTNameNode))  return this;
    
    SimpleFunction f = kernel.getFunction((ASTNameNode)name);
    if (f == null)
      return this;
    
    try {
      // Evaluated without cases only to test whether the call is a plain number.
      SimpleNode evaluated = this.eval();
      if (evaluated instanceof ASTIntegerNode
          || evaluated instanceof ASTRationalNode
          || evaluated instanceof ASTRealNode)
        return kernel.zero;
      
      return f.getDerivative((SimpleNode)this,varNode);
    }
    catch (EvalException e) {
      return null;
    }
  }
  
  public boolean varNameMatches(String varName)
  {
    // A call without an argument child matches any variable name; otherwise the argument node
    // decides.
    if (jjtGetNumChildren() < 2 )  return true;
    return ( ((SimpleNode) jjtGetChild(1)).varNameMatches(varName) );
  }
  
  public boolean contentEquals(SimpleNode other)
  {
    // Equal only for another call node with the same child count whose children match pairwise in
    // order.
    if (!(other instanceof ASTFuncCallNode))
      return false;
    
    if (other.jjtGetNumChildren() != jjtGetNumChildren()) 
      return false;

    ASTFuncCallNode node = (ASTFuncCallNode)other;

    for (int i=0; i<jjtGetNumChildren(); i++) {
      SimpleNode nodeElement = (SimpleNode)(node.jjtGetChild(i));
      SimpleNode myElement = (SimpleNode)jjtGetChild(i);
      if (!nodeElement.contentEquals(myElement))
	return false;
    }
    return true;
  }
  
} /* end of class ASTFuncCallNode */
