/*
 * Lets the user pick how a circle's label value is shown from a combo box of localized choices,
 * and pushes the selected index to the PrimCircle that the PropertiesDialog is editing. The combo
 * box sits in a titled sub-panel placed below a 24-pixel top gap.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class CircleValuePanel extends GenericValuePanel
{
  /**
   * Queried for the edited object each time the selection changes, so the panel always acts on the
   * dialog's current object.
   */
  PropertiesDialog pd;
  public JComboBox circleViewBox;
  public JPanel jPanel2;
  
  public CircleValuePanel(PropertiesDialog pd)
  {
    this.pd = pd;
    init();
  }//end constructor
  
  private void init(){
    //set up the panel
    jPanel2 = new JPanel();
    circleViewBox = new JComboBox();
    
    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
						       DialogManager.getDialogString("PropPnlValueCircleLabel"), 1, 2)); // NOI18N
    jPanel2.setName("jPanel2"); // NOI18N
    
    // Entries come from a localized string array; an entry's position is what gets sent as the
    // label value, so reordering the array changes which value each choice sends.
    circleViewBox.setModel(new DefaultComboBoxModel(DialogManager.getDialogStringArray( 
											"PropPnlValueCircleCombo")));
    circleViewBox.setName("circleViewBox"); // NOI18N
    ActionListener actionListener = new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
          handleCircleViewBoxAction();
        }
      };
   
    circleViewBox.addActionListener(actionListener);
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
				     jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
					.add(jPanel2Layout.createSequentialGroup()
					     .addContainerGap()
					     .add(circleViewBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					);
    jPanel2Layout
      .setVerticalGroup( jPanel2Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add( circleViewBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ));

    
    //and add the other panel...
    GroupLayout mainPanelLayout = new GroupLayout(this);
    setLayout(mainPanelLayout);
    mainPanelLayout.setHorizontalGroup(
				       mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(mainPanelLayout.createSequentialGroup()
					     .addContainerGap()
					     .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
						  .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					     ));
    mainPanelLayout
      .setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(mainPanelLayout.createSequentialGroup()
			     .add(24, 24, 24)
			     .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			);
  }//end init
  
  /**
   * Reads the dialog's object at event time and ignores anything that is not a PrimCircle. For a
   * circle it passes the selected index (2 for the third entry, -1 when nothing is selected) to
   * setLabelValue and redraws the canvas.
   */
  public void handleCircleViewBoxAction()
  {
    LabeledPrimitive object = pd.getObject();
    //okay, check to make sure this object is a PrimCircle
    if( !(object instanceof PrimCircle) )
      return;
    PrimCircle circle = (PrimCircle)object;
    int type = this.circleViewBox.getSelectedIndex();
    circle.setLabelValue(type);
    circle.gp.canvas.updateSelf();
  }//end handleCircleViewBoxAction
  
}//end class
