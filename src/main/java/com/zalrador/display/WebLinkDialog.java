/*
 * Modal dialog with a link-text field and a URL field. performOkay copies both into linkStr and
 * urlStr and sets hasValidData only when both are non-empty, and performCancel clears the flag.
 * Callers read the flag and the two strings after the dialog closes.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WebLinkDialog extends OkayDialog {

    public JTextField entry1Field = new JTextField( 20);
    public JTextField entry2Field = new JTextField( 20);

    public boolean hasValidData = false;
    public String linkStr, urlStr;

    public WebLinkDialog()
    {
        this( (Frame) null);
    }

    public WebLinkDialog(Frame f)
    {
        super( f, DialogManager.getDialogString("WebLinkTitle"), true);

 	JPanel centerPanel = new JPanel();
	centerPanel.setLayout( new JCRowColLayout(2,2));

	centerPanel.add( new JLabel(DialogManager.getDialogString("WebLinkText")));
	centerPanel.add( entry1Field);
	centerPanel.add( new JLabel(DialogManager.getDialogString("WebLinkUrl")));
	centerPanel.add( entry2Field);

	entry1Field.addKeyListener(this);
	entry2Field.addKeyListener(this);

 	setSelectOnFocus( entry1Field);
 	setSelectOnFocus( entry2Field);

 	setInitialFocusComponent( entry1Field);
	contentPane.add( "Center", centerPanel);
   }

    public void performOkay()
    {
	// The flag is reset first so that an earlier OK cannot leave it true.
	hasValidData = false;
	linkStr = entry1Field.getText();
	urlStr = entry2Field.getText();
	// Whitespace-only text counts as non-empty here.
	if ((linkStr.length() > 0) &&
            (urlStr.length() > 0))
	    hasValidData = true;
    }

    public void performCancel()
    {
	// linkStr and urlStr keep their earlier values, so only the flag shows whether they are
	// usable.
	hasValidData = false;
    }
}
