package com.zalrador.appDisplay;

import com.zalrador.display.PrefAgent;
import javax.swing.JMenu;

public class WindowManager {
	public static final boolean DEBUG_BROWSER = false;
	public static final boolean DEMO_VERSION = false;
	public PrefAgent prefAgent;

	public void handleAbout() {
		throw new UnsupportedOperationException("gap");
	}

	public void handleOpenApplication() {
		throw new UnsupportedOperationException("gap");
	}

	public void handleOpenFile(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void handlePreferences() {
		throw new UnsupportedOperationException("gap");
	}

	public void handlePrintFile() {
		throw new UnsupportedOperationException("gap");
	}

	public void handleQuit() {
		throw new UnsupportedOperationException("gap");
	}

	public void handleReOpenApplication() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean memoryAlmostFull(long a0, GeomFrame a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void populateWindowsMenu(JMenu a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void quit() {
		throw new UnsupportedOperationException("gap");
	}

	public Object updateMemoryUsage() {
		throw new UnsupportedOperationException("gap");
	}
}
