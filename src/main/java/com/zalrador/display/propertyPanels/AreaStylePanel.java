/*
 * Edits the fill of an area-like primitive from a properties dialog: a button runs a paint chooser
 * dialog and applies the Paint it returns, a color bar is registered with this panel for
 * setColorTo, and a slider with 11 steps sets the alpha. The paint and color actions look up their
 * target through the PropertiesDialog each time they run. The slider instead writes to the
 * primitive stored by setPrim, so setPrim must run before the slider can change. Each edit ends by
 * asking the primitive's canvas to redraw itself.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PaintChooserDialog;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Color;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;

/**
 * This class is a panel that will be used only for objects that have area
 * (filled objects).
 */
public class AreaStylePanel extends GenericStylePanel 
			implements ChangeListener
{
  /**
   * Value of the selector in paintChooserAction that runs the custom paint dialog; that method
   * fixes its selector at 6, so this branch is the one taken.
   */
  public static final int CUSTOM = 6;
  /**
   * Owning dialog; setColorTo and paintChooserAction ask it for the object being edited at the
   * moment they run.
   */
  PropertiesDialog pd;
  /**
   * Last paint read from the chooser dialog or given to setPaint; paintChooserAction overwrites it
   * with the chooser's result before applying it.
   */
  Paint paint;
  JButton paintChooser = new JButton();
  ColorBar colorBar;
  JSlider alphaSlider;
  /**
   * Primitive the alpha slider writes to; set by setPrim and replaced by the dialog's current
   * object each time the paint button is used.
   */
  LabeledPrimitive lp;
  /**
   * Starts true; paintChooserAction returns early while it is false.
   */
  boolean shouldUpdate = true;
  /**
   * Value last passed to setAlpha; moving the slider changes the primitive but not this field, so
   * getAlpha reports the last value set rather than the slider's position.
   */
  float alpha;
  


  public AreaStylePanel(PropertiesDialog pd)
  {
    this.pd = pd;
    init();
  }//end constructor


  /**
   * Builds the paint, color and alpha sub-panels, wires their listeners, then stacks them in one
   * column of this panel.
   */
  private void init()
  {

    //panel for paint style
    int cbSquareSize = 10;
    int cbRows = 2;
    int cbCols = 16;
    colorBar =
      new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
    colorBar.setEventPanel(this);
    paintChooser.setLabel(DialogManager.getDialogString(
							  "PropPnlStyleAreaCombo"));
    paintChooser.setName("paintChooser"); // NOI18N
    ActionListener actionListener = new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent actionEvent)
        {
          paintChooserAction();
        }
      };
    paintChooser.addActionListener(actionListener);

    //panel for alpha channel
    alphaSlider = new JSlider();
    alphaSlider.setFont(DialogManager.getFont("DefaultFont"));
    // Integer steps 0 to 10, which stateChanged divides by 10 to get an alpha from 0.0 to 1.0.
    alphaSlider.setMaximum(10);
    alphaSlider.setMinimum(0);
    alphaSlider.setMinorTickSpacing(2);
    alphaSlider.setPaintLabels(true);
    alphaSlider.setPaintTrack(true);
    alphaSlider.setPaintTicks(true);
    // Labels every second step with its alpha, so the tick at 6 reads 0.6, matching the value/10
    // mapping in stateChanged.
    Hashtable labelTable = new Hashtable();
    labelTable.put(new Integer(0), new JLabel("0.0"));
    labelTable.put(new Integer(2), new JLabel("0.2"));
    labelTable.put(new Integer(4), new JLabel("0.4"));
    labelTable.put(new Integer(6), new JLabel("0.6"));
    labelTable.put(new Integer(8), new JLabel("0.8"));
    labelTable.put(new Integer(10), new JLabel("1.0"));
    alphaSlider.setLabelTable(labelTable);
    alphaSlider.setName("alphaSlider");      // NOI18N
    // The value is set before the listener is added, so building the panel does not call
    // stateChanged while no primitive is set.
    alphaSlider.setValue(0);
    alphaSlider.addChangeListener(this);


    //Done setting up the children components.
    //lay out the components in the panel
    JPanel paintStylePanel = new JPanel();

    paintStylePanel.setBorder(BorderFactory.createTitledBorder(
												BorderFactory.createEtchedBorder(),
												DialogManager.getDialogString(
																		"PropPnlStyleAreaPaintLabel"), 1, 0));
    paintStylePanel.setName("paintStylePanel");      // NOI18N

    GroupLayout paintStylePanelLayout = new GroupLayout(paintStylePanel);
    paintStylePanel.setLayout(paintStylePanelLayout);
    paintStylePanelLayout.setHorizontalGroup(
					     paintStylePanelLayout.createParallelGroup(GroupLayout.LEADING)
					     .add(GroupLayout.TRAILING, paintStylePanelLayout.createSequentialGroup()
						  .addContainerGap()
						  .addContainerGap()
						  .add(paintChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						  .addContainerGap()
						  .addContainerGap())
					     );
    paintStylePanelLayout
      .setVerticalGroup(paintStylePanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(paintStylePanelLayout.createSequentialGroup()
			     .add(paintChooser))
			);

    
    JPanel alphaPanel = new JPanel();

    
    alphaPanel.setBorder(BorderFactory.createTitledBorder(
												BorderFactory.createEtchedBorder(),
												DialogManager.getDialogString(
																		"PropPnlStyleAreaAlphaLabel"), 1, 0));
    GroupLayout alphaPanelLayout = new GroupLayout(alphaPanel);
    alphaPanel.setLayout(alphaPanelLayout);
    alphaPanelLayout.setHorizontalGroup(
					alphaPanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(GroupLayout.TRAILING, alphaPanelLayout.createSequentialGroup()
					     .add(alphaSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					);
    alphaPanelLayout
      .setVerticalGroup(alphaPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(alphaPanelLayout.createSequentialGroup()
			     .add(alphaSlider, GroupLayout.PREFERRED_SIZE, 49, Short.MAX_VALUE))
			);


    JPanel jPanel3 = new JPanel();
    jPanel3.setBorder(BorderFactory.createTitledBorder(
												BorderFactory.createEtchedBorder(),
												DialogManager.getDialogString(
																		"PropPnlLabelColor"), 1, 0));

    new GroupLayout(colorBar);

			GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
																			 jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
    																		 .add(jPanel3Layout
																		 				.createSequentialGroup()
																		 				.addContainerGap()
																		 				.add(colorBar, GroupLayout.PREFERRED_SIZE,
																							GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE )
																		 )
    );
    jPanel3Layout
      .setVerticalGroup( jPanel3Layout
												 .createParallelGroup(GroupLayout.LEADING)
												 .add(jPanel3Layout.createSequentialGroup()
																			.add(colorBar, GroupLayout.PREFERRED_SIZE,
																					 GroupLayout.DEFAULT_SIZE , GroupLayout.PREFERRED_SIZE)
																			)
												 );

    //now lay out the parent panel
    GroupLayout mainPanelLayout = new GroupLayout(this);
    setLayout(mainPanelLayout);
    // Horizontally the three sub-panels share one left-aligned column after a container gap;
    // vertically they are stacked below a fixed 24-pixel gap, each at its preferred size.
    mainPanelLayout.setHorizontalGroup(
				       mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
				       .add(mainPanelLayout.createSequentialGroup()
					    .addContainerGap()
					    .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
					   	 .add(paintStylePanel, GroupLayout.PREFERRED_SIZE, 
					   	 				GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					   	 .add(jPanel3, GroupLayout.PREFERRED_SIZE, 
					   	 				GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					   	 .add(alphaPanel, GroupLayout.PREFERRED_SIZE, 
					   	 				GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    ))
);
mainPanelLayout
.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
		  .add(mainPanelLayout.createSequentialGroup()
		       .add(24, 24, 24)
		       .add(paintStylePanel, GroupLayout.PREFERRED_SIZE,
		       		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		       .add(jPanel3, GroupLayout.PREFERRED_SIZE, 
		       					GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		       .add(alphaPanel, GroupLayout.PREFERRED_SIZE, 
		       					GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
));
}

  /**
   * Sets the primitive the alpha slider edits; stateChanged reads this field directly, so this
   * must come before any slider change.
   */
  public void setPrim(LabeledPrimitive lp)
  {
    this.lp = lp;
  }

  /**
   * Converts the slider position to alpha and applies it, e.g. position 7 gives 7 / 10.0 = 0.7.
   * Runs on every value change, including those caused by setAlpha.
   */
  @Override
  public void stateChanged(ChangeEvent e)
  {
    pd.getObject();
    double alphaVal = alphaSlider.getValue()/10.0;
    lp.setAlpha( (float)alphaVal );
    lp.gp.canvas.updateSelf();
  }

  /**
   * Records the alpha and moves the slider to match, truncating to tenths: 0.75 gives (int) 7.5 =
   * 7. If the position changes, the slider fires stateChanged, which writes 0.7 to the primitive.
   */
  public void setAlpha(float alpha)
  {
    this.alpha = alpha;
    alphaSlider.setValue( (int)(alpha*10) );
  }

  public float getAlpha()
  {
    return alpha;
  }

  /**
   * Colors the dialog's current object rather than lp; does nothing when no dialog was given.
   */
  @Override
  public void setColorTo(Color c)
  {
    if( pd != null )
      {
	LabeledPrimitive object = pd.getObject();
	object.setColor(c);
	object.gp.canvas.updateSelf();
      }
  }


  /**
   * Click handler for the paint button. It reloads lp from the dialog, quits for primitives that
   * ConstructManager does not treat as area-like, runs the chooser, stores its paint, refreshes
   * the dialog, then applies the paint and redraws.
   */
  private void paintChooserAction()
  {
    lp = pd.getObject();
    //make sure this prim is OK.
    if( !ConstructManager.primIsAreaLike( lp ) )
      {
	return;
      }
    if( !shouldUpdate ){return;} //don't update, if panel closed
    // The selector is fixed at 6, equal to CUSTOM, so the switch takes the custom branch.
    int type = 6;
    switch(type)
      {
      case AreaStylePanel.CUSTOM: //bring up custom stuff
	{
	  // The dialog registered under 139 is cast to PaintChooserDialog, run with the primitive's gp
	  // and this panel, and its paint is read after runDialog returns.
	  PaintChooserDialog pcd = 
	    (PaintChooserDialog)DialogManager
	    .getDialog(139);
	  
	  DialogManager.runDialog(
							 139, lp.gp, this);
	  paint = pcd.getPaint();
	  pd.refresh();
	}
	break;
      default:
	break;
      }
    //we have something, so apply it.
    lp.setPaint(paint);
    lp.gp.canvas.updateSelf();
  }

  public LabeledPrimitive getPrim()
  {
    return lp;
  }

  public Paint getPaint()
  {
    return paint;
  }

  /**
   * Only stores the paint for getPaint; the primitive is not changed.
   */
  public void setPaint(Paint p)
  {
    paint = p;
  }

}//end class
