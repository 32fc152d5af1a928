package com.zalrador.display;

import com.zalrador.display.propertyPanels.PropertyFunctionGraphPanel;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The fields defining a graph function: "Define: [name] (x) = [expression]", the domain bounds and
 * the number of subdivisions. Used by the function's properties panel, which listens to the keys
 * typed in the fields, and by the function dialog (with no listener).
 */
public class FunctionDialogPanel extends JPanel {
	public JTextField exprField = new JTextField(16);
	public JTextField fNameField = new JTextField(4);
	// " (x) = ", " (t) = " as the kind of function asks
	public JLabel funcVarInputLabel = new JLabel(DialogManager.getDialogString("FuncInputXY"));
	public JTextField resolutionField = new JTextField(4);
	public JTextField varMaxField = new JTextField(6);
	public JTextField varMinField = new JTextField(6);
	JPanel resolutionRow;

	public FunctionDialogPanel(PropertyFunctionGraphPanel listener) {
		setLayout(new GridLayout(3, 1));

		JPanel defineRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defineRow.add(new JLabel(DialogManager.getDialogString("FunctionInput")));
		defineRow.add(fNameField);
		defineRow.add(funcVarInputLabel);
		defineRow.add(exprField);
		add(defineRow);

		JPanel domainRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		domainRow.add(new JLabel(DialogManager.getDialogString("XminLabel")));
		domainRow.add(varMinField);
		domainRow.add(new JLabel(DialogManager.getDialogString("XmaxLabel")));
		domainRow.add(varMaxField);
		add(domainRow);

		resolutionRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		resolutionRow.add(new JLabel(DialogManager.getDialogString("FuncResLabel")));
		resolutionRow.add(resolutionField);
		add(resolutionRow);

		// a null listener is ignored
		fNameField.addKeyListener(listener);
		exprField.addKeyListener(listener);
		varMinField.addKeyListener(listener);
		varMaxField.addKeyListener(listener);
		resolutionField.addKeyListener(listener);
	}
}
