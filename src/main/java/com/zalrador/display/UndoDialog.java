/*
 * Modal dialog that lists the undo history with the newest action on top and a start entry at the
 * bottom. Selecting a row moves the undo/redo state to that point and blinks the affected
 * primitives. run rebuilds the list from gp.undo before showing the dialog. The i key or a
 * popup-trigger press shows a menu of the primitives at the current undo level.
 */
package com.zalrador.display;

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

public class UndoDialog extends OkayDialog implements Runnable, MouseListener
{
    public JList actionList;
    public DefaultListModel listModel;

    public UndoDialog()  {
	this( (Frame) null);
    }

    public UndoDialog(Frame f)
    {
	super( f, DialogManager.getDialogString("UndoDialogTitle"), true);
	listModel = new DefaultListModel();

	addMouseListener(this);
	addKeyListener(this);

	JPanel centerPanel = new JPanel();
	centerPanel.setLayout(new BorderLayout());

	JPanel actionPanel = new JPanel();
	actionPanel.setBorder(BorderFactory.createEtchedBorder());
	actionPanel.setLayout(new BorderLayout());

	actionList = new JList();
	actionList.addMouseListener(this);
	actionList.addKeyListener(this);
	actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	actionList.setModel( listModel);
	actionList.setVisibleRowCount(10);
	actionList.setPrototypeCellValue(new String("                     "));

	actionList.addListSelectionListener( new ListSelectionListener() {
		public void valueChanged( ListSelectionEvent e) {
		    // Intermediate events, such as those during a drag, are skipped.
		    if (e.getValueIsAdjusting()) return;
		    // setActionList selects a row before the dialog is shown, and this check keeps that
		    // programmatic selection from moving the undo state.
		    if (!isVisible()) return;
		    int index = actionList.getSelectedIndex();
		    // For n actions the list holds n+1 rows, so row r maps to undo level n-r. For example,
		    // with n=3 (size 4), row 0 gives level 3, row 1 gives level 2 and the start row gives
		    // level 0.
		    int undoIndex = listModel.getSize()-index-1;
		    if (undoIndex < 0) return;
		    gp.undo.adjustActionUndoRedoToIndex( undoIndex);
		    Vector prims = gp.undo.getPrimsAtCurrentUndoLevel();
		    gp.canvas.blinkSelect( prims);
		    gp.canvas.updateSelf();
		}
	    });

	actionPanel.add( new JLabel(DialogManager.getDialogString("UndoDialogList")), "North");
	JScrollPane scrollPane = new JScrollPane(actionList);
	actionPanel.add( scrollPane, "Center");
	centerPanel.add( actionPanel, "Center");
	contentPane.add( "Center", centerPanel);
    }

    public void actionPerformed( ActionEvent event)
    {
	String cmdString = event.getActionCommand();
	Object source = event.getSource();
	// OK just hides the dialog and leaves the undo state at the chosen row. Cancel goes through
	// performClose.
	if (source == okayButton) {
	    setVisible(false);
	}
	else if (source == cancelButton) {
	    performClose();
	}
    }

    // keyPressed is triggered before keyTyped
    public void keyPressed( KeyEvent event)
    {
	int     keyCode = event.getKeyCode();
	char keyStr = event.getKeyChar();
	switch( keyCode)
	{
	case KeyEvent.VK_ENTER:
	    performOkay();
	    setVisible(false);
	    break;
	default:  break;
	}

	// This runs for every key press, after the switch.
	if (keyStr == 'i') // for info "i"
	{
	    showPopUpForPrims(0, 0, gp.undo.getPrimsAtCurrentUndoLevel());
	}
    }

    // keyTyped is triggered after keyPressed
    // do not put event methods here
    public void keyTyped( KeyEvent event)
    {
    }

    // keyReleased is triggered after keyTyped
    // do not put event methods here
    public void keyReleased( KeyEvent event)
    {
    }

    public void mousePressed( MouseEvent event) {
	int x = event.getX();
	int y = event.getY();
	// AWT reports a right-button press as meta-down. The menu is placed at 0,0 in the dialog,
	// whatever the click point.
	if (event.isPopupTrigger() || event.isMetaDown()) {
	    showPopUpForPrims(0, 0, gp.undo.getPrimsAtCurrentUndoLevel());
	}
    }

    public void mouseReleased( MouseEvent event) {}
    public void mouseEntered( MouseEvent event) { }
    public void mouseExited( MouseEvent event) { }
    public void mouseClicked(MouseEvent event)  { }


    public void run(GeomPanel gp)
    {
	// With a null panel the dialog is not shown.
	if (gp == null) return;
	this.gp = gp;
	// The list is filled before super.run so that it is current when the dialog appears.
	setActionList();
	super.run(gp);
    }

    public void freeComponents()
    {
    }

    public void freeGeomFrameRefs()
    {
	super.freeGeomFrameRefs();
	freeComponents();
    }

    public void setActionList()
    {
	listModel.removeAllElements();
	Vector actions;
	actions = gp.undo.getActionVector();
	// The actions are walked from last to first so the newest is on top. getUndoString takes
	// 1-based indices, so three actions give rows 3, 2 and 1, followed by the start row.
	for (int i = actions.size()-1; i>=0; i--)
	    listModel.addElement( gp.undo.getUndoString(i+1));

	listModel.addElement( DialogManager.getDialogString("UndoStart"));
	// This is the inverse of the mapping at 349. With undoIndex equal to the action count the top
	// row is selected, and with undoIndex 0 the start row is selected.
	int selectIndex = actions.size() - gp.undo.undoIndex;

	actionList.setSelectedIndex( selectIndex);
	actionList.ensureIndexIsVisible( selectIndex);
    }

    public void showPopUpForPrims( int x, int y, Vector prims) {
	// With null prims no menu is shown.
	if (prims == null) return;
	UndoDialogPopupMenu popup = new UndoDialogPopupMenu( this, x, y, prims);
	popup.show(x,y);
    }
}
