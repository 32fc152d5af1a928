package com.zalrador.display;

import java.awt.Frame;
import com.zalrador.primitives.LabeledPrimitive;
import java.util.HashMap;

public class PropertiesDialog extends OkayDialog {
	LabeledPrimitive object;

	public PropertiesDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public LabeledPrimitive getObject() {
		return object;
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

	public void setRunData(LabeledPrimitive lp) {
		if (isShowing()) {
			if (lp != null && lp != object) run(lp.gp, lp);
		} else
			object = lp;
	}

	public void setTab(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
