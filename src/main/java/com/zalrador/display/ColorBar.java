package com.zalrador.display;

import com.zalrador.display.propertyPanels.GenericStylePanel;
import com.zalrador.display.propertyPanels.PropertyPanel;
import com.zalrador.jclass.JCRowColLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
* Color Bar is a set of colors in rows and columns
* which allow a user to click and choose a color.
* Clicking on a color passes it to the current
* target, by default the GeomPanel, to set the
* color of a primitive.
*/
public class ColorBar extends JPanel
	implements ActionListener 
{

		/**
		* Default side length of each colored square
		*/
	public static int	DEFAULT_SQUARE_SIZE = 10;
		/**
		* The number of rows of colored squares by default.
		*/
	public static int	DEFAULT_NUM_ROWS = 3;
		/**
		* The number of columns of colored squares by default.
		*/
	public static int	DEFAULT_NUM_COLS = 10;

		/**
		* The main GeomPanel which has all the display objects referenced.
		*/
	public GeomPanel		gp;

		/**
		* The number of pixels for each side of the square representing
		* a color.
		*/
	public int				colorSquareSize = DEFAULT_SQUARE_SIZE;

		/**
		* The number of rows of colored squares.
		*/
	private int				numRows = DEFAULT_NUM_ROWS;
		/**
		* The number of columns of colored squares.
		*/
	private int				numColumns = DEFAULT_NUM_COLS;

		/**
		* The index at which the next added color is placed
		*/
	public int				colorIndex = 0;

	/**
	 * Total number of slots, numRows * numColumns, set in the constructor.
	 */
	public int numColors;

		/**
		* The array of colors that appear in the colorBar.
		*/
	public Color				colors[];	
	
		/**
		* The array of default colors that appear in the colorBar.
		*/
	public Color				defaultColors[];	

		/**
		* holds the chosen Color object.
		*/
	public Color				chosenColor = null;

		/**
		* All the ColorButtons that make up the ColorBar.
		*/
	private ColorButton			cbtns[];

		/**
		* If this value is true, then the object
		* chosen color, when set, is actually
		* the chosen color indicating the 
		* initial Turtle color for the current GeomPanel
		*/
	public boolean				isTurtleCB = false;

		/**
		* If this value is set to true, then the ColorButtons have been altered
		* to color something else besides the default colors.
		* The default value is false.
		*/
	public boolean				hasAlteredColors = false;

	/**
	 * Checked only when isTurtleCB is false; a non-null callBackObject also keeps eventPanel and
	 * gp from receiving colors.
	 */
	public Object				callBackObject = null;		// PropertyPanel or FontDialog to notify
	public GenericStylePanel	eventPanel = null;
		/**
		* If this value is true, then use the default color button. 
		* Otherwise, use altered colors.
		*/
	public boolean				defaultCB = true;

	//****************************************************************************
	//								ColorBar()

	/**
	* ColorBar default constructor
	*/
	public ColorBar()
	{
		this(DEFAULT_SQUARE_SIZE, DEFAULT_NUM_ROWS, DEFAULT_NUM_COLS, false, DialogManager.getMiscString("CbTitle"));
	}

	/**
	* ColorBar constructor
	* @param squareSize 	int: Size of each Square side in the bar
	* @param numRows 		int: Number of rows in the bar
	* @param numColumns 	int: Number of columns in the bar
	*/
	public ColorBar(int squareSize, int numRows, int numColumns)
	{
		this(squareSize, numRows, numColumns, false, DialogManager.getMiscString("CbTitle"));
	}

	/**
	* Set the colorBar to the given values.  Create the color buttons.  Draw the Border titles.
	* 
	* @param squareSize 	int: Size of each Square side in the bar
	* @param numRows 		int: Number of rows in the bar
	* @param numColumns 	int: Number of columns in the bar
	* @param resetColors 	boolean: Reset the color bar flag
	*/
	public ColorBar(int squareSize, int numRows, int numColumns, boolean resetColors)
	{
		this(squareSize, numRows, numColumns, resetColors, DialogManager.getMiscString("CbTitle"));
	}

	/**
	* Set the colorBar to the given values.  Create the color buttons.  Draw the Border titles.
	* 
	* @param squareSize 	int: Size of each Square side in the bar
	* @param numRows 		int: Number of rows in the bar
	* @param numColumns 	int: Number of columns in the bar
	* @param resetColors 	boolean: Reset the color bar flag
	* @param title			String: Title of the colorBar
	*/
	public ColorBar(int squareSize, int numRows, int numColumns, boolean resetColors, String title)
	{
		// Set the other dimensions of the ColorBar
		colorSquareSize = squareSize;
		this.numRows = numRows;
		this.numColumns = numColumns;
		
		// Set the default colors here
		if (!resetColors) {setDefaultColors();defaultCB=true;}
		else defaultCB = false;

		// Set the colorBar colors
		colors = new Color[numRows * numColumns];
		numColors = numRows * numColumns;

		// Cells are filled row by row, matching the index j*numColumns+i used for the buttons.
		setLayout(new JCRowColLayout(numRows, numColumns));
		// An empty title leaves the bar without a border.
		if ( title.length() > 0) {
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		}

		// Create the Color Buttons
		createColorButtons();
		
		// With resetColors the buttons were built from the still-empty colors array; this gives
		// every slot black.
		if ( resetColors ) resetColors();
	}

	//*********************************************************************************
	//								createColorButtons
	/**
	* Create the ColorButtons using the default colors and set the layout of the panel based
	* on the number of rows and columns contained within the ColorBar.
	* 
	*/
	private void createColorButtons()
	{
		// Make each of the ColorButtons
		ButtonGroup			cbGroup = new ButtonGroup();
		cbtns = new ColorButton[numRows*numColumns];
		ColorButton c;
		for (int j=0; j<numRows; j++)
			for (int i=0; i<numColumns; i++)
			{
				// Create the color button
				if ( defaultCB ) c = new ColorButton(defaultColors[j*numColumns+i], colorSquareSize, this);
				else c = new ColorButton(colors[j*numColumns+i], colorSquareSize, this);
				cbtns[j*numColumns+i] = c;
				// The group keeps at most one button selected at a time.
				cbGroup.add(c);
				add(c);
				c.addActionListener(this);
			}
	}

	//*********************************************************************************
	//							actionPerformed
	/**
	* A color button was clicked, so pass its color on to the object
	* that should receive it.
	*/
	public void actionPerformed(ActionEvent event)
	{
 		if ( !(event.getSource() instanceof ColorButton) ) return;

 		// Get the color
 		ColorButton c = (ColorButton)event.getSource();
 		chosenColor = c.getColor();

 		// Send it to the object
		if ( isTurtleCB ) 
		{
			gp.getTurtleDialog().addColorButton.setEnabled(true);
			gp.getTurtleDialog().setTurtleColor(chosenColor);
		}
		else if ( callBackObject != null )
		{
			if ( callBackObject instanceof PropertyPanel) ((PropertyPanel)callBackObject).setColor(chosenColor);
			else if ( callBackObject instanceof FontDialog ) ((FontDialog)callBackObject).setColor(chosenColor);
		}
		else if ( eventPanel != null ) eventPanel.setColorTo(chosenColor);
 		else gp.setColor(chosenColor);
 		return;
	}

	//**************************************************************************
	//							setColor
	/**
	* Set the current highlighted color to be the color passed as a parameter.
	*
	* @param c		Color to set
	*/
	public void setColor(Color c)
	{
		// The first button with an equal color is selected; with no match the selection is left as
		// it is.
		for (ColorButton cbtn : cbtns ) {
			Color btnc = cbtn.getColor();
			if ( btnc.equals(c) ) { cbtn.setSelected(true); return;}
		}
		return;
	}

	//**************************************************************************
	//							freeComponents
	/**
	*	Frees all the components contained within this object from memory
	*/
	public void freeComponents()
	{
		gp = null;

		for (int i=0; i<cbtns.length; i++) {cbtns[i].freeComponents();cbtns[i] = null;}
		// After this the bar cannot be used again, since cbtns is null.
		cbtns = null;
		colors = null;
		defaultColors = null;
		chosenColor = null;
	}
	
	//**************************************************************************
	//								resetGP
	/**
	* Sets the current GeomPanel for the colorbar
	*
	* @param gp		GeomPanel as the new GeomPanel
	*/
	public void resetGP(GeomPanel gp)
		{this.gp = gp;}
		
	//**************************************************************************
	//							setEventPanel
	/**
	* Sets the style panel which receives the chosen colors
	*/
	public void setEventPanel(GenericStylePanel p )
	{ eventPanel = p; }
	
	//**************************************************************************
	//							setCallBackObject
	/** 
	* The current callBackObject to be set.
	*
	* @param cbo		Object		The new callBackObject
	*/
	public void setCallBackObject(Object cbo)
		{callBackObject = cbo;}

	//****************************************************************************
	//									addColor

	/**
	* Puts the given color into the next free position of the
	* color bar.  Nothing happens once all positions are used.
	*/
	public void addColor(Color c)
	{
		// Once every slot is filled, further colors are ignored until resetColors sets colorIndex
		// back to 0.
		if (colorIndex >= numColumns * numRows) return;
		
		// colors and the buttons are filled in the same order, so slot colorIndex of each matches.
		colors[colorIndex] = c;
		cbtns[colorIndex].setColor(c);
		colorIndex++;

		setColorButtonsAltered(true);
		repaint();
	}

	//***************************************************************************
	//							resetColors
	/**
	* Reset each color to black
	*
	*/
	public void resetColors()
	{
		for (int i=0; i<numColumns*numRows; i++)
		{
			colors[i] = new Color(0,0,0);
			cbtns[i].setColor(colors[i]);
		}
		// The next addColor starts again from the first slot.
		colorIndex = 0;
		repaint();
	}

	//***************************************************************************
	//							setColorButtonsAltered
	/**
	* Sets the boolean value of hasAlteredColors.  These values indicate
	* whether the ColorButtons value of the current table has anything
	* else but the defaultColors and should be used.
	*
	* @param val	boolean: true if the colors are not the defaultColors
	*/
	public void setColorButtonsAltered(boolean val)
		{hasAlteredColors = val;}

	//***************************************************************************
	//							getColorButtonsAltered
	/**
	* Gets the boolean value from the variable hasAlteredColors.
	*
	* @return <CODE>boolean</CODE>
	*    true if the ColorButtons are not the default colors.
	*    false if the ColorButtons are the defaultColors.
	*/
	public boolean getColorButtonsAltered()
		{return hasAlteredColors;}

	//*********************************************************************
	//							setDefaultColors
	/**
	* Sets the default set of colors for the colorBar.
	*/
	private void setDefaultColors()
	{
		// Example: 3 x 10 gives 30 slots and delta = 1/29, so hues 0 to 27/29 fill slots 2 to 29.
		// The bar needs at least two slots, since slots 0 and 1 are always written.
		float delta = 1.0f / ((float)(numRows*numColumns)-1.0f);
		defaultColors = new Color[numRows*numColumns];
		for (int i=0; i<numRows*numColumns-2; i++)
		{
			defaultColors[i+2] = Color.getHSBColor(i*delta, .94f, 1f);
		}
		defaultColors[0] = new Color(0,0,0);
		defaultColors[1] = new Color(255,255,255);
	}

	//*********************************************************************
	//							setDefaultColors2
	/**
	* Sets an alternate set of default colors.
	*/
	public void setDefaultColors2()
	{
		// Writes indices up to 29, so the bar needs at least 30 slots. Buttons already created
		// keep their colors; only defaultColors is replaced.
		defaultColors = new Color[numRows*numColumns];
		// 1st Row: Black, Red, Green, Yellow, Blue, Magenta, Cyan, Orange, Pink, 
		defaultColors[0] = Color.black;
		defaultColors[1] = Color.red;
		defaultColors[2] = Color.green;
		defaultColors[3] = Color.yellow;
		defaultColors[4] = Color.blue;
		defaultColors[5] = Color.magenta;
		defaultColors[6] = Color.cyan;
		defaultColors[7] = Color.orange;
		defaultColors[8] = Color.pink;

		// 2nd Row: White	Grayscale, down to near black	
		defaultColors[9] = new Color(140,0,255);
		defaultColors[10] = new Color(255,255,255);
		defaultColors[11] = new Color(230,230,230);
		defaultColors[12] = new Color(205,205,205);
		defaultColors[13] = new Color(180,180,180);
		defaultColors[14] = new Color(155,155,155);
		defaultColors[15] = new Color(130,130,130);
		defaultColors[16] = new Color(105,105,105);
		defaultColors[17] = new Color(80,80,80);
		defaultColors[18] = new Color(55,55,55);
		defaultColors[19] = new Color(30,30,30);

		// 3rd Row: light tints, then dark tints
		defaultColors[20] = new Color(255,140,255);
		defaultColors[21] = new Color(255,255,140);
		defaultColors[22] = new Color(140,255,255);
		defaultColors[23] = new Color(255,140,140);
		defaultColors[24] = new Color(140,255,140);
		defaultColors[25] = new Color(140,140,255);
		defaultColors[26] = new Color(30,140,140);
		defaultColors[27] = new Color(140,140,30);
		defaultColors[28] = new Color(140,30,140);
		defaultColors[29] = new Color(30,140,30);
	}

	/**
	* Return the string list representation of the color bar
	*/
	public String stringListRep()
	{
		String str = "";
		// With no added colors every button color is listed; otherwise only colors[0] to
		// colors[colorIndex-1], which control-click edits on the buttons do not change.
		if ( colorIndex == 0 ) 
		{
			str+="["+colorString(cbtns[0].getColor());
			for (int i=1; i<numColumns*numRows; i++)
				str+=", "+colorString(cbtns[i].getColor());
		}
		else
		{
			str+="["+colorString(colors[0]);
			for (int i=1; i<colorIndex; i++)
				str+=", "+colorString(colors[i]);
		}
		return str+"]";
	}

	/**
	 * Example: pure red gives "color(255,0,0)"; alpha is left out.
	 */
	public static String colorString(Color c) { return "color("+c.getRed()+","+c.getGreen()+","+c.getBlue()+")"; }
}
