/*
 * Builds one section of a properties dialog for a LabeledPrimitive: a read-only description area,
 * lists of the primitive's parents and children, and check boxes for hiding it and for letting it
 * be selected. setStateFromObject fills every widget from a primitive. Picking a list row passes
 * its index to the PropertiesDialog `pd`, which returns the matching primitive, and that primitive
 * then blinks on its own canvas. The check box handlers write the new flag onto pd.getObject() and
 * redraw the canvas. The two list models are public fields shared between populateLists, which
 * fills them, and the lists that display them.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;

import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Shows the informative information for a primitive: its description, its
 * parents and its children. Selecting a parent or child makes it blink on the
 * canvas. Also offers check boxes to hide the primitive and to toggle whether
 * it can be selected.
 *
 */
public class PropertyInfoPanel extends PropertyPanel
    {
    
    /**
     * The list models are created by field initializers, which run after super(pd) returns but
     * before initComponents, so they already exist when initComponents attaches them to the lists.
     */
    public PropertyInfoPanel( PropertiesDialog pd )
	{
	super( pd );
	initComponents();
	}
    
    /**
     * Lays out jPanel1 (the description) above jPanel2. jPanel2 holds the parents panel jPanel3
     * and the children panel jPanel4 side by side, with the two check boxes in a row beneath them.
     */
    private void initComponents()//GEN-BEGIN:initComponents
        {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        parentList = new JList();
        jPanel4 = new JPanel();
        jScrollPane3 = new JScrollPane();
        childrenList = new JList();
        hiddenCheck = new JCheckBox();
        selectableCheck = new JCheckBox();

        jPanel1.setBorder(
            BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                DialogManager.getDialogString("PropPnlPrimInfoLabel"),
                TitledBorder.LEFT, TitledBorder.TOP )
        );

        // Giving the text area the panel's background, with editing off, makes the description
        // read as static text rather than an input field.
        jTextArea1.setBackground(
            UIManager.getDefaults().getColor("Panel.background") );
        jTextArea1.setColumns( 14 );
        jTextArea1.setEditable( false );
        jTextArea1.setLineWrap( true );
        jTextArea1.setRows( 3 );
        jScrollPane1.setViewportView( jTextArea1 );

        GroupLayout jPanel1Layout =
        new GroupLayout( jPanel1 );
        jPanel1.setLayout( jPanel1Layout );
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add(
                jPanel1Layout
                .createSequentialGroup()
                .add( jScrollPane1,
                      GroupLayout.DEFAULT_SIZE,200, Short.MAX_VALUE )
            )
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add(
                jPanel1Layout
                .createSequentialGroup()
                .add( jScrollPane1,
                      GroupLayout.DEFAULT_SIZE, 59,
                      Short.MAX_VALUE )
            )
        );

        jPanel2.setBorder( BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder() ) );
        jPanel3.setBorder(
            BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                DialogManager.getDialogString("PropPnlPrimParentsLabel"),
                TitledBorder.LEFT, TitledBorder.TOP )
        );

        // Rows in this model are added in getParent(i) order, so a selected row index can be
        // handed straight to pd.getPrimParentAtIndex.
        parentList.setModel( listParentModel );
        parentList.setVisibleRowCount( 4 );
        // With single selection, getSelectedIndex in the handler names exactly one primitive.
        parentList.setSelectionMode(
            DefaultListSelectionModel.SINGLE_SELECTION );
        parentList.addListSelectionListener( new ListSelectionListener()
                {
                public void valueChanged( ListSelectionEvent evt )
                    {
                    parentListValueChanged( evt );
                    }
                }
        );

        jScrollPane2.setViewportView( parentList );

        GroupLayout jPanel3Layout =
        new GroupLayout( jPanel3 );
        jPanel3.setLayout( jPanel3Layout );
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add( jScrollPane2, GroupLayout.DEFAULT_SIZE, 124,
                  Short.MAX_VALUE )
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add( jScrollPane2,
                  GroupLayout.PREFERRED_SIZE, 60,
                  GroupLayout.PREFERRED_SIZE )
        );

        jPanel4.setBorder(
            BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                DialogManager.getDialogString("PropPnlPrimChildLabel"),
                TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION )
        );

        // Rows are added in getChild(i) order, which lets the row index be passed to
        // pd.getPrimChildAtIndex.
        childrenList.setModel( listChildModel );
        childrenList.setVisibleRowCount( 4 );
        childrenList.setSelectionMode(
            DefaultListSelectionModel.SINGLE_SELECTION );
        childrenList.addListSelectionListener( new ListSelectionListener()
                {
                public void valueChanged( ListSelectionEvent evt )
                    {
                    childrenListValueChanged( evt );
                    }
                }
        );

        jScrollPane3.setViewportView( childrenList );

        GroupLayout jPanel4Layout =
        new GroupLayout( jPanel4 );
        jPanel4.setLayout( jPanel4Layout );
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add( jPanel4Layout
                  .createSequentialGroup()
                  .add(
                      jScrollPane3, GroupLayout.PREFERRED_SIZE, 124,
                      GroupLayout.PREFERRED_SIZE
                  ).addContainerGap( GroupLayout.DEFAULT_SIZE,
                                     Short.MAX_VALUE )
            )
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add( jScrollPane3,
                  GroupLayout.PREFERRED_SIZE, 60,
                  GroupLayout.PREFERRED_SIZE )
        );

        hiddenCheck.setText(
            DialogManager.getDialogString("PropPnlPrimHiddenChck") );
        // The empty border and zero margin leave the box with no padding of its own, so only the
        // 20-pixel gaps in jPanel2's layout set its position.
        hiddenCheck.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
        hiddenCheck.setMargin( new java.awt.Insets( 0, 0, 0, 0 ) );
        hiddenCheck.addItemListener( new java.awt.event.ItemListener()
                {
                public void itemStateChanged( java.awt.event.ItemEvent evt )
                    {
                    hiddenCheckItemStateChanged( evt );
                    }
                }
        );

        selectableCheck.setText(
            DialogManager.getDialogString("PropPnlPrimSelectChck") );
        selectableCheck.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
        selectableCheck.setMargin( new java.awt.Insets( 0, 0, 0, 0 ) );
        selectableCheck.addItemListener( new java.awt.event.ItemListener()
                {
                public void itemStateChanged( java.awt.event.ItemEvent evt )
                    {
                    selectableCheckItemStateChanged( evt );
                    }
                }
        );

        GroupLayout jPanel2Layout =
        new GroupLayout( jPanel2 );
        jPanel2.setLayout( jPanel2Layout );
        // First row: parents panel on the left and children panel on the right, with a stretchable
        // gap between them. Second row: the check boxes, with fixed 20-pixel ends and a middle gap
        // of at least 35 that grows with the width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add(
                GroupLayout.TRAILING,
                jPanel2Layout
                .createSequentialGroup()
                .add( jPanel3,
                      GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.RELATED,
                                  GroupLayout.DEFAULT_SIZE,
                                  Short.MAX_VALUE )
                .add( jPanel4,
                      GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE )
            )
            .add(
                jPanel2Layout
                .createSequentialGroup()
                .add( 20, 20, 20 )
                .add( hiddenCheck )
                .addPreferredGap( LayoutStyle.RELATED,
                                  35,
                                  Short.MAX_VALUE )
                .add( selectableCheck )
                .add( 20, 20, 20 )
            )
        );
        // The inner parallel group is not resizable (false), so the parents and children panels
        // take the same height. The check boxes below share a baseline.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout
            .createParallelGroup( GroupLayout.LEADING )
            .add(
                jPanel2Layout
                .createSequentialGroup()
                .add(
                    jPanel2Layout
                    .createParallelGroup( GroupLayout.LEADING, false )
                    .add( jPanel3, 0, GroupLayout.DEFAULT_SIZE,
                          Short.MAX_VALUE )
                    .add( jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                          Short.MAX_VALUE )
                )
                .add(
                    jPanel2Layout
                    .createParallelGroup( GroupLayout.BASELINE )
                    .add( hiddenCheck )
                    .add( selectableCheck )
                )
            )
        );

        GroupLayout layout =
        new GroupLayout( this );
        setLayout( layout );
        layout.setHorizontalGroup(
            layout
            .createParallelGroup( GroupLayout.LEADING )
            .add(
                GroupLayout.TRAILING,
                layout
                .createSequentialGroup()
                .addContainerGap()
                .add(
                    layout
                    .createParallelGroup( GroupLayout.TRAILING )
                    .add( GroupLayout.LEADING, jPanel2,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                          Short.MAX_VALUE )
                    .add( GroupLayout.LEADING, jPanel1,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                          Short.MAX_VALUE )
                )
                .addContainerGap()
            )
        );
        // Both sections keep their preferred heights, so extra vertical space in the dialog is
        // left empty rather than stretching them.
        layout.setVerticalGroup(
            layout
            .createParallelGroup( GroupLayout.LEADING )
            .add(
                layout
                .createSequentialGroup()
                .addContainerGap()
                .add( jPanel1,
                      GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE )
                .addPreferredGap(
                    LayoutStyle.RELATED )
                .add( jPanel2,
                      GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE )
            )
        );
        }//GEN-END:initComponents

/**
 * A checked box means the primitive can be selected, so the stored flag is the inverse: SELECTED
 * gives setNotSelectable(false). Calls to setSelected in setStateFromObject also reach this
 * handler whenever they change the box's state.
 */
private void selectableCheckItemStateChanged( java.awt.event.ItemEvent evt )//GEN-FIRST:event_selectableCheckItemStateChanged
    {//GEN-HEADEREND:event_selectableCheckItemStateChanged
	Object source = evt.getSource();
	int state = evt.getStateChange();
	LabeledPrimitive object = pd.getObject();
	if( state == ItemEvent.SELECTED )
	    {
	    object.setNotSelectable( false );
	    }
	else
	    {
	    object.setNotSelectable( true );
	    }
	// Redraws right away so the new selectability takes effect on the canvas.
	object.gp.canvas.updateSelf();
    }//GEN-LAST:event_selectableCheckItemStateChanged

/**
 * A checked box means hidden, so SELECTED gives setVisible(false) and DESELECTED gives
 * setVisible(true).
 */
private void hiddenCheckItemStateChanged( java.awt.event.ItemEvent evt )//GEN-FIRST:event_hiddenCheckItemStateChanged
    {//GEN-HEADEREND:event_hiddenCheckItemStateChanged
	Object source = evt.getSource();
	int state = evt.getStateChange();
	LabeledPrimitive object = pd.getObject();
	if( state == ItemEvent.SELECTED )
	    {
	    object.setVisible( false );
	    }
	else
	    {
	    object.setVisible( true );
	    } 
	object.gp.canvas.updateSelf();
    }//GEN-LAST:event_hiddenCheckItemStateChanged

/**
 * When populateLists empties the model, the selection is cleared and this handler can see index
 * -1; the guard below skips that case. The adjusting check means a drag across rows causes only
 * one blink, for the final row.
 */
private void childrenListValueChanged( ListSelectionEvent evt )//GEN-FIRST:event_childrenListValueChanged
    {//GEN-HEADEREND:event_childrenListValueChanged
	// No sense processing value changes for the user's current location in
	// the list
	if( evt.getValueIsAdjusting() )
	    return;

	int index = childrenList.getSelectedIndex();
	if( index < 0 )
	    return;

	// pd maps the row back to a primitive. A null result is ignored, so a row with no matching
	// primitive does nothing.
	LabeledPrimitive lp = pd.getPrimChildAtIndex( index );
	if( lp != null )
	    {
	    lp.gp.canvas.blinkSelect( lp );
	    }
    }//GEN-LAST:event_childrenListValueChanged

/**
 * Mirrors childrenListValueChanged for the parents list: adjusting events and a cleared selection
 * (-1) are skipped, and the chosen parent blinks on its canvas.
 */
private void parentListValueChanged( ListSelectionEvent evt )//GEN-FIRST:event_parentListValueChanged
    {//GEN-HEADEREND:event_parentListValueChanged
	// No sense processing value changes for the user's current location in
	// the list
	if( evt.getValueIsAdjusting() )
	    return;

	int index = parentList.getSelectedIndex();
	if( index < 0 )
	    return;

	LabeledPrimitive lp = pd.getPrimParentAtIndex( index );
	if( lp != null )
	    {
	    lp.gp.canvas.blinkSelect( lp );
	    }

    }//GEN-LAST:event_parentListValueChanged
    
    /**
     * Fills the description first, then the lists, then the check boxes. Because setSelected can
     * fire the item handlers, those handlers write the values just read back onto pd.getObject().
     */
    public void setStateFromObject( LabeledPrimitive object )
	{
	setTextDescription( object );

	populateLists( object );

	// It does not make sense to make a graph invisible, so disable the
	// hidden check box control if we are dealing with a graph
	if( object instanceof PrimGraph )
	    {
	    // For a graph the box is unchecked before it is disabled. If it was checked, this fires
	    // the hidden handler with DESELECTED, which calls setVisible(true) on pd.getObject().
	    hiddenCheck.setSelected( false );
	    hiddenCheck.setEnabled( false );
	    }
	else
	    {
	    hiddenCheck.setEnabled( true );
	    // The box shows the inverse of isVisible, matching how the hidden handler inverts it.
	    hiddenCheck.setSelected( !object.isVisible() );
	    }

	// Same inversion as the selectable handler: checked when isNotSelectable() is false.
	selectableCheck.setSelected( !object.isNotSelectable() );
	}
    
    // Fill in the name field for all parents and children of a selected item into the
    // parent and child lists
    public void populateLists( LabeledPrimitive object )
	{
        // Get any relative's for the object we're looking at to fill in the
	// parent and children lists
	listParentModel.removeAllElements();
	// Both models are cleared before refilling, so rows from a previously shown primitive never
	// pile up.
	listChildModel.removeAllElements();
	// Each row reads name() then ": " then the label string. For example, name "N" and label "L"
	// give the row "N: L".
	for( int i = 0; i < object.getNumParents(); ++i )
	    {
	    LabeledPrimitive lp = object.getParent( i );
	    String labelStr = lp.name() + ": " + lp.getLabelString();
	    listParentModel.addElement( labelStr );
	    }
	for( int i = 0; i < object.getNumChildren(); ++i )
	    {
	    LabeledPrimitive lp = object.getChild( i );
	    String labelStr = lp.name() + ": " + lp.getLabelString();
	    listChildModel.addElement( labelStr );
	    }
	}
    
    /**
     * Replaces the whole text area content with the primitive's own description of itself.
     */
    public void setTextDescription( LabeledPrimitive object )
	{
	jTextArea1.setText( object.getDescriptionOfSelf() );
	}
    
    private JList childrenList;
    private javax.swing.JCheckBox hiddenCheck;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextArea jTextArea1;
    private JList parentList;
    private javax.swing.JCheckBox selectableCheck;
    // End of variables declaration//GEN-END:variables
    public DefaultListModel listParentModel = new DefaultListModel();
    /**
     * Public and created at construction, so populateLists can fill it and childrenList can
     * display it without any further setup.
     */
    public DefaultListModel listChildModel = new DefaultListModel();
    
    }
