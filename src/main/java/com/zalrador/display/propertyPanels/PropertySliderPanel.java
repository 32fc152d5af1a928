/*
 * Builds the slider tab of a properties dialog and keeps it in step with the PrimSlider that the
 * dialog is editing. makeSliderPanel stacks four titled subpanels (placement, domain, animation,
 * color) in one bordered panel and wires each field and combo box to a handler. Each handler reads
 * the dialog's current object, casts it to PrimSlider, passes the raw text or the selected string
 * to a setter on the slider, then asks the slider's canvas to redraw. configureSelfToPrim goes the
 * other way, copying rounded slider values into the fields, and updateProps pushes all five text
 * fields back in one pass. Every handler except setColor assumes that the dialog's object is a
 * PrimSlider.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A panel for displaying information about a slider object.
 *
 */

public class PropertySliderPanel extends PropertyPanel implements PropertyChangeListener {
    
    private JPanel sliderPanel;
    private JPanel colorBarPanel;
    private JPanel domainPanel;
    private JPanel animPanel;
    private JLabel lengthLabel;
    private JTextField lengthTextField;
    private JLabel maxLabel;
    private JTextField maxTextField;
    private JLabel minLabel;
    private JTextField minTextField;
    private JComboBox motionTypeComboBox;
    private JLabel motionTypeLabel;
    private JComboBox orientComboBox;
    private JPanel placementPanel;
    private JLabel speedLabel;
    private JTextField speedTextField;
    private JLabel stepLabel;
    private JTextField stepTextField;
    /**
     * Grid of color squares that gets this panel as its callback object in makeSliderPanel;
     * setColor is the method that applies a chosen color to the slider.
     */
    private ColorBar colorBar;
    
    /**
     * Every handler later finds its slider through the dialog passed here, by calling
     * pd.getObject(), so this panel holds no slider reference of its own.
     */
    public PropertySliderPanel(PropertiesDialog pd) {
        super(pd);
        init();
    }
        
    /**
     * makeSliderPanel already assigns sliderPanel and returns that same object, so this assignment
     * only repeats it before the panel is added as this tab's child.
     */
    private void init() {
        sliderPanel = makeSliderPanel();
        add(sliderPanel);
    }
    
    /** Creates the panel holding the slider settings. */
    public JPanel makeSliderPanel() {
        // All components are created before any layout code runs, because the GroupLayout groups
        // below add them by reference.
        placementPanel = new JPanel();
        orientComboBox = new JComboBox();
        lengthLabel = new JLabel();
        lengthTextField = new JTextField();
        animPanel = new JPanel();
        speedLabel = new JLabel();
        speedTextField = new JTextField();
        motionTypeLabel = new JLabel();
        motionTypeComboBox = new JComboBox();
        domainPanel = new JPanel();
        minLabel = new JLabel();
        minTextField = new JTextField();
        maxLabel = new JLabel();
        maxTextField = new JTextField();
        stepLabel = new JLabel();
        stepTextField = new JTextField();
        
        colorBarPanel = new JPanel();
        // The color bar is a grid of 2 rows by 16 columns, which gives 32 squares with a square
        // size of 10.
        int cbSquareSize = 10;
        int cbRows = 2;
        int cbCols = 16;
        colorBar = new ColorBar(cbSquareSize, cbRows, cbCols,false,"");
        // Registers this panel with the color bar as its callback target.
        colorBar.setCallBackObject(this);        
        
        sliderPanel = new JPanel();
        sliderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlSliderTab")));
        
        placementPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlSliderPlacement")));
        
        // One row: the orientation combo, a fixed gap of 30, the length label, then the length
        // field held at a preferred width of 43 and not allowed to grow.
        GroupLayout placementPanelLayout = new GroupLayout(placementPanel);
        placementPanel.setLayout(placementPanelLayout);
        placementPanelLayout.setHorizontalGroup(
            placementPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(placementPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(orientComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30)
                .add(lengthLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lengthTextField, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Baseline alignment lines the label text up with the text inside the field and the combo
        // box.
        placementPanelLayout.setVerticalGroup(
            placementPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(placementPanelLayout.createSequentialGroup()
                .add(placementPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lengthLabel)
                    .add(lengthTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(orientComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        
        animPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlSliderAnimation")));
        
        GroupLayout animPanelLayout = new GroupLayout(animPanel);
        animPanel.setLayout(animPanelLayout);
        // The speed field sits 2 from its label with a preferred width of 38, and a fixed gap of
        // 31 separates it from the motion type controls.
        animPanelLayout.setHorizontalGroup(
            animPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(animPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(speedLabel)
                .add(2, 2, 2)
                .add(speedTextField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .add(31, 31, 31)
                .add(motionTypeLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(motionTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        animPanelLayout.setVerticalGroup(
            animPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(animPanelLayout.createSequentialGroup()
                .add(animPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(speedLabel)
                    .add(speedTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(motionTypeLabel)
                    .add(motionTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        
        domainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlSliderDomain")));
        
        GroupLayout domainPanelLayout = new GroupLayout(domainPanel);
        domainPanel.setLayout(domainPanelLayout);
        // This row begins with a fixed gap of 20 and not a container gap, which indents it. Min
        // and max fields keep their default widths and the step field is set to 46.
        domainPanelLayout.setHorizontalGroup(
            domainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(domainPanelLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(minLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(minTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30)
                .add(maxLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(maxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30)
                .add(stepLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(stepTextField, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        domainPanelLayout.setVerticalGroup(
            domainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(domainPanelLayout.createSequentialGroup()
                .add(domainPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(minTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(minLabel)
                    .add(maxTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(maxLabel)
                    .add(stepTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(stepLabel))
                .addContainerGap())
        );
        
        colorBarPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlSliderColor")));
        
        GroupLayout colorBarPanelLayout = new GroupLayout(colorBarPanel);
        colorBarPanel.setLayout(colorBarPanelLayout);
        colorBarPanelLayout.setHorizontalGroup(
            colorBarPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(colorBarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        colorBarPanelLayout.setVerticalGroup(
            colorBarPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(colorBarPanelLayout.createSequentialGroup()
                .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
                
        
        // Horizontally all four subpanels share one column and may stretch to Short.MAX_VALUE, so
        // they end up the same width. Vertically they run placement, domain, animation, color, and
        // only the color panel may grow, with a gap of 2 below it.
        GroupLayout layout = new GroupLayout(sliderPanel);
        sliderPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(colorBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(placementPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(animPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(domainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(placementPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(domainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(animPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(colorBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2))
                    
        );
        
        // Index 0 means horizontal and index 1 means vertical. configureSelfToPrim depends on this
        // order when it selects 0 for a slider whose isHorizontal() is true.
        String[] orientTypes = { DialogManager.getDialogString("PropPnlSliderHoriz"),DialogManager.getDialogString("PropPnlSliderVert") };
        orientComboBox.setModel(new DefaultComboBoxModel(orientTypes));
        ActionListener orientTypeListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                handleOrientTypeBoxAction();
            }
        };

        // The listener is attached only after the model is set. From then on, programmatic calls
        // to setSelectedIndex also fire it, as well as the user's choices.
        orientComboBox.addActionListener(orientTypeListener);
        lengthLabel.setText(DialogManager.getDialogString("PropPnlSliderLength"));
        // The initial length comes from a dialog string and is replaced when configureSelfToPrim
        // copies the slider's real length in.
        lengthTextField.setText(DialogManager.getDialogString("PropPnlSliderDefaultLength"));
        // A JTextField fires an ActionListener only when Enter is pressed in it, so an edit left
        // without Enter reaches the slider only through updateProps.
        lengthTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lengthTextFieldActionPerformed(evt);
            }
        });
        speedLabel.setText(DialogManager.getDialogString("PropPnlSliderSpeed"));
        speedTextField.setText(DialogManager.getDialogString("PropPnlSliderDefaultSpeed"));
        speedTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                speedTextFieldActionPerformed(evt);
            }
        });
        motionTypeLabel.setText(DialogManager.getDialogString("PropPnlSliderStep"));
        // Index 0 means continuous and index 1 means discrete. configureSelfToPrim depends on this
        // order when it selects 0 for a slider whose isContinuous() is true.
        String[] types = { DialogManager.getDialogString("AnimCont"),DialogManager.getDialogString("AnimDisc") };
        motionTypeComboBox.setModel(new DefaultComboBoxModel(types));
        ActionListener motionTypeListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                handleMotionTypeBoxAction();
            }
        };

        motionTypeComboBox.addActionListener(motionTypeListener);
        
        
        minLabel.setText(DialogManager.getDialogString("PropPnlSliderMin"));
        // The min, max and step texts here are only starting values. configureSelfToPrim
        // overwrites them with the slider's own range and step.
        minTextField.setText("-100.0");
        minTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minTextFieldActionPerformed(evt);
            }
        });

        maxLabel.setText("Max:");
        maxTextField.setText("100.0");
        maxTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxTextFieldActionPerformed(evt);
            }
        });

        stepLabel.setText("Step:");
        stepTextField.setText("1.0");
        stepTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stepTextFieldActionPerformed(evt);
            }
        });
        
        
        return sliderPanel;
    }
    
    /**
     * Required by PropertyChangeListener; every event is ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {         
    }
    
    /**
     * Only a PrimSlider gets the color, yet the redraw through obj.gp.canvas runs for any object
     * the dialog holds.
     */
    public void setColor(Color c) {
        LabeledPrimitive obj = pd.getObject();
        if ( obj instanceof PrimSlider ) {
            PrimSlider slider = (PrimSlider)obj;
            slider.setColor(c);
        }
        obj.gp.canvas.updateSelf();
    }
    
    /**
     * The displayed combo string goes to the slider as it stands. Because configureSelfToPrim
     * calls setSelectedIndex, this handler also runs each time the panel is synced to a slider, so
     * the slider's own motion type is applied to it again and redrawn.
     */
    private void handleMotionTypeBoxAction() {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        String type = (String)motionTypeComboBox.getSelectedItem();
        slider.setMotionTypeForPrim(type);
        slider.gp.canvas.updateSelf();    
    }
    
    /**
     * Works like the motion type handler: it passes the orientation string, and the sync in
     * configureSelfToPrim triggers it as well.
     */
    private void handleOrientTypeBoxAction() {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        String type = (String)orientComboBox.getSelectedItem();
        slider.setOrientTypeForPrim(type);
        slider.gp.canvas.updateSelf();      
    }
    
    /**
     * The unparsed field text goes to the slider, so turning it into a number is up to
     * setParamMinForPrim.
     */
    private void minTextFieldActionPerformed(ActionEvent evt) {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        slider.setParamMinForPrim( minTextField.getText() );
        slider.gp.canvas.updateSelf();
    }
    
    private void maxTextFieldActionPerformed(ActionEvent evt) {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        slider.setParamMaxForPrim( maxTextField.getText() );
        slider.gp.canvas.updateSelf();
    }
    
    /**
     * Passes the speed text unparsed and redraws the canvas straight away, so the change shows
     * before the dialog closes.
     */
    private void speedTextFieldActionPerformed(ActionEvent evt) {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        slider.setParamSpeedForPrim( speedTextField.getText() );
        slider.gp.canvas.updateSelf();
    }
    
    private void stepTextFieldActionPerformed(ActionEvent evt) {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        slider.setParamStepForPrim( stepTextField.getText() );
        slider.gp.canvas.updateSelf();
    }
    
    /**
     * The length text goes to the slider unparsed, and the canvas is redrawn after it.
     */
    private void lengthTextFieldActionPerformed(ActionEvent evt) {
        PrimSlider slider = (PrimSlider)(pd.getObject());
        slider.setLengthForPrim( lengthTextField.getText() );
        slider.gp.canvas.updateSelf();
    }
    
    public void updateProps() {    
        PrimSlider slider = (PrimSlider)(pd.getObject());
        
        //the text field actions may not have fired since the last edit,
        //so apply all field values now.
        slider.setParamMinForPrim( minTextField.getText() );
        // Max is applied after min, in the same call order as the fields appear on screen.
        slider.setParamMaxForPrim( maxTextField.getText() );
        slider.setParamSpeedForPrim( speedTextField.getText() );
        slider.setParamStepForPrim( stepTextField.getText() );
        slider.setLengthForPrim( lengthTextField.getText() );

        // One redraw covers all five setters, where the single-field handlers would need five.
        slider.gp.canvas.updateSelf();
    }

    /**
     * The argument is not used; the slider is always read from the dialog.
     */
    public void setStateFromObject(LabeledPrimitive object) {
        PrimSlider slider = (PrimSlider)(pd.getObject());        
        configureSelfToPrim(slider);
    }

    public void configureSelfToPrim(PrimSlider slider) {
        // Every value goes through precForm before being turned into text with "" +, which gives
        // Double.toString of the rounded value. For example, a step of 0.05 is at least .01 but
        // under .1, so precisionFormOf is called with 3.
        maxTextField.setText(""+precForm(slider.getRangeMax()));
        minTextField.setText(""+precForm(slider.getRangeMin()));
        stepTextField.setText(""+precForm(slider.getStepSize()));
        speedTextField.setText(""+precForm(slider.getSpeed()));
        lengthTextField.setText(""+precForm(slider.getLength()));

        // setSelectedIndex fires the combo's ActionListener, so this step calls
        // handleMotionTypeBoxAction, which sends the same type back to the slider and redraws the
        // canvas.
        if ( slider.isContinuous() )
            motionTypeComboBox.setSelectedIndex(0);
        else
            motionTypeComboBox.setSelectedIndex(1);

        if ( slider.isHorizontal() )
            orientComboBox.setSelectedIndex(0);
        else
            orientComboBox.setSelectedIndex(1);

        // The dialog is packed again because the new texts may change the preferred sizes of the
        // fields.
        pd.pack();
        pd.repaint();
    }

    /**
     * Chooses the precision argument from the size of x: at least .1 gives 2, at least .01 gives
     * 3, at least .001 gives 4, and anything else gives 5. The comparisons are signed, so zero and
     * every negative value, such as a min of -100, fall through to 5.
     */
    public double precForm(double x) {
        String newVal;
        if (x >= .1)
            newVal = PrimMeasure.precisionFormOf(x,2);
        else if (x >= .01)
            newVal = PrimMeasure.precisionFormOf(x,3);
        else if (x >= .001)
            newVal = PrimMeasure.precisionFormOf(x,4);
        else
            newVal = PrimMeasure.precisionFormOf(x,5);
        
        // The formatted string is parsed back to a double, so the caller gets a number and not the
        // formatted text, and a string that Double.parseDouble cannot read throws
        // NumberFormatException.
        return Double.parseDouble(newVal);
    }
    
}
