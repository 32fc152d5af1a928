/*
 * Static helpers that classify parsed expression nodes (number kinds, undefined, indeterminate,
 * vectors, monomials, polynomials), convert between integer, rational and real values, and build
 * new numeric and vector nodes. Type tests are plain instanceof checks, so a subclass of a tested
 * node type counts as that type. Numeric conversions run through realVal: integerVal, realNode and
 * isWellDefined all call it, and it yields NaN for anything that is not a number. The two static
 * fields are shared instances, so any tree that stores one of them holds the same object as every
 * other caller.
 */
package com.zalrador.parserMath;

import com.zalrador.parser.ASTIndeterminateNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTMultNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.ASTPlusNode;
import com.zalrador.parser.ASTPowerNode;
import com.zalrador.parser.ASTRationalNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.ASTTupleNode;
import com.zalrador.parser.ASTUndefinedNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;

public class SimpleMath implements MathParserTreeConstants {
	/**
	 * Every rational that toRational builds from an integer gets this same instance as its
	 * denominator.
	 */
	public static MyBigInteger unitInt = MyBigInteger.valueOf("1");
	public static ASTIntegerNode unit = new ASTIntegerNode(45);

	public static boolean isNumber(SimpleNode node) { 
		return node instanceof ASTIntegerNode 
			|| node instanceof ASTRationalNode 
			|| node instanceof ASTRealNode;
	}
	public static boolean isInteger(SimpleNode node) { return node instanceof ASTIntegerNode; }
	public static boolean isRational(SimpleNode node) { return node instanceof ASTRationalNode; }
	public static boolean isReal(SimpleNode node) { return node instanceof ASTRealNode; }

	public static boolean isUndefined(SimpleNode node) { return node instanceof ASTUndefinedNode; }
	public static boolean isIndeterminate(SimpleNode node) { return node instanceof ASTIndeterminateNode; }
	/**
	 * True only for integers, rationals, and reals that are neither NaN nor infinite; null and
	 * non-numbers give false. The real is checked through realNode, which builds a fresh real node
	 * from realVal.
	 */
	public static boolean isWellDefined(SimpleNode node) {
		if (node == null || !isNumber(node)) return false;
		boolean okayReal = false;
		if (isReal(node)) {
			ASTRealNode dblNode = realNode(node);
			if (dblNode != null) {
				Double d = dblNode.val;
				okayReal = !d.isNaN() && !d.isInfinite();
			}
		}
		return isInteger(node) || isRational(node) || okayReal; 
	}
	/**
	 * A rational is negative only when numerator and denominator have strictly opposite signs, so
	 * -3/-4 and 0/5 both give false; any non-number gives false.
	 */
	public static boolean isNegative(SimpleNode node) {
		if (node instanceof ASTIntegerNode)
			return (((ASTIntegerNode)node).val.signum() == -1);
		if (node instanceof ASTRationalNode)
			return (((ASTRationalNode)node).num().val.signum() == -1 
				&& ((ASTRationalNode)node).denom().val.signum() == 1) 
				|| (((ASTRationalNode)node).num().val.signum() == 1 
				&& ((ASTRationalNode)node).denom().val.signum() == -1);
		if (node instanceof ASTRealNode)
			return (((ASTRealNode)node).val < 0.0);
		return false;
	}
	public static boolean isVector(SimpleNode node) {
		return node instanceof ASTTupleNode || node instanceof ASTListNode;
	}
	/**
	 * Accepts names, numbers, and products or integer powers whose parts are themselves monomials,
	 * e.g. 3*x*y^2; a sum fails even when nested inside a product. The exponent only has to be an
	 * integer node, so negative exponents pass.
	 */
	public static boolean isMonomial(SimpleNode node) {
		if (isVariable(node)) return true;
		if (isNumber(node)) return true;
		if (node instanceof ASTPlusNode) return false; /* monomials do not add */
		if (node instanceof ASTMultNode) {
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				SimpleNode term = (SimpleNode) node.jjtGetChild(i);
				if (!isMonomial(term)) return false;
			}
			return true;
		}
		if (node instanceof ASTPowerNode) {
			boolean temp = isMonomial((SimpleNode) node.jjtGetChild(0)) 
				&& ((SimpleNode) node.jjtGetChild(1)) instanceof ASTIntegerNode;
			return temp;
		}
		return false;
	}
	/**
	 * Computes a degree: names count 1, numbers 0, products add their factors' degrees, sums take
	 * the largest term degree, and powers multiply the base degree by the exponent. For 3*x^2*y
	 * this gives 0 + 2 + 1 = 3. Any other node type counts 0.
	 */
	public static int getMonomialPower(SimpleNode node) {
		if (isVariable(node)) return 1;
		if (isNumber(node)) return 0;
		if (node instanceof ASTPlusNode) {
			int plusPower = 0;
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				SimpleNode term = (SimpleNode) node.jjtGetChild(i);
				int termPower = getMonomialPower(term);
				if (termPower > plusPower) plusPower = termPower;
			}
			return plusPower;
		}
		if (node instanceof ASTMultNode) {
			int multPower = 0;
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				SimpleNode term = (SimpleNode) node.jjtGetChild(i);
				int termPower = getMonomialPower(term);
				multPower += termPower;
			}
			return multPower;
		}
		if (node instanceof ASTPowerNode) {
			int basePower = getMonomialPower((SimpleNode) node.jjtGetChild(0));
			// A non-integer exponent is rounded here, and a non-number exponent becomes
			// Math.round(NaN), which is 0.
			int expPower = integerVal((SimpleNode) node.jjtGetChild(1));
			return basePower * expPower;
		}
		return 0;
	}
	public static boolean isVariable(SimpleNode node) {
		return node instanceof ASTNameNode;
	}
	/**
	 * A sum or product is a polynomial only when every child is; a power needs a polynomial base
	 * and an integer-node exponent.
	 */
	public static boolean isPolynomial(SimpleNode node) {
		boolean temp = true;
		if (isMonomial(node)) return true;
		if (node instanceof ASTPlusNode) {
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				if (!isPolynomial((SimpleNode) node.jjtGetChild(i))) temp = false;
			}
			if (!temp) return false;
		} 
		else if (node instanceof ASTMultNode) {
			for (int i = 0; i < node.jjtGetNumChildren(); i++) {
				if (!isPolynomial((SimpleNode) node.jjtGetChild(i))) temp = false;
			}
			if (!temp) return false;
		} 
		else if (node instanceof ASTPowerNode) {
			temp = isPolynomial((SimpleNode) node.jjtGetChild(0)) 
				&& ((SimpleNode) node.jjtGetChild(1)) instanceof ASTIntegerNode;
			if (!temp) return false;
		}
		return temp;
	}
	/**
	 * Integers become n/1; any other node is cast directly, so a real or non-number argument
	 * throws ClassCastException.
	 */
	public static ASTRationalNode toRational(SimpleNode node) {
		if (node instanceof ASTIntegerNode) {
			ASTRationalNode result = new ASTRationalNode(51);
			result.num().val = ((ASTIntegerNode) node).val;
			result.denom().val = SimpleMath.unitInt;
			return result;
		}
		else return (ASTRationalNode) node;
	}
	/**
	 * Divides both parts by their gcd and moves any sign onto the numerator, so 6/-4 ends as -3/2
	 * and -6/-4 as 3/2. A result whose denominator is 1 comes back as the bare integer numerator,
	 * so callers receive a SimpleNode rather than always a rational. The argument node is not
	 * modified.
	 */
	public static SimpleNode reduceRational(final ASTRationalNode rat) throws EvalException {
		ASTRationalNode ratResult = new ASTRationalNode(51);
		MyBigInteger gcdInt = rat.num().val.gcd(rat.denom().val);
		ratResult.num().val = rat.num().val.divide(gcdInt);
		ratResult.denom().val = rat.denom().val.divide(gcdInt);
		if (SimpleMath.isNegative(ratResult.num()) 
			&& SimpleMath.isNegative(ratResult.denom())) {
			ratResult.num().val = ratResult.num().val.abs();
			ratResult.denom().val = ratResult.denom().val.abs();
		}
		else if (SimpleMath.isNegative(ratResult.denom())) {
			ratResult.num().val = ratResult.num().val.negate();
			ratResult.denom().val = ratResult.denom().val.abs();
		}
		// Compares against the kernel's unit, not against this class's unit or unitInt.
		if (MathEqual.equals(ratResult.denom(), SimpleFunction.kernel.unit)) return ratResult.num();
		return ratResult;
	}
	/**
	 * A rational is converted by dividing the double values of its numerator and denominator, e.g.
	 * 1/4 gives 0.25; non-numbers give NaN.
	 */
	public static double realVal(SimpleNode node) {
		if (node instanceof ASTIntegerNode) return ((ASTIntegerNode) node).val.doubleValue();
		else if (node instanceof ASTRationalNode) {
			return ((ASTRationalNode) node).num().val.doubleValue() / ((ASTRationalNode) node).denom().val.doubleValue(); 
		} 
		else if (node instanceof ASTRealNode) return ((ASTRealNode) node).val;
		else return Double.NaN;
	}
	/**
	 * Integers use intValue; rationals and reals are rounded to the nearest int, e.g. 7/2 gives 4,
	 * and non-numbers give 0.
	 */
	public static int integerVal(SimpleNode node) {
		if (node instanceof ASTIntegerNode) return ((ASTIntegerNode) node).val.intValue();
		else {
			return (int) Math.round(realVal(node));
		}
	}
	public static ASTRealNode realNode(SimpleNode node) {
		ASTRealNode r = new ASTRealNode(46);
		r.val = new Double(realVal(node));
		return r;
	}
	public static ASTIntegerNode makeInteger(int i) {
		ASTIntegerNode num = new ASTIntegerNode(45);
		num.val = MyBigInteger.valueOf(i);
		return num;
	}
	public static ASTIntegerNode makeInteger(MyBigInteger bi) {
		ASTIntegerNode num = new ASTIntegerNode(45);
		num.val = bi;
		return num;
	}
	public static ASTRationalNode makeRational(int num, int denom) {
		ASTRationalNode rat = new ASTRationalNode(51);
		rat.num().val = MyBigInteger.valueOf(num);
		rat.denom().val = MyBigInteger.valueOf(denom);
		return rat;
	}
	public static ASTRealNode makeReal(double d) {
		ASTRealNode real = new ASTRealNode(46);
		real.val = new Double(d);
		return real;
	}
	public static ASTRealNode makeReal(Double D) {
		ASTRealNode real = new ASTRealNode(46);
		real.val = new Double(D.doubleValue());
		return real;
	}
	/**
	 * A tuple template gives an empty tuple; every other input, including null, gives an empty
	 * list.
	 */
	public static SimpleNode makeEmptyVectorFrom(final SimpleNode templateVec) {
		SimpleNode newV;
		if (templateVec instanceof ASTTupleNode) newV = ASTTupleNode.makeTupleNode();
		else newV = ASTListNode.makeListNode();
		return newV;
	}
	/* Undefined results map to the kernel's undefined value; results that are not
	numbers are wrapped in an indeterminate node; indeterminate nodes and numbers
	pass through unchanged. */
	public static SimpleNode classifyResult(final SimpleNode n) {
		if (isUndefined(n)) return SimpleFunction.kernel.undefined;
		else if (isIndeterminate(n)) return n;
		else if (!isNumber(n)) return makeIndeterminateNode(n);
		else return n;
	}
	/**
	 * The given node becomes the only child of the new indeterminate node.
	 */
	public static SimpleNode makeIndeterminateNode(SimpleNode n) {
		ASTIndeterminateNode indet = new ASTIndeterminateNode(52);
		indet.jjtAddChild(n);
		return indet;
	}
}
