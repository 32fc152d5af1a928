/*
 * Holds a floating-point constant and prints it either with Double's default text or, when the
 * class-wide switch is on, with a fixed count of fraction digits. The switch and the digit count
 * are static, so setPrecRep and setPrecDigits change the output of every real node at once. The
 * precise argument to stringRep is not consulted. Equality compares numeric values, not node
 * types.
 */
package com.zalrador.parser;

import com.zalrador.parserMath.MyBigInteger;
import com.zalrador.parserMath.SimpleMath;

public class ASTRealNode extends SimpleNode implements MathParserTreeConstants
{
    public Double val;
    public static boolean usePrecRep = false;
    public static int numDigits;

    public ASTRealNode(int id) { super(id); }
    public ASTRealNode(MathParser p, int id) { super(p, id); }


    /** dump sub-tree to System.out */
    public void dump(String prefix)
    {
        String valStr = "";
        // Exact matches of these two double values are printed by name instead of digits.
        if(val == 2.718281828459045)
            valStr = "e";
        else if(val == 3.141592653589793)
            valStr = "pi";
        else
            valStr = val.toString();
        System.out.println(prefix + ": " + valStr);
    }


    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep()
    {
  		return stringRep(false);
    }
    
    /**
     *  Returns a new String that represents the contents of this node
     */
    public String stringRep(boolean precise)
    {
    	if(!usePrecRep)
    	    return val.toString();
    	else
    	    return precisionFormOf((double)val, numDigits);
    }


    /**
     * derivative of ASTRealNode
     * @throws EvalException 
     */
    public SimpleNode deriv(ASTNameNode varNode) throws EvalException
    {
        if(kernel == null)
            kernel = MathParser.kernel;
        return kernel.zero;
    }

    /**
     * returns true if expressions are exactly the same
     */
    public boolean contentEquals(SimpleNode other)
    {
        if(!SimpleMath.isNumber(other))
            return false;
        
        double x = SimpleMath.realVal(other);
        double y = SimpleMath.realVal(this);
        
        if(x == y)
            return true;
        else
            return false; 
    }
    
    public static void setPrecRep(boolean val)
    {
        usePrecRep = val;
    }
    
    public static void setPrecDigits(int num)
    {
        numDigits = num;
    }
    
    public static String precisionFormOf(double value, int numDigits) 
        throws NumberFormatException
    {
        String text = "";
        String tempStr = "";
        String numStr = "";
        String expStr = "";
        String workStr;
        int expIndex;
        int len;
        boolean isNeg = false;
        boolean hasExponent = false;
        MyBigInteger leftVal;
        long workVal;
        
        // Magnitudes under 10^-(numDigits+1) are forced to zero. With 2 digits, anything below
        // 0.001 becomes 0.0 and then prints without an exponent.
        if(Math.abs(value) < Math.pow(10.0, -1.0 - 1.0 * numDigits))
        	value = 0.0;
        	
    	// deal with exponential form
        tempStr += value;
        // Double's text uses an E exponent for very large or very small magnitudes. In that case
        // only the mantissa is rounded and the exponent text is appended unchanged, so 1.5E10 with
        // 2 digits rounds 1.5 and keeps E10.
        if((expIndex = tempStr.indexOf("E")) > 0)
        {
        	// the number has an exponent
        	numStr = tempStr.substring(0,expIndex);
        	expStr = tempStr.substring(expIndex + 1);
        	Double number = Double.valueOf(numStr).doubleValue();
        	value = number.doubleValue();
        	hasExponent = true;
        }
        
     	
        workVal = Math.round(value * Math.pow(10.0, (double)numDigits));
        
        // The sign is taken from the rounded value, so a number that rounds to zero, such as
        // -0.004 with 2 digits, prints without a minus.
        if(workVal < 0)
            isNeg = true;
        workVal = Math.abs(workVal);
        
        workStr = workVal + "";
        // Left-padding with numDigits zeros guarantees enough characters for the split: 0.05 with
        // 2 digits rounds to 5, pads to 005, and splits into 0 and 05.
        for(int i = 0; i < numDigits; i++)
            workStr = '0' + workStr;
        
        len = workStr.length();
        
        String leftStr = workStr.substring(0, len - numDigits);
        leftVal = new MyBigInteger(leftStr);
        String rightStr = workStr.substring(len - numDigits);
        
        if(isNeg)
            text += "-";
        text += leftVal.toString() + "." + rightStr;
        
        if(hasExponent)
        {
        	text += " E" + expStr;
        }
         
        return text;
    }
    
}
