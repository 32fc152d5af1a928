package com.zalrador.display;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class ClipImage implements Transferable {
	public ClipImage(Image a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object getTransferData(DataFlavor a0) {
		throw new UnsupportedOperationException("gap");
	}

	public DataFlavor[] getTransferDataFlavors() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isDataFlavorSupported(DataFlavor a0) {
		throw new UnsupportedOperationException("gap");
	}
}
