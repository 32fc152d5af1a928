package com.zalrador.display;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.JimiImageLoader;
import com.zalrador.appDisplay.Recorder;
import com.zalrador.appletDisplay.GEX;
import com.zalrador.parser.MathParser;
import com.zalrador.parser.SimpleNode;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.net.URL;
import java.util.Enumeration;
import javax.swing.JOptionPane;

/**
 * Answers, for code that runs both in the application and in the applet, the questions whose
 * answer depends on the host: the frame, the current panel, its tool manager, palette and message
 * area, resources, errors and the clipboard. In the application APPLET stays null and
 * applicationFrame is the GeomFrame that holds the documents.
 */
public class AppletApplicationCoordinator {
	public static GEX APPLET;
	public static final boolean MEMORY_TEST_MENU_ON = false;
	public static final boolean DEBUG_PARSER = false;
	public static final boolean ELLIPSE_MENU_ON = true;
	public static final int TOOL_ICON_SIZE = 24;
	// the program's one parser: the generated parser is static and is built once per run
	public static MathParser parser = new MathParser(new ByteArrayInputStream(new byte[0]));

	static {
		SimpleNode.parser = parser;
	}

	public static GeomFrame applicationFrame = null;
	public static GeomPanel evalGP = null;

	/**
	 * The open frame whose documents include gp, or null.
	 */
	public static GeomFrame getFrameFor(GeomPanel gp) {
		if (applicationFrame == null || gp == null) return null;
		Enumeration e = applicationFrame.wmgr.frames.elements();
		while (e.hasMoreElements()) {
			GeomFrame gf = (GeomFrame) e.nextElement();
			if (gf.hasPanel(gp)) return gf;
		}
		return null;
	}

	// the frame of gp, or the application frame while gp is not yet in one
	private static GeomFrame frameOrAppFrame(GeomPanel gp) {
		GeomFrame gf = getFrameFor(gp);
		if (gf == null) gf = applicationFrame;
		return gf;
	}

	public static boolean appHasInitialized(GeomPanel gp) {
		return getFrameFor(gp) != null;
	}

	public static void copySelectionToClipBoard(StringSelection ss) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
	}

	/**
	 * Shows msg with an Okay and a stop button; returns the index of the button pressed
	 * (getStopErrorBtn for the stop button).
	 */
	public static int displayErrorString(GeomPanel gp, String msg) {
		Object[] options = { DialogManager.getDialogString("OkayButtonLabel"), "Stop Showing Errors" };
		return JOptionPane.showOptionDialog(frameOrAppFrame(gp), msg, ErrorStrings.BASE,
			JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
	}

	public static boolean geomframeIsNotOpenFor(GeomPanel gp) {
		return getFrameFor(gp) == null;
	}

	public static Frame getApplicationFrame() {
		return applicationFrame;
	}

	/**
	 * The text on the system clipboard, or null when it holds none.
	 */
	public static String getClipboardString() {
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable t = cb.getContents(null);
		if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor)) return null;
		try {
			return (String) t.getTransferData(DataFlavor.stringFlavor);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean getEllipseMenuOn() {
		return ELLIPSE_MENU_ON;
	}

	public static GeomPanel getEvalGP() {
		return evalGP;
	}

	public static URL getResource(String path) {
		return AppletApplicationCoordinator.class.getResource(path);
	}

	public static int getStopErrorBtn(GeomPanel gp) {
		return 1;
	}

	public static TextBoxStyleToolBar getTextToolBar() {
		if (APPLET != null) return APPLET.textToolBar;
		return applicationFrame.textToolBar;
	}

	public static int getToolIconSize() {
		return TOOL_ICON_SIZE;
	}

	public static GeomToolManager getToolManager(GeomPanel gp) {
		if (APPLET != null) return APPLET.toolMgr;
		return frameOrAppFrame(gp).toolMgr;
	}

	public static boolean isApplet() {
		return APPLET != null;
	}

	public static Image loadJimiImage(String fileName) {
		return JimiImageLoader.loadJimiImage(fileName);
	}

	/**
	 * Makes the TrueType fonts in the "fonts" folder of the working directory available to the
	 * text tools.
	 */
	public static void loadLocalFonts() {
		java.io.File[] files = new java.io.File(System.getProperty("user.dir"), "fonts").listFiles();
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			if (!files[i].getName().toLowerCase().endsWith(".ttf")) continue;
			try {
				java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, files[i]);
				java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
				com.zalrador.unicodeUtils.UnicodeFontManager.myRegisterFont(font);
			} catch (Exception e) {
				showError(DialogManager.getErrorString("IO") + " " + files[i].getPath());
			}
		}
	}

	/**
	 * Opens the Four Models view of gp in a window of its own; the document stays in its frame.
	 */
	public static QuadGeomPanel openQuadGeomPanel(GeomPanel gp) {
		QuadGeomPanel qgp = new QuadGeomPanel(gp);
		qgp.showInFrame();
		return qgp;
	}

	public static boolean readingGeomInfoFromFile() {
		if (APPLET != null && APPLET.readingDocument) return true;
		return applicationFrame != null && applicationFrame.readingGeomFromFile;
	}

	/**
	 * The reset key: in the applet, puts its document back as it was read; the application has
	 * nothing to reset.
	 */
	public static void resetApplet(GeomPanel gp, GEX applet) {
		if (applet != null) applet.reset();
	}

	/**
	 * Leaves the Four Models view: its window closes and the document is drawn in its frame
	 * alone, in the model just chosen.
	 */
	public static void resetGeomPanelFromQuadMode(QuadGeomPanel qgp) {
		qgp.close();
	}

	/**
	 * Puts the palette of the frame showing gp back to its idle state (construct and transform
	 * buttons off, menus reset); a panel shown in no frame has no palette.
	 */
	public static void resetToolState(GeomPanel gp) {
		GeomFrame gf = getFrameFor(gp);
		if (gf != null) gf.toolFrame.resetButtons();
	}

	public static void setEvalGP(GeomPanel gp) {
		evalGP = gp;
		GeomFrame.evalGP = gp;
	}

	/**
	 * The application draws selections in the panel's own style; nothing to set.
	 */
	public static void setSelectionPaintStyle(GeomPanel gp) {
	}

	public static void setToolFrameMessageText(GeomPanel gp, String msg) {
		showMessageAreaMessage(gp, msg);
	}

	public static boolean shouldDebugParser() {
		return DEBUG_PARSER;
	}

	public static void showError(GeomPanel gp, String msg) {
		JOptionPane.showMessageDialog(frameOrAppFrame(gp), msg, ErrorStrings.BASE,
			JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(String msg) {
		JOptionPane.showMessageDialog(applicationFrame, msg, ErrorStrings.BASE,
			JOptionPane.ERROR_MESSAGE);
	}

	public static void showMessageAreaMessage(GeomPanel gp, String msg) {
		if (APPLET != null) {
			APPLET.messArea.showMessage(msg);
			return;
		}
		frameOrAppFrame(gp).messArea.showMessage(msg);
	}

	public static boolean toolFrameNotNull(GeomPanel gp) {
		GeomFrame gf = getFrameFor(gp);
		return gf != null && gf.toolFrame != null;
	}

	public static void updateRecordings(GeomPanel gp) {
		Recorder.updateRecordingInAll(gp);
	}
}
