/*
 * Modal dialog that asks for a new function's name and leaves the result in fName. A name already
 * in the panel's function table is refused with an error and the dialog stays open. An empty entry
 * is replaced by a generated "lambda" name, and cancelling sets fName to null.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FunctionNameDialog extends OkayDialog{

    /**
     * Static, so generated-name numbering is shared by every dialog and only grows.
     */
    public static int unnamedID = 1;
    public String fName;

    public JTextField nameField = new JTextField(5);


    public FunctionNameDialog(){
        this((Frame)null);
    }

    public FunctionNameDialog(Frame f){

        super(f, DialogManager.getDialogString("FunctionNameTitle"), true);
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new JCRowColLayout(1,2));
        centerPanel.add(new JLabel(DialogManager.getDialogString("FunctionNameLabel")));
        centerPanel.add(nameField);
        nameField.addKeyListener(this);
        nameField.setEditable(true);
        setSelectOnFocus(nameField);
        setInitialFocusComponent(nameField);

        this.contentPane.add("Center", centerPanel);
    }

    public void performOkay(){
        fName = nameField.getText();
        // look for an existing name
        if (gp.functionMaster.getGraphFunctionNodeForName(fName) != null){
            showError(DialogManager.getErrorString("FuncExists"));
            // Tells the base dialog not to close, so another name can be entered.
            okayToClose = false;
            return;
        }
        // The existing-name check runs before this, so generated names already in the
        // table are skipped here.
        if (fName == null || fName.equals("")) {
            // Each attempt consumes a number. With unnamedID at 1 and lambda1 already defined,
            // lambda1 is tried, then lambda2 is taken and unnamedID ends at 3.
            do {
                fName = "lambda"+ unnamedID;
                unnamedID ++;
            } while (gp.functionMaster.getGraphFunctionNodeForName(fName) != null);
        }
        this.setVisible(false);
    }

    public void performCancel(){
        fName = null;
        this.setVisible(false);
    }

    public void keyPressed(KeyEvent event){
        int keyCode = event.getKeyCode();
        event.getKeyChar();

        switch(keyCode){
            // Enter confirms as if Okay were pressed; every key, Enter included, is then passed on
            // to handleKeyEvent.
            case KeyEvent.VK_ENTER:
                performOkay();
                break;

            default:
                ;
        }
        handleKeyEvent(event);
     }

}
