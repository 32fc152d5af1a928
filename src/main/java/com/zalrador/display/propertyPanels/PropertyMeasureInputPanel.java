/*
 * Builds a properties tab for an input measure's parameter: its minimum, maximum and step, its
 * speed with a continuous or discrete motion type, and its color. setStateFromObject loads these
 * values from a PrimInputMeasure into the fields, rounding the numbers with precForm. Pressing
 * Enter in a field evaluates its text with the primitive's own evaluator, reduces the result to a
 * double through SimpleMath.realVal, stores it and redraws the canvas. updateProps instead hands
 * all four raw strings to the primitive at once. Every handler except setColor casts
 * pd.getObject() to PrimInputMeasure, so the dialog must be editing one.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

  public class PropertyMeasureInputPanel
    extends com.zalrador.display.propertyPanels.PropertyPanel
    implements PropertyChangeListener
  {
    /**
     * prmPanel is the only child of this panel; the four fields and the combo box are assigned
     * inside makeParameterPanel and read by the handlers.
     */
    private JPanel prmPanel;
    private JComboBox motionTypeBox;
    private JTextField paramMaxField;
    private JTextField paramMinField;
    private JTextField paramSpeedField;
    private JTextField paramStepField;

    private ColorBar colorBar;

    public PropertyMeasureInputPanel(PropertiesDialog pd)
    {
        super(pd);
        initComponents();
    }

    /**
     * The parameter panel is built first and then added as the only component under the
     * JCRowColLayout.
     */
    private void initComponents()
    {
        prmPanel = makeParameterPanel();

        setLayout(new JCRowColLayout(1, 1));

        add(prmPanel);
    }

    /**
     * Creates every control, wires the Enter action of each field and the motion box, and nests
     * three titled sub-panels inside one titled parameter panel. Each call reassigns the four
     * field members and colorBar, so the handlers act on the controls from the most recent call.
     */
    public JPanel makeParameterPanel()
    {
        JPanel paramPanel = new JPanel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel3 = new JLabel();
        paramMinField = new JTextField();
        JLabel jLabel4 = new JLabel();
        paramMaxField = new JTextField();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        paramSpeedField = new JTextField();
        motionTypeBox = new JComboBox();
        JLabel jLabel5 = new JLabel();
        JLabel jLabel6 = new JLabel();
        paramStepField = new JTextField();
        JPanel jPanel3 = new JPanel();

        {
            int cbSquareSize = 10;
            int cbRows = 2;
            int cbCols = 16;
            colorBar = new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
            colorBar.setCallBackObject(this);
        }

        // Titles are looked up by key in DialogManager; the color sub-panel reuses the label
        // panel's color title key.
        paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            DialogManager.getDialogString("PropPnlAnimParam")));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            DialogManager.getDialogString("PropPnlAnimParamDomain")));

        jLabel3.setText(DialogManager.getDialogString("PropPnlAnimParamMin"));

        paramMinField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paramMinFieldActionPerformed(evt);
            }
        });

        jLabel4.setText(DialogManager.getDialogString("PropPnlAnimParamMax"));

        jLabel5.setText(DialogManager.getDialogString("PropPnlAnimParamStep"));

        paramMaxField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paramMaxFieldActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Domain row, left to right: min label and field, max label and field, step label and
        // field. Each field is 58 wide after a gap of 3, with 16 between pairs, and the vertical
        // group aligns all six on one baseline.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jLabel3)
                 .add(3, 3, 3)
                 .add(paramMinField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                 .add(16, 16, 16)
                 .add(jLabel4)
                 .add(3, 3, 3)
                 .add(paramMaxField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                 .add(16, 16, 16)
                 .add(jLabel5)
                 .add(3, 3, 3)
                 .add(paramStepField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap()));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                 .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(jLabel3)
                      .add(paramMaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(paramMinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(jLabel4)
                      .add(jLabel5)
                      .add(paramStepField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                 .addContainerGap(13, Short.MAX_VALUE)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            DialogManager.getDialogString("PropPnlAnimSpeed")));

        jLabel1.setText(DialogManager.getDialogString("PropPnlAnimRate"));

        jLabel6.setText(DialogManager.getDialogString("PropPnlAnimRate2"));

        paramSpeedField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paramSpeedFieldActionPerformed(evt);
            }
        });

        paramStepField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paramStepFieldActionPerformed(evt);
            }
        });

        // Entry 0 is the continuous type and entry 1 the discrete one. setStateFromObject selects
        // by these indices, while handleMotionTypeBoxAction compares the selected text with the
        // continuous string, so both rely on this order.
        String[] types = {
            DialogManager.getDialogString("AnimCont"),
            DialogManager.getDialogString("AnimDisc")
        };

        motionTypeBox.setModel(new DefaultComboBoxModel(types));

        ActionListener actionListener2 =
            new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                handleMotionTypeBoxAction();
            }
        };

        // The combo box also fires this listener when code selects an index, so setStateFromObject
        // calling setSelectedIndex writes the motion type back to the edited primitive and redraws
        // it.
        motionTypeBox.addActionListener(actionListener2);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Speed row: the rate label, a 46-wide speed field, a second label, then the 123-wide
        // motion type box, spaced by 10 with 12 at the end.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(jLabel1)
                 .add(10, 10, 10)
                 .add(paramSpeedField, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                 .add(10, 10, 10)
                 .add(jLabel6)
                 .add(10, 10, 10)
                 .add(motionTypeBox, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                 .add(12, 12, 12)));
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                 .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(motionTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(jLabel6)
                      .add(paramSpeedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(jLabel1))
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            DialogManager.getDialogString("PropPnlLabelColor"),
                            TitledBorder.LEFT,
                            TitledBorder.DEFAULT_POSITION));
        GroupLayout colorBarLayout = new GroupLayout(colorBar);
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                 .addContainerGap()
                 .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                 .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        GroupLayout paramPanelLayout = new GroupLayout(paramPanel);
        paramPanel.setLayout(paramPanelLayout);
        // All three sub-panels stretch to the full width; vertically they run speed, domain,
        // color, at preferred heights, with 2 below the color sub-panel.
        paramPanelLayout.setHorizontalGroup(
            paramPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(paramPanelLayout.createSequentialGroup()
                 .addContainerGap()
                 .add(paramPanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                 .addContainerGap()));
        paramPanelLayout.setVerticalGroup(
            paramPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(paramPanelLayout.createSequentialGroup()
                 .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED)
                 .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(2, 2, 2)));

        return paramPanel;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {

    }

    /**
     * Only a PrimInputMeasure receives the new parameter color; any other object is left as it is,
     * but its canvas is still redrawn.
     */
    public void setColor(Color c)
    { // the variable being edited is a LabeledPrimitive

        LabeledPrimitive obj = pd.getObject();

        if (obj instanceof PrimInputMeasure)
        {
            PrimInputMeasure im = (PrimInputMeasure)obj;
            im.setParameterColor(c);
        }

        obj.gp.canvas.updateSelf();
    }

    /**
     * Compares the selected entry with the localized continuous string, so any other entry,
     * including the discrete one, sets continuous to false. equals is called on the selected item,
     * so that item must be non-null.
     */
    private void handleMotionTypeBoxAction()
    {
        PrimInputMeasure im = (PrimInputMeasure)pd.getObject();
        String motionStr = (String)motionTypeBox.getSelectedItem();
        if (motionStr.equals(DialogManager.getDialogString("AnimCont")))
            im.setContinuous(true);
        else
            im.setContinuous(false);
        im.gp.canvas.updateSelf();
    }

    /**
     * The field text is evaluated by the primitive's own evaluator, SimpleMath.realVal reduces the
     * result to a double, and that value becomes the range minimum before the canvas is redrawn.
     */
    private void paramMinFieldActionPerformed(ActionEvent evt)
    {
        PrimInputMeasure im = (PrimInputMeasure)pd.getObject();
        String str = paramMinField.getText();
        double s = SimpleMath.realVal(im.gp.getEvaluator().evaluate(str));
        im.setRangeMin(s);
        im.gp.canvas.updateSelf();
    }

    /**
     * Follows the same evaluate, reduce, store and redraw path as the minimum field, storing the
     * value as the range maximum.
     */
    private void paramMaxFieldActionPerformed(ActionEvent evt)
    {
        PrimInputMeasure im = (PrimInputMeasure)pd.getObject();
        String str = paramMaxField.getText();
        double s = SimpleMath.realVal(im.gp.getEvaluator().evaluate(str));
        im.setRangeMax(s);
        im.gp.canvas.updateSelf();
    }

    /**
     * Follows the same evaluate and reduce path, storing the result as the speed.
     */
    private void paramSpeedFieldActionPerformed(ActionEvent evt)
    {
        PrimInputMeasure im = (PrimInputMeasure)pd.getObject();
        String str = paramSpeedField.getText();
        double s = SimpleMath.realVal(im.gp.getEvaluator().evaluate(str));
        im.setSpeed(s);
        im.gp.canvas.updateSelf();
    }

    /**
     * Follows the same evaluate and reduce path, storing the result as the step size.
     */
    private void paramStepFieldActionPerformed(ActionEvent evt)
    {
        PrimInputMeasure im = (PrimInputMeasure)pd.getObject();
        String str = paramStepField.getText();
        double s = SimpleMath.realVal(im.gp.getEvaluator().evaluate(str));
        im.setStepSize(s);
        im.gp.canvas.updateSelf();
    }

    /**
     * Unlike the Enter handlers, this passes the raw text of all four fields to the primitive's
     * ForPrim setters and leaves the parsing to the primitive, then redraws once; motion type and
     * color are not touched here.
     */
    public void updateProps()
    {
        PrimInputMeasure param = (PrimInputMeasure)pd.getObject();

        param.setParamMinForPrim(paramMinField.getText());
        param.setParamMaxForPrim(paramMaxField.getText());
        param.setParamSpeedForPrim(paramSpeedField.getText());
        param.setParamStepForPrim(paramStepField.getText());

        param.gp.canvas.updateSelf();
    }

    /**
     * The cast requires obj to be a PrimInputMeasure. Each number is rounded by precForm and
     * turned back into text by string concatenation, so the fields show Java's usual double form,
     * for example 2.0 rather than 2.
     */
    public void setStateFromObject(LabeledPrimitive obj)
    {
        PrimInputMeasure param = (PrimInputMeasure)obj;

        paramMaxField.setText("" + precForm(param.getRangeMax()));
        paramMinField.setText("" + precForm(param.getRangeMin()));
        paramStepField.setText("" + precForm(param.getStepSize()));
        paramSpeedField.setText("" + precForm(param.getSpeed()));
        if (param.isContinuous())
            motionTypeBox.setSelectedIndex(0);
        else
            motionTypeBox.setSelectedIndex(1);
    }

    // Smaller values keep more decimal places
    public double precForm(double x)
    {
        String newVal;
        // The precision argument grows as x shrinks: 0.25 uses 2, 0.05 uses 3, and 0.005 uses 4.
        // Anything below 0.001, including zero and every negative value, uses 5.
        if (x >= 0.1)
            newVal = PrimMeasure.precisionFormOf(x, 2);
        else if (x >= 0.01)
            newVal = PrimMeasure.precisionFormOf(x, 3);
        else if (x >= 0.001)
            newVal = PrimMeasure.precisionFormOf(x, 4);
        else
            newVal = PrimMeasure.precisionFormOf(x, 5);
        // precisionFormOf returns text, which is parsed back into a double, so callers get a
        // rounded number rather than a formatted string; text that does not parse would throw
        // NumberFormatException here.
        return Double.parseDouble(newVal);
    }
  }
