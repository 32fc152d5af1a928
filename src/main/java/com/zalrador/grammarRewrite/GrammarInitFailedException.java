/*
 * Checked exception thrown while checking or parsing a grammar; it takes one of the e1 to e4 texts
 * as its message and also stores it, prefixed, in msg.
 */
package com.zalrador.grammarRewrite;

public class GrammarInitFailedException extends Exception {
	public String msg;
	
	public static String e1 = new String("no grammar found");
	public static String e2 = new String("parents are not correct");
	public static String e3 = new String("probabilities are not correct");
	public static String e4 = new String("general problems with initalization");
	
	public GrammarInitFailedException(String keyword) {
		super(keyword);
		msg = "error in grammar: " + keyword;
	}

}
