package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* ChoosePrimDialog is a dialog used to allow
* the user to identify single items from a vector 
* of items in order to receive additional information
* from the user.
*/
public class ChoosePrimDialog extends OkayDialog
	implements Runnable, MouseListener
{

	/**
	* primList is the list showing the prims to choose from.
	*/
	public		JList			primList;
	/**
	* listModel is the default list model.
	*/
	public		DefaultListModel	listModel = new DefaultListModel();

	/**
	* The set of prims from which we are to be choosing
	*/
	public		Vector			prims = null;

	/**
	* If the user has chosen an item, it is stored in this
	* variable.
	*/
	private LabeledPrimitive	selPrim = null;
	
	//*******************************************************************
	//							ChoosePrimDialog(Frame)
	/** 
	* Constructor.  Set up the dialog pane for choosing a single input
	* value.
	*/
	public ChoosePrimDialog()
		{this((Frame)null);}

	/**
	 * The dialog is modal and listens to its own mouse and key events as well as those of the
	 * list.
	 */
	public ChoosePrimDialog(Frame f)
	{		
		// Initialize the button panel
		super(f,		// parent
			DialogManager.getDialogString("ChoosePrimDialogTitle"),		// title
			true);		// modal
	
		addMouseListener(this);
		addKeyListener(this);

		JPanel			centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
	
			//**************** Primitives panel

			JPanel			primPanel = new JPanel();
			primPanel.setBorder(BorderFactory.createEtchedBorder());
			primPanel.setLayout(new BorderLayout());
		
				//************* Create the list of primitives

				primList = new JList();
				primList.addMouseListener(this);
				primList.addKeyListener(this);
				primList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				primList.setModel(listModel);
				primList.setVisibleRowCount(10);
				// The width of this blank string fixes the cell width, so entries are not measured
				// one by one.
				primList.setPrototypeCellValue("                     ");
				primList.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Only settled selections are handled, not those reported while the user
						// is still dragging.
						if (e.getValueIsAdjusting() == false) {
							// Changes made while hidden, such as setPrimList selecting row 0
							// before showing, are ignored here; setPrimList sets selPrim itself.
							if ( !isVisible() ) return;
							int index = primList.getSelectedIndex();
							// A cleared selection falls back to the first prim.
							if ( index < 0 ) index = 0;
							setSelectPrim(index);
						}
					}
				});

			//************* Create the scroll list panel
			
			primPanel.add(new JLabel(DialogManager.getDialogString("ChoosePrimDialogList")), BorderLayout.NORTH);
			primPanel.add(new JScrollPane(primList), BorderLayout.CENTER);

			//***** Put the prim panel in the main panel

			centerPanel.add(primPanel, BorderLayout.CENTER);

		//************** Put everything in place

		contentPane.add(BorderLayout.CENTER, centerPanel);
	}

	//********************************************************************
	//							actionPerformed
	/**
	* ActionListener
	*/
	public void actionPerformed(ActionEvent event)
	{
		event.getActionCommand();

		if (event.getSource() == okayButton)
		{
			 // Okay only hides the dialog, so selPrim still holds the choice for getSelPrim.
			 setVisible(false);
		}
		else if (event.getSource() == cancelButton)
		{
			// A null selection after close tells the caller the dialog was cancelled.
			selPrim = null;
			performClose();
		}
	}

		//********************* Keyboard Listeners

	public void keyPressed(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		event.getKeyChar();
		
		switch (keyCode)
		{
			// Enter closes the dialog and keeps the current choice, as Okay does.
			case KeyEvent.VK_ENTER : 
				setVisible(false);
				break;
		}
	}

	public void keyTyped(KeyEvent event)				{}
	public void keyReleased(KeyEvent event)				{}

	//*********************************************************************
	//						mousePressed (MouseListener)
	/**
	*	MouseListener Method
	*/
	public void mousePressed(MouseEvent event) 
	{
		event.getX();
		event.getY();
	}
	
	// MouseListener
	public void mouseReleased(MouseEvent e) 	{}
	public void mouseEntered(MouseEvent e)		{}
	public void mouseExited(MouseEvent e)		{}
	public void mouseClicked(MouseEvent e)		{}

	//**************************** ExecutableObject

	/**
	* Takes the Vector of primitives passed as data, fills the list
	* with them and shows the dialog.  Nothing happens if the
	* GeomPanel is null or the data is not a non-empty Vector.
	*/
	public void run(GeomPanel gp, Object data)
	{
		if (gp == null) return;
		if (data == null || data instanceof Vector == false) return;

		prims = (Vector)data;
		// An empty Vector returns before this.gp is set and the dialog is not shown; setPrimList
		// needs element 0.
		if (prims.isEmpty()) return;
		this.gp = gp;

		// Fill the list before the dialog is shown
		setPrimList();

		//***** Show Dialog
		super.run(gp);
	}

	/**
	* Frees all listed components from memory
	*/
	public void freeComponents()
	{	
	}

	/**
	* Extend to free the dialog objects.
	*/
	public void freeGeomFrameRefs()
	{
		super.freeGeomFrameRefs();
		freeComponents();		
	}

	//******************************* Access methods

	/**
	* Fills the list model from the list of prims, and sets the
	* selected index to prims 0;
	*/
	public void setPrimList()
	{
		listModel.removeAllElements();
		for (int i=0; i<prims.size(); i++)
		{
			// Every element must be a LabeledPrimitive, or the cast throws ClassCastException.
			LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
			listModel.addElement(lp.name()+" "+lp.getLabelString());
		}

		primList.setSelectedIndex(0);
		primList.ensureIndexIsVisible(0);

		selPrim = (LabeledPrimitive)prims.elementAt(0);
	}

	/**
	* Changes the selected primitive.  Used when
	* the user changes the primitive selected in the list.
	*
	* @param		index		The index of the primitive to select.
	*/
	public void setSelectPrim(int index)
	{
		// Indices past the end fall back to the first prim; negative ones are turned into 0 by the
		// list listener before this call.
		if (index >= prims.size()) index = 0;
		selPrim = (LabeledPrimitive)prims.elementAt(index);
	}

	//*******************************************************************
	//							getSelPrim
	/**
	* Returns the currently selected prim.
	*/
	public LabeledPrimitive getSelPrim()
		{return selPrim;}
}
