/*
 * Repeats a chosen compound transform a given number of times on a GeomPanel. run lists the
 * distinct compound transforms on the canvas. The first valid OK press turns the OK button into a
 * stop button and starts an IterateManager built with this dialog. iterate pauses construction
 * checking and applies the transform, either step by step or in one flat call. Stopping,
 * cancelling, closing and the end of iterate all go through resetSelf, which restores the button
 * label and restarts construction checking.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimTransform;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TransformIterateDialog extends OkayDialog {
	public JTextField numField = new JTextField(5);
	public JList transformList;
	public DefaultListModel transformModel;
    /**
     * Element i is the transform shown at row i of transformModel.
     */
    public Vector currentTransforms = new Vector();
    
    /**
     * Set by selecting a row and null until one is picked; OK refuses to start while it is null.
     */
    public PrimCompoundTransform iteratedTransform = null;
    public IterateManager mgr;
    
    public boolean hasValidInt = false;
    public boolean useFlatPoints = false;
    public boolean stopIterating = false;
    /**
     * Static, so the start/stop state of the OK button is shared by every instance of this dialog.
     */
    public static boolean isOkayLabel = true;
    
    public int numIterates = 0;
    public int iterateCount = 0;
    /**
     * Steps since the last canvas refresh in iterateNormal.
     */
    public int numSoFar = 0;
    public JRadioButton flatPointsButton;

	public TransformIterateDialog() { this((Frame)null); }
	
	public TransformIterateDialog(Frame f) {
	    super(f, DialogManager.getDialogString("TransformIterateTitle"), true);
    
	    /** Put the panels together **/ 
	    
		mgr = new IterateManager(this);
	    JPanel centerP = new JPanel();
	    transformModel = new DefaultListModel();
	    
        transformList = new JList();
	   	transformList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	   	transformList.setModel(transformModel);
	   	transformList.setVisibleRowCount(10);
	   	transformList.addListSelectionListener(new ListSelectionListener() {
	   	    public void valueChanged(ListSelectionEvent e) {
        		if (e.getValueIsAdjusting()) {
        		    return;
        		}
        		int index = transformList.getSelectedIndex();
        		if (index < 0) {
        		    return;
        		}
        		  // The row index is looked up in currentTransforms, which
        		  // setcurrentTransformVector keeps in step with the model.
        		  iteratedTransform =
                    (PrimCompoundTransform)currentTransforms.elementAt(index);
        	}
	   	});
        
        JLabel transformListLabel = 
		    new JLabel(DialogManager.getDialogString("TransformIterateCmpd"));
	   	JScrollPane scrollPane1 = new JScrollPane();
        scrollPane1.setViewportView(transformList);
	   	
	   	JPanel iterateNumPanel = new JPanel();
	   	iterateNumPanel.setLayout(new JCRowColLayout(1,2));
	   	iterateNumPanel.add(new JLabel(DialogManager.getDialogString("TransformIterateNum")));
	  	iterateNumPanel.add(numField);
	  
	  	flatPointsButton = new JRadioButton
	  	    (DialogManager.getDialogString("TransformIterateCheckFlat"),false);
	  	flatPointsButton.addActionListener(new ActionListener() {
	  	    public void actionPerformed(ActionEvent e) {
	  	        // Read by iterate to choose between the flat path and the step-by-step path.
	  	        useFlatPoints = flatPointsButton.isSelected();
	  	    }
	  	});
	  	flatPointsButton.setFont(DialogManager.getFont("DialogFont"));
	  	
	  	GroupLayout layout = new org.jdesktop.layout.GroupLayout(centerP);
	  	centerP.setLayout(layout);
	  	
	  	// Fixed 14-pixel gutters around each row. The transform list gets the stretchable space,
	  	// starting from 161 pixels high.
	  	layout.setHorizontalGroup(
		  	layout.createParallelGroup(GroupLayout.LEADING)
			   .add(layout.createSequentialGroup()
			       .add(14, 14, 14)
				   .add(transformListLabel, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
				   .add(14, 14, 14))
			   .add(GroupLayout.TRAILING, layout.createSequentialGroup()
			       .add(14, 14, 14)
			       .add(iterateNumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
				   .add(14, 14, 14))
			   .add(layout.createSequentialGroup()
			       .addContainerGap()
				   .add(layout.createParallelGroup(GroupLayout.LEADING)
				       .add(GroupLayout.LEADING, layout.createSequentialGroup()
					       .add(scrollPane1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
						   .add(14, 14, 14))))
				.add(layout.createSequentialGroup()
				    .add(14, 14, 14)
					.add(flatPointsButton, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
					.add(14, 14, 14))
					);
					
		layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.LEADING)
			    .add(layout.createSequentialGroup()
			        .addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.BASELINE)
					    .add(transformListLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(layout.createParallelGroup(GroupLayout.LEADING)
					    .add(scrollPane1, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
					.add(17, 17, 17)
					.add(iterateNumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
					.add(5, 5, 5)
					.add(flatPointsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)));
			
	  	
	  	setSelectOnFocus(numField);
		setInitialFocusComponent(numField);
	  		    	
	    contentPane.add(BorderLayout.CENTER,centerP);	   
	}
	
	
	public void actionPerformed(ActionEvent event) {
		String action = event.getActionCommand();
		
		if (event.getSource() == okayButton) {
		    // Both checks run on every OK press, including a press while the button shows the stop
		    // label.
		    if (!checkInt()) {
                showError(DialogManager.getErrorString("PosInt"));
                return;
            }
            if (iteratedTransform == null) {
                showError(DialogManager.getErrorString("TransfSelect"));
                return;
            }
            
            // The first press starts the manager and relabels the button. The next press
            // interrupts the run and restores the label through resetSelf.
            if (isOkayLabel) {
                isOkayLabel = false;
		        hasValidInt = true;
		        okayButton.setText(DialogManager.getDialogString("TransformIterateStop"));
		        stopIterating = false;
		        mgr.startFiring();
		    } else {
		        mgr.interruptIteration();
		        resetSelf();
		    }
		} else if (event.getSource() == cancelButton) {
			// Clears the count and stops any run before cancelling, then resets the button and
			// hides the dialog.
			numField.setText("");
			mgr.interruptIteration();
			performCancel();
			hasValidInt = false;
			resetSelf();
			setVisible(false);
        } else {
            // Any other source marks the count as not validated.
            hasValidInt = false;
        }
	}
	
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
   		char keyChar = e.getKeyChar();
		switch(key) {
		case (KeyEvent.VK_ENTER) :
		    // Enter checks only the count, then closes through performOkay. It does not start the
		    // manager; iteration starts only from the OK button.
		    if (!checkInt()) {
                showError(DialogManager.getErrorString("PosInt"));
                return;
            }
		    performOkay();
			hasValidInt = true;
		    setVisible(false);
			break;
		default:
		    return;
		}
	}
	
	public void performClose() {
	    // The run is stopped and the button reset before the inherited close.
	    mgr.interruptIteration();
	    resetSelf();
		super.performClose();
	}
	
	public void run(GeomPanel gp) {
	    if (gp == null) {
	        return;
	    }
	    this.gp = gp;
	    // gp must be set first, because setcurrentTransformVector reads gp.canvas.
	    setcurrentTransformVector();
	   
	   numField.setText("");
	   hasValidInt = false;
	   super.run(gp);
	}
	
	public void interruptIteration() {
	    // iterateNormal checks this flag before each step, so a stop takes effect after the
	    // current step.
	    this.stopIterating = true;
	}
	
	
	/** Helper functions **/
	
	public void setcurrentTransformVector() {
        transformModel.removeAllElements();
        currentTransforms.removeAllElements();
        
        for (int i=0; i<gp.canvas.prim_vector.size(); i++) {
          LabeledPrimitive lp = (LabeledPrimitive)gp.canvas.prim_vector.elementAt(i);
          // Only compound transforms are listed, and ones already in currentTransforms are
          // skipped, so each appears once.
          if (lp != null && lp instanceof PrimCompoundTransform) {
              // skip transforms that are already listed
              if (!CompoundTransformDialog.inCurrentTransforms
                   ((PrimTransform)lp,currentTransforms)) {
                  currentTransforms.addElement(lp);
                  transformModel.addElement(lp.userFriendlyString());
              }
          }
        }
    }
	
	public boolean checkInt() {
		String numStr = numField.getText();
		// "12" gives numIterates 12. "-3" is rejected before parsing. Text such as "abc", or a
		// number too large for an int, throws, which sets numIterates to 0 and fails. "0" passes,
		// and iterateNormal then runs no steps.
		if ((numStr.equals("")) || ((numStr.indexOf("-") > -1))) {
			return false;
		}
		try {
			int num = Integer.parseInt(numStr);
			numIterates = num;
		} catch (NumberFormatException exc) {
			numIterates = 0;
			return false;
		}
		return true;
	}
	
	public void resetSelf() {
	    isOkayLabel = true;
	    okayButton.setText(DialogManager.getDialogString("OkayButtonLabel"));
	    // Restarts the construction checking that iterate stops at its start.
	    gp.restartConstructionChecking();
	}
	    
	
	public void freeComponents() {
	    // Unlike freeGeomFrameRefs, also drops the iteration manager.
	    mgr = null;
		currentTransforms.removeAllElements();
		iteratedTransform = null;
	}
	
	public void freeGeomFrameRefs() {
	    super.freeGeomFrameRefs();
		currentTransforms.removeAllElements();
		iteratedTransform = null;
	}
	
	public void iterate() {
	    // Construction checking stays off for the whole run; resetSelf at the end turns it back on
	    // and restores the button.
	    gp.stopConstructionChecking();
	    stopIterating = false;
	    numSoFar = 0;
	    if (useFlatPoints) {
	        iterateFlat(numIterates);
	    } else {
	        iterateNormal(numIterates);
	    }
	    stopIterating = false;
	    resetSelf();
	}
	
	// applies the transform in a loop, once per level
	public void iterateNormal(int iterLevel) {
	    // One loop pass per step, so a count of N runs N steps; a stop request ends the
	    // loop before the next step.
	    while (iterLevel > 0 && !stopIterating) {
	    
	    ConstructManager.doEditableTransform(gp, iteratedTransform);
	    numSoFar++;
	    // numSoFar is raised before the test, so the first refresh comes on step 501 and later
	    // ones every 501 steps after the reset to 0.
	    if (numSoFar > 500) { // refresh the canvas every 500 steps
	        numSoFar = 0;
	        gp.updateCanvasAndRecorder();
	    }
	    iterLevel--;
	    }
	}
	
	public void iterateFlat(int iterNum) {
	    // Hands the whole count to ConstructManager in one call, so this method has no per-step
	    // loop or stop check of its own.
	    ConstructManager.doFlatCompoundTransform(gp, iteratedTransform, iterNum);
	}
}
