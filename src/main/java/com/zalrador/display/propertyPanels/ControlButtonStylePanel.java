/*
 * Edits a ControlButton's look from a properties dialog. Two check boxes toggle whether its icon
 * and its selection region are shown, a button picks an image file for the icon, and a color bar
 * is attached to this panel, whose setColorTo colors the button. setStateFromBtn must run first:
 * it sets the button that every handler writes to and syncs the check boxes from it. Each change
 * is written straight to the button and followed by a canvas redraw.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PaintChooserDialog;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.primitives.ControlButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ControlButtonStylePanel extends GenericStylePanel
{
  /**
   * Owning dialog; the handlers in this class work on ctrlBtn instead of asking it for an object.
   */
  PropertiesDialog pd = null;
  ColorBar colorBar;
  /**
   * Button being edited; assigned only in setStateFromBtn and used by every handler and by
   * setColorTo.
   */
  ControlButton ctrlBtn;
  /**
   * Starts true; setClosed clears it and setOpen sets it again.
   */
  boolean shouldUpdate = true;
  /**
   * Start folder of the image chooser: the JVM's working directory at first, then the folder of
   * the last approved choice.
   */
  File currentDirectory = new File(System.getProperty("user.dir"));

  private JPanel colorTBPanel;
  private JButton iconImageButton;
  private JPanel iconImageChoosePanel;
  
  private JCheckBox iconVisCheckBox;

  private JPanel iconVisPanel;  
  
  private JPanel selRegionVisPanel;
  
  private JCheckBox selectRegionVisCheckBox;

  /** Creates new form ControlButtonStylePanel */
  public ControlButtonStylePanel(PropertiesDialog pd)
  {
    this.pd = pd;
    init();
  }//end constructor


  public void setClosed()
  {
    shouldUpdate = false;
  }


  public void setOpen()
  {
    shouldUpdate = true;
  }



  /**
   * Builds the color bar and the three control sub-panels, wires their listeners, then stacks all
   * four in this panel.
   */
  private void init()
  {
    //initializing style panel
    int cbSquareSize = 10;
    int cbRows = 2;
    int cbCols = 16;
    colorBar =
      new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
    colorBar.setEventPanel(this);


    //init button components.
    
    iconVisPanel = new JPanel();
    iconVisCheckBox = new JCheckBox();
    iconImageChoosePanel = new JPanel();
    iconImageButton = new JButton();
    selRegionVisPanel = new JPanel();
    selectRegionVisCheckBox = new JCheckBox();
    colorTBPanel = new JPanel();
    
    //for panel for icon displaying...
    iconVisPanel.setBorder(BorderFactory.createTitledBorder(
							    BorderFactory.createEtchedBorder(),
							    DialogManager.getDialogString("PropPnlCtrlBtnIconVis"), 1, 0)); // NOI18N
    iconVisPanel.setName("iconVisPanel"); // NOI18N
    
    // Both check boxes start selected and get their listeners afterwards, so building the panel
    // fires no item events while ctrlBtn is still null.
    iconVisCheckBox.setSelected(true);
    iconVisCheckBox.setText(DialogManager.getDialogString("PropPnlCtrlBtnIconVisCheckBox")); // NOI18N
    iconVisCheckBox.setName("iconVisCheckBox"); // NOI18N
    iconVisCheckBox.addItemListener(
				    new ItemListener()
				    {
				      @Override
              public void itemStateChanged(ItemEvent evt)
				      {
					showIconCheckItemStateChanged(evt);
				      }
				    }
				    );
    
    GroupLayout iconVisPanelLayout = new GroupLayout(iconVisPanel);
    iconVisPanel.setLayout(iconVisPanelLayout);
    // Indents the check box 45 pixels, followed by a trailing gap of at least 165 that grows with
    // the panel.
    iconVisPanelLayout.setHorizontalGroup(
					  iconVisPanelLayout.createParallelGroup(GroupLayout.LEADING)
					   .add(iconVisPanelLayout.createSequentialGroup()
						.add(45, 45, 45)
						.add(iconVisCheckBox)
						.addContainerGap(165, Short.MAX_VALUE))
					  );
    iconVisPanelLayout
      .setVerticalGroup( iconVisPanelLayout
												 .createParallelGroup(GroupLayout.LEADING)
												 .add( iconVisCheckBox ));

    //for panel to choose images for buttons...
    iconImageChoosePanel.setBorder(BorderFactory
				   .createTitledBorder(BorderFactory.createEtchedBorder()
						       ,DialogManager.getDialogString("PropPnlCtrlBtnIconChoose"),
						       1, 0)); // NOI18N
    iconImageChoosePanel.setName("iconImageChoosePanel"); // NOI18N
    
    iconImageButton.setText(DialogManager.getDialogString("PropPnlCtrlBtnIconChooseButton")); // NOI18N
    iconImageButton.setName("iconImageButton"); // NOI18N
    iconImageButton.addActionListener(
				      new ActionListener()
				      {
					@Override
          public void actionPerformed(ActionEvent evt)
					{
					  chooseIconImageCB(evt);
					}
				      }
				      );
    
    GroupLayout iconImageChoosePanelLayout = new GroupLayout(iconImageChoosePanel);
    iconImageChoosePanel.setLayout(iconImageChoosePanelLayout);
    iconImageChoosePanelLayout.setHorizontalGroup(
						  iconImageChoosePanelLayout.createParallelGroup(GroupLayout.LEADING)
						   .add(iconImageChoosePanelLayout.createSequentialGroup()
							.add(44, 44, 44)
							.add(iconImageButton)
							.addContainerGap(213, Short.MAX_VALUE))
						  );
    iconImageChoosePanelLayout
      .setVerticalGroup( iconImageChoosePanelLayout
												 .createParallelGroup(GroupLayout.LEADING)
												 .add(iconImageButton));
    

    //for box to show selection highlighting...
    selRegionVisPanel.setBorder(BorderFactory
				.createTitledBorder(BorderFactory.createEtchedBorder(),
						    DialogManager.getDialogString("PropPnlCtrlBtnSelVis"),
						    1, 0)); // NOI18N
    selRegionVisPanel.setName("selRegionVisPanel"); // NOI18N
    
    selectRegionVisCheckBox.setSelected(true);
    selectRegionVisCheckBox.setText(DialogManager
				    .getDialogString("PropPnlCtrlBtnSelVisCheckBox")); // NOI18N
    selectRegionVisCheckBox.setName("selectRegionVisCheckBox"); // NOI18N
    selectRegionVisCheckBox.addItemListener(
					    new ItemListener()
					    {
					      @Override
                public void itemStateChanged(ItemEvent evt)
					      {
						selRegionCheckItemStateChanged(evt);
					      }
					    }
					    );
    
    GroupLayout selRegionVisPanelLayout = new GroupLayout(selRegionVisPanel);
    selRegionVisPanel.setLayout(selRegionVisPanelLayout);
    selRegionVisPanelLayout.setHorizontalGroup(
					       selRegionVisPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(selRegionVisPanelLayout.createSequentialGroup()
						     .add(45, 45, 45)
						     .add(selectRegionVisCheckBox)
						     .addContainerGap(22, Short.MAX_VALUE))
					       );
    selRegionVisPanelLayout
      .setVerticalGroup(selRegionVisPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(selectRegionVisCheckBox));
    
    //The COLOR panel for drawing.
    colorTBPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
							DialogManager.getDialogString("PropPnlLabelColor"), 1, 0)); // NOI18N
    colorTBPanel.setName("colorTBPanel"); // NOI18N
    
    GroupLayout colorTBPanelLayout = new GroupLayout(colorTBPanel);
    colorTBPanel.setLayout(colorTBPanelLayout);

    
    new GroupLayout( colorBar );
    colorTBPanel.setLayout(colorTBPanelLayout);
    colorTBPanelLayout.setHorizontalGroup(
					  colorTBPanelLayout
					  .createParallelGroup(GroupLayout.LEADING)
					  .add(colorTBPanelLayout.createSequentialGroup()
					       .addContainerGap()
					       .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					  
					  );
    
    colorTBPanelLayout
      .setVerticalGroup( colorTBPanelLayout
												.createParallelGroup(GroupLayout.LEADING)
												 .add(colorTBPanelLayout.createSequentialGroup()
																  .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
);


 //now lay out the parent panel
    GroupLayout mainPanelLayout = new GroupLayout(this);
    setLayout(mainPanelLayout);
    // Each sub-panel spans the full width, growing without limit from its default size.
    mainPanelLayout.setHorizontalGroup(
        mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(iconVisPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(iconImageChoosePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(selRegionVisPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(colorTBPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    // Top to bottom: a container gap, then the icon, image and selection panels at preferred
    // height with related gaps, and the color panel last, which grows to fill the remaining
    // height.
    mainPanelLayout.setVerticalGroup(
        mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
               .addContainerGap()
        .add( iconVisPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
        .addPreferredGap(LayoutStyle.RELATED)
        .add( iconImageChoosePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
            .addPreferredGap(LayoutStyle.RELATED)
            .add( selRegionVisPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap(LayoutStyle.RELATED)
                .add(colorTBPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }//end init


  //fns for serviceing icon panel check items
  private void showIconCheckItemStateChanged( ItemEvent evt )
  {
    // SELECTED shows the icon and any other state change hides it; the canvas is redrawn either
    // way.
    int state = evt.getStateChange();
    if( state == ItemEvent.SELECTED )
      {
	ctrlBtn.setShowIcon(true);
      }
    else{
      ctrlBtn.setShowIcon(false);
    }
    ctrlBtn.gp.canvas.updateSelf();
  }



  /**
   * Opens a file chooser at currentDirectory with an image filter preselected. The accept-all
   * filter is removed before the image filter is added and restored afterwards, so the image
   * filter is listed first.
   */
  private void chooseIconImageCB(ActionEvent evt)
  {


    JFileChooser fileChooser = new JFileChooser(currentDirectory);
    //offer an image filter as the default
    fileChooser.setAcceptAllFileFilterUsed(false);
    FileFilter ff = PaintChooserDialog
      .makeFileFilter(
		      DialogManager.getDialogString("PaintChooserPics"),
		      new String[] {"*.jpg", "*.gif", "*.png"});
    fileChooser.addChoosableFileFilter(ff);
    fileChooser.setAcceptAllFileFilterUsed(true);
    fileChooser.setFileFilter(ff);
    // Nothing changes unless the user approves a file; cancelling leaves both the button and
    // currentDirectory as they were.
    if( fileChooser.showOpenDialog(this) ==
	JFileChooser.APPROVE_OPTION)
      {//we got a file
	File openFile;
	openFile = fileChooser.getSelectedFile();
	//save dir
	currentDirectory = fileChooser.getCurrentDirectory();
	try
	  {
	    // Only the file's name, without its folder, is passed on: choosing pics/star.png sets
	    // star.png.
	    String imageFileName = openFile.getName();
	    ctrlBtn.setImageFileName(imageFileName);
	    ctrlBtn.gp.canvas.updateSelf();
	  }
	catch(Exception ex)
	  {
	    // Any exception from setting the name or redrawing is shown in an error dialog titled with
	    // the image panel's text instead of propagating out of the click handler.
	    JOptionPane.showMessageDialog(this, ex.toString(),
		DialogManager.getDialogString("PropPnlCtrlBtnIconChoose"),
		JOptionPane.ERROR_MESSAGE);
	  }
      }//end if we got a file.
  }




  //function for processing selection region check box.
  private void selRegionCheckItemStateChanged(
					      ItemEvent evt)
  {

    // Same mapping as the icon box, applied to the selection-region flag: SELECTED shows the
    // region, deselecting hides it.
    int state = evt.getStateChange();
    if( state == ItemEvent.SELECTED )
      {
	ctrlBtn.setShowSelRegion(true);
      }
    else
      {
	ctrlBtn.setShowSelRegion(false);
      }
    ctrlBtn.gp.canvas.updateSelf();
  }



  /**
   * Colors ctrlBtn itself, so setStateFromBtn must have run before the color bar is used.
   */
  @Override
  public void setColorTo(Color c)
  {
    ctrlBtn.setColor(c);
    ctrlBtn.gp.canvas.updateSelf();
  }


  /**
   * Binds the panel to a button and copies its flags into the check boxes. ctrlBtn is assigned
   * first because setSelected fires the item listeners when a box changes state, and they write
   * the same flag back; assigned later, they would reach the previous button or null.
   */
  public void setStateFromBtn( ControlButton cb )
  {
    ctrlBtn = cb;


    //set the state of the check boxes.
    iconVisCheckBox.setSelected( ctrlBtn.getShowIcon() );
    selectRegionVisCheckBox.setSelected( ctrlBtn.getShowSelRegion() );
  }


}//end class
