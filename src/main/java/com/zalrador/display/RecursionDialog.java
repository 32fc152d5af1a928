package com.zalrador.display;

import com.zalrador.appDisplay.Recorder;
import com.zalrador.jclass.JCRowColLayout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking a recorder for the number of times its loop is expanded. dialogLevel is
 * meaningful only while hasValidValue is true; the field keeps the last level given.
 */
public class RecursionDialog extends OkayDialog {
	public static int dialogLevel;
	public boolean hasValidValue;
	public Recorder recorder;
	public JTextField levelField = new JTextField("1", 5);

	public RecursionDialog(Recorder a0) {
		super(DialogManager.getDialogString("RecursionTitle"), true);
		recorder = a0;

		JPanel centerPanel = new JPanel();
		JPanel levelPanel = new JPanel();
		levelPanel.setLayout(new JCRowColLayout(1, 2));
		levelPanel.add(new JLabel(DialogManager.getDialogString("RecursionLevel")));
		levelPanel.add(levelField);
		centerPanel.add(levelPanel);

		levelField.addKeyListener(this);
		setSelectOnFocus(levelField);
		setInitialFocusComponent(levelField);

		contentPane.add("Center", centerPanel);
	}

	public void run() {
		hasValidValue = false;
		super.run();
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == okayButton) {
			checkOkay();
		} else if (event.getSource() == cancelButton) {
			performCancel();
			hasValidValue = false;
			setVisible(false);
		}
	}

	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) checkOkay();
	}

	// closes on a valid level, otherwise tells the user and stays open
	private void checkOkay() {
		if (!checkLevel()) {
			showError(DialogManager.getErrorString("PosInt"));
			return;
		}
		hasValidValue = true;
		setVisible(false);
	}

	/**
	 * Accepts a positive whole number and stores it in dialogLevel: "3" gives 3; "0", "-2" and
	 * "x" are refused and leave dialogLevel as it was.
	 */
	public boolean checkLevel() {
		int level;
		try {
			level = Integer.parseInt(levelField.getText().trim());
		} catch (NumberFormatException e) {
			return false;
		}
		if (level <= 0) return false;
		dialogLevel = level;
		return true;
	}
}
