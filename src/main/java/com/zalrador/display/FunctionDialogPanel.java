package com.zalrador.display;

import com.zalrador.display.propertyPanels.PropertyFunctionGraphPanel;
import com.zalrador.primitives.GraphInput;
import javax.swing.JPanel;

public class FunctionDialogPanel extends JPanel {
	public GraphInput exprField;
	public GraphInput fNameField;
	public GraphInput funcVarInputLabel;
	public GraphInput resolutionField;
	public GraphInput varMaxField;
	public GraphInput varMinField;

	public FunctionDialogPanel(PropertyFunctionGraphPanel a0) {
		throw new UnsupportedOperationException("gap");
	}
}
