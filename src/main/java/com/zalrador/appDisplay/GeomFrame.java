package com.zalrador.appDisplay;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.display.QueryDialog;
import com.zalrador.display.TextBoxStyleToolBar;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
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
	public GeomClipboard clipbd = new GeomClipboard();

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

		GeomPanel newGP = new GeomPanel(-size, -size, size, size, PANEL_SIZE, clipbd, type);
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

	public void displayHelpScreen() {
		throw new UnsupportedOperationException("gap");
	}

	public void doImageChooser() {
		throw new UnsupportedOperationException("gap");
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
				return true;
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

	public void performSave(File a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void performSaveAs() {
		throw new UnsupportedOperationException("gap");
	}

	public void performSaveAsHTML() {
		throw new UnsupportedOperationException("gap");
	}

	public void performSaveAsImage(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void runMemoryTest(int a0) {
		throw new UnsupportedOperationException("gap");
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
