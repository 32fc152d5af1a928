package com.zalrador.display;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Asks a yes/no/cancel question; getState gives 0 for Okay, 1 for No and 2 for Cancel or
 * closing the window.
 */
public class QueryDialog extends OkayDialog {
	public JLabel messageLabel = new JLabel();
	public JButton noButton;
	public int state = 2;

	public QueryDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
		noButton = new JButton(DialogManager.getDialogString("NoButtonLabel"));
		noButton.setFont(DialogManager.getFont("DialogFont"));
		noButton.addActionListener(this);
		bottomButtonsPanel.remove(cancelButton);
		bottomButtonsPanel.add(noButton);
		bottomButtonsPanel.add(cancelButton);
		contentPane.add("Center", messageLabel);
	}

	/**
	 * Shows data, the question, and waits for an answer; gp may be null.
	 */
	public void run(GeomPanel gp, Object data) {
		this.gp = gp;
		messageLabel.setText(" " + data + " ");
		state = 2;
		firstTime = true;
		run();
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == okayButton) state = 0;
		else if (event.getSource() == noButton) state = 1;
		else state = 2;
		setVisible(false);
	}

	public void performClose() {
		state = 2;
		setVisible(false);
	}

	public int getState() {
		return state;
	}
}
