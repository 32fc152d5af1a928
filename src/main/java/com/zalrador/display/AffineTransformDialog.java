/*
 * Collects a name and six coefficients, evaluates each coefficient text with the panel's evaluator
 * when Okay is pressed, and then either writes the values into an existing transform or leaves
 * them in public fields for the caller. run(gp, data) fills the fields and sets editTransform
 * before the inherited run(gp) is called. performOkay checks every field before it changes
 * anything, so a refused entry leaves the edited transform as it was. The static nameNumber is
 * shared by every instance and supplies the default names.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.PrimAffineTransform;
import com.zalrador.transform.AffineTransform;

import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog 102, "Build An Affine Mapping": the name and the coefficients a to f of x -> ax+by+e,
 * y -> cx+dy+f. Run with a PrimAffineTransform it edits that transform; run with no data it only
 * leaves the values (hasValidValues, nameStr, vals) for the caller to build one. With Check
 * Inverse on, a map with ad-bc = 0 is refused.
 */
public class AffineTransformDialog extends OkayDialog {
	/**
	 * Suffix of the default name. It goes up only when a new map is accepted, not when one is
	 * edited, so after two new maps the next default ends in 3.
	 */
	public static int nameNumber = 1;
	public static final String[] COEFF_NAMES = { "a", "b", "c", "d", "e", "f" };

	public JTextField nameField = new JTextField(12);
	public JTextField[] coeffFields = new JTextField[6];
	public JCheckBox checkInvertBox;

	/**
	 * Read by the caller after run; nameStr and vals hold this run's result only while this is
	 * true.
	 */
	public boolean hasValidValues = false;
	public String nameStr;
	public double[] vals = new double[6];
	public PrimAffineTransform editTransform;

	public AffineTransformDialog(Frame f) {
		super(f, DialogManager.getDialogString("AffineXfrmTitle"), true);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new JCRowColLayout(11, 2));
		centerPanel.add(new JLabel(DialogManager.getDialogString("AffineXfrmForm")));
		// Each empty label fills the second column, so every text line takes a whole row of the
		// two-column grid: 3 text rows, 6 coefficient rows, the inverse row and the name row make
		// the 11 rows.
		centerPanel.add(new JLabel(""));
		centerPanel.add(new JLabel(DialogManager.getDialogString("AffineXEqn")));
		centerPanel.add(new JLabel(""));
		centerPanel.add(new JLabel(DialogManager.getDialogString("AffineYEqn")));
		centerPanel.add(new JLabel(""));
		// Field i, COEFF_NAMES[i] and vals[i] share one order: a, b, c, d, e, f.
		for (int i = 0; i < 6; i++) {
			coeffFields[i] = new JTextField(8);
			coeffFields[i].addKeyListener(this);
			setSelectOnFocus(coeffFields[i]);
			centerPanel.add(new JLabel(COEFF_NAMES[i]));
			centerPanel.add(coeffFields[i]);
		}
		checkInvertBox = new JCheckBox(DialogManager.getDialogString("CheckInvert"), true);
		centerPanel.add(new JLabel(DialogManager.getDialogString("AffineXfrmDet")));
		centerPanel.add(checkInvertBox);
		nameField.addKeyListener(this);
		setSelectOnFocus(nameField);
		centerPanel.add(new JLabel(DialogManager.getDialogString("AffineXfrmName")));
		centerPanel.add(nameField);

		setInitialFocusComponent(coeffFields[0]);
		contentPane.add("Center", centerPanel);
	}

	/** data: the PrimAffineTransform to edit, or anything else for a new map (the identity). */
	public void run(GeomPanel gp, Object data) {
		// Cleared first so values accepted in an earlier run are not taken as this run's result.
		hasValidValues = false;
		if (data instanceof PrimAffineTransform) {
			editTransform = (PrimAffineTransform) data;
			AffineTransform at = (AffineTransform) editTransform.transform;
			setFields(at.nameStr, new double[] { at.a, at.b, at.c, at.d, at.e, at.f });
		}
		else {
			editTransform = null;
			// 1, 0, 0, 1, 0, 0 is the identity: x -> x, y -> y.
			setFields(DialogManager.getDialogString("UnamedXfrm") + nameNumber, new double[] { 1, 0, 0, 1, 0, 0 });
		}
		run(gp);
	}

	public void setFields(String name, double[] v) {
		nameField.setText(name);
		// String concatenation gives Double.toString, so 1 shows as "1.0".
		for (int i = 0; i < 6; i++) coeffFields[i].setText("" + v[i]);
	}

	public void performOkay() {
		// Starts true; each refusal below sets it false so the dialog stays open.
		okayToClose = true;
		hasValidValues = false;
		double[] v = new double[6];
		for (int i = 0; i < 6; i++) {
			String text = coeffFields[i].getText();
			// A blank field becomes NaN and is refused like a text that does not evaluate to a
			// real number. The loop stops at the first bad field, so only one error is shown.
			v[i] = (text == null || text.trim().length() == 0) ? Double.NaN
				: SimpleMath.realVal(gp.getEvaluator().evaluate(text));
			if (Double.isNaN(v[i])) {
				showError(DialogManager.getErrorString("InvalidNum"));
				okayToClose = false;
				return;
			}
		}
		// Compares the determinant ad-bc with a tolerance. For a=2, b=4, c=1, d=2 it is 4-4=0 and
		// the map is refused. With the box off, singular maps are accepted.
		if (checkInvertBox.isSelected() && Math.abs(v[0] * v[3] - v[1] * v[2]) < 1e-07) {
			showError(DialogManager.getErrorString("ZeroDet"));
			okayToClose = false;
			return;
		}
		nameStr = nameField.getText().trim();
		// A blank name falls back to the default built from the current counter.
		if (nameStr.length() == 0) nameStr = DialogManager.getDialogString("UnamedXfrm") + nameNumber;
		if (editTransform == null) nameNumber++;
		// vals is replaced by a new array rather than filled in, so an array read earlier keeps
		// its old values.
		vals = v;
		hasValidValues = true;
		if (editTransform != null) {
			AffineTransform at = (AffineTransform) editTransform.transform;
			at.nameStr = nameStr;
			// The existing transform is changed in place, then the other transform dialogs and the
			// canvas are refreshed to show it.
			at.setParams(v[0], v[1], v[2], v[3], v[4], v[5]);
			gp.transformMaster.updateDialogs();
			gp.updateCanvasAndRecorder();
		}
	}

	public void performCancel() {
		// vals and nameStr keep whatever they held, so callers must test hasValidValues.
		hasValidValues = false;
		okayToClose = true;
	}
}
