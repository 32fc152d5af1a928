/*
 * Edits a PrimMeasure held by the owning PropertiesDialog through a name field, a text style
 * toolbar, a color bar and two check boxes for name visibility and custom naming. Each handler
 * fetches the object with pd.getObject(), casts it to PrimMeasure, writes the change into it and
 * asks its canvas to redraw. Name edits also repack and repaint the dialog. setStateFromObject
 * loads the controls from a measure between toolBar.freeze() and unfreeze(). The panel is the
 * callback target of both the toolbar and the color bar, and doToolBarAction and propertyChange
 * both end in updateProps.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.TextBoxStyleToolBar;
import com.zalrador.measure.PrimMeasure;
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
* Panel to show the properties of a Measure
*/
public class PropertyMeasurePanel extends PropertyPanel implements PropertyChangeListener {
	public Style textStyle=null;

	/** Creates the measure properties panel */
	public PropertyMeasurePanel(PropertiesDialog pd) {
		super(pd);
		// initComponents reads the inherited pd field, both for pd.frame and inside the listeners
		// it installs, so it can only run after super has stored the dialog.
		initComponents();
	}

	private void initComponents() {
		jPanel1 = new JPanel(); nameField = new JTextField(); jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		showNameCheck = new JCheckBox(); useCustomNameCheck=new JCheckBox();
		jPanel4 = new JPanel();
		// The toolbar is built on the dialog's frame, fixed in place and told to use no text field
		// of its own, then linked back to this panel and to nameField.
		toolBar = new TextBoxStyleToolBar(pd.frame);
		toolBar.setFloatable(false);
		toolBar.setNoTextField();
		toolBar.setPropertyPanel(this);
		toolBar.setUnicodeInsertText(nameField);
		// The color bar is sized from these locals: 2 rows of 16 columns, with a square size of
		// 10.
		int cbSquareSize = 10;
		int cbRows = 2;
		int cbCols = 16;
		colorBar = new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
		// The color bar gets this panel as its callback object; setColor below is the panel method
		// that applies a chosen color.
		colorBar.setCallBackObject(this);



		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlMeasureLabel"),
			TitledBorder.LEFT, TitledBorder.TOP));

		// Pressing Enter in the field commits the current text through updateProps.
		nameField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				nameFieldActionPerformed(evt);
			}
		});

		// updateProps reads nameField.getText(), and a key typed event can arrive before the field
		// holds the new character, so the release handler runs it too; one keystroke may therefore
		// update, redraw and repack more than once.
		nameField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				updateProps();
			}

			public void keyTyped(KeyEvent e) {
				updateProps();
			}
		});

		// The name field prefers a width of 200 and may stretch without limit, while keeping its
		// own height.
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

		jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlLabelFont"), TitledBorder.LEFT, TitledBorder.DEFAULT_JUSTIFICATION));

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel2Layout.createSequentialGroup()
					.addContainerGap()
					.add(toolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
				.add(toolBar, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
		);

		jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlLabelColor"), TitledBorder.LEFT, TitledBorder.DEFAULT_JUSTIFICATION));

		GroupLayout ColorBarLayout = new GroupLayout(colorBar);


		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel3Layout.createSequentialGroup()
					.addContainerGap()
					.add(colorBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel3Layout.createSequentialGroup()
					.add(colorBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
		);

		// Both boxes drop their border and margin so they sit tight in their row. Their item
		// listeners fire on each real change of selection, including changes made by setSelected.
		showNameCheck.setText(DialogManager.getDialogString("PropPnlMeasureShowChck"));
		showNameCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		showNameCheck.setMargin(new Insets(0, 0, 0, 0));
		showNameCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				showNameCheckItemStateChanged(evt);
			}
		});

		useCustomNameCheck.setText(DialogManager.getDialogString("PropPnlMeasureCustomNameChck"));
		useCustomNameCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		useCustomNameCheck.setMargin(new Insets(0, 0, 0, 0));
		useCustomNameCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				useCustomNameCheckItemStateChanged(evt);
			}
		});

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);

		// A fixed gap of 27 comes before the show box; the gap before the custom name box is at
		// least 27 and grows, pushing that box to the right edge.
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
			.add(27, 27, 27)
			.add(showNameCheck)
			.addPreferredGap(LayoutStyle.RELATED, 27, Short.MAX_VALUE)
			.add(useCustomNameCheck)
			.addContainerGap()
			)
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel4Layout.createSequentialGroup()
					.add(4, 4, 4)
					.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
						.add(showNameCheck)
						.add(useCustomNameCheck)
					)
					.addContainerGap(5, Short.MAX_VALUE))
		);

		// The sections stack as name, font, color and check boxes, with fixed gaps of 5, 5, 2 and
		// 2 and a last gap of at least 10 that takes spare height. Across, each section fills the
		// panel width.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
							.add(jPanel3, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
							.addContainerGap())
						.add(layout.createSequentialGroup()
							.add(jPanel2, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
							.addContainerGap())
						.add(GroupLayout.TRAILING, layout.createSequentialGroup()
							.add(jPanel4, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
							.addContainerGap())
						.add(GroupLayout.TRAILING, layout.createSequentialGroup()
							.add(jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
							.addContainerGap()))));
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.add(5, 5, 5)
					.add(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.add(5, 5, 5)
					.add(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.add(2, 2, 2)
					.add(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.add(2, 2, 2)
					.add(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED, 10, Short.MAX_VALUE))
		);

	}

	/**
	 * Maps SELECTED to true and DESELECTED to false for the name visibility, then redraws. The
	 * cast needs the dialog's object to be a PrimMeasure.
	 */
	private void showNameCheckItemStateChanged(ItemEvent evt) {
		int state = evt.getStateChange();
		PrimMeasure measure = (PrimMeasure) pd.getObject();

		if (state == ItemEvent.SELECTED) {
			measure.setNameVisible(true);
		} else {
			measure.setNameVisible(false);
		}

		measure.gp.canvas.updateSelf();
	}

	/**
	 * Sets the measure flag and makes nameField editable only while the custom name is in use.
	 */
	private void useCustomNameCheckItemStateChanged(ItemEvent evt) {
		int state = evt.getStateChange();
		PrimMeasure measure = (PrimMeasure) pd.getObject();

		if (state == ItemEvent.SELECTED) {
			measure.setUseCustomNameString(true);
		} else {
			measure.setUseCustomNameString(false);
		}
		nameField.setEditable(state == ItemEvent.SELECTED);

		measure.gp.canvas.updateSelf();
	}

	/**
	 * Asks the toolbar for its current style, then reruns updateProps to rewrite the name and
	 * refresh the canvas and dialog.
	 */
	public void doToolBarAction() {
		toolBar.getCurrentStyle();
		updateProps();
	}

	private void nameFieldActionPerformed(ActionEvent evt) {
		updateProps();
	}

	/**
	 * No cast is needed: the color goes to the LabeledPrimitive as a whole, then its canvas is
	 * redrawn.
	 */
	public void setColor(Color c) {
		LabeledPrimitive object = pd.getObject();
		object.setColor(c);
		object.gp.canvas.updateSelf();
	}

	/**
	 * Loads the controls from obj, but every handler acts on pd.getObject(), so obj should be the
	 * dialog's object; the cast needs a PrimMeasure.
	 */
	public void setStateFromObject(LabeledPrimitive obj) {
		toolBar.freeze();

		PrimMeasure measure = (PrimMeasure) obj;
		nameField.setText(measure.getNameString());
		toolBar.setStyleFromMeasure(measure);
		
		// setSelected fires the item listeners when the state changes, so loading can write the
		// same flag back to the measure and trigger a redraw.
		showNameCheck.setSelected(measure.isNameVisible());
		useCustomNameCheck.setSelected(measure.getUseCustomNameString());
		// Editability is set directly because no item event fires when the box already had this
		// state, and the field would otherwise keep the editability left by the previous object.
		if (measure.getUseCustomNameString()){
			nameField.setEditable(true);
		}
		else{
			nameField.setEditable(false);
		}

		jPanel2.setVisible(true);
		jPanel3.setVisible(true);
		jPanel4.setVisible(true);
		toolBar.unfreeze();
	}

	/**
	 * Any property change, whatever its name, counts as an edit and reruns updateProps.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		updateProps();
	}

	/**
	 * Copies the field text into the measure whether or not the custom name box is ticked,
	 * redraws, then packs the dialog to its preferred size and repaints it.
	 */
	public void updateProps() {
		PrimMeasure measure = (PrimMeasure) pd.getObject();
		measure.setNameString(nameField.getText());
		measure.gp.canvas.updateSelf();
		pd.pack();
		pd.repaint();
	}

	// Variables declaration - do not modify
	private JPanel jPanel1, jPanel2, jPanel3, jPanel4;
	/**
	 * Holds the measure's name text; it is editable only while the custom name box is ticked.
	 */
	private JTextField nameField;
	private JCheckBox showNameCheck;
	private JCheckBox useCustomNameCheck;
	private TextBoxStyleToolBar toolBar;
	private ColorBar colorBar;

}
