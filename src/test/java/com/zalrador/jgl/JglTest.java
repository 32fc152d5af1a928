/*
 * Tests this package's containers and algorithms on parser nodes. OrderedSet, SList, Array and
 * OrderedMap hold integer and name nodes. Sorting, Reversing, Transforming, Applying, Filtering
 * and Counting run over them. Helpers build integer nodes, sets, name nodes and a greater-than
 * predicate. text joins each element's stringRep with spaces, so contents and order are compared
 * as one string.
 */
package com.zalrador.jgl;

import static org.junit.Assert.*;

import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTNameNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.SimpleFunction;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.MyBigInteger;
import com.zalrador.parserSetList.BinaryMapFunction;
import com.zalrador.parserSetList.BinaryOrderPredicate;
import com.zalrador.parserSetList.SetListUnaryPredicateFunction;
import com.zalrador.parserSetList.UnaryMapFunction;
import java.util.Enumeration;
import org.junit.Test;

public class JglTest {
	private static ASTIntegerNode num(int i) {
		// The integer is written into val directly after the node is constructed.
		ASTIntegerNode n = new ASTIntegerNode(45);
		n.val = MyBigInteger.valueOf(i);
		return n;
	}

	private static ASTNameNode name(String s) {
		return ASTNameNode.getNameNodeForString(s);
	}

	private static OrderedSet set(int... values) {
		OrderedSet s = new OrderedSet();
		for (int v : values)
			s.add(num(v));
		return s;
	}

	/**
	 * Every element must be a SimpleNode; trim drops the trailing space, so an empty enumeration
	 * gives "".
	 */
	private static String text(Enumeration e) {
		StringBuilder b = new StringBuilder();
		while (e.hasMoreElements())
			b.append(((SimpleNode) e.nextElement()).stringRep()).append(' ');
		return b.toString().trim();
	}

	// a predicate "x > limit" that needs no kernel
	private static SetListUnaryPredicateFunction greaterThan(final int limit) {
		// Reads its argument as an ASTIntegerNode and returns a boolean node holding value >
		// limit, so filters and counts are tested without any evaluator.
		return new SetListUnaryPredicateFunction(new SimpleFunction("gt") {
			public SimpleNode evaluate(SimpleNode varSeq, Cases c) {
				ASTBoolConstNode b = new ASTBoolConstNode(48);
				b.val = ((ASTIntegerNode) varSeq).val.intValue() > limit;
				return b;
			}
		});
	}

	@Test
	public void setKeepsOneCopyOfEqualNodesInHashOrder() {
		// The second num(1) is a separate node but equal, so only three elements remain, listed as
		// 1 2 3 whatever the insertion order; remove with a fresh num(2) also works by equality.
		OrderedSet s = set(3, 1, 2, 1);
		assertEquals(3, s.size());
		assertEquals("1 2 3", text(s.elements()));
		s.remove(num(2));
		assertEquals("1 3", text(s.elements()));
	}

	@Test
	public void setAlgebraLeavesOperandsUnchanged() {
		// Each operation returns a new set; the last two assertions show that a and b are
		// unchanged.
		OrderedSet a = set(1, 2, 3), b = set(2, 3, 4);
		assertEquals("1 2 3 4", text(a.union(b).elements()));
		assertEquals("2 3", text(a.intersection(b).elements()));
		assertEquals("1", text(a.difference(b).elements()));
		assertEquals("1 4", text(a.symmetricDifference(b).elements()));
		assertEquals("1 2 3", text(a.elements()));
		assertEquals("2 3 4", text(b.elements()));
	}

	@Test
	public void setEnumerationSurvivesChangesToTheSet() {
		OrderedSet s = set(1, 2);
		// An enumeration made before add(5) does not yield the element added after it.
		Enumeration e = s.elements();
		s.add(num(5));
		assertEquals("1 2", text(e));
	}

	@Test
	public void listInsertSpliceAndClone() {
		SList l = new SList();
		l.add(num(1));
		l.add(num(2));
		// The clone taken first stays 1 2. insert(1,7) shifts 2 to the right and put(0,9) replaces
		// 1, giving 9 7 2.
		SList copy = (SList) l.clone();
		l.insert(1, num(7));
		l.put(0, num(9));
		assertEquals("9 7 2", text(l.elements()));
		assertEquals("1 2", text(copy.elements()));

		SList tail = new SList();
		tail.add(num(4));
		// Splicing at size() appends tail's elements and empties tail; at(3) counts from zero and
		// reaches the 4.
		l.splice(l.size(), tail);
		assertEquals("9 7 2 4", text(l.elements()));
		assertTrue(tail.isEmpty());
		assertEquals("4", l.at(3).stringRep());
	}

	@Test
	public void sortFollowsPredicateAndKeepsTiesInOrder() {
		Array a = new Array();
		// Two separate nodes named b check stability: after sorting, b1 stays before b2 at indexes
		// 1 and 2.
		ASTNameNode b1 = name("b"), b2 = name("b");
		a.add(b1);
		a.add(name("c"));
		a.add(b2);
		a.add(name("a"));
		Sorting.sort(a, new BinaryOrderPredicate());
		assertEquals("a b b c", text(a.elements()));
		assertSame(b1, a.at(1));
		assertSame(b2, a.at(2));

		// reverse works in place on the same array.
		Reversing.reverse(a);
		assertEquals("c b b a", text(a.elements()));
	}

	@Test
	public void mapReplacesValueOfAnEqualKey() {
		OrderedMap m = new OrderedMap();
		// Putting k again with a new, equal name node replaces the value, so size stays 2 and get
		// gives 5; a missing key gives null.
		m.put(name("k"), num(1));
		m.put(num(2), num(3));
		m.put(name("k"), num(5));
		assertEquals(2, m.size());
		assertEquals("5", m.get(name("k")).stringRep());
		assertNull(m.get(name("missing")));
	}

	@Test
	public void algorithmsBuildNewContainers() {
		SList l = new SList();
		l.add(num(1));
		l.add(num(2));
		l.add(num(3));
		// unbound names build unevaluated calls, which shows the argument order
		assertEquals("f(1) f(2) f(3)", text(Transforming.collect(l, new UnaryMapFunction(name("f")), null).elements()));
		// collect maps each element in order to f(x); inject folds from the left starting at 0, so
		// 1, 2, 3 give k(k(k(0,1),2),3).
		assertEquals("k(k(k(0,1),2),3)",
				((SimpleNode) Applying.inject(l, num(0), new BinaryMapFunction(name("k")), null)).stringRep());
		// select keeps 3, reject keeps 1 2 and countIf > 1 counts 2 and 3; the last check shows
		// that none of them changed l.
		assertEquals("3", text(Filtering.select(l, greaterThan(2), null).elements()));
		assertEquals("1 2", text(Filtering.reject(l, greaterThan(2), null).elements()));
		assertEquals(2, Counting.countIf(l, greaterThan(1)));
		assertEquals("1 2 3", text(l.elements()));

		// On a set the same algorithms apply; collect with g gives 3 elements, since g(1), g(2)
		// and g(3) are all different.
		OrderedSet s = set(1, 2, 3);
		assertEquals("2 3", text(Filtering.select(s, greaterThan(1), null).elements()));
		assertEquals(1, Counting.countIf(s, greaterThan(2)));
		assertEquals(3, Transforming.collect(s, new UnaryMapFunction(name("g")), null).size());
	}
}
