/*
 * Builds a properties tab for the label of the primitive the owning dialog is editing, and writes
 * each edit straight back to that primitive. Four titled sub-panels are stacked top to bottom: the
 * label text field, a style toolbar, a color bar, and a row holding a visibility check box and a
 * label-view combo box. setStateFromObject loads a primitive's current label into these controls.
 * After that, typing, the check box, the combo box, doToolBarAction, setColor and propertyChange
 * each fetch pd.getObject(), change one label property and ask that primitive's canvas to redraw.
 * updateProps also packs and repaints the dialog, so its size follows the label text.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.TextBoxStyleToolBar;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.TextBox;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.Style;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

  public class PropertyLabelPanel
    extends PropertyPanel
    implements PropertyChangeListener
  {
    /**
     * Public flag that setStateFromObject sets to true while it loads controls from a primitive
     * and clears when it is done; no other method in this class changes it.
     */
    public boolean freezeTextPaneUpdate = false;

    public Style textStyle = null;

    /**
     * Titled sub-panels, in top-to-bottom order: 1 holds the label text, 2 the font toolbar, 3 the
     * color bar, and 4 the visibility and view controls; setStateFromObject shows or hides 2
     * through 4 together.
     */
    private JPanel jPanel1, jPanel2, jPanel3, jPanel4;

    private TextBoxStyleToolBar toolBar;
    private ColorBar colorBar;
    private JTextField labelField;
    private JCheckBox showLabelCheck;
    private JComboBox labelViewBox;

    /**
     * The dialog goes to the superclass before initComponents runs, because initComponents builds
     * the toolbar from pd.frame and every handler later reads the edited object through pd.
     */
    public PropertyLabelPanel(PropertiesDialog pd)
    {
        super(pd);

        initComponents();
    }

    /**
     * Creates the controls, wires their listeners and lays them out with GroupLayout; it reads
     * nothing from a primitive, so the controls stay empty until setStateFromObject is called.
     */
    private void initComponents()
    {

        jPanel1 = new JPanel();
        labelField = new JTextField();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        showLabelCheck = new JCheckBox();
        labelViewBox = new JComboBox();
        jPanel4 = new JPanel();

        // The toolbar is linked to this panel and to labelField here, so labelField must already
        // be constructed above; it is made non-floatable so it stays inside its titled sub-panel.
        toolBar = new TextBoxStyleToolBar(pd.frame);
        toolBar.setFloatable(false);
        toolBar.setNoTextField();
        toolBar.setPropertyPanel(this);
        toolBar.setUnicodeInsertText(labelField);


        {
            int cbSquareSize = 10;
            int cbRows = 2;
            int cbCols = 16;
            // The braces keep the three sizing values local to this block; the bar gets a false
            // flag and an empty string, and this panel, which defines setColor below, is
            // registered as its callback object.
            colorBar = new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
            colorBar.setCallBackObject(this);
        }

        // Every border title is fetched by key from DialogManager.getDialogString, so the visible
        // wording is defined there, not in this class.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            DialogManager.getDialogString("PropPnlLabelLabel"),
                            TitledBorder.LEFT,
                            TitledBorder.TOP));

        // Pressing Enter in the field fires this listener, which sends the text through
        // updateProps, the same path the key listener uses.
        labelField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                labelFieldActionPerformed(evt);
            }
        });

        // A keyTyped listener runs before the field inserts the typed character, so the text read
        // at that point is still the previous text; keyReleased then picks up the updated text. As
        // a result one keystroke can call updateProps twice, and each call repacks the dialog.
        labelField.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
            }

            public void keyReleased(KeyEvent e)
            {
                updateProps();
            }

            public void keyTyped(KeyEvent e)
            {
                updateProps();
            }
        });

        // The field's preferred width is 200 and it may grow up to 32767, so it fills the width of
        // the label sub-panel.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(
                GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                         jPanel1Layout.createSequentialGroup().add(labelField,
                                                                                   GroupLayout.
                                                                                   DEFAULT_SIZE, 200,
                                                                                   32767)));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(labelField)));

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                            DialogManager.getDialogString("PropPnlLabelFont"),
                            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The toolbar keeps its preferred width after a leading container gap, while vertically it
        // may stretch up to 32767 inside the font sub-panel.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(toolBar,
                                                                                                     GroupLayout.
                                                                                                     PREFERRED_SIZE,
                                                                                                     GroupLayout.
                                                                                                     DEFAULT_SIZE,
                                                                                                     GroupLayout.
                                                                                                     PREFERRED_SIZE)));
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(
                GroupLayout.LEADING).add(toolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                         32767));

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                            DialogManager.getDialogString("PropPnlLabelColor"),
                                            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        GroupLayout colorBarLayout = new GroupLayout(colorBar);
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The color bar keeps its preferred size in both directions and is indented by a container
        // gap on the left.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(colorBar,
                                                                                                     GroupLayout.
                                                                                                     PREFERRED_SIZE,
                                                                                                     GroupLayout.
                                                                                                     DEFAULT_SIZE,
                                                                                                     GroupLayout.
                                                                                                     PREFERRED_SIZE)));
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(colorBar,
                                                                                   GroupLayout.
                                                                                   PREFERRED_SIZE,
                                                                                   GroupLayout.
                                                                                   DEFAULT_SIZE,
                                                                                   GroupLayout.
                                                                                   PREFERRED_SIZE)));

        showLabelCheck.setText(DialogManager.getDialogString("PropPnlLabelShowChck"));
        showLabelCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showLabelCheck.setMargin(new Insets(0, 0, 0, 0));

        // An item listener fires only when the selected state actually changes, either from a
        // click or from setSelected in setStateFromObject. Loading a primitive whose visibility
        // differs from the box's current state therefore writes that same value back to
        // pd.getObject().
        showLabelCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                showLabelCheckItemStateChanged(evt);
            }
        });

        // Order matters: the combo box index, 0 to 2, is what handleLabelViewBoxAction passes to
        // setLabelView and what setStateFromObject reads back from getLabelViewIndex, so the
        // entries must stay in the order the primitive uses.
        String[] views =
        {
            DialogManager.getDialogString("PropsViewName"),
            DialogManager.getDialogString("PropsViewNameValue"),
            DialogManager.getDialogString("PropsViewValue")
        };

        labelViewBox.setModel(new DefaultComboBoxModel(views));

        ActionListener actionListener =
            new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                handleLabelViewBoxAction();
            }
        };

        // A combo box also fires its action listener when code changes the selection, so the
        // setSelectedIndex call in setStateFromObject runs handleLabelViewBoxAction and reapplies
        // that view.
        labelViewBox.addActionListener(actionListener);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The bottom row puts the check box 27 from the left edge, pushes the combo box to the
        // right with a growable gap of at least 27, and aligns both on their text baseline.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(
                GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                         jPanel4Layout.createSequentialGroup().add(27, 27, 27).add(showLabelCheck).addPreferredGap(LayoutStyle.
                                                                                         RELATED, 27,
                                                                                         32767).add(labelViewBox,
                                                                                                    GroupLayout.
                                                                                                    PREFERRED_SIZE,
                                                                                                    GroupLayout.
                                                                                                    DEFAULT_SIZE,
                                                                                                    GroupLayout.
                                                                                                    PREFERRED_SIZE).addContainerGap()));
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(
                GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(4, 4, 4).add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE).add(labelViewBox,
                                                                                                                                                GroupLayout.
                                                                                                                                                PREFERRED_SIZE,
                                                                                                                                                GroupLayout.
                                                                                                                                                DEFAULT_SIZE,
                                                                                                                                                GroupLayout.
                                                                                                                                                PREFERRED_SIZE).add(showLabelCheck)).addContainerGap(5,
                                                                                                                                                                                                     32767)));

        // The four sub-panels share one column; each stretches to the panel width, up to 32767,
        // with container gaps at the sides.
        GroupLayout jPanelLayout = new GroupLayout(this);
        setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(
                GroupLayout.LEADING).add(jPanelLayout.createSequentialGroup().addContainerGap().add(jPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jPanelLayout.createSequentialGroup().add(jPanel3,
                                                                                                                                                                                                       GroupLayout.
                                                                                                                                                                                                       DEFAULT_SIZE,
                                                                                                                                                                                                       GroupLayout.
                                                                                                                                                                                                       DEFAULT_SIZE,
                                                                                                                                                                                                       32767).addContainerGap()).add(jPanelLayout.createSequentialGroup().add(jPanel2,
                                                                                                                                                                                                                                 GroupLayout.
                                                                                                                                                                                                                                 DEFAULT_SIZE,
                                                                                                                                                                                                                                 GroupLayout.
                                                                                                                                                                                                                                 DEFAULT_SIZE,
                                                                                                                                                                                                                                 32767).addContainerGap()).add(GroupLayout.TRAILING,
                                                                                                                                                                                                                                                               jPanelLayout.createSequentialGroup().add(jPanel4,
                                                                                                                                                                                                                                                                       GroupLayout.
                                                                                                                                                                                                                                                                       DEFAULT_SIZE,
                                                                                                                                                                                                                                                                       GroupLayout.
                                                                                                                                                                                                                                                                       DEFAULT_SIZE,
                                                                                                                                                                                                                                                                       32767).addContainerGap()).add(GroupLayout.TRAILING,
                                                                                                                                                                                                                                                                                                     jPanelLayout.createSequentialGroup().add(jPanel1,
                                                                                                                                                                                                                                                                                                                                              GroupLayout.
                                                                                                                                                                                                                                                                                                                                              DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                              GroupLayout.
                                                                                                                                                                                                                                                                                                                                              DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                              32767).addContainerGap()))));
        // Vertically the sub-panels keep their preferred heights in the order label, font, color,
        // view. There is a gap of 5 above the first, then gaps of 5, 2 and 2 between them, and a
        // growable gap of at least 10 at the bottom takes any extra height.
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(
                GroupLayout.LEADING).add(jPanelLayout.createSequentialGroup().add(5, 5, 5).add(jPanel1, GroupLayout.PREFERRED_SIZE,
                                                                                               GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(5, 5, 5).add(jPanel2,
                                                                                                                                                                      GroupLayout.
                                                                                                                                                                      PREFERRED_SIZE,
                                                                                                                                                                      GroupLayout.
                                                                                                                                                                      DEFAULT_SIZE,
                                                                                                                                                                      GroupLayout.
                                                                                                                                                                      PREFERRED_SIZE).add(2,
                                                                                                                                                                                          2,
                                                                                                                                                                                          2).add(jPanel3,
                                                                                                                                                                                                 GroupLayout.
                                                                                                                                                                                                 PREFERRED_SIZE,
                                                                                                                                                                                                 GroupLayout.
                                                                                                                                                                                                 DEFAULT_SIZE,
                                                                                                                                                                                                 GroupLayout.
                                                                                                                                                                                                 PREFERRED_SIZE).add(2,
                                                                                                                                                                                                                     2,
                                                                                                                                                                                                                     2).add(jPanel4,
                                                                                                                                                                                                                            GroupLayout.
                                                                                                                                                                                                                            PREFERRED_SIZE,
                                                                                                                                                                                                                            GroupLayout.
                                                                                                                                                                                                                            DEFAULT_SIZE,
                                                                                                                                                                                                                            GroupLayout.
                                                                                                                                                                                                                            PREFERRED_SIZE).addPreferredGap(LayoutStyle.
                                                                                                                                                                                                                                                                RELATED,
                                                                                                                                                                                                                                                                10,
                                                                                                                                                                                                                                                                32767)));
    }

    /**
     * Public entry point for style changes: it queries the toolbar's current style and then runs
     * updateProps. updateProps copies labelField's text into the primitive, redraws the canvas and
     * repacks the dialog.
     */
    public void doToolBarAction()
    {
        toolBar.getCurrentStyle();
        updateProps();
    }

    /**
     * Maps the check box's new state onto label visibility: SELECTED shows the label and any other
     * state hides it. The redraw goes through object.gp.canvas, so the edited primitive needs a
     * non-null gp and canvas.
     */
    private void showLabelCheckItemStateChanged(ItemEvent evt)
    {

        int state = evt.getStateChange();
        LabeledPrimitive object = pd.getObject();
        if (state == ItemEvent.SELECTED)
        {
            object.setLabelVisible(true);
        }
        else
        {
            object.setLabelVisible(false);
        }
        object.gp.canvas.updateSelf();
    }



    /**
     * Sends the selected index, not the displayed string, so the localized entry text does not
     * matter; for example, choosing the second entry sends 1 to setLabelView.
     */
    private void handleLabelViewBoxAction()
    {
        LabeledPrimitive object = pd.getObject();
        int type = labelViewBox.getSelectedIndex();
        object.setLabelView(type);
        object.gp.canvas.updateSelf();
    }

    private void labelFieldActionPerformed(ActionEvent evt)
    {
        updateProps();
    }

    /**
     * Applies c as the label color of the edited primitive and redraws its canvas. This path does
     * not go through updateProps, so the dialog is not repacked and the label text is not copied.
     */
    public void setColor(Color c)
    {
        LabeledPrimitive object = pd.getObject();
        object.setLabelColor(c);
        object.gp.canvas.updateSelf();

        labelField.repaint();
    }

    /**
     * setStateFromObject fills the label field, style toolbar, visibility check
     * and view box from the given object
     */
    public void setStateFromObject(LabeledPrimitive obj)
    {
        // The flag and the toolbar freeze are set before any control is loaded and released in
        // reverse order at the end; any new step that loads a control belongs between them.
        freezeTextPaneUpdate = true;
        toolBar.freeze();
        // setText fires no key or action events, so loading the text does not push it back through
        // updateProps.
        labelField.setText(obj.getLabelString());

        // A label that reports itself initialized passes its stored style to the toolbar;
        // otherwise the toolbar takes its style through the loader for a label that is not yet
        // initialized.
        if (obj.labelIsInitted())
            toolBar.setStyleFromNonTextPrim(obj);
        else
            toolBar.setStyleFromNonInitLabeledPrim(obj);

        // Both of these selections can trigger the listeners wired in initComponents. Those
        // listeners write visibility and view to pd.getObject() rather than to obj, so obj should
        // be the primitive the dialog is editing.
        showLabelCheck.setSelected(obj.isLabelVisible());
        labelViewBox.setSelectedIndex(obj.getLabelViewIndex());

        // Text boxes hide the font, color and view panels; all others show them
        if (obj instanceof PrimSlider)
        {
            jPanel2.setVisible(true);
            jPanel3.setVisible(true);
            jPanel4.setVisible(true);
        }
        else if (obj instanceof TextBox)
        {
            jPanel2.setVisible(false);
            jPanel3.setVisible(false);
            jPanel4.setVisible(false);
        }
        else
        {
            jPanel2.setVisible(true);
            jPanel3.setVisible(true);
            jPanel4.setVisible(true);
        }

        toolBar.unfreeze();
        freezeTextPaneUpdate = false;
    }

    /**
     * Any property change event this panel receives, whatever its name or values, simply reruns
     * updateProps.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        updateProps();
    }

    /**
     * Copies the whole text of labelField into the edited primitive, redraws its canvas, then
     * packs the dialog to fit the new contents and repaints it. It writes only the text; color,
     * visibility and view go through their own handlers.
     */
    public void updateProps()
    {
        LabeledPrimitive object = pd.getObject();

        object.setLabelString(labelField.getText());
        object.gp.canvas.updateSelf();

        pd.pack();
        pd.repaint();
    }
  }
