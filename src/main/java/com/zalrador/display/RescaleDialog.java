package com.zalrador.display;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * View > Rescale Geometry in Canvas: asks for a factor and scales the view of the panel about
 * its centre by it (below 1 zooms in, above 1 zooms out). A factor that is not a positive number
 * is refused and the dialog stays open.
 */
public class RescaleDialog extends OkayDialog {
	public JTextField scaleField = new JTextField("1", 8);

	public RescaleDialog(Frame f) {
		super(f, DialogManager.getDialogString("RescaleTitle"), true);

		JPanel centerPanel = new JPanel();
		centerPanel.add(new JLabel(DialogManager.getDialogString("RescaleGeoemtry")));
		centerPanel.add(scaleField);
		scaleField.addKeyListener(this);
		setSelectOnFocus(scaleField);
		setInitialFocusComponent(scaleField);

		contentPane.add("Center", centerPanel);
	}

	public void performOkay() {
		double scale;
		try {
			scale = Double.parseDouble(scaleField.getText().trim());
		} catch (NumberFormatException e) {
			scale = 0.0;
		}
		if (!(scale > 0.0)) {
			okayToClose = false;
			showError(DialogManager.getErrorString("PosNum"));
			return;
		}
		okayToClose = true;
		gp.resizeByScale(scale);
	}

	public void performCancel() {
		okayToClose = true;
	}
}
