// Stand-in for the macOS host API class com.apple.eawt.Application, which only a Mac runtime has.
// It keeps the listeners it is given; no desktop here sends them events.
package com.apple.eawt;

import java.util.ArrayList;
import java.util.List;

public class Application {
	private final List<ApplicationAdapter> listeners = new ArrayList<ApplicationAdapter>();

	public void addApplicationListener(ApplicationAdapter listener) {
		listeners.add(listener);
	}
}
