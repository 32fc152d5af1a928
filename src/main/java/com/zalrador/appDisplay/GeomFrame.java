package com.zalrador.appDisplay;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.display.QueryDialog;
import com.zalrador.display.TextBoxStyleToolBar;
import com.zalrador.primitives.PrimImage;
import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The main window: menu bar, tool palette, text toolbar, message area and one tab per open
 * document (GeomPanel). The palette, menus and colour bar act on the document of the selected
 * tab, which is also the panel the evaluator works on (evalGP).
 */
public class GeomFrame extends JFrame implements MouseListener {
	public static final int PANEL_SIZE = 500;

	public static GeomPanel evalGP;
	public JFileChooser fileChooser;
	public boolean fileChooserOkay;
	public GeomPanel gp;
	public JFileChooser imageFileChooser;
	public boolean readingGeomFromFile;
	public ToolFrame toolFrame;
	public GeomToolManager toolMgr;
	public WindowManager wmgr;
	public MessageArea messArea;
	public TextBoxStyleToolBar textToolBar;
	public JTabbedPane tabs = new JTabbedPane();

	// number given to the next untitled document
	public static int untitledNum = 1;

	/**
	 * Builds the window with a first document of the given type (GeomPanel.EUCLID, POINCARE or
	 * ELLIPTIC) and shows it.
	 */
	public GeomFrame(WindowManager wmgr, int type) {
		this.wmgr = wmgr;
		wmgr.frames.addElement(this);
		// the menus and palette ask for the application frame while they are built
		AppletApplicationCoordinator.applicationFrame = this;

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				GeomFrame.this.wmgr.quit();
			}
		});

		File dir = new File(System.getProperty("user.dir"));
		fileChooser = new JFileChooser(dir);
		fileChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fileChooserOkay = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand());
			}
		});
		imageFileChooser = new JFileChooser(dir);

		toolMgr = new GeomToolManager();
		messArea = new MessageArea(this, DialogManager.getFont("MessageAreaFont"));
		toolFrame = new ToolFrame(this, messArea, type);
		textToolBar = new TextBoxStyleToolBar(this);
		textToolBar.setVisible(false);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(textToolBar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(toolFrame), BorderLayout.WEST);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(messArea), BorderLayout.SOUTH);

		addPanel(type);
		toolMgr.loadMenuBar(type);
		setJMenuBar(toolMgr.getMenuBar());
		updateMenus();

		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				GeomPanel selected = (GeomPanel) tabs.getSelectedComponent();
				if (selected != null && selected != gp) selectPanel(selected);
			}
		});

		pack();
		setVisible(true);
		gp.canvas.setOkayToDraw(true);
		toolFrame.resetButtons();
	}

	public boolean hasPanel(GeomPanel p) {
		return p != null && tabs.indexOfComponent(p) >= 0;
	}

	/**
	 * Makes a new untitled document of the given type, adds it as a tab and selects it.
	 */
	public GeomPanel addPanel(int type) {
		double size = GeomPanel.DEFAULT_EUCLIDEAN_SIZE;
		if (type != GeomPanel.EUCLID) size = GeomPanel.DEFAULT_HYPER_DISK_SIZE;

		GeomPanel newGP = new GeomPanel(-size, -size, size, size, PANEL_SIZE, new GeomClipboard(), type);
		newGP.undo.toolMgr = toolMgr;
		newGP.setTitle("Untitled-" + untitledNum);
		untitledNum++;
		newGP.initSelf();

		tabs.addTab(newGP.getTabTitle(), newGP);
		tabs.setSelectedComponent(newGP);
		selectPanel(newGP);
		return newGP;
	}

	/**
	 * Points the tool manager, palette, colour bar, message area and evaluator at p and lays out
	 * the menus for its geometry.
	 */
	public void selectPanel(GeomPanel p) {
		gp = p;
		evalGP = p;
		toolMgr.setGP(p);
		toolFrame.gp = p;
		toolFrame.cb.resetGP(p);
		messArea.gp = p;
		AppletApplicationCoordinator.setEvalGP(p);
		if (tabs.getSelectedComponent() != p) tabs.setSelectedComponent(p);
		if (getJMenuBar() != null) {
			updateMenus();
			toolFrame.resetButtons();
		}
	}

	/**
	 * The window title is the title (file path) of the selected document.
	 */
	public void setTitle(String title) {
		super.setTitle(title);
		if (gp != null && hasPanel(gp)) {
			gp.setTitle(title);
			tabs.setTitleAt(tabs.indexOfComponent(gp), gp.getTabTitle());
		}
	}

	public void addNewEllipPanel() {
		addPanel(GeomPanel.ELLIPTIC);
	}

	public void addNewEuclPanel() {
		addPanel(GeomPanel.EUCLID);
	}

	public void addNewHyperPanel() {
		addPanel(GeomPanel.POINCARE);
	}

	/**
	 * Shows the help page shipped with the program in the program's own browser; the browser
	 * already opened for this frame is reused.
	 */
	public void displayHelpScreen() {
		java.net.URL helpURL = AppletApplicationCoordinator.getResource("/resources/help/index.html");
		java.awt.Frame[] open = java.awt.Frame.getFrames();
		for (int i = 0; i < open.length; i++) {
			if (open[i] instanceof WebSwingBrowser && ((WebSwingBrowser) open[i]).geomFrame == this) {
				WebSwingBrowser browser = (WebSwingBrowser) open[i];
				browser.openURLString(helpURL.toExternalForm());
				browser.showSelf();
				return;
			}
		}
		WebSwingBrowser browser =
			new WebSwingBrowser(com.zalrador.display.MenuManager.getMenuTitle("Help"), helpURL);
		browser.geomFrame = this;
		browser.showSelf();
	}

	/**
	 * View > Image...: picks a picture file (with a preview beside the list) and places it on the
	 * canvas. GIF and JPEG files are read directly, other formats through the Jimi loader.
	 */
	public void doImageChooser() {
		final PreviewPanel preview = new PreviewPanel(this);
		PropertyChangeListener previewer = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) return;
				File f = (File) e.getNewValue();
				if (f != null && f.isFile())
					preview.previewer.configure(f);
			}
		};
		imageFileChooser.setAccessory(preview);
		imageFileChooser.addPropertyChangeListener(previewer);
		int result = imageFileChooser.showOpenDialog(this);
		imageFileChooser.removePropertyChangeListener(previewer);
		imageFileChooser.setAccessory(null);
		if (result != JFileChooser.APPROVE_OPTION) return;

		String fileName = imageFileChooser.getSelectedFile().getAbsolutePath();
		Image image;
		if (fileName.indexOf(".gif") > 0 || fileName.indexOf(".jpg") > 0
			|| fileName.indexOf(".jpeg") > 0) {
			ImageIcon icon = new ImageIcon(fileName);
			if (icon.getImageLoadStatus() != MediaTracker.COMPLETE) {
				showError(DialogManager.getErrorString("JimiImageError") + fileName);
				return;
			}
			image = icon.getImage();
		} else {
			// shows its own error when the picture cannot be read
			image = AppletApplicationCoordinator.loadJimiImage(fileName);
			if (image == null) return;
		}
		PrimImage.construct(gp, image, fileName);
		gp.updateCanvasAndRecorder();
	}

	/**
	 * Turns carriage returns into line feeds.
	 */
	public String fixString(String str) {
		return str.replace('\r', '\n');
	}

	public ActionListener initOpenListener() {
		return new OpenListener(this);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * For an altered document, asks whether to save it first. Returns false if the user cancels.
	 */
	public boolean checkForSaved(GeomPanel p) {
		if (!p.getAlteredState()) return true;
		if (p != gp) selectPanel(p);
		QueryDialog queryDialog = (QueryDialog) DialogManager.getDialog(130);
		queryDialog.run(p, DialogManager.getMiscString("RecorderSaveChangesMessage")
			+ p.getTitle() + " ?");
		switch (queryDialog.getState()) {
			case 0:
				if (p.hasBeenSaved) performSave(new File(p.getTitle()));
				else performSaveAs();
				return !p.getAlteredState();
			case 1:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Closes the selected document (after the save question); closing the last one ends the
	 * program.
	 */
	public void performClose() {
		if (!checkForSaved(gp)) return;

		GeomPanel closing = gp;
		tabs.remove(closing);
		closing.freeComponents();
		if (tabs.getTabCount() > 0) {
			selectPanel((GeomPanel) tabs.getSelectedComponent());
		} else {
			gp = null;
			wmgr.frames.removeElement(this);
			dispose();
			if (wmgr.frames.isEmpty()) wmgr.quit();
		}
		wmgr.updateAllMenus();
	}

	/**
	 * The slate file of the selected document, as OpenListener reads it: the header, the
	 * geometry line, the NoteBook text between two 0x17 marks, then the document's custom tools
	 * and the statements that rebuild the figure (GeomPanel.stringOfSelf).
	 */
	private String slateString() {
		String typeStr = "euclidean";
		if (gp.type == GeomPanel.POINCARE) typeStr = "poincare";
		else if (gp.type == GeomPanel.ELLIPTIC) typeStr = "elliptic";
		return SLATE_HEADER + "GeometryType = \"" + typeStr + "\";\n"
			+ (char) 23 + gp.notebook.textArea.getText() + (char) 23
			+ gp.toolManager.toSaveString() + gp.stringOfSelf();
	}

	private static final String SLATE_HEADER = "#Geometry Explorer Slate File V2.0\n";

	// writes str to f; false (after telling the user) when it cannot
	private boolean writeFile(File f, String str) {
		try {
			FileOutputStream fileOut = new FileOutputStream(f);
			try {
				fileOut.write(str.getBytes());
			} finally {
				fileOut.close();
			}
			return true;
		} catch (IOException exc) {
			showError(DialogManager.getErrorString("IO") + " " + f.getAbsolutePath());
			return false;
		}
	}

	/**
	 * Writes the selected document to f; it is then saved and unaltered, titled by the path.
	 */
	public void performSave(File f) {
		if (!writeFile(f, slateString())) return;
		String fileStr = f.getAbsolutePath();
		gp.setFileStr(fileStr);
		gp.notebook.setTitle(fileStr);
		gp.hasBeenSaved = true;
		gp.setAltered(false);
		setTitle(fileStr);
		// the Windows menus list documents by title
		wmgr.updateAllMenus();
	}

	/**
	 * Asks for a file name (".gex" is added when missing) and saves the selected document there.
	 */
	public void performSaveAs() {
		fileChooser.setFileFilter(new GEXFileFilter());
		fileChooserOkay = fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION;
		if (!fileChooserOkay || fileChooser.getSelectedFile() == null) return;
		String fileName = fileChooser.getSelectedFile().getAbsolutePath();
		if (!fileName.endsWith(".gex")) fileName += ".gex";
		performSave(new File(fileName));
	}

	/**
	 * Asks for a page name and writes the page, which shows the document through the applet,
	 * and beside it the document itself (same name, ".gex") that the page names.
	 */
	public void performSaveAsHTML() {
		fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
		fileChooserOkay = fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION;
		if (!fileChooserOkay || fileChooser.getSelectedFile() == null) return;
		String baseName = fileChooser.getSelectedFile().getAbsolutePath();
		if (baseName.endsWith(".html")) baseName = baseName.substring(0, baseName.length() - 5);
		else if (baseName.endsWith(".htm") || baseName.endsWith(".gex"))
			baseName = baseName.substring(0, baseName.length() - 4);
		File gexFile = new File(baseName + ".gex");
		if (!writeFile(gexFile, slateString())) return;
		writeFile(new File(baseName + ".html"), htmlString(gexFile.getName()));
	}

	// the applet's menu parameters (GeomToolManager.loadMenuBar(JApplet, int))
	private static final String[] APPLET_MENU_PARAMS = { "editMenuVisible", "viewMenuVisible",
		"constructListVisible", "transformListVisible", "measureListVisible",
		"colorChoiceVisible", "graphListVisible", "miscListVisible", "turtleListVisible",
		"hyperModelMenuVisible", "euclModelMenuVisible" };

	/**
	 * A page that runs the applet on the document gexName, with all its menus.
	 */
	private String htmlString(String gexName) {
		String title = gexName.substring(0, gexName.length() - 4);
		String str = "<html>\n<head>\n<title>" + title + "</title>\n</head>\n<body>\n";
		str += "<applet code=\"com.zalrador.appletDisplay.GEX.class\" width=\""
			+ gp.canvas.getWidth() + "\" height=\"" + gp.canvas.getHeight() + "\">\n";
		str += "<param name=\"file\" value=\"" + gexName + "\">\n";
		for (int i = 0; i < APPLET_MENU_PARAMS.length; i++)
			str += "<param name=\"" + APPLET_MENU_PARAMS[i] + "\" value=\"true\">\n";
		str += "</applet>\n</body>\n</html>\n";
		return str;
	}

	/**
	 * Asks for a file name and picture format (jpg unless another is checked) and writes a
	 * picture of the canvas; with entireCanvas false and a selection box drawn, of the boxed
	 * area only.
	 */
	public void performSaveAsImage(boolean entireCanvas) {
		FileFormatPanel formatPanel = new FileFormatPanel();
		fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
		fileChooser.setAccessory(formatPanel);
		fileChooserOkay = fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION;
		fileChooser.setAccessory(null);
		if (!fileChooserOkay || fileChooser.getSelectedFile() == null) return;

		String format = formatPanel.formatTypeStr;
		if (format.length() == 0) format = "jpg";
		String fileName = fileChooser.getSelectedFile().getAbsolutePath();
		if (!fileName.toLowerCase().endsWith("." + format)) fileName += "." + format;
		writeImage(new File(fileName), format, entireCanvas);
	}

	/**
	 * Writes a picture of the selected document's canvas to f in the given ImageIO format.
	 */
	boolean writeImage(File f, String format, boolean entireCanvas) {
		int w = Math.max(gp.canvas.getWidth(), 1);
		int h = Math.max(gp.canvas.getHeight(), 1);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(gp.getBackgroundColor());
		g.fillRect(0, 0, w, h);
		boolean boxed = !entireCanvas && gp.selectBox.isActive();
		if (boxed) gp.selectBox.disableDraw();
		gp.canvas.printSelf(g);
		if (boxed) gp.selectBox.enableDraw();
		g.dispose();
		if (boxed) {
			Rectangle r = new Rectangle(gp.selectBox.getX(), gp.selectBox.getY(),
				gp.selectBox.getWidth(), gp.selectBox.getHeight()).intersection(new Rectangle(w, h));
			if (!r.isEmpty()) image = image.getSubimage(r.x, r.y, r.width, r.height);
		}
		try {
			if (ImageIO.write(image, format, f)) return true;
		} catch (IOException exc) {
		}
		showError(DialogManager.getErrorString("IO") + " " + f.getAbsolutePath());
		return false;
	}

	/**
	 * Makes 1000 objects of the kind given by a GeomToolManager *_MEM code and shows in the
	 * message area the memory they take, in all and per object. Points, segments and circles are
	 * put at random places on the current document (without undo steps); the other kinds are only
	 * held while they are measured.
	 */
	public void runMemoryTest(int type) {
		int count = 1000;
		Object[] made = new Object[count];
		java.util.Random random = new java.util.Random();
		double cx = 0.0, cy = 0.0, r = 0.9;
		if (gp.isEucl()) {
			cx = (gp.xmin + gp.xmax) / 2.0;
			cy = (gp.ymin + gp.ymax) / 2.0;
			r = 0.9 * (gp.xmax - gp.xmin) / 2.0;
		}
		boolean storing = gp.undo.isStoringOfUndo();
		gp.undo.setStoringOfUndo(false);

		Runtime rt = Runtime.getRuntime();
		System.gc();
		long before = rt.totalMemory() - rt.freeMemory();
		for (int i = 0; i < count; i++) {
			double[] xy = new double[4];
			for (int j = 0; j < 4; j += 2) {
				double rho = r * Math.sqrt(random.nextDouble());
				double theta = 2.0 * Math.PI * random.nextDouble();
				xy[j] = cx + rho * Math.cos(theta);
				xy[j + 1] = cy + rho * Math.sin(theta);
			}
			switch (type) {
				case GeomToolManager.PT_MEM:
					made[i] = new com.zalrador.primitives.PrimPoint(gp, xy[0], xy[1]);
					break;
				case GeomToolManager.SEG_MEM:
					made[i] = new com.zalrador.primitives.PrimSegment(gp,
						new com.zalrador.primitives.PrimPoint(gp, xy[0], xy[1]),
						new com.zalrador.primitives.PrimPoint(gp, xy[2], xy[3]));
					break;
				case GeomToolManager.CIRC_MEM:
					made[i] = new com.zalrador.primitives.PrimCircle2Points(gp,
						new com.zalrador.primitives.PrimPoint(gp, xy[0], xy[1]),
						new com.zalrador.primitives.PrimPoint(gp, xy[2], xy[3]));
					break;
				case GeomToolManager.LONG_MEM:
					made[i] = Long.valueOf(1000L + i);
					break;
				case GeomToolManager.STRING_MEM:
					made[i] = String.valueOf(i);
					break;
				case GeomToolManager.SIMPLE_NODE_MEM:
					made[i] = new com.zalrador.parser.SimpleNode(0);
					break;
				case GeomToolManager.TEST_PRIM_MEM:
					made[i] = new com.zalrador.primitives.PrimTestClass();
					break;
				case GeomToolManager.BASIC_MEM:
					made[i] = new com.zalrador.primitives.PrimPoint();
					break;
				default:
					made[i] = new Object();
			}
		}
		System.gc();
		long used = rt.totalMemory() - rt.freeMemory() - before;

		gp.undo.setStoringOfUndo(storing);
		gp.setAltered(true);
		gp.canvas.updateSelf();
		wmgr.updateMemoryUsage();
		messArea.showMessage(count + " objects (" + made[0].getClass().getName() + "): "
			+ used + " bytes, " + (used / count) + " bytes each");
	}

	public static void showError(String msg) {
		AppletApplicationCoordinator.showError(msg);
	}

	/**
	 * Re-lays the menu bar for the selected document's geometry, refreshing the Windows menu and
	 * the axes/grid items, and shows its title.
	 */
	public void updateMenus() {
		toolMgr.setMenus(gp.type);
		toolMgr.setMenuState(gp);
		getJMenuBar().revalidate();
		getJMenuBar().repaint();
		setTitle(gp.getTitle());
	}
}
