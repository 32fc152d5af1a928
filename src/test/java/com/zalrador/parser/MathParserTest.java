package com.zalrador.parser;

import static org.junit.Assert.*;

import com.zalrador.display.AppletApplicationCoordinator;
import java.io.ByteArrayInputStream;
import org.junit.Test;

/**
 * The generated grammar: statement lists, node kinds, and errors reported as ParseException.
 */
public class MathParserTest {
	private static final MathParser parser = AppletApplicationCoordinator.parser;

	private static SimpleNode parse(String text) throws ParseException {
		parser.getKernel();
		MathParser.ReInit(new ByteArrayInputStream(text.getBytes()));
		parser.resetTree();
		MathParser.Start();
		return parser.rootOfTree();
	}

	@Test
	public void statementListBuildsOneNodePerStatement() throws Exception {
		SimpleNode root = parse("x := 2; y := x^3 + 1; y");
		assertTrue(root instanceof ASTMultiStatementNode);
		assertEquals(3, root.jjtGetNumChildren());
		assertTrue(root.jjtGetChild(0) instanceof ASTAssignmentNode);
		assertTrue(parse("1 + 2*3").jjtGetChild(1) instanceof ASTMultNode);
		assertTrue(parse("") instanceof ASTEmptyNode);
		assertEquals("9", parse("x := 2; y := x^3 + 1; y").eval().stringRep());
	}

	@Test
	public void blocksSetsListsAndRanges() throws Exception {
		assertTrue(parse("if 1 < 2 then 3 else 4") instanceof ASTCondNode);
		assertEquals("3", parse("if 1 < 2 then 3 else 4").eval().stringRep());
		assertTrue(parse("{1, 2, 3}") instanceof ASTSetNode);
		assertTrue(parse("[1, 2, 3]") instanceof ASTListNode);
		assertTrue(parse("1..3") instanceof ASTRangeNode);
		assertEquals("12", parse("h := (x,y) -> x*y; h(3,4)").eval().stringRep());
	}

	@Test
	public void functionsOverVariablesOtherArityAndAfterErrors() throws Exception {
		// a name that holds a value can be defined as a function
		assertEquals("6", parse("kv := 3; kv(z) := z*2; kv(3)").eval().stringRep());
		// a call of one arity inside a call of another
		assertEquals("6", parse("ta(n) := ta(n, 0); ta(n, s) := if n < 1 then s else ta(n-1, s+n); ta(3)").eval().stringRep());
		try {
			parse("te(n) := if n < 1 then power(1,2,3) else te(n-1) + n; te(2)").eval();
			fail("power has 2 arguments");
		} catch (EvalException expected) {
		}
		assertEquals("5", parse("te(n, m) := n + m; te(2, 3)").eval().stringRep());
	}

	@Test
	public void loopsRunTheBodyBeforeTheStepAndTheConditionThatReadsIt() throws Exception {
		// the by-step runs before the condition is checked again, so the body never sees j=5
		assertEquals("10", parse("n := 0; for j := 1 while j <= 4 by j := j+1 do n := n+j; n").eval().stringRep());
		// a do-loop's body may assign what its condition reads
		assertEquals("3", parse("do dk := 3 while dk < 3; dk").eval().stringRep());
	}

	@Test
	public void syntaxAndLexicalErrorsAreParseExceptions() {
		for (String bad : new String[] { "2 +", "((", "x := ", "#", "x \u2264 y" }) {
			try {
				parse(bad);
				fail("parsed: " + bad);
			} catch (ParseException expected) {
			}
		}
	}
}
