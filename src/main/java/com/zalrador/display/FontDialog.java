/*
 * A dialog that edits the label font and label color of the labeled primitives selected in a
 * GeomPanel. Before showing itself, run snapshots each selected primitive's PropertyData, loads
 * the style toolbar and the preview from the first selected primitive, then shows the dialog. A
 * color picked on the color bar is applied to the selection at once through setColor. Cancel
 * restores the snapshots and Okay only sets fontChosen, so any edits already applied stay in
 * place.
 */
package com.zalrador.display;

import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.jclass.JCRowColLayout;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.TextBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;

/**
 * Dialog for setting the font(s) of the LP's label(s) attached to the currently selected LP's in a panel.
 */

public class FontDialog extends OkayDialog implements PropertyChangeListener
{
	private static final String PREVIEW_TEXT = DialogManager.getDialogString("FontPreview");
    
    /**
     * Style controls for the chosen font; run links them back to this dialog with setFontDialog.
     */
    private TextBoxStyleToolBar toolBar;
    
    /**
     * Sample text whose font and foreground reflect the current choice, read back through
     * getDisplayFont.
     */
    private JTextField previewField = new JTextField(PREVIEW_TEXT);
    /**
     * Palette whose picks come back to setColor through the callback object set in the
     * constructor.
     */
    private ColorBar colorBar;
    
    /**
     * Maps each selected LabeledPrimitive to its PropertyData captured when the dialog opened;
     * Cancel restores from this map.
     */
    private HashMap storedDataTable = new HashMap();
    
    /**
     * Makes only the first run position the dialog, so later runs keep wherever the user moved it.
     */
    boolean firstTime = true;
    
    // Set by Okay, so after the modal run a caller knows the preview font was chosen.
    boolean fontChosen;
    
	public FontDialog()
	{
		// Passes a null owner, so run positions the dialog by screen size if gp.getFrame also
		// returns null.
		this ((Frame)null);
	}
	
	public FontDialog(Frame f)
	{
		super(f, DialogManager.getDialogString("FontDialogTitle"), true);
        
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new JCRowColLayout(3, 1));
        
		toolBar = new TextBoxStyleToolBar(f);
		
        // create color bar here
		int cbSquareSize = 10;
		int cbRows = 2;
		int cbCols = 18;
		// Two rows of 18 give 36 swatches, each 10 pixels square.
		colorBar = new ColorBar(cbSquareSize, cbRows, cbCols, false, "");  //not gradable
		colorBar.setCallBackObject(this);
		
        // sample
        JPanel jPanel1 = new JPanel();
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                DialogManager.getDialogString("FontDialogPreview"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        
        // text
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The preview field sits at 200 pixels by default and may stretch without limit
        // horizontally.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(previewField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)));
        
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(previewField)));
        
		// font style toolbar panel
        JPanel jPanel2 = new JPanel();
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                DialogManager.getDialogString("FontDialogChoose"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(toolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        
        // color panel
		JPanel jPanel3 = new JPanel();
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                DialogManager.getDialogString("FontDialogColorChoose"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		
		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(colorBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		
		centerPanel.add(jPanel1);
		centerPanel.add(jPanel2);
		centerPanel.add(jPanel3);
		
		// The three titled panels stack in one column: preview, font style, then color.
		getContentPane().add(centerPanel) ;
		
		pack();
		// Size is set by pack, which setDisplayFont and propertyChange call again whenever the
		// content changes.
		setResizable(false);
	}
	
	/**
	 * execute the font dialog- find font of the first selected prim
	 */
	public void run(GeomPanel gp)
	{
		this.gp = gp;
		// Cleared on every run, so a stale true from an earlier Okay is never read as a new
		// choice.
		fontChosen = false;
        
        //place the dialog relative to the frame (1/4, 1/4)
        Frame f = gp.getFrame();
        if ((f != null) && firstTime)
        {
            Rectangle r = f.getBounds();
            
            // Offsets from the frame corner by a quarter of its size; a frame at (100, 50), 800 by
            // 600, puts the dialog at (300, 200).
            this.setLocation(r.x + (int)(r.width/4.0), r.y + (int)(r.height/4.0));
            firstTime = false;
        }
        else if (firstTime)
        {
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
            
            // With no frame, the dialog goes a third across and a sixth down the screen: on 1920
            // by 1080 that is (640, 180).
            this.setLocation((int)(screenWidth/ 3.0), (int)(screenHeight/6.0));
            
            firstTime = false;
        }
        
		Vector selected = gp.getSelection();
		
		// The snapshot must come before any color or font is applied, or Cancel would restore
		// values that already hold the edits.
		initPrimsDataTable();
		
		//set style toolbar from current primitive, if allowed
		toolBar.freeze();
		Font font = null;
		Color c = null;
		// Only the first element is read; if it is not a LabeledPrimitive, the toolbar gets a null
		// style, even if later elements qualify.
		if ((selected.size() > 0) && (selected.elementAt(0) instanceof LabeledPrimitive))
		{
			LabeledPrimitive lp = (LabeledPrimitive)selected.elementAt(0);
			
            toolBar.setGenericStyle(lp);
			
            // update the font
			font = lp.getLabelFont();
			c = lp.getLabelColor();
		}
		else
		{
            toolBar.setGenericStyle(null);
		}
		
		toolBar.unfreeze();
		
		toolBar.setFontDialog(this);
		
		//update the font preview and color
		if (font != null)
			setDisplayFont(font);
		
		// Only the preview shows the first label's color; the selection keeps its own colors
		// until one is chosen.
		if (c != null)
			previewField.setForeground(c);
        
        pack();
        setVisible(true);
	}
	
	/**
	 * The instanceof tests run in order and the first match wins; anything not matched gets the
	 * style for non-text primitives.
	 */
	public void setToolBarFromLP(LabeledPrimitive lp)
	{
		// reset based on the instance
		if (lp instanceof GraphInput)
			toolBar.setStyleFromGraphInput((GraphInput)lp);
		else if (lp instanceof PrimMeasure)
			toolBar.setStyleFromMeasure((PrimMeasure)lp);
		else if (lp instanceof TextBox)
			toolBar.setStyleFromTextBox((TextBox)lp);
		else					// generic methods (with no style choice)
			toolBar.setStyleFromNonTextPrim(lp);
	}
	
	/**
	 * Sets the display font of the preview
	 */
	public void setDisplayFont(Font f)
	{
		previewField.setFont(f);
		// Repacked because a larger or smaller font changes the preview field's preferred size.
		this.pack();
		repaint();
	}
	
	/**
	 * Returns the display font of the preview
	 */
	public Font getDisplayFont()
	{
		return previewField.getFont();
	}
	
	/**
	 * Reacts to every event the same way, whatever the property name.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		this.pack();
		repaint();
	}
	
	/**
	 * Sets the preview color and the label color of the selection
	 */
	public void setColor(Color c)
	{
		previewField.setForeground(c);
		this.previewField.repaint();
		// Changes the selection immediately, not only at Okay; performCancel is what undoes this.
		this.gp.handleLabelColorChangeForSelection(c);
		
		gp.updateCanvasAndRecorder();
	}
	
	// if there is a selection
	public void initPrimsDataTable()
	{
		// Cleared first so primitives from an earlier run are not restored on Cancel.
		storedDataTable.clear();
		Vector prims = gp.getSelection();
		for (int i=0; i< prims.size(); i++)
		{
			if (prims.elementAt(i) instanceof LabeledPrimitive)
			{
				LabeledPrimitive lp = (LabeledPrimitive)prims.elementAt(i);
				// Keyed by primitive, so a primitive listed twice in the selection keeps a single
				// snapshot.
				PropertyData pd = lp.getPropertyData();
				storedDataTable.put(lp, pd);
			}
		}
	}
	
	// restores the stored initial state of the selected primitives
	public void restorePrimsState()
	{
		// Entries whose snapshot is null are skipped.
		Iterator it = storedDataTable.keySet().iterator();
		while (it.hasNext())
		{
			LabeledPrimitive lp = (LabeledPrimitive)it.next();
			PropertyData data = (PropertyData)storedDataTable.get(lp);
			if (data != null)
				data.restoreInitialState();
		}
		gp.updateCanvasAndRecorder();
	}
	
	public void performOkay()
	{
		// Leaves all applied changes in place; the stored snapshots are simply not used.
		fontChosen = true;
	}
	
	public void performCancel()
	{
		restorePrimsState();
	}
	
}
