/*
 * Modal dialog for choosing between two print targets, frame or canvas, using two check boxes in a
 * button group so one is always selected. Clicking a box stores its constant in type. OK and
 * Cancel only set returnedOkay for the caller to read.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class GeomPrintTypeDialog extends OkayDialog
    {
    public static final int FRAME = 0;
    public static final int CANVAS = 1;

    /**
     * The field starts as CANVAS, but the constructor replaces it with FRAME to match the box it
     * preselects.
     */
    public int type = CANVAS;

    public JCheckBox frameCheck;
    public JCheckBox canvasCheck;

    public ButtonGroup typeGroup = new ButtonGroup();

    public boolean returnedOkay = false;

    
    public GeomPrintTypeDialog()
        {
        this((Frame)null);
        }

    public GeomPrintTypeDialog(Frame f)
        {
        super(f, DialogManager.getDialogString("PrintTypeTitle"), true);

        // This must agree with the preselected frame box below, because setSelected fires no
        // action event that would update type.
        type = FRAME;
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new JCRowColLayout(2, 1));
        frameCheck = new JCheckBox(DialogManager.getDialogString("PrintTypeFrame"));
        canvasCheck = new JCheckBox(DialogManager.getDialogString("PrintTypeCanvas"));

        frameCheck.addActionListener(
            new ActionListener() { 
                public void actionPerformed(ActionEvent e) {
                type = FRAME;
                } });
         canvasCheck.addActionListener(
            new ActionListener() { 
                public void actionPerformed(ActionEvent e) {
                type = CANVAS;
                } });


        // Grouping keeps the two boxes mutually exclusive.
        typeGroup.add(frameCheck);
        typeGroup.add(canvasCheck);

        frameCheck.setSelected(true);
        canvasCheck.setSelected(false);

        centerPanel.add(frameCheck);
        centerPanel.add(canvasCheck);

        frameCheck.addKeyListener(this);
        canvasCheck.addKeyListener(this);

        contentPane.add("Center", centerPanel);
        }

    public void performCancel()
        {
        returnedOkay = false;
        }

    public void performOkay()
        {
        returnedOkay = true;
        } 
    }
