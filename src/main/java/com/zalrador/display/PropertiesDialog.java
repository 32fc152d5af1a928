package com.zalrador.display;

import java.awt.Frame;
import com.zalrador.primitives.LabeledPrimitive;
import java.util.HashMap;

public class PropertiesDialog extends OkayDialog {
	public PropertiesDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public LabeledPrimitive getObject() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getPrimChildAtIndex(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getPrimParentAtIndex(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void refresh() {
		throw new UnsupportedOperationException("gap");
	}

	public static Object restorePrimsStateFromTable(HashMap a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setRunData(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setTab(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
