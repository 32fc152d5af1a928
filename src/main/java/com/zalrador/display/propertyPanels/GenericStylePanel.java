package com.zalrador.display.propertyPanels;

import java.awt.Color;
import javax.swing.JPanel;

/**
 * Base of the style panels of the properties dialog. A colour bar in a style panel passes the
 * chosen colour to setColorTo. Both hooks do nothing here: the panels apply their changes as
 * they are made.
 */
public abstract class GenericStylePanel extends JPanel {
	public void setColorTo(Color c) {
	}

	public void updateStyle() {
	}
}
