/*
 * Leaf node holding an integer in val, whose text form is val's string and whose derivative is
 * always the kernel's zero. contentEquals compares by value against integers and rationals.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MyBigInteger;
import com.zalrador.parserMath.SimpleMath;

public class ASTIntegerNode extends SimpleNode implements MathParserTreeConstants
{
  public MyBigInteger val;  

  public ASTIntegerNode(int id)
  {
    super(id);
  }

  public ASTIntegerNode(MathParser p, int id)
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

  public String stringRep(boolean detail) {
    return val.toString();
  }
  
  public SimpleNode deriv(ASTNameNode varNode) throws EvalException
  {
    // If this node has no kernel, the parser's static kernel is used, so kernel.zero can be read.
    if (kernel == null)
      kernel = MathParser.kernel;
    
    return kernel.zero;
  }

  public boolean contentEquals(SimpleNode other)
  {
    if (!SimpleMath.isNumber(other))
      return false;
    
    // Any number that is neither integer nor rational, such as a real, is reported unequal even
    // when its value matches.
    if (!SimpleMath.isInteger(other) && !SimpleMath.isRational(other)) 
      return false;
    
    ASTRationalNode rat  = SimpleMath.toRational(other);
    ASTRationalNode myrat = SimpleMath.toRational(this);

    // Do a compare based on the cross multiplied values
    MyBigInteger cross1 = rat.num().val.multiply(myrat.denom().val);
    // The two values are cross-multiplied. Comparing 2 with 4/2 gives cross1 = 4*1 = 4 and cross2
    // = 2*2 = 4, so they are equal without reducing either fraction.
    MyBigInteger cross2 = rat.denom().val.multiply(myrat.num().val);
    boolean equal = (cross1.compareTo(cross2) == 0);
    if (cross1.compareTo(cross2) == 0)
      return true;
    else
      return false;
  }
  
} /* end of class ASTIntegerNode */
