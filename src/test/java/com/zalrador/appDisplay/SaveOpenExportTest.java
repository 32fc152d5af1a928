package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.MathParser;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle2Points;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.WebLink;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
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
		if (AppletApplicationCoordinator.parser == null) {
			AppletApplicationCoordinator.parser =
				new MathParser(new ByteArrayInputStream(new byte[0]));
			SimpleNode.parser = AppletApplicationCoordinator.parser;
		}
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
		assertTrue(gf.writeImage(png, "png", true));
		BufferedImage image = ImageIO.read(png);
		assertNotNull(image);
		assertEquals(gf.gp.canvas.getWidth(), image.getWidth());
		assertEquals(gf.gp.canvas.getHeight(), image.getHeight());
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
}
