// Stand-in for the macOS host API class com.apple.eio.FileManager. Mac file type and creator
// codes have no place in other file systems, so setting them does nothing here.
package com.apple.eio;

public class FileManager {
	public static void setFileCreator(String filename, int creator) {
	}

	public static void setFileType(String filename, int type) {
	}
}
