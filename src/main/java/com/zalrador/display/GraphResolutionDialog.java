/*
 * Modal dialog that edits how many subdivisions a graphed function uses. run fills the text field
 * with the function's current resolution and opens the dialog. OK parses the field: a value of 20
 * or more is applied to the function and the dialog closes, otherwise an error is shown and the
 * dialog stays open.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.primitives.PrimGraphFunction;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GraphResolutionDialog extends OkayDialog
    {
    /**
     * Holds the last parsed entry, which is kept even when it is rejected for being below 20.
     */
    public int subdiv = 50;
    public JTextField resNumField = new JTextField(4);
    public PrimGraphFunction pgf;
    
    public GraphResolutionDialog()
        {
        this((Frame)null);
        }

    public GraphResolutionDialog(Frame f)
        {
        super(f, DialogManager.getDialogString("FuncResTitle"), true);

        JPanel centerPanel = new JPanel();

        centerPanel.setLayout(new JCRowColLayout(1, 2));

        JLabel resLabel = new JLabel(DialogManager.getDialogString("FuncResLabel"));
        resNumField.addKeyListener(this);

        centerPanel.add(resLabel);
        centerPanel.add(resNumField);
        setSelectOnFocus(resNumField);
        setInitialFocusComponent(resNumField);

        contentPane.add("Center", centerPanel);
        }

    public void performOkay()
        {
        try {
            // Integer.valueOf throws NumberFormatException on empty text, spaces or non-digits,
            // which goes to the catch below. For example, "12" parses but fails the minimum of 20
            // and shows an error, while "64" is applied.
            subdiv = Integer.valueOf(resNumField.getText()).intValue();

            if (subdiv >= 20)
                {
                // pgf is set only by run(GeomPanel, PrimGraphFunction), so OK relies on the dialog
                // having been opened that way.
                pgf.setResolution(subdiv);
                setVisible(false);
                }
            else
                {
                showError(DialogManager.getErrorString("FuncResSmall"));
                }
            }
        catch(NumberFormatException e)
            {
            showError(DialogManager.getErrorString("FormatNum"));
            }
        }


    public void keyPressed(KeyEvent event)
        {
        int keyCode = event.getKeyCode();
        event.getKeyChar();
        switch (keyCode) {
            case KeyEvent.VK_ENTER:
                // Enter acts as OK, and the event is then still passed to the shared key handling.
                performOkay();
                break;
             default:
                 break;
             }
        handleKeyEvent(event);
        }


    public void performCancel()
        {
        setVisible(false);
        }

    public void run(GeomPanel gp, Object data)
        {
        // Data that is not a graph function opens the dialog through the plain run, with no
        // function attached.
        if (data != null && (data instanceof PrimGraphFunction))
            run(gp, (PrimGraphFunction)data);
         else
             run(gp);
         }


     public void run(GeomPanel gp, PrimGraphFunction f) 
         {
         // A null function returns without opening the dialog.
         if (f == null)
             return;

         pgf = f;
         // The dialog's panel field is taken from the function, while the base run below receives
         // the panel passed in.
         this.gp = f.gp;
         resNumField.setText(""+f.getResolution());

         super.run(gp);
         }
     }
