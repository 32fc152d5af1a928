/*
 * Modal dialog that asks for a positive whole number of congruence marks and exposes it through
 * numMarks and hasValidInt for the caller to read once the dialog closes.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CongruenceMarkDialog extends OkayDialog
{
  /**
   * Holds the last parsed value, including a rejected zero, so callers should trust it only when
   * hasValidInt is true.
   */
  public  int numMarks = 1;
  public  boolean hasValidInt = false;
  public  JTextField numField = new JTextField(5);


  public CongruenceMarkDialog()
  {
    this((Frame) null);
  }

  public CongruenceMarkDialog(Frame f)
  {
    super(f, DialogManager.getDialogString("CongMarkTitle"), true);

    JPanel centerPanel = new JPanel();

    JPanel numMarkPanel = new JPanel();
    numMarkPanel.setLayout(new JCRowColLayout(1, 2));
    numMarkPanel.add(new JLabel(DialogManager.getDialogString("CongMarkField")));
    numMarkPanel.add(numField);
    centerPanel.add(numMarkPanel);

    numField.addKeyListener(this);

    // set the select-on-focus listeners
    setSelectOnFocus(numField);
    setInitialFocusComponent(numField);

    contentPane.add("Center", centerPanel);
  }

  public void actionPerformed(ActionEvent event)
  {
    String label = event.getActionCommand();

    if (event.getSource() == okayButton)
    {
      if (!checkInt())
      {
        showError(DialogManager.getErrorString("PosInt"));
      }
      else
      {
        hasValidInt = true;
        setVisible(false);
      }
    }
    else if (event.getSource() == cancelButton)
    {
      numField.setText("");
      performCancel();
      hasValidInt = false;
      setVisible(false);
    }
    else hasValidInt = false;
  }

  /**
   * Enter acts like OK, but it also calls performOkay before hiding the dialog.
   */
  public void keyPressed(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    char keyChar = event.getKeyChar();

    switch (keyCode)
    {
      case KeyEvent.VK_ENTER:
        if (!checkInt())
        {
          showError(DialogManager.getErrorString("PosInt"));
            return;
        }
        else
        {
          performOkay();
		  hasValidInt = true;
		  setVisible(false);
        }
    }
  }

  public void run(GeomPanel gp)
  {
    if (gp == null) return;

    // Each opening starts with an empty field and no valid value.
    this.gp = gp;
    numField.setText("");
	hasValidInt = false;
    super.run(gp);
  }

  /**
   * "12" gives numMarks 12 and true. "-3" is refused before parsing. "abc", or a number too big
   * for an int, makes parseInt throw, which resets numMarks to 1. "0" parses but fails the last
   * test.
   */
  public boolean checkInt()
  {
    String numStr = numField.getText();
    if (numStr.equals("") || numStr.indexOf("-") > -1)
      return false;

    try
    {
      numMarks = Integer.parseInt(numStr);
    }
    catch(NumberFormatException e)
    {
      numMarks = 1;
      return false;
    }
    if (numMarks <= 0) return false;
    return true;
  }

  public void freeGeomFrameRefs()
  {
    super.freeGeomFrameRefs();
  }
}
