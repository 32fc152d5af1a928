/*
 * Builds a properties panel with a point-size slider and, optionally, a color bar, and sends
 * slider changes to whichever owner created it. Each of the three constructors stores exactly one
 * owner (a PropertiesDialog, a PrefAgent or a PointSizeDialog) and then calls init, so
 * stateChanged finds that one owner and hands it the slider value. With a PropertiesDialog owner,
 * size and color go straight to the dialog's current PrimPoint and its canvas repaints. The other
 * two owners receive only the size, through handlePointSizeChange.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PointSizeDialog;
import com.zalrador.display.PrefAgent;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimPoint;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;

 public class PointStylePanel extends GenericStylePanel implements ChangeListener {
	 /**
	  * These are passed to init as its type argument: the PropertiesDialog constructor passes
	  * SIZE_COLOR and the other two pass SIZE_ONLY.
	  */
	 public static final int SIZE_ONLY=0;
	 public static final int SIZE_COLOR=1;
	 /**
	  * Owner references: only the one set by the constructor used is non-null, unless null was
	  * passed, and stateChanged tests them in this order.
	  */
	 PropertiesDialog pd=null;
	 PrefAgent prefAgent=null;
	 PointSizeDialog sizeDialog=null;
	 JSlider sizeSlider;
	ColorBar colorBar;

	 public PointStylePanel(PropertiesDialog pd) {
		 this.pd=pd;
		 init(SIZE_COLOR, true);
	 }
	 /**
	  * A preference owner edits size only, yet the color bar is still shown because showColorBar
	  * is true.
	  */
	 public PointStylePanel(PrefAgent pref) {
		 prefAgent=pref;
		 init(SIZE_ONLY, true);
	 }
	 /**
	  * A size-dialog owner is the only case with showColorBar false, so the panel shows just the
	  * slider.
	  */
	 public PointStylePanel(PointSizeDialog sd) {
		 sizeDialog=sd;
		 init(SIZE_ONLY, false);
	 }

	 private void init(int type, boolean showColorBar) {
		 int cbSquareSize=10;
		 int cbRows=2;
		 int cbCols=16;
		 colorBar=new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
		 colorBar.setEventPanel(this);
		 //** Initialize the presented component
	        JPanel pointSizePanel = new JPanel();
	        pointSizePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PrefPtRadius"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
	        pointSizePanel.setName("pointSizePanel");
	        sizeSlider = new JSlider();
	        sizeSlider.setFont(DialogManager.getFont("DefaultFont"));
	        sizeSlider.setMajorTickSpacing(3);
	        // The range comes from PrimPoint's size limits; snap-to-ticks with a minor spacing of
	        // 1 keeps every value a whole size, and labels appear every 3 steps.
	        sizeSlider.setMaximum(PrimPoint.MAX_SIZE);
	        sizeSlider.setMinimum(PrimPoint.MIN_SIZE);
	        sizeSlider.setMinorTickSpacing(1);
	        sizeSlider.setPaintLabels(true);
	        sizeSlider.setPaintTrack(true);
	        sizeSlider.setPaintTicks(true);
	        sizeSlider.setSnapToTicks(true);
	        sizeSlider.setToolTipText(DialogManager.getDialogString("PrefPtRadiusTip"));
	        sizeSlider.setName("sizeSlider");
	        sizeSlider.setValue(PrefAgent.POINT_RADIUS);
	        // The listener is attached only after the initial setValue, so building the panel
	        // fires no stateChanged and never resizes the current point or changes preferences.
	        sizeSlider.addChangeListener(this);

	        // ===== Managers
	        GroupLayout pointSizePanelLayout = new GroupLayout(pointSizePanel);
	        pointSizePanel.setLayout(pointSizePanelLayout);
	        pointSizePanelLayout.setHorizontalGroup(
	            pointSizePanelLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(pointSizePanelLayout.createSequentialGroup()
	                .addContainerGap()
	                .add(sizeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                .add(21, 21, 21)
	            )
	        );
	        // The slider's preferred height is 59 with a Short.MAX_VALUE maximum, so the size
	        // panel can stretch vertically.
	        pointSizePanelLayout.setVerticalGroup(
	            pointSizePanelLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(pointSizePanelLayout.createSequentialGroup()
	                .addContainerGap()
	                .add(sizeSlider, GroupLayout.PREFERRED_SIZE, 59, Short.MAX_VALUE)
	                .addContainerGap()
	            )
	        );

	        JPanel jPanel3 = new JPanel();
	        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlLabelColor"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
 	       GroupLayout cbLayout = new GroupLayout(colorBar);
 	       GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
 	       jPanel3.setLayout(jPanel3Layout);
 	       jPanel3Layout.setHorizontalGroup(
 	           jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
 	           .add(jPanel3Layout.createSequentialGroup()
 	               .addContainerGap()
 	               .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 	           )
 	       );
 	       jPanel3Layout.setVerticalGroup(
 	           jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
 	           .add(jPanel3Layout.createSequentialGroup()
 	               .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 	           )
 	       );

 	       // Instantiate an empty jPanel3 if showColorBar is false.
 	       if (!showColorBar)
 	    	   jPanel3=new JPanel();
 	       // When showColorBar is false, jPanel3 has already been swapped for an empty panel, so
 	       // this same layout places nothing visible beneath the size panel.
 	       GroupLayout layout = new GroupLayout(this);
 	       this.setLayout(layout);
 	      layout.setHorizontalGroup(
 		           layout.createParallelGroup(GroupLayout.LEADING)
 		           .add(layout.createSequentialGroup()
 		               .addContainerGap()
 		               .add(layout.createParallelGroup(GroupLayout.LEADING)
 		                   .add(pointSizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 		                   .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 		               )
 		           )
 		       );
 		       // Vertically there is a 24-pixel top gap, then the size panel, then the color panel
 		       // directly below it.
 		       layout.setVerticalGroup(
 		           layout.createParallelGroup(GroupLayout.LEADING)
 		           .add(layout.createSequentialGroup()
 		               .add(24, 24, 24)
 		               .add(pointSizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 		               .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
 		           )
 		       );
		}

	public void setValue(int value) { // Setting the slider to a given value will
										// call the state changed method.
		 sizeSlider.setValue(value);
	 }

	/**
	 * As with setValue, the owner is notified only if the default radius differs from the slider's
	 * current value.
	 */
	public void setDefaultValue() { // Set default value will call the state changed method.
		 sizeSlider.setValue(PrefAgent.POINT_RADIUS);
	 }

	 @Override
	public void setColorTo(Color c) {
		 // Only a PropertiesDialog owner applies the color, and the preference and size-dialog
		 // owners ignore it; if the dialog's object is not a PrimPoint, nothing changes and
		 // nothing repaints.
		 if (pd!=null) {
			 LabeledPrimitive object=pd.getObject();
			 if (!(object instanceof PrimPoint)) return; // error!
			 PrimPoint pt=(PrimPoint)object;
			 pt.setColor(c);
			 object.gp.canvas.updateSelf();
		 }
	 }

	 @Override
	public void stateChanged(ChangeEvent e) {
		 Object src=e.getSource();
		 // The PropertiesDialog branch reads the dialog's current object afresh on each event, so
		 // it resizes whatever is selected now, and it returns quietly if that object is not a
		 // PrimPoint.
		 if (pd!=null) {
			 LabeledPrimitive object=pd.getObject();
			 if (!(object instanceof PrimPoint)) return; // error!
			 PrimPoint pt=(PrimPoint)object;
			 pt.setSize(sizeSlider.getValue());
			 object.gp.canvas.updateSelf();
		 } else if (prefAgent!=null) {
			 // Preference and size-dialog owners get only the integer slider value and apply it
			 // themselves.
			 prefAgent.handlePointSizeChange(sizeSlider.getValue());
		 } else if (sizeDialog!=null) {
			 sizeDialog.handlePointSizeChange(sizeSlider.getValue());
		 }

	 }
}
