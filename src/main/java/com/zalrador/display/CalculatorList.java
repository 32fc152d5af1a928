package com.zalrador.display;

import com.zalrador.measure.PrimMeasure;
import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * The calculator's list of the panel's measures, each shown as it is written in an expression
 * (e.g. distance(A,B)). A double click on it reaches the calculator's mousePressed, which puts
 * the selected measure into the expression.
 */
public class CalculatorList extends JList {
	DefaultListModel listModel = new DefaultListModel();

	public CalculatorList(Calculator a0) {
		setModel(listModel);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list,
					((PrimMeasure) value).measureCalculatorString(), index, isSelected, cellHasFocus);
			}
		});
		addMouseListener(a0);
	}

	public void addElement(PrimMeasure a0) {
		listModel.addElement(a0);
	}

	public int getNumMeasures() {
		return listModel.size();
	}

	/** The selected measure, or null when none is selected. */
	public PrimMeasure getSelectedMeasure() {
		return (PrimMeasure) getSelectedValue();
	}

	public void removeAllElements() {
		listModel.removeAllElements();
	}
}
