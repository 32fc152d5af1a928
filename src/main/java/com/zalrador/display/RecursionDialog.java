package com.zalrador.display;

import com.zalrador.appDisplay.Recorder;

public class RecursionDialog extends OkayDialog {
	public static int dialogLevel;
	public boolean hasValidValue;

	public RecursionDialog(Recorder a0) {
		super((String) null, true);
		throw new UnsupportedOperationException("gap");
	}
}
