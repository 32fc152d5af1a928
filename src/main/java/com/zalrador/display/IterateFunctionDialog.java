/*
 * Asks for a positive whole number of iterations, which callers read from the public iterateNum
 * and hasValidValue fields once the dialog is hidden.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IterateFunctionDialog extends OkayDialog {
  public int iterateNum = 0;
  public boolean hasValidValue = false;

  public JTextField iterateNumField = new JTextField(4);


  public IterateFunctionDialog() {this((Frame)null);}

  public IterateFunctionDialog(Frame f) {
    super(f,DialogManager.getDialogString("FuncIterateTitle"),true);

    JPanel centerPanel= new JPanel();
    centerPanel.setLayout(new JCRowColLayout(1,2));
    JLabel iterateLabel = new JLabel(DialogManager.getDialogString("FuncIterateLabel"));

    iterateNumField.addKeyListener(this);
    
    centerPanel.add(iterateLabel);
    centerPanel.add(iterateNumField);

    setSelectOnFocus( iterateNumField );
    setInitialFocusComponent( iterateNumField );

    contentPane.add("Center",centerPanel);
    
  } 
  
  /**
   * "5" stores 5, marks the value valid and hides the dialog. "0" or "-3" shows the
   * positive-number error and "abc" shows the format error. Both error cases clear okayToClose so
   * the dialog stays open.
   */
  public void performOkay() {
    try {
      iterateNum = Integer.valueOf(iterateNumField.getText()).intValue();
      if (iterateNum > 0) {
	hasValidValue = true;
	setVisible(false);
      }
      else {
	showError(DialogManager.getErrorString("PosNum"));
	hasValidValue = false;
	okayToClose = false;
      }
    }
    catch (NumberFormatException e) {
      showError(DialogManager.getErrorString("FormatNum"));
      hasValidValue = false;
      okayToClose = false;
    }
  }



  /**
   * Enter submits before the shared key handling runs, so the number is checked as soon as Enter
   * is pressed.
   */
  public void keyPressed(KeyEvent event) {
    int keyCode = event.getKeyCode();
    char chr = event.getKeyChar();
    switch(keyCode) {
    case KeyEvent.VK_ENTER : performOkay(); break;
    default: break;
    }
    handleKeyEvent(event);
  }

  /**
   * Cancelling marks the value invalid, so whatever is left in iterateNum should not be used.
   */
  public void performCancel() { 
    hasValidValue = false;
    setVisible(false);
  }


}
