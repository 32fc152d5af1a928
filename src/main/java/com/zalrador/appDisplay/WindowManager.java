package com.zalrador.appDisplay;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the program and keeps its open frames: the Windows menu, quitting, the preferences
 * agent, the memory figures of the info tool, and the handlers of the desktop's application
 * events.
 */
public class WindowManager {
	public static final boolean DEBUG_BROWSER = false;
	// demo edition: the recorder's save and print items are off
	public static final boolean DEMO_VERSION = true;
	public PrefAgent prefAgent = new PrefAgent();
	public Vector frames = new Vector();

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
			}
		});
	}

	// the frame whose document is current
	private GeomFrame currentFrame() {
		return (GeomFrame) AppletApplicationCoordinator.getApplicationFrame();
	}

	public void handleAbout() {
		DialogManager.runDialog(114, currentFrame().gp, null);
	}

	public void handleOpenApplication() {
	}

	public void handleOpenFile(String fileName) {
		new OpenListener(currentFrame()).performOpen(new File(fileName));
	}

	public void handlePreferences() {
		prefAgent.run();
	}

	public void handlePrintFile() {
		GeomFrame gf = currentFrame();
		gf.gp.printSelf(gf);
	}

	public void handleQuit() {
		quit();
	}

	public void handleReOpenApplication() {
		if (frames.isEmpty()) new GeomFrame(this, GeomPanel.EUCLID);
		else currentFrame().toFront();
	}

	/**
	 * True (after telling the user) when reading about numBytes more would leave the program
	 * without memory.
	 */
	public boolean memoryAlmostFull(long numBytes, GeomFrame gf) {
		Runtime rt = Runtime.getRuntime();
		long available = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
		if (numBytes < available) return false;
		gf.showError(DialogManager.getErrorString("OutOfMemory"));
		return true;
	}

	/**
	 * Fills m with one item per open document (the current one checked) and one per recorder;
	 * choosing an item brings that window or document to the front.
	 */
	public void populateWindowsMenu(JMenu m) {
		m.removeAll();
		for (Enumeration e = frames.elements(); e.hasMoreElements();) {
			final GeomFrame gf = (GeomFrame) e.nextElement();
			for (int i = 0; i < gf.tabs.getTabCount(); i++) {
				final GeomPanel p = (GeomPanel) gf.tabs.getComponentAt(i);
				JMenuItem item = new JCheckBoxMenuItem(p.getTitle(), p == gf.gp);
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						gf.selectPanel(p);
						gf.toFront();
					}
				});
				m.add(item);
			}
		}
		if (!Recorder.recordings.isEmpty()) m.addSeparator();
		for (Enumeration e = Recorder.recordings.elements(); e.hasMoreElements();) {
			final Recorder r = (Recorder) e.nextElement();
			JMenuItem item = new JMenuItem(r.getTitle());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					r.setVisible(true);
					r.toFront();
				}
			});
			m.add(item);
		}
	}

	public void updateAllMenus() {
		for (Enumeration e = frames.elements(); e.hasMoreElements();) {
			((GeomFrame) e.nextElement()).updateMenus();
		}
	}

	/**
	 * Asks about every altered document and recording, then ends the program; a cancel keeps it
	 * running.
	 */
	public void quit() {
		for (Enumeration e = frames.elements(); e.hasMoreElements();) {
			GeomFrame gf = (GeomFrame) e.nextElement();
			for (int i = 0; i < gf.tabs.getTabCount(); i++) {
				if (!gf.checkForSaved((GeomPanel) gf.tabs.getComponentAt(i))) return;
			}
		}
		if (!Recorder.closeRecorders()) return;
		System.exit(0);
	}

	/**
	 * Passes the current memory use to the message areas, shown with the info tool's help.
	 */
	public void updateMemoryUsage() {
		Runtime rt = Runtime.getRuntime();
		long used = (rt.totalMemory() - rt.freeMemory()) / 1024;
		long max = rt.maxMemory() / 1024;
		String text = "Memory: " + used + " KB used of " + max + " KB";
		for (Enumeration e = frames.elements(); e.hasMoreElements();) {
			((GeomFrame) e.nextElement()).messArea.updateMemoryText(text);
		}
	}
}
