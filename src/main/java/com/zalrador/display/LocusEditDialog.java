/*
 * Lets the user change how many samples a locus has. run shows the locus's current count and opens
 * the dialog. performOkay evaluates the typed text with the panel's evaluator and, if the value is
 * at least 2, writes it to the locus and redraws. hasValidValue tells the caller afterwards
 * whether the locus was changed.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.PrimLocus;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** "Locus Editor" (Locus > Edit Locus): the number of samples of a locus, more than 1. */
public class LocusEditDialog extends OkayDialog {
	public JTextField samplesField = new JTextField(8);
	public PrimLocus locus;
	public boolean hasValidValue = false;

	public LocusEditDialog(Frame f) {
		super(f, DialogManager.getDialogString("LocusEditTitle"), true);
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new JCRowColLayout(1, 2));
		centerPanel.add(new JLabel(DialogManager.getDialogString("LocusEditNumSamples")));
		centerPanel.add(samplesField);
		samplesField.addKeyListener(this);
		setSelectOnFocus(samplesField);
		setInitialFocusComponent(samplesField);
		contentPane.add("Center", centerPanel);
	}

	/** data: the PrimLocus to edit. */
	public void run(GeomPanel gp, Object data) {
		// Cleared on every run so a result left over from an earlier Okay does not carry into this
		// one.
		hasValidValue = false;
		locus = (PrimLocus) data;
		samplesField.setText("" + locus.numSamples);
		run(gp);
	}

	public void performOkay() {
		okayToClose = true;
		String text = samplesField.getText();
		// The field may hold an expression, not just a number; blank text is treated as NaN so it
		// fails the check below.
		double n = (text == null || text.trim().length() == 0) ? Double.NaN
			: SimpleMath.realVal(gp.getEvaluator().evaluate(text));
		if (Double.isNaN(n) || n < 2) {
			showError(DialogManager.getErrorString("Sample"));
			hasValidValue = false;
			okayToClose = false;
			return;
		}
		// The cast drops the fraction, so 2.9 gives 2 samples; any value of 2 or more keeps at
		// least 2.
		locus.setNumSamples((int) n);
		hasValidValue = true;
		gp.updateCanvasAndRecorder();
	}

	public void performCancel() {
		hasValidValue = false;
		okayToClose = true;
	}
}
