/*
 * Static string helpers: whole-token replacement split on expression delimiters, turning the
 * /comma marker into a literal comma, and building a string from one code point.
 */
package com.zalrador.display;

import java.util.StringTokenizer;

public class StringUtilities {
	
    public static String replaceAllWords(String original, String find, String replacement) {
    	String delimiters = "+-*/(),. ";
        return replaceAllWords(original, find, replacement, delimiters);
    }
    public static String replaceAllWords(String original, String find, String replacement, String delimiters) {
        StringBuilder result = new StringBuilder(original.length());
        // Delimiters are returned as tokens and copied unchanged, so only complete tokens are
        // replaced: replacing a with x in a+ab gives x+ab.
        StringTokenizer st = new StringTokenizer(original, delimiters, true);
        while (st.hasMoreTokens()) {
            String w = st.nextToken();
            if (w.equals(find)) {
                result.append(replacement);
            }
            else {
                result.append(w);
            }
        }
        return result.toString();
    }
    
    public static String replaceComma(String str) {
    	return str.replaceAll("/comma", ",");
    }
    
    // Turn array of Strings into a string[] with commas where they belong
    public static String[] fixCommas(String[] strs) {
    	// Null entries stay null; the others are trimmed, and then each /comma becomes a comma.
    	String[] fixStrs = new String[strs.length];
    	
    	for (int i=0; i<strs.length; i++) {
    		String str = strs[i];
    		if (str != null) str = str.trim();	// Trim off leading or trailing whitespace
    		if (str != null)
    			str = str.replaceAll("/comma", ",");
    		fixStrs[i] = str;
    	}
    	
    	return fixStrs;
    }
    
    public static String makeCPString(int codePoint) {
    	// appendCodePoint yields two chars for code points above the Basic Multilingual Plane.
    	StringBuilder sbuf = new StringBuilder();
        sbuf.appendCodePoint(codePoint);
        return sbuf.toString();
    }
}
