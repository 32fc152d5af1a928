package com.zalrador.display.propertyPanels;

import com.zalrador.display.ColorBar;
import com.zalrador.display.DialogManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.display.StrokeChooserDialog;
import com.zalrador.primitives.BasicGraphics;
import com.zalrador.primitives.LabeledPrimitive;

import java.awt.Color;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;

/**
 * Style panel for curves: a pen style combo (thin, medium and thick, solid and dashed, and
 * Custom, which opens the pen style dialog) and a colour bar. Changes go straight to the
 * dialog's object.
 */
public class CurveStylePanel extends GenericStylePanel {
	/**
	 * Pen styles of the combo entries 0-5, as BasicGraphics.getStrokeFor numbers them; entry 6 is
	 * Custom.
	 */
	static final int[] PEN_STYLES = { 0, 1, 2, 10, 11, 12 };
	static final int CUSTOM = 6;

	PropertiesDialog pd;
	JComboBox penStyleBox;
	ColorBar colorBar;
	Stroke stroke;
	/**
	 * While false (the dialog is closed, or the combo is being set from code) combo changes
	 * are not applied.
	 */
	boolean shouldUpdate = true;

	public CurveStylePanel(PropertiesDialog pd) {
		this.pd = pd;
		init();
	}

	private void init() {
		penStyleBox = new JComboBox();
		penStyleBox.setModel(new DefaultComboBoxModel(DialogManager.getDialogStringArray("PropPnlStyleCurveCombo")));
		penStyleBox.setName("penStyleBox");
		penStyleBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handlePenStyleBoxAction();
			}
		});

		colorBar = new ColorBar(10, 2, 16, false, "");
		colorBar.setEventPanel(this);

		JPanel penPanel = new JPanel();
		penPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlStyleCurvePenLabel"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		GroupLayout penPanelLayout = new GroupLayout(penPanel);
		penPanel.setLayout(penPanelLayout);
		penPanelLayout.setHorizontalGroup(
			penPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(penPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(penStyleBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
		penPanelLayout.setVerticalGroup(
			penPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(penStyleBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		JPanel colorPanel = new JPanel();
		colorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), DialogManager.getDialogString("PropPnlLabelColor"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		GroupLayout colorPanelLayout = new GroupLayout(colorPanel);
		colorPanel.setLayout(colorPanelLayout);
		colorPanelLayout.setHorizontalGroup(
			colorPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(colorPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		colorPanelLayout.setVerticalGroup(
			colorPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(colorBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(penPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(colorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(24, 24, 24)
				.add(penPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(colorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
	}

	public void setClosed() {
		shouldUpdate = false;
	}

	public void setOpen() {
		shouldUpdate = true;
	}

	/**
	 * Shows the entry of the given stroke: one of the six standard pen styles, or Custom.
	 */
	public void setStroke(Stroke s) {
		stroke = s;
		int index = CUSTOM;
		for (int i = 0; i < PEN_STYLES.length; i++)
			if (BasicGraphics.getStrokeFor(PEN_STYLES[i]).equals(s))
				index = i;
		boolean update = shouldUpdate;
		shouldUpdate = false;
		penStyleBox.setSelectedIndex(index);
		shouldUpdate = update;
	}

	public Stroke getStroke() {
		return stroke;
	}

	/**
	 * A standard entry gives the object that pen style; Custom opens the pen style dialog on the
	 * object's stroke and gives the object what it returns.
	 */
	void handlePenStyleBoxAction() {
		if (!shouldUpdate) return;
		LabeledPrimitive object = pd.getObject();
		int index = penStyleBox.getSelectedIndex();
		if (index < 0) return;
		if (index == CUSTOM) {
			stroke = object.getStroke();
			StrokeChooserDialog scd = (StrokeChooserDialog) DialogManager.getDialog(140);
			DialogManager.runDialog(140, object.gp, this);
			setStroke(scd.getStroke());
		} else
			stroke = BasicGraphics.getStrokeFor(PEN_STYLES[index]);
		object.setStroke(stroke);
		object.gp.canvas.updateSelf();
	}

	@Override
	public void setColorTo(Color c) {
		if (pd != null) {
			LabeledPrimitive object = pd.getObject();
			object.setColor(c);
			object.gp.canvas.updateSelf();
		}
	}
}
