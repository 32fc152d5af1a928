package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.WindowManager;
import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.HyperGraphics;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.transform.Complex;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * A hyperbolic document: File > New > Hyperbolic, the Model menu switching
 * between the Poincaré disk, Klein disk and upper half plane (kept in files by
 * sethypergraphicsmodel and sethyperbounds), and the Four Models view.
 */
public class HyperbolicModelsTest {
	GeomFrame gf;
	GeomPanel gp;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		gf.addNewHyperPanel();
		gp = gf.gp;
	}

	@After
	public void tearDown() {
		if (gf != null) {
			gf.toolMgr.resetGPFromQuadState();
			gf.dispose();
		}
		HyperGraphics.model = HyperGraphics.POINCARE;
		EuclGraphics.model = EuclGraphics.CLASSIC;
	}

	static JMenu menu(JMenuBar mb, String title) {
		for (int i = 0; i < mb.getMenuCount(); i++)
			if (title.equals(mb.getMenu(i).getText())) return mb.getMenu(i);
		return null;
	}

	static List<String> items(JMenu m) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null) l.add(m.getItem(i).getText());
		return l;
	}

	static PrimPoint point(GeomPanel gp, double x, double y) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	static boolean same(BufferedImage a, BufferedImage b) {
		for (int y = 0; y < a.getHeight(); y++)
			for (int x = 0; x < a.getWidth(); x++)
				if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
		return true;
	}

	@Test
	public void newHyperbolicDocumentHasTheModelMenuAndDefect() {
		assertEquals(GeomPanel.POINCARE, gp.type);
		JMenuBar mb = gf.getJMenuBar();
		assertEquals("[Poincare Disk, Klein Disk, Upper Half Plane, Four Models]",
			items(menu(mb, "Model")).toString());
		assertTrue(items(menu(mb, "Measure")).contains("Defect"));
		assertFalse(items(menu(mb, "Measure")).contains("Slope"));
		// the Euclidean model menu offers the same Four Models view
		assertTrue(items(gf.toolMgr.euclModelMenu).contains("Four Models"));
	}

	/**
	 * Model > Klein Disk changes the model the canvas draws, and the file text names it; a file
	 * line sethypergraphicsmodel("h") switches to the half plane, and sethyperbounds sets the
	 * bounds kept for a model.
	 */
	@Test
	public void modelMenuSwitchesAndFilesKeepTheModel() {
		point(gp, 0.3, 0.2);
		gf.toolMgr.kleinModelMenu.doClick();
		assertEquals(HyperGraphics.KLEIN, HyperGraphics.model);
		String file = gp.stringOfSelf();
		assertTrue(file.contains("sethypergraphicsmodel(\"k\");"));
		assertTrue(file.contains("sethyperbounds(\"h\","));

		gp.getEvaluator().evaluate("sethyperbounds(\"h\", -3, 3, 0, 6);");
		gp.getEvaluator().evaluate("sethypergraphicsmodel(\"h\");");
		assertEquals(HyperGraphics.HALF_PLANE, HyperGraphics.model);
		assertEquals(0.0, gp.ymin, 1e-12);
		assertEquals(6.0, gp.ymax, 1e-12);
		gf.toolMgr.poincareModelMenu.doClick();
		assertEquals(HyperGraphics.POINCARE, HyperGraphics.model);
		assertEquals(-GeomPanel.DEFAULT_HYPER_DISK_SIZE, gp.xmin, 1e-12);
	}

	/**
	 * Model > Four Models opens a window with the figure in each model, leaving the document's
	 * model and bounds as they were; choosing a model closes it. setquadmode in a file is
	 * accepted.
	 */
	@Test
	public void fourModelsShowsEachModelAndClosesOnAChoice() throws Exception {
		point(gp, 0.5, 0.3);
		gp.canvas.setOkayToDraw(true);
		gf.toolMgr.quadHyperModelMenu.doClick();
		final QuadGeomPanel q = gf.toolMgr.qgp;
		assertNotNull(q);
		assertTrue(q.frame.isVisible());
		double xmin = gp.xmin;
		// on the event thread, where the view redraws itself
		final BufferedImage[] img = new BufferedImage[3];
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				img[0] = q.drawModel(HyperGraphics.POINCARE);
				img[1] = q.drawModel(HyperGraphics.KLEIN);
				img[2] = q.drawModel(-1);
			}
		});
		assertFalse(same(img[0], img[1]));
		assertTrue(same(img[0], img[2]));
		assertEquals(HyperGraphics.POINCARE, HyperGraphics.model);
		assertEquals(xmin, gp.xmin, 0.0);

		gf.toolMgr.halfPlaneModelMenu.doClick();
		assertNull(gf.toolMgr.qgp);
		assertNull(q.frame);
		assertEquals(HyperGraphics.HALF_PLANE, HyperGraphics.model);

		assertNull(gp.getEvaluator().evaluate("setquadmode(true);"));
	}

	// in a hyperbolic document: Custom > Moebius (dialog 127) with z0 = 0.5 makes a copy
	// of a selected point at 0.5 at the centre of the disk
	@Test
	public void moebiusMapFromItsDialogApplies() throws Exception {
		PrimPoint p = point(gp, 0.5, 0.0);
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(p);
		int before = gp.canvas.prim_vector.size();
		final boolean[] done = new boolean[1];
		javax.swing.SwingUtilities.invokeLater(() -> {
			ConstructManager.doSpecialConstruction(gp, 69);
			done[0] = true;
		});
		MoebiusTransformDialog d = (MoebiusTransformDialog) DialogManager.getDialog(127);
		for (int i = 0; i < 100 && !d.isShowing(); i++) Thread.sleep(100);
		assertTrue(d.isShowing());
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			d.setFields("M", 0, 0.5, 0);
			d.performOkay();
			d.setVisible(false);
		});
		for (int i = 0; i < 50 && !done[0]; i++) Thread.sleep(100);
		assertTrue(done[0]);
		assertTrue(gp.canvas.prim_vector.size() > before);
		PrimPoint image = null;
		for (Object o : gp.canvas.prim_vector)
			if (o instanceof com.zalrador.primitives.PrimPointTransform) image = (PrimPoint) o;
		assertNotNull(image);
		image.update();
		assertEquals(0.0, Complex.abs(image.hyperComplex()), 1e-9);
	}
}
