package com.zalrador.display.propertyPanels;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public abstract class GenericValuePanel extends JPanel {
	public void setLayout(GroupLayout a0) {
		throw new UnsupportedOperationException("gap");
	}
}
