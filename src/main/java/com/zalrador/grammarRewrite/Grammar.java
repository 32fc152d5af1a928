/*
 * Parses a grammar text whose first line is the start word and whose other lines are weighted
 * productions, then rewrites that word with randomly chosen right sides. test_and_init must run
 * first: it checks brackets, fills the symbol table through grammar_init, sets dimen, checks that
 * each symbol's probabilities sum to one and then makes the start word current. After that,
 * get_derivation rewrites every derivable symbol in one pass. single_derivation rewrites one
 * symbol per call, and a_position marks where the next call resumes. previous_derivation restores
 * the word saved in old_words before the last pass; derive_count indexes that history, which has
 * room for MAXDERIVES entries.
 */
package com.zalrador.grammarRewrite;

public class Grammar {
	public final int MAXSYMBOLS = 50;

	public final int MAXDERIVES = 20;

	private int symb_number = 0;

	/**
	 * Symbols in insertion order; only the first symb_number slots are in use, and each name and
	 * index pair appears once.
	 */
	private Symbol[] derivables = new Symbol[MAXSYMBOLS];

	/**
	 * Undo history: slot n holds the word as it was when pass n began, written only when
	 * a_position is 0.
	 */
	private String[] old_words = new String[MAXDERIVES];

	/**
	 * Names of the entries in derivables at the same positions, so is_derivable can test a
	 * character without looking at indices.
	 */
	private char[] leftsides = new char[2 * MAXSYMBOLS];

	private String grammar_str;

	private String axiom;

	/**
	 * Starts at 3 and becomes 3 or 2 once test_and_init calls test_dimen.
	 */
	public int dimen;

	public int derive_count = 0;

	/**
	 * Offset in current_word before which single_derivation has already rewritten; 0 means the
	 * next call starts a new pass.
	 */
	public int a_position = 0;

	private StringBuffer current_word = new StringBuffer();

	public Grammar(String grammar) {
		dimen = 3;
		grammar_str = grammar;
	}

	public void test_and_init() throws GrammarInitFailedException {
		if (grammar_str.length() < 2)
			throw new GrammarInitFailedException(GrammarInitFailedException.e1);
		if (!test_parent())
			throw new GrammarInitFailedException(GrammarInitFailedException.e2);
		// grammar_init runs only after the bracket check, since its '<...>' reading steps assume
		// each bracket is closed.
		grammar_init();
		dimen = test_dimen();
		if (!test_prob())
			throw new GrammarInitFailedException(GrammarInitFailedException.e3);
		derive_count = 0;
		current_word = new StringBuffer(axiom);
	}

	// checks that brackets are balanced within each line
	public boolean test_parent() {
		// a_parent counts square brackets, which may nest to any depth, while angle and curly
		// brackets allow one open level; for example "[[F]]" passes but "<<" fails.
		int a_parent = 0, b_parent = 0, c_parent = 0;
		int length = grammar_str.length();
		char[] gram = grammar_str.toCharArray();
		for (int i = 0; i < length; i++)
			switch (gram[i]) {
			case '\n':
				if (a_parent == 0 && b_parent == 0 && c_parent == 0)
					break;
				return false;
			case '<':
				c_parent++;
				if (c_parent > 1)
					return false;
				break;
			case '>':
				c_parent--;
				if (c_parent < 0)
					return false;
				break;
			case '{':
				b_parent++;
				if (b_parent > 1)
					return false;
				break;
			case '}':
				b_parent--;
				if (b_parent < 0)
					return false;
				break;
			case '[':
				a_parent++;
				break;
			case ']':
				a_parent--;
				if (a_parent < 0)
					return false;
				break;
			}
		return true;
	}
	
	public boolean test_prob() {
		boolean is_correct = true;
		for (int i = 0; i < symb_number; i++)
			is_correct = derivables[i].test_prob() && is_correct;
		return is_correct;
	}

	// first line is the axiom, each further line a production
	private void grammar_init() throws GrammarInitFailedException {
		char a_name, a_indice;
		int i = 0;
		char[] gram = grammar_str.toCharArray();
		int length = grammar_str.length();
		Symbol a_symb;
		StringBuffer read_in = new StringBuffer();
		// The axiom is the first line with its spaces dropped.
		while (i < length && gram[i] != '\n') {
			if (gram[i] != ' ')
				read_in.append(gram[i]);
			i++;
		}
		axiom = new String(read_in);
		read_in = new StringBuffer();
		i++;
		// Each production line reads a name, an optional "<c>" index, '=', an optional "<p>"
		// probability and the right side; for example "F<a> = <0.5> F + F" gives symbol F with
		// index 'a', probability 0.5 and rule "F+F".
		while (i < length) {
			a_name = gram[i++];
			while (gram[i] == ' ')
				i++;
			if (gram[i] == '<') {
				i++;
				a_indice = gram[i];
				// Skips the index character and the closing '>'; without an index the symbol's
				// index is a space, the same value derive_word looks up for plain names.
				i += 2;
			} else
				a_indice = ' ';
			// Repeated left sides add rules to the same Symbol, so their probabilities are summed
			// there.
			if (exsists_symbol(a_name, a_indice))
				a_symb = get_symbol(a_name, a_indice);
			else {
				a_symb = new Symbol(a_name, a_indice);
				add_symbol(a_symb);
			}
			while (gram[i] == ' ')
				i++;
			if (gram[i] != '=') {
				throw new GrammarInitFailedException(GrammarInitFailedException.e4);
			}
			i++;
			while (gram[i] == ' ')
				i++;
			double a_prob;
			if (gram[i] == '<') {
				i++;
				while (gram[i] != '>') {
					read_in.append(gram[i]);
					i++;
				}
				a_prob = Double.valueOf(new String(read_in));
				read_in = new StringBuffer();
				i++;
			} else
				a_prob = 1.0;
			while (i < length && gram[i] != '\n') {
				if (gram[i] != ' ')
					read_in.append(gram[i]);
				i++;
			}
			a_symb.add_rule(new String(read_in), a_prob);
			i++;
			read_in = new StringBuffer();
		}
	}

	// returns 3 if the grammar uses any of the 3D turtle symbols, else 2
	private int test_dimen() {
		boolean found = false;
		int i = 0;
		String d3_string = "^&V${}G~!%";
		char[] d3_symbole = d3_string.toCharArray();
		// Stops at the first 3D character found.
		while (i < d3_symbole.length && found == false) {
			found = in_String(grammar_str, d3_symbole[i]);
			i++;
		}
		if (found == true)
			return 3;
		else
			return 2;
	}

	private static boolean in_String(String str, char test_char) {
		boolean holds = false;
		int length = str.length();
		char[] str_array = str.toCharArray();
		for (int i = 0; i < length; i++)
			if (str_array[i] == test_char)
				holds = true;
		return holds;
	}

	/**
	 * Returns the first match; callers check exsists_symbol first, because with no match this
	 * returns the last stored entry.
	 */
	private Symbol get_symbol(char symb, char index) {
		int i = 0;
		boolean result = false;
		while (i < symb_number && result == false) {
			result = derivables[i].name == symb
					&& derivables[i].index == index;
			i++;
		}
		return derivables[i - 1];
	}

	private boolean exsists_symbol(char symb, char index) {
		int i = 0;
		boolean result = false;
		while (i < symb_number && result == false) {
			result = derivables[i].name == symb
					&& derivables[i].index == index;
			i++;
		}
		return result;
	}

	private void add_symbol(Symbol new_symb) {
		if (!exsists_symbol(new_symb.name, new_symb.index)) {
			derivables[symb_number] = new_symb;
			leftsides[symb_number] = new_symb.name;
			symb_number++;
		}
	}

	/**
	 * Compares names only, so a character that names any symbol, whatever its index, counts as
	 * derivable.
	 */
	private boolean is_derivable(char symb) {
		boolean exsists = false;
		for (int i = 0; i < symb_number; i++)
			exsists = exsists || (leftsides[i] == symb);
		return exsists;
	}

	/**
	 * Rewrites every derivable symbol from a_position to the end in one pass and copies the prefix
	 * before a_position unchanged. It then resets a_position, so the next call starts a full pass.
	 */
	private void derive_word() {
		char c, s_name, s_indice;
		StringBuffer new_word = new StringBuffer();
		int i = 0;
		int length = current_word.length();
		if (a_position == 0)
			old_words[derive_count] = new String(current_word);
		for (; i < a_position; i++) {
			new_word.append(current_word.charAt(i));
		}
		while (i < length) {
			c = current_word.charAt(i);
			if (is_derivable(c)) {
				s_name = c;
				// A name followed by '<' and a non-digit is read as the four characters "X<c>"
				// with index c. After a digit, only the name is consumed and later iterations copy
				// the '<'.
				if (i + 2 < length && current_word.charAt(i + 1) == '<') {
					c = current_word.charAt(i + 2);
					if (!Character.isDigit(c)) {
						s_indice = c;
						i += 4;
					} else {
						s_indice = ' ';
						i++;
					}
				} else {
					s_indice = ' ';
					i++;
				}
				if (exsists_symbol(s_name, s_indice)) {
					String insertion = get_symbol(s_name, s_indice).derive();
					new_word.append(insertion);
				} else {
					// When no rule exists for this pair, only the name is kept, so an unmatched
					// "X<c>" loses its index and brackets.
					new_word.append(s_name);
				}
			} else {
				new_word.append(c);
				i++;
			}
		}
		current_word = new_word;
		a_position = 0;
	}

	// replaces only the next derivable symbol after a_position
	private void derive_step() {
		char c, s_name, s_indice;
		StringBuffer new_word = new StringBuffer();
		int i = 0;
		int length = current_word.length();
		boolean derived = false;
		if (a_position == 0)
			old_words[derive_count] = new String(current_word);
		for (; i < a_position; i++) {
			new_word.append(current_word.charAt(i));
		}
		// Example: with A=x and B=y, "AB" becomes "xB" with a_position 1. The next call yields
		// "xy" and, having reached the end, resets a_position to 0 and increments derive_count.
		while (!derived && i < length) {
			c = current_word.charAt(i);
			if (is_derivable(c)) {
				s_name = c;
				if (i + 2 < length && current_word.charAt(i + 1) == '<') {
					c = current_word.charAt(i + 2);
					if (!Character.isDigit(c)) {
						s_indice = c;
						i += 4;
						if (exsists_symbol(s_name, s_indice)) {
							String insertion = get_symbol(s_name, s_indice)
									.derive();
							new_word.append(insertion);
							derived = true;
						} else
							new_word.append(s_name);
						// Set even when no rule matched; a later derived symbol or the end of the
						// pass overwrites it.
						a_position = new_word.length();
					} else {
						s_indice = ' ';
						if (exsists_symbol(s_name, s_indice)) {
							String insertion = get_symbol(s_name, s_indice)
									.derive();
							new_word.append(insertion);
							derived = true;
							a_position = new_word.length();
							i++;
						} else
						{
							new_word.append(s_name);
							i++;
						}
					}
				} else {
					s_indice = ' ';
					if (exsists_symbol(s_name, s_indice)) {
						String insertion = get_symbol(s_name, s_indice)
								.derive();
						new_word.append(insertion);
						derived = true;
						a_position = new_word.length();
						i++;
					} else
					{
						new_word.append(s_name);
						i++;
					}
				}
			} else {
				new_word.append(c);
				i++;
			}
		}
		// Reaching the end closes the pass, including when the last symbol was just derived;
		// otherwise the untouched tail is copied below.
		if (i == length) {
			a_position = 0;
			derive_count++;
		}
		for (; i < length; i++) {
			c = current_word.charAt(i);
			new_word.append(c);
		}
		current_word = new_word;
	}

	/**
	 * Needs derive_count of at least 1. It clears the slot of the current count, and
	 * previous_derivation then lowers the count so the next pass saves there again.
	 */
	public void prev() {
		current_word = new StringBuffer(old_words[derive_count-1]);
		old_words[derive_count] = null;
		a_position = 0;
	}

	/**
	 * Returns the current word, which equals the axiom only before any derivation.
	 */
	public String get_axiom() {
		return new String(current_word);
	}

	/**
	 * If single steps left a_position above 0, this finishes that pass instead of starting a new
	 * one, and no history is saved for it.
	 */
	public String get_derivation() {
		derive_word();
		derive_count++;
		return new String(current_word);
	}
	
	public String single_derivation() {
		derive_step();
		return new String(current_word);
	}

	public String previous_derivation() {
		prev();
		derive_count--;
		return new String(current_word);
	}

	public int get_position() {
		return a_position;
	}
}
