/*
 * Lists the editable transforms of a GeomPanel and passes the one the user picks to
 * gp.transformMaster for editing. run stores the panel, and setTransforms fills a transforms
 * vector and a display list in step. OK or Enter then reads the selected row, hides the dialog,
 * calls editTransform on the transform at that row and then performOkay.
 */
package com.zalrador.display;

import com.zalrador.primitives.PrimAffineTransform;
import com.zalrador.primitives.PrimMoebiusTransform;
import com.zalrador.primitives.PrimTransform;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

public class TransformEditDialog extends OkayDialog implements Runnable {
    public JList transformList;
    public DefaultListModel listModel = new DefaultListModel();
    /**
     * Element i describes row i of listModel; setTransforms replaces this reference with the
     * vector returned by transformMaster.
     */
    public Vector transforms = new Vector();
    
	public TransformEditDialog() { this((Frame)null); }
	
	public TransformEditDialog(Frame f) {
	    super(f, DialogManager.getDialogString("TransformEditTitle"), true);
    
	    /** Put the panels together **/ 
		
	    JPanel centerP = new JPanel();
	    centerP.setLayout(new BorderLayout());
	    
	    JPanel transformListPanel = new JPanel();
	    transformListPanel.setBorder(BorderFactory.createEtchedBorder());
	    transformListPanel.setLayout(new BorderLayout());
        
        transformList = new JList();
	   	transformList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	   	transformList.setModel(listModel);
	   	transformList.setVisibleRowCount(10);
	   	transformList.setPrototypeCellValue("              ");
	   	transformList.addListSelectionListener(new ListSelectionListener() {
	   	    // Only filters events. The chosen row is read from the list when OK or Enter arrives,
	   	    // not stored here.
	   	    public void valueChanged(ListSelectionEvent e) {
        		if (e.getValueIsAdjusting()) {
        		    return;
        		}
        		int index = transformList.getSelectedIndex();
        		if (index < 0) {
        		    return;
        		}
        	}
	   	});
        
        transformListPanel.add
		    (new JLabel(DialogManager.getDialogString("TransformEditList")),BorderLayout.NORTH);
	   	transformListPanel.add(new JScrollPane(transformList), BorderLayout.CENTER);
	   	centerP.add(transformListPanel, BorderLayout.CENTER);
	   	
	    contentPane.add(BorderLayout.CENTER,centerP);   
	}
	
	
	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();
		
		if (event.getSource() == okayButton) {
		    int index = transformList.getSelectedIndex();
    		// With no row selected, OK returns without closing, so the user can still pick one.
    		if (index < 0) {
    		    return;
    		}
		    // The dialog is hidden before editTransform runs, and performOkay comes only after
		    // that call returns.
		    setVisible(false);
		    gp.transformMaster.editTransform((PrimTransform)transforms.elementAt(index));
		    performOkay();
		} else if (event.getSource() == cancelButton) {
			performClose();
        }
	}
	
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
   		char keyChar = e.getKeyChar();
		switch(key) {
		case (KeyEvent.VK_ENTER) :
    		// Takes the same path as the OK button; without a selection it returns and the dialog
    		// stays open.
    		int index = transformList.getSelectedIndex();
    		if (index < 0) {
    		    return;
    		}
    		setVisible(false);
		    gp.transformMaster.editTransform((PrimTransform)transforms.elementAt(index));
		    performOkay();
			break;
		default:
		    return;
		}
	}
	
	public void run(GeomPanel gp) {
	    if (gp == null) {
	        return;
	    }
	    // gp must be stored before setTransforms, which reads gp.transformMaster.
	    this.gp = gp;
	    setTransforms();
	    super.run(gp);
	}
	
	public void freeComponents() {
	    if (this.transforms != null) {
	        transforms.removeAllElements();
        }
	}
	
	public void freeGeomFrameRefs() {
	    super.freeGeomFrameRefs();
	    freeComponents();
	}
	
	/** Misc. helper functions **/
	
	public void setTransforms() {
	    // Both are emptied first so rows from an earlier run do not stay next to the new ones.
	    transforms.removeAllElements();
	    listModel.removeAllElements();
	    
	    transforms = gp.transformMaster.getEditablePrimTransforms();
	    for (int i=0; i<transforms.size(); i++) {
	        PrimTransform pt = (PrimTransform)transforms.elementAt(i);
	        String typeStr = "";
	        // The suffix comes from the runtime class, and any type other than affine or moebius
	        // is labeled compound. A name N of a PrimMoebiusTransform shows as "N (moebius)".
	        if (pt instanceof PrimAffineTransform) {
	            typeStr = " (affine)";
	        } else if (pt instanceof PrimMoebiusTransform) {
	            typeStr = " (moebius)";
	        } else {
	            typeStr = " (compound)";
	        }
	        String nameStr = pt.getTransformNameString();
	        
	        listModel.addElement(nameStr + typeStr);
	    }
	    
	}
}
