/*
 * Registers one new instance of each built-in function, from calculus and trigonometry through
 * arithmetic, number theory and comparisons, with the kernel given to the constructor. The
 * constructor only stores the kernel; nothing is registered until init is called. Callers
 * therefore construct this object and then call init before relying on any of these names.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.Kernel;

public class MathFunctions  {
  /**
   * The kernel that receives every registration in init.
   */
  public Kernel kernel;

  public MathFunctions(Kernel _kernel) {
      kernel = _kernel;
  }

  /**
   * Each addBuiltInFunction call hands the kernel a freshly built function object. The name set in
   * each object's constructor, such as cosh or numericequal, is what that function answers to.
   */
  public void init() {
    kernel.addBuiltInFunction(new Derivative());
  
    kernel.addBuiltInFunction(new MathSin());	
    kernel.addBuiltInFunction(new MathCos());
    kernel.addBuiltInFunction(new MathTan());
    
    kernel.addBuiltInFunction(new MathSinh());
    kernel.addBuiltInFunction(new MathCosh());
    kernel.addBuiltInFunction(new MathTanh());
    
    kernel.addBuiltInFunction(new MathCsc());
    kernel.addBuiltInFunction(new MathSec());
    kernel.addBuiltInFunction(new MathCot());
    
    kernel.addBuiltInFunction(new MathArcSin());
    kernel.addBuiltInFunction(new MathArcCos());
    kernel.addBuiltInFunction(new MathArcTan());
    
    kernel.addBuiltInFunction(new MathAbs());
    kernel.addBuiltInFunction(new MathExp());
    kernel.addBuiltInFunction(new MathLog());
    kernel.addBuiltInFunction(new MathNaturalLog());
    
    kernel.addBuiltInFunction(new MathMax());
    kernel.addBuiltInFunction(new MathMin());
    
    kernel.addBuiltInFunction(new MathFactorial());
    kernel.addBuiltInFunction(new MathMod());
    kernel.addBuiltInFunction(new MathModPower());
    kernel.addBuiltInFunction(new MathModInverse());
    
    kernel.addBuiltInFunction(new MathGCD());
    kernel.addBuiltInFunction(new MathPrime());
    
    kernel.addBuiltInFunction(new MathPlus());
    kernel.addBuiltInFunction(new MathUnaryMinus());
    kernel.addBuiltInFunction(new MathTimes());
    kernel.addBuiltInFunction(new MathPower());
    
    kernel.addBuiltInFunction(new MathSqrt());
    kernel.addBuiltInFunction(new MathQuartic());
    
    kernel.addBuiltInFunction(new MathInterval());
    kernel.addBuiltInFunction(new MathSignum());
    kernel.addBuiltInFunction(new MathStep());
    kernel.addBuiltInFunction(new MathRandom());
    
    kernel.addBuiltInFunction(new MathLessThan());
    kernel.addBuiltInFunction(new MathLessThanEqual());
    kernel.addBuiltInFunction(new MathEqual());
    
    kernel.addBuiltInFunction(new IsNumerical());

    kernel.addBuiltInFunction(new MathArcCosh());
    kernel.addBuiltInFunction(new HyperDistance());
  }

}
