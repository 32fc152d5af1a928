package com.zalrador.display;

import com.zalrador.measure.PrimMeasure;
import javax.swing.JList;

public class CalculatorList extends JList {
	public CalculatorList(Calculator a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addElement(PrimMeasure a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumMeasures() {
		throw new UnsupportedOperationException("gap");
	}

	public PrimMeasure getSelectedMeasure() {
		throw new UnsupportedOperationException("gap");
	}

	public void removeAllElements() {
		throw new UnsupportedOperationException("gap");
	}
}
