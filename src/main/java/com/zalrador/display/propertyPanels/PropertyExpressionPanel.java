/*
 * Lets a properties dialog edit the expression part of the GraphInput returned by pd.getObject().
 * initComponents builds a text field, a style toolbar, a colour bar and a visibility check box,
 * each inside its own titled sub-panel. Each edit writes straight into the GraphInput and then
 * asks its canvas to repaint. setStateFromObject goes the other way and loads the object's current
 * values into the controls. Non-GraphInput objects are skipped by every writer, but the canvas
 * repaint still runs.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.TextBoxStyleToolBar;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.LabeledPrimitive;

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
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.Style;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Properties panel for the expression shown in graph input boxes.
 *
 */
public class PropertyExpressionPanel extends PropertyPanel 
								 	 implements PropertyChangeListener {

	public Style textStyle = null;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	
	/**
	 * Each keystroke or Enter copies this field's whole text into the GraphInput through
	 * updateProps.
	 */
	private JTextField nameField;
	private JCheckBox showNameCheck;
	private TextBoxStyleToolBar toolBar;
	private ColorBar colorBar;

	public PropertyExpressionPanel(PropertiesDialog pd) {
		super(pd);
		
		initComponents();
	}
	

	private void initComponents() {
		
		jPanel1 = new JPanel();
		nameField = new JTextField();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		showNameCheck = new JCheckBox();
		jPanel4 = new JPanel();
		
		// The toolbar keeps a reference to this panel, so it can call doToolBarAction. Unicode
		// insertions from the toolbar go into nameField.
		toolBar = new TextBoxStyleToolBar(pd.frame);
		toolBar.setFloatable(false);
		toolBar.setNoTextField();
		toolBar.setPropertyPanel(this);
		toolBar.setUnicodeInsertText(nameField);
		
		// color bar for setting expression color
		int cbSquareSize = 10;
		int cbRows = 2;
		int cbCols = 16;
		// This panel is registered as the bar's callback object; the setColor override below
		// applies a chosen colour to the expression.
		colorBar = new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
		colorBar.setCallBackObject(this);
		
		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
			DialogManager.getDialogString("PropPnlExprLabel"), TitledBorder.LEFT, TitledBorder.TOP));
		// Enter fires an ActionEvent, which makes the same updateProps call as typing.
		nameField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				nameFieldActionPerformed(evt);
			}
		});
		
		// Both keyTyped and keyReleased update the object. Swing runs key listeners before the
		// field inserts the typed character, so the keyReleased call is the one that sees the new
		// text.
		nameField.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				updateProps();
			}
			
			public void keyPressed(KeyEvent e)
			{
			}
			
			public void keyReleased(KeyEvent e)
			{
				updateProps();
			}
		});
		
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
					.add(nameField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
						 .add(jPanel1Layout.createSequentialGroup()
				.add(nameField))
		);
		
		jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
			DialogManager.getDialogString("PropPnlLabelFont"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.add(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
						 .add(toolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
			DialogManager.getDialogString("PropPnlLabelColor"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		new GroupLayout(colorBar);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
						 .add(jPanel3Layout.createSequentialGroup()
				.add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		showNameCheck.setText(DialogManager.getDialogString("PropPnlExprShowChk"));
		showNameCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		showNameCheck.setMargin(new Insets(0, 0, 0, 0));
		// Swing also fires this listener when setSelected changes the state, so
		// setStateFromObject's load writes the same visibility back and repaints.
		showNameCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				showNameCheckItemStateChanged(evt);
			}
		});

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
					.add(27, 27, 27)
					.add(showNameCheck)
					.addPreferredGap(LayoutStyle.RELATED, 27, Short.MAX_VALUE)
					.addContainerGap())
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
						 .add(jPanel4Layout.createSequentialGroup()
						 	.add(4, 4, 4)
						 	.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
						 		.add(showNameCheck))
						 	.addContainerGap(5, Short.MAX_VALUE))
		);

		// The top-level layout stacks the expression field panel above the colour panel, with
		// 5-pixel gaps, and both stretch horizontally.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
					.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
					))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
						 .add(layout.createSequentialGroup()
						 	.add(5, 5, 5)
						 	.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						 	.add(5, 5, 5)
						 	.add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						 	.add(2, 2, 2)
						 	.addPreferredGap(LayoutStyle.RELATED, 10, Short.MAX_VALUE))
		);
	}
	
	/**
	 * SELECTED shows the expression and DESELECTED hides it. The change applies only when the
	 * dialog's object is a GraphInput.
	 */
	private void showNameCheckItemStateChanged(ItemEvent evt) {
		int state = evt.getStateChange();
		
		LabeledPrimitive lp = pd.getObject();
		if (lp instanceof GraphInput) {
			GraphInput gi = (GraphInput)lp;
			if (state == ItemEvent.SELECTED) {
				gi.setExprVisible(true);
			}
			else {
				gi.setExprVisible(false);
			}
		}
		lp.gp.canvas.updateSelf();
	}

	
	/**
	 * Runs when the toolbar reports a style action. It then re-sends the field text to the object
	 * through updateProps.
	 */
	@Override
	public void doToolBarAction() {
		toolBar.getCurrentStyle();
		updateProps();
	}
	
	private void nameFieldActionPerformed(ActionEvent evt) {
		updateProps();
	}
	
	/**
	 * Sets the expression colour only on a GraphInput. The canvas of the dialog's object is
	 * repainted in either case.
	 */
	@Override
	public void setColor(Color c) {
		LabeledPrimitive obj = pd.getObject();
		if (obj instanceof GraphInput) {
			GraphInput gi = (GraphInput)obj;
			gi.setExprColor(c);
		}
		obj.gp.canvas.updateSelf();
	}

	/**
	 * The loading steps are wrapped in toolBar.freeze and unfreeze. For a GraphInput, the text,
	 * toolbar style and check box are taken from the object, and the check box label is reset from
	 * DialogManager. The style and colour panels are made visible whatever the object type.
	 */
	@Override
	public void setStateFromObject(LabeledPrimitive obj) {
		toolBar.freeze();
		if (obj instanceof GraphInput) {
			GraphInput gi = (GraphInput)obj;
			nameField.setText(gi.getExprText());
			toolBar.setStyleFromGraphInput(gi);
			showNameCheck.setSelected(gi.getExprVisible());
			showNameCheck.setText(DialogManager.getDialogString("PropPnlExprShowChk"));
		}
		jPanel2.setVisible(true);
		jPanel3.setVisible(true);
		toolBar.unfreeze();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		updateProps();
	}

	/**
	 * Copies the field text into the GraphInput's expression and repaints its canvas. pd.pack()
	 * then lets the dialog resize to its contents before it repaints.
	 */
	public void updateProps() {
		LabeledPrimitive lp = pd.getObject();
		if (lp instanceof GraphInput) {
			GraphInput gi = (GraphInput)lp;
			gi.setExprText(nameField.getText());
		}
		lp.gp.canvas.updateSelf();
		pd.pack();
		pd.repaint();
	}

}
