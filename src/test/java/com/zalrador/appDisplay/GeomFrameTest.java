/*
 * Drives a real GeomFrame on screen through its document and menu behaviour. Each test starts from
 * the one Euclidean document built in setUp, adds documents through the frame's new-panel methods,
 * and checks that the frame's current panel, tool manager, palette and menu bar follow along.
 * Tests that open modal dialogs post the click with invokeLater, poll until the dialog shows, then
 * press its buttons with invokeAndWait, so the event thread is free while the dialog blocks. Tests
 * are skipped where no display exists, and tearDown disposes the frame.
 */
package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;
import com.zalrador.display.FunctionMaster;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.MenuManager;
import com.zalrador.display.OkayDialog;
import com.zalrador.display.PrintPreviewDialog;
import com.zalrador.display.QueryDialog;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.VirtPoint;
import com.zalrador.transform.Complex;
import com.zalrador.unicodeUtils.UnicodeChooserDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The start chain and the document windows: a frame built as main builds it, File > New of each
 * geometry, the Windows menu, Close, and the palette acting on the current document.
 */
public class GeomFrameTest {
	GeomFrame gf;

	@Before
	public void setUp() {
		// Skips rather than fails on a headless machine, since building a GeomFrame needs a
		// display.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
	}

	@After
	public void tearDown() {
		// gf is still null when the assumption skipped setUp, hence the guard.
		if (gf != null) gf.dispose();
	}

	/**
	 * Collects each top-level menu's text in bar order, so a test can compare the whole list as
	 * one string.
	 */
	static List<String> menuTitles(JMenuBar mb) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < mb.getMenuCount(); i++) titles.add(mb.getMenu(i).getText());
		return titles;
	}

	@Test
	public void startWiresPanelToolManagerAndPalette() {
		GeomPanel gp = gf.gp;
		assertTrue(gf.isVisible());
		assertEquals(GeomPanel.EUCLID, gp.type);
		// The same panel must be reachable through the tool manager, the palette and its cb field,
		// the static evalGP and the coordinator.
		assertSame(gp, gf.toolMgr.gp);
		assertSame(gp, gf.toolFrame.gp);
		assertSame(gp, gf.toolFrame.cb.gp);
		assertSame(gp, GeomFrame.evalGP);
		assertSame(gp, AppletApplicationCoordinator.getEvalGP());
		assertSame(gf, AppletApplicationCoordinator.getApplicationFrame());
		assertSame(gf.toolMgr, AppletApplicationCoordinator.getToolManager(gp));
		assertSame(gf.toolMgr.getMenuBar(), gf.getJMenuBar());
		// The full menu list, in order, for a Euclidean document; the next test shows that this
		// list changes with the geometry.
		assertEquals("[File, Edit, View, Measure, Graph, Misc, Turtle, Model, Windows, Help]",
			menuTitles(gf.getJMenuBar()).toString());
	}

	@Test
	public void newDocumentOfEachTypeMakesAPanelOfThatGeometry() {
		GeomPanel first = gf.gp;
		// Each add makes the new panel current, so gf.gp after the call is the new document.
		gf.addNewHyperPanel();
		GeomPanel hyper = gf.gp;
		assertNotSame(first, hyper);
		assertEquals(GeomPanel.POINCARE, hyper.type);
		assertSame(hyper, gf.toolMgr.gp);
		List<String> titles = menuTitles(gf.getJMenuBar());
		assertTrue(titles.contains("Model"));
		// A Poincare document has a Model menu and no Graph menu; an elliptic one has no Model
		// menu either.
		assertFalse(titles.contains("Graph"));

		gf.addNewEllipPanel();
		assertEquals(GeomPanel.ELLIPTIC, gf.gp.type);
		assertFalse(menuTitles(gf.getJMenuBar()).contains("Model"));

		gf.addNewEuclPanel();
		assertEquals(GeomPanel.EUCLID, gf.gp.type);
		// Four tabs: the one from setUp plus the three added here.
		assertEquals(4, gf.tabs.getTabCount());
	}

	@Test
	public void windowsMenuListsDocumentsAndBringsOneForward() {
		GeomPanel first = gf.gp;
		gf.addNewHyperPanel();
		JMenu windows = gf.toolMgr.windowsMenu;
		// The menu is filled on demand, so it is populated before counting; item 0 is the first
		// document.
		gf.wmgr.populateWindowsMenu(windows);
		assertEquals(2, windows.getItemCount());
		assertEquals(first.getTitle(), windows.getItem(0).getText());
		// Clicking an item must make that document current in the frame, in the tab pane and in
		// the title.
		windows.getItem(0).doClick();
		assertSame(first, gf.gp);
		assertSame(first, gf.tabs.getSelectedComponent());
		assertEquals(first.getTitle(), gf.getTitle());
	}

	@Test
	public void closeRemovesTheCurrentDocument() {
		GeomPanel first = gf.gp;
		gf.addNewHyperPanel();
		// Closing the unaltered hyperbolic document leaves the Euclidean one, and the tool manager
		// returns to it.
		gf.performClose();
		assertEquals(1, gf.tabs.getTabCount());
		assertSame(first, gf.gp);
		assertSame(first, gf.toolMgr.gp);
		assertEquals(GeomPanel.EUCLID, gf.gp.type);
	}

	@Test
	public void paletteButtonsSwitchToolModeAndShowHelp() {
		gf.toolFrame.pointBtn.doClick();
		// The point button sets mode 1 and the ray button mode 5.
		assertEquals(1, gf.gp.tool_mode);
		gf.toolFrame.rayBtn.doClick();
		assertEquals(5, gf.gp.tool_mode);
		// Hovering over the circle button is simulated by calling the palette's own mouseEntered;
		// the message area must then show the circle help text.
		gf.toolFrame.mouseEntered(new MouseEvent(gf.toolFrame.circleBtn, MouseEvent.MOUSE_ENTERED,
			0, 0, 1, 1, 0, false));
		assertEquals(DialogManager.getHelpString("circleHelp"), gf.messArea.getText());
	}

	// Close asks to save an altered document; cancelling the save dialog keeps the document open
	@Test
	public void closeKeepsAnAlteredDocumentWhoseSaveIsCancelled() throws Exception {
		gf.addNewHyperPanel();
		gf.gp.setAltered(true);
		// performClose runs later on the event thread because the query dialog it opens is modal;
		// the dialog with id 130 is polled every 100 ms for up to about ten seconds.
		SwingUtilities.invokeLater(() -> gf.performClose());
		QueryDialog query = (QueryDialog) DialogManager.getDialog(130);
		for (int i = 0; i < 100 && !query.isShowing(); i++) Thread.sleep(100);
		// Okay on the query leads to the file chooser; cancelling that chooser must abort the
		// close.
		SwingUtilities.invokeAndWait(() -> query.okayButton.doClick());
		for (int i = 0; i < 100 && !gf.fileChooser.isShowing(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> gf.fileChooser.cancelSelection());
		// An empty invokeAndWait lets the event thread finish the close attempt before the tabs
		// are counted.
		SwingUtilities.invokeAndWait(() -> { });
		// Both documents remain: the one from setUp and the altered one.
		assertEquals(2, gf.tabs.getTabCount());
	}

	// Edit > Point Size... on a point of size 7: Okay without a change keeps the size
	@Test
	public void pointSizeOkayWithoutAChangeKeepsTheSize() throws Exception {
		PrimPoint a = new PrimPoint(gf.gp, 0.0, 0.0);
		SwingUtilities.invokeAndWait(() -> {
			a.setSize(7);
			// The selection is set on the event thread so that only point a is selected when the
			// menu acts.
			gf.gp.clearSelectedPrimitives();
			gf.gp.addToSelectedPrimitives(a);
			gf.gp.checkConstructState();
		});
		// Clicked later because the dialog with id 145 blocks while shown.
		SwingUtilities.invokeLater(() -> gf.toolMgr.pointSizeMenu.doClick());
		OkayDialog size = (OkayDialog) DialogManager.getDialog(145);
		for (int i = 0; i < 100 && !size.isShowing(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> size.okayButton.doClick());
		assertEquals(7, a.getSize());
	}

	// File > Print Preview..., next to Print..., opens the preview of the document
	@Test
	public void printPreviewIsInTheFileMenuAndOpens() throws Exception {
		List<Component> items = java.util.Arrays.asList(gf.toolMgr.fileMenu.getMenuComponents());
		// Print Preview must sit immediately after Print among the File menu's components.
		assertEquals(items.indexOf(gf.toolMgr.printMenu) + 1, items.indexOf(gf.toolMgr.printPreviewMenu));
		javax.swing.SwingUtilities.invokeLater(() -> gf.toolMgr.printPreviewMenu.doClick());
		PrintPreviewDialog preview = null;
		// Scans every showing window for the preview, polling every 100 ms for up to about ten
		// seconds; preview stays null if none appears.
		for (int i = 0; i < 100 && preview == null; i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && w instanceof PrintPreviewDialog) preview = (PrintPreviewDialog) w;
		}
		assertSame(gf.gp, preview.gp);
		final PrintPreviewDialog shown = preview;
		// Closed on the event thread so the dialog does not outlive the test.
		javax.swing.SwingUtilities.invokeAndWait(() -> shown.performClose());
	}

	// Edit > Copy with a box drawn puts what is inside the box on the system clipboard as a
	// picture; each document pastes only from its own clipboard, so pasting in another adds nothing
	@Test
	public void copyTakesTheBoxAsAPictureAndPastesOnlyInItsDocument() throws Exception {
		GeomPanel first = gf.gp;
		PrimPoint a = new PrimPoint(first, 0.0, 0.0);
		// Moves a to the point (2, -2), around which the box below is drawn.
		a.setFromComplex(new Complex(2, -2));
		// on the event thread, once the window is laid out
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			// Panel coordinates of a; the box reaches 10 pixels on each side of it, so it is 20
			// pixels wide.
			java.awt.Point p = new VirtPoint(a.complex()).convertToPanelCoords(first);
			first.selectBox.setXY(p.x - 10, p.y - 10);
			first.selectBox.resize(p.x + 10, p.y + 10);
			first.selectBox.setVisible(true);
			first.addToSelectedPrimitives(a);
			// Copies with the box showing and a selected, which puts the box's contents on the
			// system clipboard as an image.
			first.copySelectedItems();
		});
		java.awt.image.BufferedImage img = (java.awt.image.BufferedImage) java.awt.Toolkit.getDefaultToolkit()
			.getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.imageFlavor);
		// The image is 20 wide like the box; at its centre (10, 10), where a was drawn, the low
		// byte of the pixel is below 128, so something dark is there.
		assertEquals(20, img.getWidth());
		assertTrue((img.getRGB(10, 10) & 0xff) < 128);

		// A new Euclidean document; two pastes there must add no primitives.
		gf.addNewEuclPanel();
		int before = gf.gp.canvas.prim_vector.size();
		gf.gp.paste();
		gf.gp.paste();
		assertEquals(before, gf.gp.canvas.prim_vector.size());
	}

	/**
	 * Depth-first search for the first button whose text or tooltip equals textOrTip; returns null
	 * when none matches.
	 */
	static AbstractButton button(Container c, String textOrTip) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && (textOrTip.equals(((AbstractButton) k).getText())
					|| textOrTip.equals(((AbstractButton) k).getToolTipText())))
				return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? button((Container) k, textOrTip) : null;
			if (b != null) return b;
		}
		return null;
	}

	// Char... on the text tool bar: the character goes into the box being typed, and the keys go
	// back to the canvas so typing goes on in the box
	@Test
	public void specialCharacterGoesIntoTheTextBoxAndTypingGoesOn() throws Exception {
		GeomPanel gp = gf.gp;
		SwingUtilities.invokeAndWait(() -> {
			gf.toolFrame.textBtn.doClick();
			// With the text tool, a press at (100, 100) starts a text box, and each keyDown types
			// one character of Hello into it.
			gp.mouseDownFromGeomCanvas(new MouseEvent(gp.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
			for (char c : "Hello".toCharArray())
				gp.keyDown(new KeyEvent(gp.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c), c);
			// The chooser dialog with id 146 is modal, so its Clear, insert and Insert steps are
			// queued to run inside its own event loop once the Char... button below has opened it.
			UnicodeChooserDialog ucd = (UnicodeChooserDialog) DialogManager.getDialog(146);
			SwingUtilities.invokeLater(() -> {
				// Clear empties the chooser, 0xE9 is put in, and Insert sends it to the text box
				// being typed.
				button(ucd.getContentPane(), DialogManager.getDialogString("UnicodeClear")).doClick();
				ucd.insertCharacter(0xE9);
				button(ucd.getContentPane(), DialogManager.getDialogString("UnicodeInsert")).doClick();
			});
			// Element 1 of the ToolBarSpecialChar strings is matched against the buttons' text or
			// tooltip to find the Char... button.
			button(gf.textToolBar, MenuManager.getMenuStringArray("ToolBarSpecialChar")[1]).doClick();
		});
		assertEquals("Hello\u00e9", gp.currentTextBox.getText());
		// Focus moves back to the canvas asynchronously, so it is polled for up to about five
		// seconds.
		for (int i = 0; i < 50 && !gp.canvas.isFocusOwner(); i++) Thread.sleep(100);
		assertTrue(gp.canvas.isFocusOwner());
	}

	// With the text tool, a key without a character types nothing into a point's label; a graph
	// input's box has no underline or overline, and a text box chosen after it offers them again
	@Test
	public void textToolKeysAndButtonsAfterALabelAndAGraphInput() throws Exception {
		GeomPanel gp = gf.gp;
		AbstractButton underline = button(gf.textToolBar, MenuManager.getMenuStringArray("ToolBarUnderline")[1]);
		SwingUtilities.invokeAndWait(() -> {
			PrimPoint a = new PrimPoint(gp, 0.0, 0.0);
			a.setFromComplex(new Complex(1, 1));
			a.setLabelString("A");
			gp.functionMaster.addFunction("gi", "x^2", Double.valueOf(-3), Double.valueOf(3), FunctionMaster.XY_FUNC);
			// Builds a GraphInput from the node for gi, which is x^2 on -3..3; the new primitive
			// is the last in prim_vector.
			GraphInput.construct(gp, new java.util.Vector(java.util.Arrays.asList(gp.functionMaster.getGraphFunctionNodeForName("gi"))));
			GraphInput input = (GraphInput) gp.canvas.prim_vector.lastElement();
			gf.toolFrame.textBtn.doClick();

			java.awt.Point p = new VirtPoint(a.complex()).convertToPanelCoords(gp);
			gp.mouseDownFromGeomCanvas(new MouseEvent(gp.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false));
			// A Ctrl press carries CHAR_UNDEFINED, and the label of a must stay A.
			gp.keyDown(new KeyEvent(gp.canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED), KeyEvent.CHAR_UNDEFINED);
			assertEquals("A", a.getLabelString());

			p = input.positionPt.convertToPanelCoords(gp);
			// A press just inside the graph input's position picks its box, and the underline
			// button must leave the text tool bar.
			gp.mouseDownFromGeomCanvas(new MouseEvent(gp.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, p.x + 2, p.y + 2, 1, false));
			assertFalse(gf.textToolBar.isAncestorOf(underline));
			// A press on empty canvas at (300, 400) starts a new text box, and the underline
			// button is back.
			gp.mouseDownFromGeomCanvas(new MouseEvent(gp.canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 400, 1, false));
			assertTrue(gp.currentTextBox != null);
			assertTrue(gf.textToolBar.isAncestorOf(underline));
		});
	}
}
