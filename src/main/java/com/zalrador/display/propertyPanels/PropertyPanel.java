/*
 * Base for the property panels: it keeps the owning PropertiesDialog in a package-visible field
 * and supplies empty defaults for loading, updating, color and toolbar callbacks.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Color;

import javax.swing.JPanel;

public class PropertyPanel extends JPanel{
	PropertiesDialog pd;

	public PropertyPanel(PropertiesDialog pd){
		this.pd=pd;
	}

	public void updateProps(){}
	public void setStateFromObject(LabeledPrimitive object){}
	/**
	 * Returns true for any argument. Being static, it is hidden rather than overridden by
	 * subclasses.
	 */
	public static boolean shouldShowValueFor(LabeledPrimitive lp){
		return true;
	}
	public void setColor(Color c){}
	public void doToolBarAction(){}
}
