package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.Turtle;
import java.awt.Frame;
import javax.swing.JDialog;

public abstract class BaseDialog extends JDialog {
	public boolean firstTime;
	public Frame frame;
	public GeomPanel gp;
	public boolean lostFocus;
	public boolean okayToClose;

	public BaseDialog(Frame a0, String a1, boolean a2) {
		throw new UnsupportedOperationException("gap");
	}

	public BaseDialog(Frame a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void run(GeomPanel a0, Object a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object run(GeomPanel a0, LabeledPrimitive a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void run(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void run() {
		throw new UnsupportedOperationException("gap");
	}

	public void run(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void showError(String a0) {
		throw new UnsupportedOperationException("gap");
	}
}
