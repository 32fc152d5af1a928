/*
 * Widens HTMLEditorKit's protected getParser to public for the package.
 */
package com.zalrador.primitives;

import javax.swing.text.html.HTMLEditorKit;

 class HTMLParse extends HTMLEditorKit
{
	public Parser getParser()
	{
		return super.getParser();
	}
}
