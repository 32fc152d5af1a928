/*
 * Edits or builds a Moebius transform from a name, an angle t and a centre z0 = x + iy. run fills
 * the fields from the given transform, or from the next numbered default name and zeros.
 * performOkay evaluates the three numeric fields and rejects blank or non-numeric input, or a z0
 * outside the unit disk, keeping the dialog open. Accepted values go into the public fields. When
 * editing, they are also written into the transform in place, and the transform dialogs and canvas
 * are refreshed.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.PrimMoebiusTransform;
import com.zalrador.transform.MoebiusTransform;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog 127, "Build a Moebius Transform" of the Poincare disk: z -> e^(it) (z - z0) / (1 -
 * conj(z0) z), with t in radians and |z0| < 1. Run with a PrimMoebiusTransform it edits that
 * transform; run with no data it only leaves the values (hasValidValues, nameStr, t, x, y) for
 * the caller to build one.
 */
public class MoebiusTransformDialog extends OkayDialog {
	/**
	 * Static, so every instance shares it; it only advances on an accepted Okay for a new
	 * transform, so a cancel or an edit leaves the next default name unchanged.
	 */
	public static int nameNumber = 1;
	public static final String FORM = "e^(it) (z - z0) / (1 - conj(z0) z)";

	public JTextField nameField = new JTextField(12);
	public JTextField tField = new JTextField(8);
	public JTextField realField = new JTextField(8);
	public JTextField imagField = new JTextField(8);

	public boolean hasValidValues = false;
	public String nameStr;
	public double t, x, y;
	public PrimMoebiusTransform editTransform;

	public MoebiusTransformDialog(Frame f) {
		super(f, DialogManager.getDialogString("MoebiusDialogTitle"), true);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new JCRowColLayout(5, 2));
		centerPanel.add(new JLabel(DialogManager.getDialogString("MoebiusDialogEquation")));
		centerPanel.add(new JLabel(FORM));
		JTextField[] fields = { nameField, tField, realField, imagField };
		String[] keys = { "MoebiusDialogTransformName", "MoebiusDialogT", "MoebiusDialogReal", "MoebiusDialogImag" };
		for (int i = 0; i < 4; i++) {
			fields[i].addKeyListener(this);
			setSelectOnFocus(fields[i]);
			centerPanel.add(new JLabel(DialogManager.getDialogString(keys[i])));
			centerPanel.add(fields[i]);
		}
		// Focus starts on t rather than the name, which usually keeps its default.
		setInitialFocusComponent(tField);
		contentPane.add("Center", centerPanel);
	}

	/** data: the PrimMoebiusTransform to edit, or anything else for a new one (the identity). */
	public void run(GeomPanel gp, Object data) {
		hasValidValues = false;
		if (data instanceof PrimMoebiusTransform) {
			editTransform = (PrimMoebiusTransform) data;
			MoebiusTransform mt = (MoebiusTransform) editTransform.transform;
			setFields(mt.nameStr, mt.theta, mt.z0.real(), mt.z0.imag());
		}
		else {
			editTransform = null;
			// With nameNumber 3, the default name is the unnamed text followed by 3, and t, x and
			// y start at 0.
			setFields(DialogManager.getDialogString("MoebiusDialogUnnamed") + nameNumber, 0, 0, 0);
		}
		run(gp);
	}

	public void setFields(String name, double t, double x, double y) {
		nameField.setText(name);
		tField.setText("" + t);
		realField.setText("" + x);
		imagField.setText("" + y);
	}

	/**
	 * Blank text gives NaN; otherwise the text is evaluated as an expression and its real value is
	 * used.
	 */
	double valueOf(JTextField field) {
		String text = field.getText();
		if (text == null || text.trim().length() == 0) return Double.NaN;
		return SimpleMath.realVal(gp.getEvaluator().evaluate(text));
	}

	public void performOkay() {
		okayToClose = true;
		// Cleared before the checks so that every early return leaves it false.
		hasValidValues = false;
		double tv = valueOf(tField), xv = valueOf(realField), yv = valueOf(imagField);
		if (Double.isNaN(tv) || Double.isNaN(xv) || Double.isNaN(yv)) {
			showError(DialogManager.getErrorString("InvalidNum"));
			okayToClose = false;
			return;
		}
		// Checks |z0| < 1 using the squared modulus; x = 0.6, y = 0.8 gives exactly 1 and is
		// rejected.
		if (xv * xv + yv * yv >= 1.0) {
			showError(DialogManager.getErrorString("MoebiusModZ"));
			okayToClose = false;
			return;
		}
		nameStr = nameField.getText().trim();
		// A blank name falls back to the numbered default, just as in run.
		if (nameStr.length() == 0) nameStr = DialogManager.getDialogString("MoebiusDialogUnnamed") + nameNumber;
		if (editTransform == null) nameNumber++;
		t = tv;
		x = xv;
		y = yv;
		hasValidValues = true;
		if (editTransform != null) {
			MoebiusTransform mt = (MoebiusTransform) editTransform.transform;
			mt.nameStr = nameStr;
			mt.setParams(t, x, y);
			// The transform was changed in place, so the open transform dialogs and the canvas are
			// refreshed to show it.
			gp.transformMaster.updateDialogs();
			gp.updateCanvasAndRecorder();
		}
	}

	public void performCancel() {
		hasValidValues = false;
		okayToClose = true;
	}
}
