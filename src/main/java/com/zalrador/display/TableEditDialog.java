/*
 * Lets the user rename the labels of a TableBox. run loads the table's labels into a
 * single-selection list. Picking a row records its index and the matching entry of tb.measures.
 * OK, or Enter in the text field, then writes the typed text as the label at that index, rebuilds
 * the list from tb.labels and redraws the canvas of gp. Nothing is edited until a row whose
 * measure entry is non-null has been picked.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.TableBox;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableEditDialog extends OkayDialog implements Runnable {
    public JList measureList;
    public JTextField inputField = new JTextField(20);
    public DefaultListModel listModel = new DefaultListModel();    
    /**
     * Table being edited, set by run(GeomPanel, TableBox). The list listener, editLabel and
     * populateList all read it, so run must come before any of them.
     */
    public TableBox tb = null;
    /**
     * measure is the tb.measures entry for the selected row and curIndex is that row; editLabel
     * writes only while measure is non-null.
     */
    public PrimMeasure measure = null;
    public int curIndex = 0;
    
	public TableEditDialog() { this((Frame)null); }
	
	public TableEditDialog(Frame f) {
	    super(f, DialogManager.getDialogString("TableEditTitle"), true);
	    
	    JPanel centerP = new JPanel();
	    centerP.setLayout(new BorderLayout());
	    
	    JPanel measurePanel = new JPanel();
	    measurePanel.setBorder(BorderFactory.createEtchedBorder());
	    measurePanel.setLayout(new BorderLayout());
        
        measureList = new JList();
	   	measureList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	   	measureList.setModel(listModel);
	   	measureList.setVisibleRowCount(10);
	   	// A blank prototype fixes the cell size, so the list width does not change with the labels
	   	// it shows.
	   	measureList.setPrototypeCellValue("              ");
	   	measureList.addListSelectionListener(new ListSelectionListener() {
	   	    public void valueChanged(ListSelectionEvent e) {
        		if (e.getValueIsAdjusting()) {
        		    return;
        		}
        		
        		int index = measureList.getSelectedIndex();
        		// A cleared selection, as when populateList empties the model, leaves measure and
        		// curIndex as they were.
        		if (index < 0) {
        		    return;
        		}
        		
        		curIndex = index;
        		// List rows come from tb.labels but the row index is looked up in tb.measures, so
        		// the two vectors must line up index by index. A null entry clears measure and
        		// blocks editing.
        		PrimMeasure m = (PrimMeasure)tb.measures.elementAt(index);
        		if (m == null) {
        		    measure = null;
        		    return;
        		}
        		measure = m;
        	}
	   	});
	   	measurePanel.add(new JLabel(DialogManager.getDialogString("TableEditList")),BorderLayout.NORTH);
	   	measurePanel.add(new JScrollPane(measureList), BorderLayout.CENTER);
	   	
	   	JPanel inputPanel = new JPanel();
	   	inputPanel.setBorder(BorderFactory.createEtchedBorder());
	   	inputPanel.setLayout(new JCRowColLayout(1, 2));
	   	inputPanel.add(new JLabel(DialogManager.getDialogString("TableEditInput")));
	  	inputPanel.add(inputField);
	  	// Key presses in the field go to keyPressed, where Enter applies the text without closing
	  	// the dialog.
	  	inputField.addKeyListener(this);
	  	measurePanel.add(inputPanel,BorderLayout.SOUTH);
	  	
	  	centerP.add(measurePanel, BorderLayout.CENTER);
	  	
	    contentPane.add(BorderLayout.CENTER,centerP);   
	}
	
	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();
		
		if (event.getSource() == okayButton) {
			// The typed text is applied only if a row has been picked; the dialog hides either
			// way.
			if (measure != null) {
			    editLabel();
			}
			setVisible(false);
		} else if (event.getSource() == cancelButton) {
			performClose();
        }
	}
	
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
   		char keyChar = e.getKeyChar();
		switch(key) {
		case (KeyEvent.VK_ENTER) :
		    if (measure != null) {
			    editLabel();
			}
			break;
		default:
		    break;
		}
	}
	
	public void editLabel() {
	    if (measure == null) {
            return;
        }
	    
	    String newLabel = inputField.getText();
	    // Blank text leaves the label unchanged, so Enter in an empty field does nothing.
	    if (newLabel == null || newLabel.equals("")) {
	       return;
	    }
	    
	    tb.setLabelAt(newLabel,curIndex);
        // The list is rebuilt so the edited row shows its new text, then the canvas is redrawn.
        populateList();
        gp.canvas.updateSelf();
	}
	
	
	/** Runnable implementation **/
	
	public void run(GeomPanel gp, Object data) {
	    // Data that is not a TableBox, including null, falls back to the plain run(gp).
	    if (data == null || !(data instanceof TableBox)) {
	        run(gp);
	    } else {
	        run(gp, (TableBox)data);
	    }
	}
	
	public void run(GeomPanel gp, TableBox tb) {
	    // A table with no panel is ignored and the dialog is not shown. Otherwise the selection
	    // state is reset so a row from an earlier table cannot be edited.
	    if (tb.gp == null) {
            return;
        }
	    this.tb = tb;
        this.gp = tb.gp;
        measure = null;
        curIndex = 0;
	    
	   inputField.setText("");
	   populateList();
	   super.run(gp);
	}
	
	public void populateList() {
	    // Cleared and refilled in order, so row i always shows tb.labels element i.
	    this.listModel.removeAllElements();
        for (int i=0; i<tb.labels.size(); i++) {
            String label = (String)tb.labels.elementAt(i);
            listModel.addElement(label);
        }
	}
	
	public void freeComponents() {
	    // Drops the references to the table and to its selected measure.
	    tb = null;
	    measure = null;
	}
	
	public void freeGeomFrameRefs() {
	    super.freeGeomFrameRefs();
	    freeComponents();
	}
}
