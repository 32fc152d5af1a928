package com.zalrador.parser;

public class ASTNameNode extends SimpleNode implements MathParserTreeConstants
{

  public String val;

  public ASTNameNode(int id)
  {
    super(id);
  }

  public ASTNameNode(MathParser p, int id)
  {
    super(p, id);
  }

  public void dump(String prefix)
  {
    System.out.println(prefix + ": " + val.toString());
  }

  public String stringRep()
  {
    return stringRep(false);
  }

  public String stringRep(boolean detail)
  { 
    return val;
  }
  
  /**
   * Renames only an exact match by prefixing nameStr and three underscores, e.g. x localized to f
   * becomes f___x.
   */
  public void localizeVariableToName(String varStr, String nameStr)
  {
    if (varStr.equals(this.val))
      val = new String(nameStr+"___"+this.val);
  }


  public SimpleNode eval() throws EvalException
  {
    return eval(null);
  }

  public SimpleNode eval(Cases cases) throws EvalException
  {
    SimpleNode value=null;

    if (kernel == null)
      System.out.println("null kernel");
    
    // An unbound name, or one bound to kernel.nullValue, evaluates to itself, so free variables
    // stay symbolic.
    value = kernel.getVariableValue(this);
    if (value != null && value != kernel.nullValue)
        return value;

    return this;
  }

  // Sets this variable in the kernel to the evaluated expression.
  public void evaluateTo( SimpleNode expr ) throws EvalException
  {
      evaluateTo( expr, null);
  }

  // Evaluates expr and stores the result as this variable's value in the kernel
  public void evaluateTo(SimpleNode expr, Cases cases ) throws EvalException
  {
      kernel.addVariableDef(this,expr.eval(cases));
  }

  public SimpleFunction getFunction(){
    return kernel.getFunction( this );
  }

  public String getUnquotedVal(){
    return removeBeginEndChar(val,'`');
  }

  public void clearValueFromKernel()
  {
    kernel.clearName(this);
  }

  /**
   * The derivative of the variable itself is unit, and of any other name zero. The comparison uses
   * the raw val, so backquotes count.
   */
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException
  {
    String derivVar=varNode.val;
    if(derivVar.equals(this.val)){
      return kernel.unit;
    }
    else{
      return kernel.zero;
    }
  }
  
  /**
   * Builds a name node for str without a parser.
   */
  public static ASTNameNode getNameNodeForString(String str)
  {
    ASTNameNode name = new ASTNameNode(50);
    name.val = str;
    return name;
  }


  /**
   * The comparison ignores one enclosing backquote at each end of either name.
   */
  public boolean varNameMatches( String varName )
  {
      varName = removeBeginEndChar( varName, '`');
      return ( varName.equals(getUnquotedVal()) );
  }

  /**
   * Names are equal when they match after backquotes are removed, e.g. `x` equals x.
   */
  public boolean contentEquals(SimpleNode other)
  {
    if (!(other instanceof ASTNameNode))
      return false;
    
    ASTNameNode name = (ASTNameNode) other;
    
    return getUnquotedVal().equals(name.getUnquotedVal());
  }

  
  /**
   * Removes the given character from the start and the end of a string,
   * where present.
   * @param s the string
   * @param ch the character to strip
   * @return the string without a leading or trailing ch
   */
  private static String removeBeginEndChar(String s, char ch)
  {
    String result="";
    for (int i=0; i<s.length(); i++) {
      // Only the first and last positions are checked, so "``x``" gives "`x`", and a lone "`"
      // gives an empty result.
      if ( (i==0 && s.charAt(i)==ch) ||
        (i==s.length()-1 && s.charAt(i)==ch))
        continue;
      
      result += s.charAt(i);
    }
    return result;
  }
  
  
} /* end of class ASTNameNode */
