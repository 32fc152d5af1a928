package com.zalrador.display;

import com.zalrador.appletDisplay.GEX;
import com.zalrador.parser.MathParser;
import java.awt.Frame;
import java.awt.Image;
import java.awt.datatransfer.StringSelection;
import java.net.URL;

public class AppletApplicationCoordinator {
	public static GEX APPLET;
	public static final boolean MEMORY_TEST_MENU_ON = false;
	public static MathParser parser;

	public static boolean appHasInitialized(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void copySelectionToClipBoard(StringSelection a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static int displayErrorString(GeomPanel a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean geomframeIsNotOpenFor(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Frame getApplicationFrame() {
		throw new UnsupportedOperationException("gap");
	}

	public static String getClipboardString() {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean getEllipseMenuOn() {
		throw new UnsupportedOperationException("gap");
	}

	public static GeomPanel getEvalGP() {
		throw new UnsupportedOperationException("gap");
	}

	public static URL getResource(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static int getStopErrorBtn(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static TextBoxStyleToolBar getTextToolBar() {
		throw new UnsupportedOperationException("gap");
	}

	public static int getToolIconSize() {
		throw new UnsupportedOperationException("gap");
	}

	public static GeomToolManager getToolManager(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean isApplet() {
		throw new UnsupportedOperationException("gap");
	}

	public static Image loadJimiImage(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void loadLocalFonts() {
		throw new UnsupportedOperationException("gap");
	}

	public static QuadGeomPanel openQuadGeomPanel(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean readingGeomInfoFromFile() {
		throw new UnsupportedOperationException("gap");
	}

	public static void resetApplet(GeomPanel a0, GEX a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void resetGeomPanelFromQuadMode(QuadGeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object resetToolState(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object setEvalGP(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setSelectionPaintStyle(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setToolFrameMessageText(GeomPanel a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean shouldDebugParser() {
		throw new UnsupportedOperationException("gap");
	}

	public static void showError(GeomPanel a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object showError(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void showMessageAreaMessage(GeomPanel a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean toolFrameNotNull(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void updateRecordings(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}
}
