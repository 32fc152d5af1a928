/*
 * Modal dialog that lists the hidden primitives of a GeomPanel and lets the user click entries to
 * make them visible again. run stores the panel and fills the list, building list rows and the
 * hiddenPrims vector in the same order so that a row index picks its primitive. Each click toggles
 * that primitive's visibility, records it in primsToShow and redraws the canvas at once as a
 * preview. Okay hands the recorded primitives to the panel, while Cancel hides them again and
 * closes the dialog.
 */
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

public class ShowPrimDialog extends OkayDialog implements MouseListener, Runnable {

	/**
	 * List of labels for the hidden primitives; row i matches element i of hiddenPrims.
	 */
	public JList hiddenPrimList;
	public DefaultListModel listModel = new DefaultListModel();
	/**
	 * hiddenPrims is replaced from the panel on every run; primsToShow holds the primitives
	 * switched visible during the current session.
	 */
	public Vector hiddenPrims, primsToShow = new Vector();
	public LabeledPrimitive primToShow = null;
	public boolean hasValidPrim = false;

	public ShowPrimDialog() {
		this(null);
	}

	public ShowPrimDialog(Frame f) {
		super(f, DialogManager.getDialogString("ShowPrimTitle"), true);
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		
		JPanel hiddenPanel = new JPanel();
		hiddenPanel.setBorder(BorderFactory.createEtchedBorder());
		hiddenPanel.setLayout(new BorderLayout());
		hiddenPrimList = new JList();
		hiddenPrimList.addMouseListener(this);
		hiddenPrimList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		hiddenPrimList.setModel(listModel);
		hiddenPrimList.setVisibleRowCount(10);
		// A blank prototype cell sets the list's width from its length instead of from measuring
		// every label.
		hiddenPrimList.setPrototypeCellValue("              ");
		hiddenPrimList.addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Toggling is done once per mouse click in mouseClicked.
					}
				}
		);		

		hiddenPanel.add(new JLabel(DialogManager.getDialogString("ShowPrimHiddenList")), BorderLayout.NORTH);
		hiddenPanel.add(new JScrollPane(hiddenPrimList), BorderLayout.CENTER);
		
		centerPanel.add(hiddenPanel, BorderLayout.CENTER);
		
		contentPane.add("Center", centerPanel);
	}
	
	/** Toggle the visibility of the hidden primitive selected in the list and track it for showing. */
	public void handleListHit() {
		int idx = hiddenPrimList.getSelectedIndex();
		if (idx < 0) return;
		
		// Works on the index alone, so it relies on setHiddenPrims having filled listModel and
		// hiddenPrims in the same order.
		primToShow = (LabeledPrimitive)hiddenPrims.elementAt(idx);
		if (primToShow.isVisible() == false) {
			primToShow.setVisible(true);
			primsToShow.addElement(primToShow);
		} else {
			// A second click on a row that was just made visible hides it again and drops it from
			// the pending set, so the set never holds a primitive twice.
			primToShow.setVisible(false);
			if (primsToShow.contains(primToShow))
				primsToShow.removeElement(primToShow);
		}
		
		// Redraws at once so the user sees the effect before confirming.
		gp.canvas.updateSelf();
	}
	
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();

		if (event.getSource() == okayButton) {
			// With nothing toggled on, Okay does nothing and the dialog stays open.
			if (primsToShow.size() > 0) {
				gp.showPrimsInVector(primsToShow);
				setVisible(false);
			}
		} else if (event.getSource() == cancelButton) {
			// Cancel undoes the preview: each primitive made visible in this session is hidden
			// again before the set is cleared and the canvas redrawn.
			for (int i=0; i<primsToShow.size(); i++)
				((LabeledPrimitive)primsToShow.elementAt(i)).setVisible(false);
			primsToShow.removeAllElements();
			gp.canvas.updateSelf();
			performClose();
		}		
	}
	
	/**
	 * Respond to a keypress
	 * @param e
	 */
	public void keyPressed(KeyEvent e) {
		int keycode = e.getKeyCode();
		char inChar = e.getKeyChar();
		switch(keycode) {
			// The carriage return - perform whatever action
			case KeyEvent.VK_ENTER:
				performOkay();
				setVisible(false);
			break;
		}
		
	}

	public void mouseClicked(MouseEvent e) {
		// Every click, including one on the row that is already selected, toggles that row.
		handleListHit();
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	
	public void run(GeomPanel gp) {
		if (gp == null) return;
		
		// The panel must be stored before setHiddenPrims, which reads it.
		this.gp = gp;
		setHiddenPrims();
		super.run(gp);		// Center the displayed box and make visible
	}

	public void freeComponents() {
		if (hiddenPrims != null)
			hiddenPrims.removeAllElements();
		if (primsToShow != null)
			primsToShow.removeAllElements();
	}

	/**
	* Called when the GeomFrame under which this dialog is a child is closing
	*/
	public void freeGeomFrameRefs() {
		super.freeGeomFrameRefs();
		freeComponents();
	}

	/**
	* Get the primitives to show from the GeomPanel
	*/
	public void setHiddenPrims() {
		// Clearing the pending set first keeps toggles from an earlier run out of this one.
		primsToShow.removeAllElements();
		listModel.removeAllElements();
		
		hiddenPrims = gp.getHiddenPrims();
		for (int i=0; i<hiddenPrims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive)hiddenPrims.elementAt(i);
			listModel.addElement(lp.userFriendlyString());
		}
	}
}
