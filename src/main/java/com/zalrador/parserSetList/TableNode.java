/*
 * Builds and holds a keyed table as a parse-tree node. The constructor fills an OrderedMap from
 * the table arguments, and addValueToTable appends further entries by the same rules, evaluating
 * each value against the given Cases. Entries without an explicit key get a 1-based positional
 * integer key. The node exposes each entry as a child, a two-child list node of key and value, and
 * prints itself as table([key,value], ...).
 */
package com.zalrador.parserSetList;

import com.zalrador.jgl.OrderedMap;
import com.zalrador.jgl.SList;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.Node;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.MyBigInteger;

import java.util.Enumeration;

public class TableNode extends SimpleNode implements MathParserTreeConstants {
	public OrderedMap table = new OrderedMap();

	public TableNode(String id, SimpleNode contents, Cases c)
			throws EvalException {
		super(id);
		// A lone argument that is not an expression sequence is stored under kernel.unit, either
		// as its evaluated value or, when absent, as kernel.nullValue.
		if (!(contents instanceof ASTExprSeqNode)) {
			if (contents == null) { // No arguments means null table, not
														// null
														// key-value table.
				table.put(kernel.unit, kernel.nullValue);
			} else {
				table.put(kernel.unit, contents.eval(c));
			}
		} else {
			// process table entries
			ASTExprSeqNode keyValueList = (ASTExprSeqNode) contents;
			for (int i = 0; i < keyValueList.jjtGetNumChildren(); ++i) {
				ASTIntegerNode index = new ASTIntegerNode(45); 
				SimpleNode pair = (SimpleNode) keyValueList.jjtGetChild(i);
				// Each item's positional key is its 1-based place in the argument list, so in
				// table([a,1], 5) the value 5 gets key 2 even though the first item has its own
				// key.
				index.val = MyBigInteger.valueOf(i + 1);
				if (!(pair instanceof ASTListNode)) {
					// give missing key an integer index found by its position
					// in the table
					table.put(index, pair.eval(c));
				} else {
					SList pairList = ((ASTListNode) pair).list;
					if (pairList.isEmpty()) {
						table.put(index, kernel.nullValue);
					} else if (pairList.size() == 1) {
						table.put(index, ((SimpleNode) pairList.at(0)).eval(c));
					} else {
						// With two or more items, the first item is the key and is not evaluated,
						// while the second is evaluated as the value; an empty list stores
						// kernel.nullValue and a one-item list uses the positional key.
						table.put(pairList.at(0), ((SimpleNode) pairList.at(1))
								.eval(c));
					}
				}
			}
		}
	}

	public void addValueToTable(Node node, Cases c) throws EvalException {
		ASTIntegerNode index = new ASTIntegerNode(45);
		// An appended entry's positional key is the current size plus one: with 3 entries, the next
		// unkeyed value gets key 4.
		index.val = MyBigInteger.valueOf(table.size() + 1);
		if (!(node instanceof ASTListNode)) {
			table.put(index, ((SimpleNode) node).eval(c));
		} else {
			SList pairList = ((ASTListNode) node).list;
			if (pairList.isEmpty()) {
				table.put(index, kernel.nullValue);
			} else if (pairList.size() == 1) {
				table.put(index, ((SimpleNode) pairList.at(0)).eval(c));
			} else {
				table.put(pairList.at(0), ((SimpleNode) pairList.at(1)).eval(c));
			}
		}
	}

	public Node jjtGetChild(int i) {
		Enumeration e = table.keys();
		int k = 0;
		// Walks the key enumeration from the start on each call, so fetching child i takes i
		// steps; an index equal to the size returns null.
		while (k < i) {
			k++;
			e.nextElement();
		}
		if (k >= table.size()) {
			return null;
		}
		ASTListNode result = new ASTListNode(40);
		SimpleNode keyNode = (SimpleNode) e.nextElement();
		result.jjtAddChild(keyNode);
		result.jjtAddChild((SimpleNode) table.get(keyNode));
		return result;
	}

	public int jjtGetNumChildren() {
		return table.size();
	}

	public void setChild(int i, Node n) {

	};

	public void dump(String prefix) {
		System.out.println(prefix + ": " + stringRep());
	}

	public String stringRep() {
		String text = "table(";
		Enumeration e = table.keys();
		if (e.hasMoreElements()) {
			SimpleNode key = (SimpleNode) e.nextElement();
			SimpleNode value = (SimpleNode) table.get(key);
			text += ("[" + key.stringRep() + "," + value.stringRep()
					+ "]");
		}
		while (e.hasMoreElements()) {
			SimpleNode key = (SimpleNode) e.nextElement();
			SimpleNode value = (SimpleNode) table.get(key);
			text += (", ");
			text += ("[" + key.stringRep() + "," + value.stringRep()
					+ "]");
		}
		text += ")";
		return text;
	}
}
