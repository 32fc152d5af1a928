package com.zalrador.appDisplay;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class GeomFrame extends JFrame implements MouseListener {
	public static GeomPanel evalGP;
	public JFileChooser fileChooser;
	public boolean fileChooserOkay;
	public GeomPanel gp;
	public JFileChooser imageFileChooser;
	public boolean readingGeomFromFile;
	public ToolFrame toolFrame;
	public GeomToolManager toolMgr;
	public WindowManager wmgr;

	public void addNewEllipPanel() {
		throw new UnsupportedOperationException("gap");
	}

	public void addNewEuclPanel() {
		throw new UnsupportedOperationException("gap");
	}

	public void addNewHyperPanel() {
		throw new UnsupportedOperationException("gap");
	}

	public void displayHelpScreen() {
		throw new UnsupportedOperationException("gap");
	}

	public void doImageChooser() {
		throw new UnsupportedOperationException("gap");
	}

	public String fixString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public ActionListener initOpenListener() {
		throw new UnsupportedOperationException("gap");
	}

	public void mouseClicked(MouseEvent a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void mouseEntered(MouseEvent a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void mouseExited(MouseEvent a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void mousePressed(MouseEvent a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void mouseReleased(MouseEvent a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void performClose() {
		throw new UnsupportedOperationException("gap");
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

	public static void showError(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void updateMenus() {
		throw new UnsupportedOperationException("gap");
	}
}
