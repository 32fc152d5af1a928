package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc2PointsAngles;
import com.zalrador.primitives.PrimArc3Points;
import com.zalrador.primitives.PrimArc3PointsTransform;
import com.zalrador.primitives.PrimArcTransform;
import com.zalrador.primitives.PrimCircle2Points;
import com.zalrador.primitives.PrimImage;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPointSet;
import com.zalrador.primitives.PrimPointTransform;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.ShowHideButton;
import com.zalrador.primitives.WebLink;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Save / Open of .gex documents, Save As Image, and printing of the canvas, through
 * GeomFrame and OpenListener as the menus join them.
 */
public class SaveOpenExportTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	GeomFrame gf;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
	}

	@After
	public void tearDown() {
		if (gf != null) gf.dispose();
	}

	// saves the current document to name and opens it again; returns the opened panel
	GeomPanel saveAndOpen(String name) throws Exception {
		GeomPanel saved = gf.gp;
		File f = tmp.newFile(name);
		gf.performSave(f);
		// the Windows menu names the saved document by its path
		javax.swing.JMenu windows = gf.toolMgr.windowsMenu;
		javax.swing.JMenuItem current = null;
		for (int i = 0; i < windows.getItemCount(); i++)
			if (windows.getItem(i) != null && windows.getItem(i).isSelected()) current = windows.getItem(i);
		assertEquals(f.getAbsolutePath(), current.getText());
		new OpenListener(gf).performOpen(f);
		assertNotSame(saved, gf.gp);
		return gf.gp;
	}

	@Test
	public void pointsSegmentAndCircleReadBackAsTheSameObjects() throws Exception {
		gf.addNewHyperPanel();
		GeomPanel gp = gf.gp;
		PrimPoint a = new PrimPoint(gp, 0.1, 0.2);
		PrimPoint b = new PrimPoint(gp, 0.4, -0.1);
		PrimSegment s = new PrimSegment(gp, a, b);
		s.setColor(Color.red);
		PrimCircle2Points c = new PrimCircle2Points(gp, a, b);

		GeomPanel opened = saveAndOpen("doc.gex");
		assertEquals(GeomPanel.POINCARE, opened.type);
		LabeledPrimitive[] before = { a, b, s, c };
		for (int i = 0; i < before.length; i++) {
			LabeledPrimitive lp = opened.canvas.getPrim(before[i].getPrimID());
			assertNotNull(lp);
			assertSame(before[i].getClass(), lp.getClass());
			assertEquals(before[i].toBaseString(), lp.toBaseString());
			assertEquals(before[i].getLabelString(), lp.getLabelString());
		}
		assertEquals(Color.red, opened.canvas.getPrim(s.getPrimID()).getColor());
		// the segment is still built on the opened points
		LabeledPrimitive seg = opened.canvas.getPrim(s.getPrimID());
		assertSame(opened.canvas.getPrim(a.getPrimID()), seg.getParent(0));
		assertSame(opened.canvas.getPrim(b.getPrimID()), seg.getParent(1));
		assertTrue(opened.hasBeenSaved);
	}

	// constructions that make more than one object (perpendicular, parallel or the two hyperbolic
	// parallels, bisector, line-circle and circle-circle intersections) write each once: saving
	// what was opened writes the same text, in each geometry
	@Test
	public void multiObjectConstructionsSaveTheSameTextAfterOpening() throws Exception {
		for (int type : new int[] { GeomPanel.EUCLID, GeomPanel.POINCARE, GeomPanel.ELLIPTIC }) {
			GeomPanel gp = gf.addPanel(type);
			PrimPoint a = new PrimPoint(gp, 0.1, 0.2);
			PrimPoint b = new PrimPoint(gp, 0.4, -0.1);
			PrimPoint c = new PrimPoint(gp, -0.2, -0.3);
			PrimSegment ab = new PrimSegment(gp, a, b);
			PrimCircle2Points ca = new PrimCircle2Points(gp, a, b);
			PrimCircle2Points cb = new PrimCircle2Points(gp, b, a);
			Object[][] sels = { { ab, c }, { ab, c }, { a, b, c }, { ab, ca }, { ca, cb } };
			int[] codes = { 17, 18, 24, 15, 15 };
			for (int i = 0; i < codes.length; i++) {
				if (type == GeomPanel.ELLIPTIC && codes[i] == 18) continue; // no parallels in elliptic geometry
				gp.clearSelectedPrimitives();
				for (int j = 0; j < sels[i].length; j++)
					gp.addToSelectedPrimitives((LabeledPrimitive) sels[i][j]);
				ConstructManager.doConstruction(gp, codes[i]);
			}
			File f = tmp.newFile("multi" + type + ".gex");
			gf.performSave(f);
			String first = new String(Files.readAllBytes(f.toPath()));
			new OpenListener(gf).performOpen(f);
			gf.performSave(f);
			assertEquals(first, new String(Files.readAllBytes(f.toPath())));
		}
	}

	@Test
	public void savedFileNamesItsGeometryAndKeepsTheNoteBook() throws Exception {
		gf.addNewEllipPanel();
		new PrimPoint(gf.gp, 0.3, 0.3);
		gf.gp.notebook.textArea.setText("Notes; with a \"quote\".");
		GeomPanel opened = saveAndOpen("ellip.gex");

		String text = new String(Files.readAllBytes(new File(opened.getTitle()).toPath()));
		assertTrue(text.startsWith("#Geometry Explorer Slate File"));
		assertEquals(GeomPanel.ELLIPTIC, opened.type);
		assertEquals("Notes; with a \"quote\".", opened.notebook.textArea.getText());
		assertEquals(gf.getTitle(), opened.getTitle());
	}

	// a tick unit with a quote and a backslash reads back as it was typed
	@Test
	public void graphTickUnitWithAQuoteReadsBack() throws Exception {
		gf.gp.graph.setTicUnitString("x", "a\"b\\c");
		GeomPanel opened = saveAndOpen("ticks.gex");
		assertEquals("a\"b\\c", opened.graph.getXTicUnitString());
	}

	@Test
	public void webLinkReadsBack() throws Exception {
		gf.addNewHyperPanel();
		WebLink link = new WebLink(gf.gp, 0.2, -0.3, "docs", "file:///tmp/a.html");
		GeomPanel opened = saveAndOpen("link.gex");
		WebLink read = (WebLink) opened.canvas.getPrim(link.getPrimID());
		assertEquals("docs", read.linkStr);
		assertEquals("file:///tmp/a.html", read.urlStr);
		assertEquals(link.toBaseString(), read.toBaseString());
	}

	@Test
	public void imageExportWritesAReadablePicture() throws Exception {
		new PrimPoint(gf.gp, 1, 1);
		File png = tmp.newFile("canvas.png");
		int[] size = new int[2];
		// on the event thread, so the window's layout cannot resize the canvas in between
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			assertTrue(gf.writeImage(png, "png", true));
			size[0] = gf.gp.canvas.getWidth();
			size[1] = gf.gp.canvas.getHeight();
		});
		BufferedImage image = ImageIO.read(png);
		assertNotNull(image);
		assertEquals(size[0], image.getWidth());
		assertEquals(size[1], image.getHeight());
	}

	@Test
	public void canvasPrintsAsOnePage() throws Exception {
		PageFormat pf = gf.gp.canvas.getPageFormat(0);
		assertNotNull(pf);
		BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, gf.gp.canvas.print(page.getGraphics(), pf, 0));
		assertEquals(Printable.NO_SUCH_PAGE, gf.gp.canvas.print(page.getGraphics(), pf, 1));
		assertEquals(1, gf.gp.canvas.getNumberOfPages());
		assertSame(gf.gp.canvas, gf.gp.canvas.getPrintable(0));
	}

	// a point and two arcs rotated by 90 degrees about a marked centre read back as linked copies:
	// point(prim(a), prim(t)) and arc(prim(a), prim(t))
	@Test
	public void transformedPointAndArcsReadBackLinked() throws Exception {
		GeomPanel gp = gf.gp;
		PrimPoint a = new PrimPoint(gp, 1, 0);
		PrimPoint b = new PrimPoint(gp, 2, 1);
		PrimPoint c = new PrimPoint(gp, 1, 2);
		PrimArc3Points arc3 = new PrimArc3Points(gp, a, b, c);
		PrimArc2PointsAngles arc2 = new PrimArc2PointsAngles(gp, a, c, 10, 100);
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(new PrimPoint(gp, 0, 0));
		ConstructManager.setTransformCenter(gp);
		ConstructManager.setRotateCustomValues(gp, Double.valueOf(90));
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(arc3);
		gp.addToSelectedPrimitives(arc2);
		ConstructManager.doTransform(gp, 31);
		Vector copies = gp.getSelection();
		assertEquals(3, copies.size());

		GeomPanel opened = saveAndOpen("transformed.gex");
		Class[] kinds = { PrimPointTransform.class, PrimArc3PointsTransform.class, PrimArcTransform.class };
		for (int i = 0; i < kinds.length; i++) {
			LabeledPrimitive copy = (LabeledPrimitive) copies.elementAt(i);
			LabeledPrimitive read = opened.canvas.getPrim(copy.getPrimID());
			assertSame(kinds[i], read.getClass());
			assertEquals(copy.toBaseString(), read.toBaseString());
		}
		PrimPoint readA = (PrimPoint) opened.canvas.getPrim(a.getPrimID());
		PrimPoint image = (PrimPoint) opened.canvas.getPrim(((LabeledPrimitive) copies.elementAt(0)).getPrimID());
		image.update();
		assertEquals(0.0, image.getX(), 1e-9);
		assertEquals(1.0, image.getY(), 1e-9);
		// the copy still follows its original
		readA.setFromParams(3, 0);
		image.update();
		assertEquals(0.0, image.getX(), 1e-9);
		assertEquals(3.0, image.getY(), 1e-9);
	}

	// an elliptic circle whose point on it was dragged out of the disc keeps its centre and radius
	// when opened
	@Test
	public void ellipticCircleKeepsItsCentreWhenOpened() throws Exception {
		gf.addNewEllipPanel();
		PrimPoint a = new PrimPoint(gf.gp, 0.1, 0.2);
		PrimPoint b = new PrimPoint(gf.gp, 0.4, -0.1);
		PrimCircle2Points c = new PrimCircle2Points(gf.gp, a, b);
		b.setFromParams(2, 0);
		c.update();
		PrimCircle2Points read = (PrimCircle2Points) saveAndOpen("circle.gex").canvas.getPrim(c.getPrimID());
		read.update();
		assertEquals(c.getRadius(), read.getRadius(), 1e-9);
	}

	// an empty point set (as an IFS run on a selection without points makes) is saved and read back
	@Test
	public void emptyPointSetReadsBack() throws Exception {
		PrimPointSet set = new PrimPointSet(gf.gp, 12);
		GeomPanel opened = saveAndOpen("set.gex");
		assertEquals(12, ((PrimPointSet) opened.canvas.getPrim(set.getPrimID())).numPts);
	}

	// a PNG chosen by its full path is found again when the document is saved in another folder
	@Test
	public void pngImageByFullPathComesBack() throws Exception {
		File png = tmp.newFile("red.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		PrimImage image = new PrimImage(gf.gp, 0.5, 0.5, png.getAbsolutePath());
		assertFalse(image.nullImage);
		GeomPanel saved = gf.gp;
		File doc = new File(tmp.newFolder("docs"), "pic.gex");
		gf.performSave(doc);
		new OpenListener(gf).performOpen(doc);
		assertNotSame(saved, gf.gp);
		PrimImage read = (PrimImage) gf.gp.canvas.getPrim(image.getPrimID());
		assertFalse(read.nullImage);
		assertEquals(png.getAbsolutePath(), read.fileName);
		assertEquals(40, read.w);
		assertEquals(30, read.h);
	}

	// View > Set Web Link... puts the link at the origin; a hidden point label stays hidden and a
	// show/hide button keeps its titles
	@Test
	public void webLinkHiddenLabelAndButtonTitlesReadBack() throws Exception {
		GeomPanel gp = gf.gp;
		ConstructManager.doWebLink(gp, "docs", "file:///tmp/a.html");
		WebLink link = (WebLink) gp.canvas.prim_vector.lastElement();
		assertEquals(0.0, link.vp.x, 0);
		PrimPoint p = new PrimPoint(gp, 1, 1);
		p.setLabelVisible(false);
		Vector prims = new Vector();
		prims.addElement(p);
		ShowHideButton button = new ShowHideButton(gp, prims);
		button.update();
		String title = button.getButtonTitle();

		GeomPanel opened = saveAndOpen("misc.gex");
		assertEquals("file:///tmp/a.html", ((WebLink) opened.canvas.getPrim(link.getPrimID())).urlStr);
		assertFalse(opened.canvas.getPrim(p.getPrimID()).isLabelVisible());
		ShowHideButton read = (ShowHideButton) opened.canvas.getPrim(button.getPrimID());
		read.update();
		assertEquals(title, read.getButtonTitle());
		assertEquals(button.getHideTitle(), read.getHideTitle());
		assertEquals(button.getShowTitle(), read.getShowTitle());
	}

	// Save As Image offers one check box per "ext-description" entry, jpg first chosen
	@Test
	public void imageFormatPanelOffersTheFormats() {
		FileFormatPanel panel = new FileFormatPanel();
		Vector names = new Vector();
		java.awt.Container center = (java.awt.Container) panel.getComponent(0);
		for (int i = 0; i < center.getComponentCount(); i++)
			if (center.getComponent(i) instanceof JCheckBox)
				names.addElement(((JCheckBox) center.getComponent(i)).getText());
		assertEquals(4, names.size());
		assertTrue(names.contains("png"));
		assertEquals("jpg", panel.formatTypeStr);
	}

	// a file that is not a document, or a custom-tool file that holds no tool, gives the file-type
	// error in a dialog, opens nothing and throws nothing
	@Test
	public void damagedFileGivesAClearError() throws Exception {
		damagedFileGivesError("damaged.gex", "point(1,2);\n", "FileType");
		damagedFileGivesError("notool.gre", Recorder.MAGIC_CUSTOM_TOOL_STR_2_0 + "point(1,2);\n", "FileRecordingType");
	}

	void damagedFileGivesError(String name, String text, String errorKey) throws Exception {
		File f = tmp.newFile(name);
		java.nio.file.Files.write(f.toPath(), text.getBytes());
		int panels = gf.getContentPane().getComponentCount();
		Throwable[] thrown = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		final boolean[] done = new boolean[1];
		javax.swing.SwingUtilities.invokeLater(() -> {
			new OpenListener(gf).performOpen(f);
			done[0] = true;
		});
		javax.swing.JOptionPane pane = null;
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && w instanceof javax.swing.JDialog
						&& ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane)
					pane = (javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
		}
		assertNotNull(pane);
		assertEquals(com.zalrador.display.DialogManager.getErrorString(errorKey), pane.getMessage());
		javax.swing.SwingUtilities.getWindowAncestor(pane).dispose();
		for (int i = 0; i < 50 && !done[0]; i++) Thread.sleep(100);
		assertTrue(done[0]);
		assertEquals(panels, gf.getContentPane().getComponentCount());
		assertEquals(null, thrown[0]);
	}
}
