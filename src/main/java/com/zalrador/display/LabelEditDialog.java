/*
 * Edits the label text of one LabeledPrimitive. run stores the primitive and preloads its current
 * label, and performOkay writes the field back through setLabelString. The stored primitive is
 * dropped by freeComponents or freeGeomFrameRefs.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimLabel;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LabelEditDialog extends OkayDialog implements MouseListener {         

  public JTextField labelField = new JTextField(20);
  
  // primitive whose label is being edited
  public LabeledPrimitive lp;

  public LabelEditDialog() {this((Frame)null);}

  public LabelEditDialog(Frame f) {
    super(f,DialogManager.getDialogString("LabelEditTitle"),true);

    addMouseListener(this);
    JPanel centerPanel= new JPanel();
    centerPanel.setLayout(new JCRowColLayout(1,2));
    centerPanel.add(new JLabel(DialogManager.getDialogString("LabelEditNew")));
    centerPanel.add(labelField);
    labelField.addKeyListener(this);
    labelField.setEditable(true);
    setInitialFocusComponent(labelField);

    setSelectOnFocus(labelField);
    
    contentPane.add("Center",centerPanel);
  }

  public void performOkay() {
    // With no primitive set, Okay changes nothing.
    if (lp == null) return;
    lp.setLabelString(labelField.getText());
  }

  /**
   * Any data that is not a LabeledPrimitive, including null, falls back to the plain run.
   */
  public void run(GeomPanel gp, Object data) {
    if ((data != null ) && (data instanceof LabeledPrimitive))
      run(gp,(LabeledPrimitive)data);
    else run(gp);
  }
  
  /**
   * Shown over the primitive's own panel rather than the gp argument. The old text is selected so
   * that typing replaces it.
   */
  public void run(GeomPanel gp,LabeledPrimitive lp) {
    if (lp == null) return;
     this.lp = lp;
     labelField.setText(lp.getLabelString());
     labelField.selectAll();
     super.run(lp.gp);
  }



  /**
   * Overridden so that key events here only read the key and trigger nothing.
   */
  public void handleKeyEvent(KeyEvent event) {
    String textStr = "";
    int keyCode = event.getKeyCode();
    char chr = event.getKeyChar();
    switch(keyCode) {
    default: break;
    }
  }

  public String convertFromGrammarRep(String str) {
    return PrimLabel.convertFromGrammarRep(str);
  }

  /**
   * Pressing, clicking or hovering pulls focus back to the dialog.
   */
  public void mousePressed(MouseEvent event) {
    requestFocus();
  }
  public void mouseReleased(MouseEvent event) {}
  public void mouseClicked(MouseEvent event) {
   requestFocus();
  }
  public void mouseExited(MouseEvent event) {}
  public void mouseEntered(MouseEvent event) { 
   requestFocus();
  }

  public void freeComponents() {
    lp = null;
  }
  
  public void freeGeomFrameRefs() {
    super.freeGeomFrameRefs();
    lp = null;
  }


}
