/*
 * Edits the name of either a PrimMeasure or a GraphInput held by the owning PropertiesDialog,
 * using a name field, a style toolbar, a color bar and two check boxes. Each handler tests the
 * dialog's object with instanceof and calls the setter of the matching type. An object of neither
 * type is left unchanged, but its canvas is still redrawn. The custom name box acts only on a
 * PrimMeasure, and setStateFromObject relabels the show box for the loaded type. Name edits,
 * toolbar actions and property change events all end in updateProps, which writes the field text
 * and repacks the dialog.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.TextBoxStyleToolBar;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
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
* Panel to show the properties for a Name.  This is for a GraphInput or a measure
*/
public class PropertyNamePanel extends PropertyPanel implements PropertyChangeListener {
	public Style textStyle=null;

	/** Creates the name properties panel */
	public PropertyNamePanel(PropertiesDialog pd) {
		super(pd);
		initComponents();
	}

	/**
	 * Builds the controls and lays them out. It reads the inherited pd field, so it runs after
	 * super has stored the dialog.
	 */
	private void initComponents() {
		jPanel1 = new JPanel(); nameField = new JTextField(); jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		showNameCheck = new JCheckBox(); useCustomNameCheck=new JCheckBox();
		jPanel4 = new JPanel();
		// The toolbar is built on the dialog's frame, fixed in place, given no text field of its
		// own, and linked back to this panel and to nameField.
		toolBar = new TextBoxStyleToolBar(pd.frame);
		toolBar.setFloatable(false);
		toolBar.setNoTextField();
		toolBar.setPropertyPanel(this);
		toolBar.setUnicodeInsertText(nameField);
		int cbSquareSize = 10;
		int cbRows = 2;
		int cbCols = 16;
		// The color bar is sized from the locals above: 2 rows by 16 columns, with a square size
		// of 10. This panel is its callback object.
		colorBar = new ColorBar(cbSquareSize, cbRows, cbCols, false, "");
		colorBar.setCallBackObject(this);



		jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlNameLabel"),
			TitledBorder.LEFT, TitledBorder.TOP));

		nameField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				nameFieldActionPerformed(evt);
			}
		});

		// updateProps reads the field text, and a key typed event can come before the character is
		// in the field, so release runs it as well; one keystroke may update and repack more than
		// once.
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

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The name field prefers a width of 200 and stretches without limit.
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

		// The show box starts with the measure label; setStateFromObject swaps it for the
		// GraphInput label when one is loaded.
		showNameCheck.setText(DialogManager.getDialogString("PropPnlNameMeasure"));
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
		useCustomNameCheck.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				useCustomNameCheckItemStateChanged(evt);
			}
		});

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);

		// A fixed gap of 27 precedes the show box; a growing gap of at least 27 pushes the custom
		// name box to the right edge.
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
		// The two boxes share a baseline, with 4 above them and at least 5 below.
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

		// The sections stack as name, font, color and check boxes, with gaps of 5, 5, 2 and 2 and
		// a last stretchable gap of at least 10. Across, each fills the panel width.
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
	 * Sets the name visibility of a PrimMeasure or a GraphInput from whether the event is
	 * SELECTED. For any other object nothing changes, but its canvas is still redrawn.
	 */
	private void showNameCheckItemStateChanged(ItemEvent evt) {
		int state = evt.getStateChange();
		LabeledPrimitive lp=pd.getObject();
		if (lp instanceof PrimMeasure){
			PrimMeasure measure = (PrimMeasure)lp;
			if (state == ItemEvent.SELECTED) {
				measure.setNameVisible(true);
			} else {
				measure.setNameVisible(false);
			}
		}
		else if (lp instanceof GraphInput){
			GraphInput gi = (GraphInput)lp;
			if (state == ItemEvent.SELECTED) {
				gi.setNameVisible(true);
			} else {
				gi.setNameVisible(false);
			}
		}
		lp.gp.canvas.updateSelf();
	}

	/**
	 * Only a PrimMeasure is handled; any other object is ignored. The field
	 * is editable only while the custom name is in use.
	 */
	private void useCustomNameCheckItemStateChanged(ItemEvent evt) {
		int state = evt.getStateChange();
		LabeledPrimitive lp = pd.getObject();
		if (!(lp instanceof PrimMeasure)) return;
		PrimMeasure measure = (PrimMeasure) lp;

		if (state == ItemEvent.SELECTED) {
			measure.setUseCustomNameString(true);
			nameField.setEditable(true);
		} else {
			measure.setUseCustomNameString(false);
			nameField.setEditable(false);
		}
		// Reloads the field from the measure after the flag change, so it shows the name the
		// measure now reports. setText raises no key events, so updateProps does not run here.
		nameField.setText(measure.getNameString());
		measure.gp.canvas.updateSelf();
	}


	/**
	 * Asks the toolbar for its current style, then reruns updateProps.
	 */
	public void doToolBarAction() {
		toolBar.getCurrentStyle();
		updateProps();
	}

	private void nameFieldActionPerformed(ActionEvent evt) {
		updateProps();
	}

	public void setColor(Color c) {
		LabeledPrimitive obj = pd.getObject();
		// PrimInputMeasure is tested before PrimMeasure, so an object that is both takes the name
		// color branch. A GraphInput fails the first two tests and gets setNameColor(c). An object
		// of none of the three types gets no color but is still redrawn.
		if (obj instanceof PrimInputMeasure){
			PrimInputMeasure im = (PrimInputMeasure)obj;
			im.setNameColor(c);
		}
		else if (obj instanceof PrimMeasure){
			PrimMeasure measure = (PrimMeasure)obj;
			measure.setColor(c);
		}
		else if (obj instanceof GraphInput){
			GraphInput gi = (GraphInput)obj;
			gi.setNameColor(c);
		}
		obj.gp.canvas.updateSelf();
	}

	/**
	 * Loads the controls between toolBar.freeze() and unfreeze(). The handlers fired by
	 * setSelected act on pd.getObject(), so obj should be the dialog's object; an object of
	 * neither type changes only section visibility.
	 */
	public void setStateFromObject(LabeledPrimitive obj) {
		toolBar.freeze();
		if (obj instanceof PrimMeasure){
			PrimMeasure measure = (PrimMeasure) obj;
			nameField.setText(measure.getNameString());
			toolBar.setStyleFromMeasure(measure);
			showNameCheck.setSelected(measure.isNameVisible());
			showNameCheck.setText(DialogManager.getDialogString("PropPnlNameMeasure"));
			useCustomNameCheck.setSelected(measure.getUseCustomNameString());
			// Set directly, because setSelected raises no event when the box already had this
			// state.
			if (measure.getUseCustomNameString()){
				nameField.setEditable(true);
			}
			else{
				nameField.setEditable(false);
			}

		}
		else if (obj instanceof GraphInput){
			// A GraphInput has no custom name, so the check box is cleared and the field is
			// editable.
			GraphInput gi = (GraphInput) obj;
			nameField.setText(gi.getFuncName());
			// If pd's object is this GraphInput, unticking fires the listener, which returns at
			// once, so no custom name flag is touched.
			useCustomNameCheck.setSelected(false);
			nameField.setEditable(true);
			toolBar.setStyleFromGraphInput(gi);
			showNameCheck.setSelected(gi.getNameVisible());
			showNameCheck.setText(DialogManager.getDialogString("PropPnlNameGraphInput"));
		}
		// All three lower sections are shown again on every load.
		jPanel2.setVisible(true);
		jPanel3.setVisible(true);
		jPanel4.setVisible(true);
		toolBar.unfreeze();
	}

	/**
	 * Any property change, whatever its name, reruns updateProps.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		updateProps();
	}

	/**
	 * Writes the field text as the name of a PrimMeasure or a GraphInput. For any other object the
	 * text is dropped, but the canvas is still redrawn and the dialog packed and repainted.
	 */
	public void updateProps() {
		LabeledPrimitive lp=pd.getObject();
		if (lp instanceof PrimMeasure){
			PrimMeasure measure=(PrimMeasure)lp;
			measure.setNameString(nameField.getText());
		}
		else if (lp instanceof GraphInput){
			GraphInput gi=(GraphInput)lp;
			gi.setNameString(nameField.getText());
		}
		lp.gp.canvas.updateSelf();
		pd.pack();
		pd.repaint();
	}

	// Variables declaration - do not modify
	private JPanel jPanel1, jPanel2, jPanel3, jPanel4;
	/**
	 * Holds the loaded object's name. It is editable for a GraphInput, and for a PrimMeasure only
	 * while the custom name box is ticked.
	 */
	private JTextField nameField;
	private JCheckBox showNameCheck;
	private JCheckBox useCustomNameCheck;
	private TextBoxStyleToolBar toolBar;
	private ColorBar colorBar;

}
