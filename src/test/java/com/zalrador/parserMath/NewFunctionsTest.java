/*
 * Evaluates expressions with the shared parser from AppletApplicationCoordinator and checks the
 * printed or numeric results. Each evaluation re-initializes the parser with the text, resets the
 * tree, parses, and evaluates the root. The kernel is fetched once and shared by every test; the
 * tests use distinct variable and function names.
 */
package com.zalrador.parserMath;

import static org.junit.Assert.*;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Kernel;
import com.zalrador.parser.MathParser;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import java.io.ByteArrayInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The new built-ins and the set/list functions, run through the parser and the real kernel.
 */
public class NewFunctionsTest {
	/**
	 * The parser and kernel are static and set once in setUp for the whole class.
	 */
	private static MathParser parser;
	private static Kernel kernel;

	@BeforeClass
	public static void setUp() {
		parser = AppletApplicationCoordinator.parser;
		kernel = parser.getKernel();
	}

	/**
	 * ReInit, resetTree and Start are called in this order for each text, so one parser handles
	 * one input at a time.
	 */
	private static SimpleNode eval(String text) throws Exception {
		MathParser.ReInit(new ByteArrayInputStream(text.getBytes()));
		parser.resetTree();
		MathParser.Start();
		return parser.rootOfTree().eval();
	}

	private static String show(String text) throws Exception {
		return eval(text).stringRep();
	}

	/**
	 * realVal turns the evaluated node into a double for comparison within a tolerance.
	 */
	private static double real(String text) throws Exception {
		return SimpleMath.realVal(eval(text));
	}

	@Test
	public void trigAndInverses() throws Exception {
		assertEquals(1.0, real("cos(0)"), 1e-12);
		assertEquals(Math.PI / 2, real("arcsin(1)"), 1e-12);
		assertEquals(Math.PI / 2, real("arccos(0)"), 1e-12);
		assertEquals(Math.PI / 4, real("arctan(1)"), 1e-12);
		// arccosh(2) = ln(2 + √3).
		assertEquals(Math.log(2 + Math.sqrt(3)), real("arccosh(2)"), 1e-12);
		// no real value outside the domain
		assertTrue(SimpleMath.isUndefined(eval("arcsin(2)")));
		assertTrue(SimpleMath.isUndefined(eval("arccosh(1/2)")));
		// a symbolic argument leaves the call standing
		assertEquals("cos(trigvar)", show("cos(trigvar)"));
	}

	@Test
	public void absKeepsTheKindOfNumber() throws Exception {
		// The result keeps the input's form: an integer stays an integer, 1/2 stays a rational,
		// and 2.5 stays a decimal.
		assertEquals("3", show("abs(-3)"));
		assertEquals("1/2", show("abs(-1/2)"));
		assertEquals("2.5", show("abs(-2.5)"));
		assertEquals("4", show("abs(4)"));
	}

	@Test
	public void derivativeUsesTheNodesDerivatives() throws Exception {
		assertEquals("cos(dv)", show("derivative(sin(dv), dv)"));
		// The derivative is printed in the node form (-1*sin(dv)), not simplified to -sin(dv).
		assertEquals("(-1*sin(dv))", show("derivative(cos(dv), dv)"));
		assertEquals("(2*dv)", show("derivative(dv^2, dv)"));
		assertEquals("signum(dv)", show("derivative(abs(dv), dv)"));
		// dw is a different name from dv, so it is treated as a constant and differentiates to 0.
		assertEquals("0", show("derivative(dw, dv)"));
	}

	@Test
	public void negativeRationalsCompareWithIntegersByValue() throws Exception {
		// -7/2 = -3.5 lies between -4 and -3, and these checks hold it on the right side of each.
		assertEquals("true", show("-7/2 < -3"));
		assertEquals("false", show("-7/2 < -4"));
		assertEquals("false", show("-3 < -7/2"));
		assertEquals("true", show("-4 < -7/2"));
		assertEquals("true", show("-1/2 < 0"));
		assertEquals("false", show("-7/2 >= -3"));
	}

	@Test
	public void rootOfZeroPowerOfItselfAndModpowerWithoutInverse() throws Exception {
		assertEquals("0", show("sqrt(0)"));
		// (x^x)' = x^x * ln(x) + x * x^(x-1)
		assertEquals("(ln(pw)*pw^(pw))+pw^(pw+-1+1)", show("derivative(pw^pw, pw)"));
		try {
			// The exponent -1 needs an inverse of 2 mod 4; gcd(2,4) = 2, so there is none and
			// evaluation throws.
			eval("modpower(2, -1, 4)");
			fail("2 has no inverse mod 4");
		} catch (EvalException expected) {
		}
	}

	@Test(expected = EvalException.class)
	public void derivativeNeedsAVariableName() throws Exception {
		eval("derivative(dv^2, 3)");
	}

	@Test
	public void hyperbolicDistanceInTheDisk() throws Exception {
		// From the origin to 0.5 in the disk, the distance is ln((1+0.5)/(1−0.5)) = ln 3. A tuple
		// and a list are both accepted as points, and swapping the ends gives the same result.
		assertEquals(Math.log(3), real("hyperdistance((0,0), (0.5,0))"), 1e-12);
		assertEquals(Math.log(3), real("hyperdistance([0,-0.5], [0,0])"), 1e-12);
		// A point on the unit circle gives an undefined result; a symbolic coordinate leaves the
		// call unevaluated.
		assertTrue(SimpleMath.isUndefined(eval("hyperdistance((1,0), (0,0))")));
		assertEquals("hyperdistance((hv,0),(0,0))", show("hyperdistance((hv,0), (0,0))"));
	}

	@Test
	public void quarticGivesDistinctRealRootsAscending() throws Exception {
		// coefficients from the constant term up: 4 - 5x^2 + x^4
		assertEquals("[-2.0,-1.0,1.0,2.0]", show("quartic(4, 0, -5, 0, 1)"));
		// (x-1)^2 touches zero once
		assertEquals("[1.0]", show("quartic(1, -2, 1, 0, 0)"));
		// x² + 1 has no real roots, so the list is empty.
		assertEquals("[]", show("quartic(1, 0, 1, 0, 0)"));
		double[] s = new double[4];
		// SolveQuartic takes the coefficients from the constant term up, here −8 + x³. It returns
		// the number of real roots (1) and writes that root, 2, into s.
		assertEquals(1, MathUtilities.SolveQuartic(new double[] { -8, 0, 0, 1, 0 }, s));
		assertEquals(2.0, s[0], 1e-9);
	}

	@Test
	public void generalFunctions() throws Exception {
		assertEquals("true", show("isnumerical(2/3)"));
		assertEquals("false", show("isnumerical(gv)"));
		// type returns the node's kind as a quoted string.
		assertEquals("\"IntegerNode\"", show("type(7)"));
		assertEquals("\"ListNode\"", show("type([1,2])"));
		assertEquals("1+2", show("uneval(1+2)"));

		eval("gf(z) := z+1");
		SimpleFunction f = kernel.getFunction("gf");
		// f was fetched before store and unstore, so the flags are checked on the same
		// SimpleFunction object the kernel holds.
		eval("store(gf)");
		assertTrue(f.storeVals);
		eval("unstore(gf)");
		assertFalse(f.storeVals);
		f.protect = true;
		eval("unprotect(gf)");
		assertFalse(f.protect);
	}

	@Test
	public void setAndListFunctionsOnTheContainers() throws Exception {
		assertEquals("{1,2,3}", show("{1,2} union {2,3}"));
		// Duplicates are dropped and the elements are printed in ascending order.
		assertEquals("{1,2,3}", show("{3,1,2,1}"));
		assertEquals("{2,3}", show("{1,2,3} intersect {2,3,4}"));
		assertEquals("{1,4}", show("{1,2,3} symdiff {2,3,4}"));
		eval("sq(z) := z*z");
		eval("big(z) := z>1");
		eval("add2(a,b) := a+b");
		assertEquals("[1,4,9]", show("map(sq, [1,2,3])"));
		// The squares of 1, −1 and 2 are 1, 1 and 4; the set collapses them to {1,4}.
		assertEquals("{1,4}", show("mapcopy(sq, {1,-1,2})"));
		assertEquals("[2,3]", show("select(big, [1,2,3])"));
		// reject keeps the elements for which big is false.
		assertEquals("{1}", show("reject(big, {1,2,3})"));
		assertEquals("2", show("countif(big, [1,2,3])"));
		// accum folds add2 over the list starting from 0: 0+1+2+3 = 6.
		assertEquals("6", show("accum(add2, [1,2,3], 0)"));
		assertEquals("[3,2,1]", show("reverse([1,2,3])"));
		// In the result, the first list's elements come after the second's.
		assertEquals("[1,2,3,4]", show("append([3,4], [1,2])"));
		// set elements are indexed in set order, not in the order written
		assertEquals("5", show("ss := {5,2,9}; ss[2]"));
		assertEquals("5", show("tt := table(); tt[\"k\"] = 5; tt[\"k\"]"));
	}
}
