package com.zalrador.display;

import java.awt.Frame;
import java.util.Vector;
import javax.swing.AbstractButton;

public class AnimationDialog extends OkayDialog {
	public AnimationDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public AnimationMaster animMaster;

	public void doIncDecClick(AbstractButton a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void doPlayAction() {
		throw new UnsupportedOperationException("gap");
	}

	public void doStopAction(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isListFrozen() {
		throw new UnsupportedOperationException("gap");
	}

	public void resetParamsFromGP(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}
}
