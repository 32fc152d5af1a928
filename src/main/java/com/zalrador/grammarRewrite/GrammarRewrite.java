/*
 * Builds the same kind of rewriting system as Grammar from a start word and a production text
 * given separately, and performs full rewriting passes without history. setAxiom clears the symbol
 * table along with the counters, so it must be called before setProductions. Productions added
 * later accumulate on the existing symbols until the next setAxiom. Each deriveWord call replaces
 * every derivable symbol in current_word with a randomly chosen right side and returns the result.
 */
package com.zalrador.grammarRewrite;

public class GrammarRewrite {
	public static final int MAXSYMBOLS = 50;

	public static final int MAXDERIVES = 20;

	private int symb_number = 0;

	private Symbol[] derivables = new Symbol[MAXSYMBOLS];

	private char[] leftsides = new char[2 * MAXSYMBOLS];

	private String axiom;

	public int derive_count = 0;

	public int a_position = 0;

	private StringBuffer current_word = new StringBuffer();

	public void setAxiom(String axiomStr) {
		// All whitespace is dropped, so a multi-line axiom becomes one word; resetting symb_number
		// hides earlier symbols without clearing the array.
		char[] axiomChars = axiomStr.toCharArray();
		int length = axiomStr.length();
		StringBuffer readIn = new StringBuffer();
		for (int i = 0; i < length; i++)
			if (!ignoreChar(axiomChars[i]))
				readIn.append(axiomChars[i]);
		axiom = new String(readIn);
		derive_count = 0;
		a_position = 0;
		symb_number = 0;
		current_word = new StringBuffer(axiom);
	}
	
	public void setProductions(String productionStr) throws GrammarInitFailedException {
		char a_name, a_index;
		char[] prodChars = productionStr.toCharArray();
		int length = productionStr.length();
		int i = 0;
		Symbol a_symb;
		StringBuffer readIn = new StringBuffer();
		// Uses the same line format as Grammar without an axiom line; for example "B <b> = <1> BB"
		// adds rule "BB" to symbol B with index 'b'.
		while (i < length) {
			a_name = prodChars[i++];
			// A lone trailing character ends parsing without adding a symbol.
			if (i >= length)
				break;
			while (prodChars[i] == ' ') {
				i++;
				if (i >= length)
					break;
			}
			if (prodChars[i] == '<') {
				i++;
				a_index = prodChars[i];
				i += 2;
			} else
				a_index = ' ';
			if (symbolInDerivables(a_name, a_index))
				a_symb = getSymbol(a_name, a_index);
			else {
				a_symb = new Symbol(a_name, a_index);
				addSymbol(a_symb);
			}
			while (prodChars[i] == ' ') {
				i++;
				if (i >= length)
					break;
			}
			if (prodChars[i] != '=') {
				throw new GrammarInitFailedException(GrammarInitFailedException.e4);
			}
			i++;
			while (prodChars[i] == ' ') {
				i++;
				if (i >= length)
					break;
			}
			double a_prob;
			if (prodChars[i] == '<') {
				i++;
				while (prodChars[i] != '>') {
					readIn.append(prodChars[i]);
					i++;
				}
				a_prob = Double.valueOf(new String(readIn));
				readIn = new StringBuffer();
				i++;
			} else
				a_prob = 1.0;
			while (prodChars[i] != '\n' && i < length) {
				if (prodChars[i] != ' ')
					readIn.append(prodChars[i]);
				i++;
				if (i >= length)
					break;
			}
			a_symb.add_rule(new String(readIn), a_prob);
			i++;
			readIn = new StringBuffer();
		}
		// Checked once after all lines, so the sums include rules added by earlier calls since the
		// last setAxiom.
		if (!test_prob())
			throw new GrammarInitFailedException(GrammarInitFailedException.e3);
	}

	public boolean test_prob() {
		boolean is_correct = true;
		for (int i = 0; i < symb_number; i++)
			is_correct = derivables[i].test_prob() && is_correct;
		return is_correct;
	}

	public boolean ignoreChar(char character) {
		return (character == ' ' || character == '\t' || character == '\r' || character == '\n');
	}

	private Symbol getSymbol(char name, char index) {
		int i = 0;
		boolean result = false;
		while (i < symb_number && result == false) {
			result = derivables[i].name == name
					&& derivables[i].index == index;
			i++;
		}
		// Callers check symbolInDerivables first; with no match this returns the last stored
		// entry.
		return derivables[i - 1];
	}

	private boolean symbolInDerivables(char name, char index) {
		int i = 0;
		boolean result = false;
		while (i < symb_number && result == false) {
			result = derivables[i].name == name
					&& derivables[i].index == index;
			i++;
		}
		return result;
	}

	private void addSymbol(Symbol new_symb) {
		if (!symbolInDerivables(new_symb.name, new_symb.index)) {
			derivables[symb_number] = new_symb;
			leftsides[symb_number] = new_symb.name;
			symb_number++;
		}
	}

	private boolean is_derivable(char symb) {
		boolean exsists = false;
		for (int i = 0; i < symb_number; i++)
			exsists = exsists || (leftsides[i] == symb);
		return exsists;
	}
	
	/**
	 * Performs the same pass as Grammar.derive_word. The returned buffer is the object now held as
	 * current_word, so changing it alters the next pass's input.
	 */
	public StringBuffer deriveWord() {
		char c, s_name, s_index;
		StringBuffer new_word = new StringBuffer();
		int i = 0;
		int length = current_word.length();
		for (; i < a_position; i++) {
			new_word.append(current_word.charAt(i));
		}
		while (i < length) {
			c = current_word.charAt(i);
			if (is_derivable(c)) {
				s_name = c;
				// The indexed form "X<c>" with a non-digit c consumes four characters, and an
				// unmatched pair keeps only the name.
				if (i + 2 < length && current_word.charAt(i + 1) == '<') {
					c = current_word.charAt(i + 2);
					if (!Character.isDigit(c)) {
						s_index = c;
						i += 4;
					} else {
						s_index = ' ';
						i++;
					}
				} else {
					s_index = ' ';
					i++;
				}
				if (symbolInDerivables(s_name, s_index)) {
					String insertion = getSymbol(s_name, s_index).derive();
					new_word.append(insertion);
				} else {
					new_word.append(s_name);
				}
			} else {
				new_word.append(c);
				i++;
			}
		}
		current_word = new_word;
		a_position = 0;
		return new_word;
	}

}
