package com.zalrador.display.propertyPanels;

import java.awt.Color;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public abstract class GenericStylePanel extends JPanel {
	public void setColorTo(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLayout(GroupLayout a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void updateStyle() {
		throw new UnsupportedOperationException("gap");
	}
}
