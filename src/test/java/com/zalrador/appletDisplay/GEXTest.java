/*
 * Builds a temporary HTML page with an applet tag and a slate document in the same folder, hands
 * the page to GEXHost and checks what the started applet shows. The host reads the tag's width and
 * parameters from the page, and show() runs on the Swing event thread through invokeAndWait, so
 * the applet is fully built before any assertion runs. Starting the applet stores it in the
 * coordinator's static APPLET field, so tearDown both disposes the window and clears that field;
 * otherwise the next test could see the previous applet.
 */
package com.zalrador.appletDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.PrimModifierRecord;
import com.zalrador.display.Evaluator;
import com.zalrador.display.GeomPanel;
import com.zalrador.primitives.PrimPoint;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The applet start, hosted as GEXHost hosts it: the page's document, its menu parameters and the
 * create-tool palette.
 */
public class GEXTest {
	/**
	 * Set inside the event-thread runnable; it stays null when the headless assumption skips a
	 * test, and tearDown checks for that.
	 */
	GEX applet;

	@After
	public void tearDown() {
		// The host places the applet in a window, so that ancestor window is what gets disposed.
		if (applet != null) SwingUtilities.getWindowAncestor(applet).dispose();
		AppletApplicationCoordinator.APPLET = null;
	}

	@Test
	public void pageParametersChooseDocumentMenusAndPalette() throws Exception {
		// Showing the applet needs a display, so on a headless JVM the test is skipped rather than
		// failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File dir = Files.createTempDirectory("gexpage").toFile();
		// The document sets the Poincaré geometry and adds two points; its control characters are
		// written byte for byte as they stand.
		Files.write(new File(dir, "fig.gex").toPath(), ("#Geometry Explorer Slate File V2.0\n"
			+ "GeometryType = \"poincare\";\n\u0017\u0017point(0.2,0.3);\npoint(-0.4,0.1);\n").getBytes());
		File page = new File(dir, "fig.html");
		// The file parameter is relative and is found next to the page; three menu parameters are
		// true and one is false.
		Files.write(page.toPath(), ("<html><body>\n"
			+ "<applet code=\"com.zalrador.appletDisplay.GEX.class\" width=\"600\" height=\"500\">\n"
			+ "<param name=\"file\" value=\"fig.gex\">\n"
			+ "<param name=\"editMenuVisible\" value=\"true\">\n"
			+ "<param name=\"measureListVisible\" value=\"true\">\n"
			+ "<param name=\"viewMenuVisible\" value=\"false\">\n"
			+ "<param name=\"hyperModelMenuVisible\" value=\"true\">\n"
			+ "</applet>\n</body></html>\n").getBytes());

		final GEXHost host = new GEXHost(page);
		// The width comes from the applet tag's attribute and is read before anything is shown.
		assertEquals(600, host.width);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				applet = host.show();
			}
		});
		// Starting the applet registers it with the coordinator as the running applet.
		assertSame(applet, AppletApplicationCoordinator.APPLET);
		assertEquals(GeomPanel.POINCARE, applet.gp.type);
		int points = 0;
		// Only points are counted, because the canvas list can hold other primitives besides the
		// two that were read.
		for (Object o : applet.gp.canvas.prim_vector) if (o instanceof PrimPoint) points++;
		assertEquals(2, points);
		JMenuBar mb = applet.getJMenuBar();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < mb.getMenuCount(); i++) titles.add(mb.getMenu(i).getText());
		// Edit, Measure and Model match the three parameters set to true; the parameter set to
		// false adds no menu.
		assertEquals("[Edit, Measure, Model]", titles.toString());
		assertEquals(8, applet.palette.getComponentCount());
	}

	/**
	 * A style in the page's document is applied as a file read applies it: no undo record takes an
	 * id; the reset key does the same.
	 */
	@Test
	public void documentStylesAreReadAsInAFile() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File dir = Files.createTempDirectory("gexpage").toFile();
		// The script fixes the point's id at 10 so that prim(10) can find it, colours it red, sets
		// the graph keys and labels prim(2) as O.
		Files.write(new File(dir, "s.gex").toPath(), ("#Geometry Explorer Slate File V2.0\n"
			+ "GeometryType = \"euclidean\";\n\u0017\u0017setprimID(point(0.5,0.5),10);\n"
			+ " setcolor(prim(10),color(255,0,0));\n setgraphkeys( [2, 5, 6, 7]);\n"
			+ " setprimlabel(prim(2),\"O\");\n").getBytes());
		File page = new File(dir, "s.html");
		Files.write(page.toPath(), ("<html><body>\n<applet code=\"com.zalrador.appletDisplay.GEX.class\" "
			+ "width=\"500\" height=\"500\">\n<param name=\"file\" value=\"s.gex\">\n</applet>\n"
			+ "</body></html>\n").getBytes());
		final GEXHost host = new GEXHost(page);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				applet = host.show();
			}
		});
		assertEquals(new Color(255, 0, 0), applet.gp.canvas.getPrim(10).getColor());
		// A file read leaves no modifier records in the primitive list, so none may appear after
		// the page's document is applied.
		for (Object o : applet.gp.canvas.prim_vector) assertFalse(o instanceof PrimModifierRecord);
		// Once the document is loaded, the coordinator must no longer report that it is reading
		// from a file.
		assertFalse(AppletApplicationCoordinator.readingGeomInfoFromFile());

		// 'r' reads it again as it was first read, the graph's origin (named by id) too
		((PrimPoint) applet.gp.canvas.getPrim(10)).setFromParams(1, 2);
		// Errors raised during the reread go to the message-area handler.
		applet.gp.getEvaluator().setErrorHandler(Evaluator.MESSAGE_AREA_ERROR);
		// The key release is delivered on the event thread, where a real key event would arrive.
		SwingUtilities.invokeAndWait(() -> applet.gp.handleSpecialKey(
			new KeyEvent(applet.gp, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r'), KeyEvent.VK_R));
		assertEquals(0.5, ((PrimPoint) applet.gp.canvas.getPrim(10)).getX(), 1e-9);
		assertEquals(new Color(255, 0, 0), applet.gp.canvas.getPrim(10).getColor());
		assertEquals("O", applet.gp.canvas.getPrim(2).getLabelString());
	}
}
