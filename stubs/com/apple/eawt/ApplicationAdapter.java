// Stand-in for the macOS host API class com.apple.eawt.ApplicationAdapter: the base that
// MacOSXAdapter extends to receive the Mac application menu's events.
package com.apple.eawt;

public abstract class ApplicationAdapter {
}
