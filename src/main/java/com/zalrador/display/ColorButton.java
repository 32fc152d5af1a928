package com.zalrador.display;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JColorChooser;
import javax.swing.JToggleButton;

/**
* A ColorButton is a button contained within the ColorBar object that
* allows the user to choose a color.  One icon is installed in it with the
* represented color.  The button is toggled on if it is the current selected
* color.
*/
class ColorButton extends JToggleButton
	implements MouseListener {
	
		/**
		* The color which is represented by the button.
		*/
	private Color			color;

		/**
		* The icon representing the new color.
		*/
	private ColorIcon		cIcon;

		/**
		* The length of each of the sides of the button.
		*/
	private final int		sideLength;

		/**
		* The reference to the ColorBar to which it belongs.
		*/
	private ColorBar		cb;

	/**
	* Constructor.  Sets the color and creates a new ColorIcon
	* to display in the button.
	* 
	* @param c		Color to be displayed in the button
	* @param sideLength	int representing the length of each side 
	*					in pixels of the button
	* @param cb ColorBar to add as a  reference
	*/
	public ColorButton(Color c, int sideLength, ColorBar cb) {

		// Empty text, so the button shows only its color icon.
		super("");
		this.sideLength = sideLength;
		this.cb = cb;

		color = c;
		cIcon = new ColorIcon(c, sideLength, sideLength);
		setIcon(cIcon);
		// Zero margin keeps the button close to the icon's sideLength square.
		setMargin(new Insets(0, 0, 0, 0));
		
		addMouseListener(this);
	}

	//************************************************************************************
	//							mousePressed
	/**
	* MouseListener method.  A control-click lets the user edit the color.
	*/

	public void mousePressed(MouseEvent event) {
		// Plain clicks only toggle the button; a control-click opens the color chooser.
		if ( !event.isControlDown() ) return;
		// Call a ColorPicker box
		Color oldColor = color;
		// The chooser starts from the button's color, and returns null when cancelled.
		color = JColorChooser.showDialog(this,DialogManager.getMiscString("CbColorEdit"), oldColor);
		if (color == null) color = oldColor;
		else
		{
			cIcon.setColor(color);
			repaint();
		}
		// Picking the same color again does not mark the bar as altered.
		if ( !color.equals(oldColor) ) setColorChanged(true);
	}

	public void mouseReleased(MouseEvent event) {	}
	public void mouseClicked(MouseEvent event) {	}
	public void mouseExited(MouseEvent event) {		}
	public void mouseEntered(MouseEvent event) {	}

	//************************************************************************************
	//							getColor
	/**
	* Returns the current Color of this object.
	* 
	* @return color (Color)
	*/
	public Color getColor() { return color; }
	
	/**
	* Sets the current color value to the ColorButton.  Similar to ColorIcon's setColor
	*  
	* @param c		The Color to be set
	*/
	public void setColor(Color c) {color = c; cIcon.setColor(color); }

	//*******************************************************************************************
	// 							setColorChanged
	/**
	* This function is called when a color is changed.  The owning ColorBar
	* is marked as having altered colors.
	*
	* @param val			If the colors of the ColorButtons have changed
	*/
	public void setColorChanged(boolean val) 
	{
		colorChanged = val;
		// Only true is passed on to the ColorBar; false never clears its altered flag.
		if ( colorChanged ) cb.setColorButtonsAltered(true);
	}

	public boolean getColorChanged() { return colorChanged; }


		/**
		* Variable to determine if the color has been changed from the default.
		*/
	private boolean			colorChanged = false;

	/**
	* Frees all the components of this from memory
	*/
	public void freeComponents()
	{
		cb = null;
		// Afterwards cb and cIcon are null, so the button cannot be edited again.
		cIcon.freeComponents();
		cIcon = null;
		color = null;
	}
}
