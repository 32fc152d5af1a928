package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.Turtle;
import java.awt.Frame;
import javax.swing.JDialog;

/**
 * Base of the program's dialogs: remembers its owner frame and the panel it was last run for.
 * firstTime stays true until the first run has packed the dialog.
 */
public abstract class BaseDialog extends JDialog {
	public boolean firstTime = true;
	public Frame frame;
	public GeomPanel gp;
	public boolean lostFocus;
	public boolean okayToClose = true;

	public BaseDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
		frame = f;
	}

	public BaseDialog(Frame f, boolean modal) {
		super(f, modal);
		frame = f;
	}

	public void run(GeomPanel gp, Object data) {
		run(gp);
	}

	public void run(GeomPanel gp, LabeledPrimitive lp, int tab) {
		run(gp, lp);
	}

	public void run(GeomPanel gp) {
		this.gp = gp;
		run();
	}

	public void run() {
		if (firstTime) {
			pack();
			firstTime = false;
		}
		setVisible(true);
	}

	public void run(Turtle t) {
		run(t.gp);
	}

	public static void showError(String msg) {
		AppletApplicationCoordinator.showError(msg);
	}
}
