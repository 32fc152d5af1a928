// Stand-in for the macOS host API class com.apple.eawt.ApplicationEvent: an application-menu
// event with the file it names and a handled flag.
package com.apple.eawt;

public class ApplicationEvent {
	private final String filename;
	private boolean handled;

	public ApplicationEvent(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
