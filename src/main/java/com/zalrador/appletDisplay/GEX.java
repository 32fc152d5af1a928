package com.zalrador.appletDisplay;

import com.zalrador.appDisplay.MessageArea;
import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomGuiUtils;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.display.MenuStrings;
import com.zalrador.display.TextBoxStyleToolBar;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The applet start: shows the document named by the "file" parameter (relative to the page) with
 * the create tools as its palette and the menus its "...Visible" parameters turn on
 * (GeomToolManager.loadMenuBar(JApplet, int)). The 'r' key puts the document back as it was read.
 */
public class GEX extends JApplet {
	public static final int PANEL_SIZE = 500;
	// tool modes of the buttons of MenuStrings.CREATE_APPLET_BTNS, in order
	public static final int[] CREATE_MODES = { 0, 1, 2, 3, 5, 4, 6, 10 };

	public GeomPanel gp;
	public GeomToolManager toolMgr;
	public MessageArea messArea;
	public TextBoxStyleToolBar textToolBar;
	public JPanel palette;
	// the document after its type line, and whether it is a version 1.0 slate
	public String docBody = "";
	public boolean version10 = false;
	// true while the document is read, so styles and ids are applied as a file read applies them
	public boolean readingDocument = false;

	public void init() {
		AppletApplicationCoordinator.APPLET = this;
		int type = readDocument();

		toolMgr = new GeomToolManager();
		toolMgr.setIsApplet(true);
		messArea = new MessageArea(null, DialogManager.getFont("MessageAreaFont"));
		textToolBar = new TextBoxStyleToolBar(this);
		textToolBar.setVisible(false);

		double size = GeomPanel.DEFAULT_EUCLIDEAN_SIZE;
		if (type != GeomPanel.EUCLID) size = GeomPanel.DEFAULT_HYPER_DISK_SIZE;
		gp = new GeomPanel(-size, -size, size, size, PANEL_SIZE, new GeomClipboard(), type);
		gp.applet = this;
		gp.undo.toolMgr = toolMgr;
		gp.initSelf();
		toolMgr.setGP(gp);
		AppletApplicationCoordinator.setEvalGP(gp);

		toolMgr.loadMenuBar(this, type);
		setJMenuBar(toolMgr.getMenuBar());
		palette = makePalette();

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(textToolBar, BorderLayout.NORTH);
		JPanel paletteHolder = new JPanel(new BorderLayout());
		paletteHolder.add(palette, BorderLayout.NORTH);
		getContentPane().add(paletteHolder, BorderLayout.WEST);
		getContentPane().add(gp, BorderLayout.CENTER);
		getContentPane().add(messArea, BorderLayout.SOUTH);

		evaluateDocument();
		gp.canvas.setOkayToDraw(true);
	}

	/**
	 * One toggle button per create tool; the select tool starts chosen.
	 */
	private JPanel makePalette() {
		JPanel p = new JPanel(new java.awt.GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < MenuStrings.CREATE_APPLET_BTNS.length; i++) {
			String[] data = MenuStrings.CREATE_APPLET_BTNS[i];
			final int mode = CREATE_MODES[i];
			JToggleButton b = GeomGuiUtils.createButton(p, data[0], data[1], data[2]);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gp.setCustomToolMode(false);
					gp.setToolMode(mode);
				}
			});
			group.add(b);
			p.add(b);
			if (i == 0) b.setSelected(true);
		}
		return p;
	}

	/**
	 * Reads the document named by the "file" parameter and keeps its body; returns its geometry
	 * (GeomPanel.EUCLID when there is no document or it is not a slate file).
	 */
	public int readDocument() {
		String fileName = getParameter("file");
		if (fileName == null) return GeomPanel.EUCLID;
		String text;
		try {
			URL url = new URL(getDocumentBase(), fileName);
			try (InputStream in = url.openStream()) {
				text = new String(in.readAllBytes());
			}
		} catch (IOException e) {
			AppletApplicationCoordinator.showError(DialogManager.getErrorString("IO") + " " + fileName);
			return GeomPanel.EUCLID;
		}
		text = text.replace('\r', '\n');
		if (text.indexOf("#Geometry Explorer Slate File") < 0) {
			AppletApplicationCoordinator.showError(DialogManager.getErrorString("FileType"));
			return GeomPanel.EUCLID;
		}
		int end = text.indexOf(";");
		String typeStr = text.substring(text.indexOf("=") + 1, end);
		docBody = text.substring(end + 2);
		version10 = text.indexOf("#Geometry Explorer Slate File V1.0\n") >= 0;
		if (typeStr.indexOf("elliptic") > 0) return GeomPanel.ELLIPTIC;
		if (typeStr.indexOf("poincare") > 0) return GeomPanel.POINCARE;
		return GeomPanel.EUCLID;
	}

	public void evaluateDocument() {
		if (docBody.length() == 0) return;
		readingDocument = true;
		if (version10) gp.notebook.evaluateGEX_1_0_FileString(docBody);
		else gp.notebook.evaluateGEXFileString(docBody);
		readingDocument = false;
		gp.notebook.evaluator.resetKernelOnGFOpen();
		gp.setAltered(false);
	}

	/**
	 * Clears the canvas and reads the document again.
	 */
	public void reset() {
		gp.clear();
		gp.resetSelfInApplet();
		evaluateDocument();
		gp.canvas.updateSelf();
	}
}
