/*
 * Modal dialog that lets the user choose one of three geometry kinds with three check boxes in a
 * button group, so exactly one stays selected. Each box's action listener writes its constant into
 * type. performOkay and performCancel only record in returnedOkay which way the dialog was closed,
 * and both fields stay public for the caller to read afterward.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class GeomPanelTypeDialog extends OkayDialog
    {
    public static final int NONE = -1;
    public static final int EUCLIDEAN = 0;
    public static final int POINCARE = 1;
    public static final int ELLIPTIC = 2;

    /**
     * Starts as NONE, but the constructor sets EUCLIDEAN before any box is shown, so a constructed
     * dialog always holds one of the three kinds.
     */
    public int type = NONE;

    public JCheckBox euclCheck;
    public JCheckBox poinCheck;
    public JCheckBox ellipCheck;

    public ButtonGroup typeGroup = new ButtonGroup();

    public boolean returnedOkay = false;

    
    public GeomPanelTypeDialog()
        {
        this((Frame)null);
        }

    public GeomPanelTypeDialog(Frame f)
        {
        super(f, DialogManager.getDialogString("PanelTypeTitle"), true);

        // This must match the Euclidean box that is preselected below. setSelected does not fire
        // action events, so without this line type would stay NONE until the user clicks a box.
        type = EUCLIDEAN;
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new JCRowColLayout(3, 1));
        euclCheck = new JCheckBox(DialogManager.getDialogString("PanelTypeEuclid"));
        poinCheck = new JCheckBox(DialogManager.getDialogString("PanelTypePoincare"));
        ellipCheck = new JCheckBox(DialogManager.getDialogString("PanelTypeEllip"));

        euclCheck.addActionListener(
            new ActionListener() { 
                public void actionPerformed(ActionEvent e) {
                type = EUCLIDEAN;
                } });
         poinCheck.addActionListener(
            new ActionListener() { 
                public void actionPerformed(ActionEvent e) {
                type = POINCARE;
                } });

        ellipCheck.addActionListener(
              new ActionListener() { 
                  public void actionPerformed(ActionEvent e) {
                  type = ELLIPTIC;
                  } });

        // Grouping makes the boxes act like radio buttons, so choosing one clears the other two.
        typeGroup.add(euclCheck);
        typeGroup.add(poinCheck);
        typeGroup.add(ellipCheck);

        euclCheck.setSelected(true);
        poinCheck.setSelected(false);
        ellipCheck.setSelected(false);

        centerPanel.add(euclCheck);
        centerPanel.add(poinCheck);
        centerPanel.add(ellipCheck);

        // Routes key presses on each box to the dialog itself, which is registered as their key
        // listener.
        euclCheck.addKeyListener(this);
        poinCheck.addKeyListener(this);
        ellipCheck.addKeyListener(this);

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
