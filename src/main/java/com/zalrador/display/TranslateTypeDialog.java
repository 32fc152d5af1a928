/*
 * Modal dialog with two mutually exclusive check boxes; clicking one sets the panel's
 * translateType to 0 (first box) or 1 (polar box). The constructor's type only picks the first
 * box's label: 0 gives the rectangular text and any other value gives the non-Euclidean text.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TranslateTypeDialog extends OkayDialog {

    public JCheckBox rectangularCheck, polarCheck;
    public ButtonGroup typeGroup = new ButtonGroup();

    public JLabel topLabel;

    public TranslateTypeDialog(int type)
    {
	this( (Frame) null, type);
    }

    public TranslateTypeDialog(Frame f, int type)
    {
	super( f, DialogManager.getDialogString("TranslateTypeTitle"), true);

	JPanel centerPanel = new JPanel();
	centerPanel.setLayout( new JCRowColLayout(3,1));

	topLabel = new JLabel( "");
	if (type == 0)
	    rectangularCheck =
		new JCheckBox(DialogManager.getDialogString("TranslateTypeRect"));
	else
	    rectangularCheck =
		new JCheckBox(DialogManager.getDialogString("TranslateTypeNoneuclid"));

	polarCheck = new JCheckBox( DialogManager.getDialogString("TranslateTypePolar"));
	// The ButtonGroup lets only one box be selected at a time.
	typeGroup.add( rectangularCheck);
	typeGroup.add( polarCheck);
	// translate types: 0 rectangular, 1 polar
	rectangularCheck.addActionListener( new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		    {
			// gp is read when the box is clicked, not when the listener is built, so it must be
			// set by then.
			gp.translateType = 0;
		    }
	    });
	polarCheck.addActionListener( new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		    {
			gp.translateType = 1;
		    }
	    });

	// set initial values
	rectangularCheck.setSelected(true);
	// setSelected fires no action event, so this does not change gp.translateType. The dialog
	// opens showing the first box whatever the panel's current value is.
	polarCheck.setSelected(false);

 	centerPanel.add( topLabel);
 	centerPanel.add( rectangularCheck);
 	centerPanel.add( polarCheck);

	// Keys typed in either box go to the dialog's own key handling.
	rectangularCheck.addKeyListener(this);
	polarCheck.addKeyListener(this);

	contentPane.add( "Center", centerPanel);
    }
}
