package com.zalrador.display.propertyPanels;

import javax.swing.JPanel;

/**
 * Base of the value panels of the properties dialog.
 */
public abstract class GenericValuePanel extends JPanel {
}
