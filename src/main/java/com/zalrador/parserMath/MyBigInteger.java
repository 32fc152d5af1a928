/*
 * Wraps java.math.BigInteger so that each arithmetic method returns a new MyBigInteger built from
 * the BigInteger result, and the receiver's val is never reassigned by these methods. The
 * conversion and comparison methods pass straight through to the same BigInteger methods.
 */
package com.zalrador.parserMath;

import java.math.BigInteger;

public class MyBigInteger {

   BigInteger val;

   /**
    * Throws NumberFormatException when the string is not a decimal integer.
    */
   public MyBigInteger(String intStr) {
       val = new BigInteger(intStr);
   }

   public MyBigInteger(int i) {
       val = BigInteger.valueOf(i);
   }

   public MyBigInteger(long l) {
       val = BigInteger.valueOf(l);
   }

   public MyBigInteger(BigInteger bi) {
        // The given BigInteger is kept as it is; since BigInteger is immutable, sharing it is
        // harmless.
        val = bi;
   }

    public static MyBigInteger valueOf(int i) {
        return new MyBigInteger(i);
    }
    
    public static MyBigInteger valueOf(long i) {
        return new MyBigInteger(i);
    }

    public static MyBigInteger valueOf(String intStr) {
        return new MyBigInteger(intStr);
    }
    
    public MyBigInteger divide(MyBigInteger d) {
        // BigInteger division truncates toward zero, e.g. -7 divided by 2 gives -3; a zero divisor
        // throws ArithmeticException.
        return new MyBigInteger(val.divide(d.val));
    }

    public MyBigInteger quotient(MyBigInteger d) {
        // Computes the same truncated quotient as divide.
        return new MyBigInteger(val.divide(d.val));
    }

    public MyBigInteger multiply(MyBigInteger d) {
        return new MyBigInteger(val.multiply(d.val));
    }
    
    public MyBigInteger add(MyBigInteger d) {
        return new MyBigInteger(val.add(d.val));
    }

    public MyBigInteger pow(int e) {
        return new MyBigInteger(val.pow(e));
    }

    public MyBigInteger pow(MyBigInteger e) {
        // The exponent goes through intValue, which keeps only the low 32 bits of a large value;
        // BigInteger.pow throws for a negative exponent.
        return new MyBigInteger(val.pow(e.intValue()));
    }

    public MyBigInteger subtract(MyBigInteger d) {
        return new MyBigInteger(val.subtract(d.val));
    }

    public MyBigInteger abs() {
        return new MyBigInteger(val.abs());
    }
    
    public MyBigInteger negate() {
        return new MyBigInteger(val.negate());
    }

    public MyBigInteger gcd(MyBigInteger d) {
        return new MyBigInteger(val.gcd(d.val));
    }

    public MyBigInteger mod(MyBigInteger d) {
        // The modulus must be positive and the result is never negative, e.g. -7 mod 3 gives 2.
        return new MyBigInteger(val.mod(d.val));
    }

    public MyBigInteger modInverse(MyBigInteger d) {
        return new MyBigInteger(val.modInverse(d.val));
    }

    public MyBigInteger modPow(MyBigInteger exp,MyBigInteger m) {
        return new MyBigInteger(val.modPow(exp.val,m.val));
    }
    
    public int signum() {
        return val.signum();
    }

    public int compareTo(MyBigInteger comparand) {
        return val.compareTo(comparand.val);
    }

    public int intValue() {
        // Only the low-order 32 bits are kept, so values out of int range wrap around.
        return val.intValue();
    }

    public long longValue() {
        return val.longValue();
    }

    public float floatValue() {
        return val.floatValue();
    }
    public double doubleValue() {
        return val.doubleValue();
    }

    public boolean isProbablePrime(int certainty) {
        return val.isProbablePrime(certainty);
    }

    @Override
    public String toString() {
        return val.toString();
    }
}
