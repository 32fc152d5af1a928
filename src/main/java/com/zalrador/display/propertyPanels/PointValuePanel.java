/*
 * Shows two combo boxes that choose how the label of the point being edited in a PropertiesDialog
 * presents its coordinates and its angle. Choosing an entry passes the selected index straight to
 * the point as the view type and then repaints the point's canvas. The coordinate handler also
 * enables the angle box when the chosen index equals PrimLabelPoint.POLAR and disables it for any
 * other index.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimLabelPoint;
import com.zalrador.primitives.PrimPoint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;

public class PointValuePanel extends GenericValuePanel {
	//** members
	PropertiesDialog pd;

	 //** Components
    public JComboBox coordViewBox;
    public JComboBox angleViewBox;
    /**
     * jPanel2 wraps coordViewBox and jPanel3 wraps angleViewBox, each with a titled etched border.
     */
    public JPanel jPanel2;
    public JPanel jPanel3;

//	**************************************************************************
//	*                          GENERAL METHODS                               
//	************************************************************************** 

    public PointValuePanel(PropertiesDialog pd) {
    	// The handlers call pd.getObject() on every selection, so pd has to be non-null before
    	// either box fires an action.
    	this.pd=pd;
        init();
    }
    
    private void init() {
        //** Initialize the presented components
        jPanel2 = new JPanel();
        coordViewBox = new JComboBox<>();
        jPanel3 = new JPanel();
        angleViewBox = new JComboBox<>();

        // ====Border
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlValueCoordLabel"), TitledBorder.LEFT, TitledBorder.TOP));
        jPanel2.setName("jPanel2");
        // The entries come from a dialog string array, and their order matters: the selected
        // index, not the text, is passed to the point as the coordinate view type.
        coordViewBox.setModel(new DefaultComboBoxModel<>(DialogManager.getDialogStringArray("PropPnlValueCoordCombo")));
        coordViewBox.setName("coordViewBox");
        ActionListener actionListener = new ActionListener() {
      	  public void actionPerformed(ActionEvent actionEvent) {
                      handleCoordViewBoxAction();
      	      }
        };
        // The listener is attached after setModel, so filling the box during construction sends
        // nothing to the point.
        coordViewBox.addActionListener(actionListener);

        // ======Layout
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(coordViewBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(coordViewBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // ======== Border
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlValueAngleLabel"), TitledBorder.LEFT, TitledBorder.TOP));
        jPanel3.setName("jPanel3");
        // The same rule holds for the angle entries: the position in the array is the angle view
        // type.
        angleViewBox.setModel(new DefaultComboBoxModel<>(DialogManager.getDialogStringArray("PropPnlValueAngleCombo")));
        angleViewBox.setName("angleViewBox");
        final ActionListener actionListener2 = new ActionListener() {
      	  public void actionPerformed(ActionEvent actionEvent) {
                      handleAngleViewBoxAction();
      	      }
        };
        angleViewBox.addActionListener(actionListener2);

        //======= Layout
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(angleViewBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(angleViewBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        //======= Main layout
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            )
        );
        // The coordinate panel sits below a 24-pixel top gap, and the angle panel 18 pixels below
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );
    }	 

	 /**
	  * Runs on every coordViewBox action; if the object is not a PrimPoint, both the point and the
	  * angle box are left untouched.
	  */
	 private void handleCoordViewBoxAction() {	   
	        LabeledPrimitive object=pd.getObject();
	        if (!(object instanceof PrimPoint)) return; // error!
		PrimPoint pt=(PrimPoint)object;
	        int type=coordViewBox.getSelectedIndex();	      
	        // If the chosen index equals PrimLabelPoint.POLAR, the angle box becomes editable; any
	        // other index disables it.
	        if (type==PrimLabelPoint.POLAR) { // point is to use POLAR coordinates
	        	angleViewBox.setEnabled(true);
	        } else {
	        	angleViewBox.setEnabled(false);
	        }
	        // The box's enabled state is updated first, then the view is set on the point and the
	        // canvas repaints so the label redraws at once.
	        pt.setLabelCoordView(type);
	        pt.gp.canvas.updateSelf();
	    }	  

    /**
     * Passes the angle index to the point unchanged and repaints; like the coordinate handler, it
     * returns early when the object is not a PrimPoint.
     */
    private void handleAngleViewBoxAction() {
        LabeledPrimitive object=pd.getObject();
        if (!(object instanceof PrimPoint)) return; // error!
	PrimPoint pt=(PrimPoint)object;
        // getSelectedIndex returns -1 when no entry is selected, and that value would be passed on
        // as it is.
        int type=angleViewBox.getSelectedIndex();        
        pt.setLabelAngleView(type);
        pt.gp.canvas.updateSelf();
    }		
    
}
