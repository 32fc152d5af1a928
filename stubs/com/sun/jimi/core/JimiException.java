// Stand-in for the Jimi image library's exception (com.sun.jimi.core.JimiException): a file
// could not be decoded.
package com.sun.jimi.core;

public class JimiException extends Exception {
	public JimiException(String message) {
		super(message);
	}
}
