package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.WindowManager;
import com.zalrador.measure.PrimAngle;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;
import com.zalrador.transform.Complex;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * A new elliptic document: the unit sphere seen through the
 * stereographic projection from the north pole, the disk [-1.1, 1.1]^2 in 500 pixels.
 */
public class EllipticJobsTest {
	static final double EPS = 1e-7;
	GeomFrame gf;
	GeomPanel gp;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		gf.addNewEllipPanel();
		gp = gf.gp;
	}

	@After
	public void tearDown() {
		if (gf != null) gf.dispose();
	}

	// a document of its own, out of reach of the frame's layout
	void plainPanel() {
		gp = new GeomPanel(-1.1, -1.1, 1.1, 1.1, 500, new GeomClipboard(), GeomPanel.ELLIPTIC);
		gp.initSelf();
	}

	int px(double x) {
		return (int) Math.round((x - gp.xmin) / (gp.xmax - gp.xmin) * gp.panel_size);
	}

	int py(double y) {
		return (int) Math.round((gp.ymax - y) / (gp.ymax - gp.ymin) * gp.panel_size);
	}

	boolean shift = false;

	void mouse(int id, double x, double y) {
		MouseEvent e = new MouseEvent(gp.canvas, id, System.currentTimeMillis(),
				(id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0)
						| (shift ? InputEvent.SHIFT_DOWN_MASK : 0), px(x), py(y), 1,
				false, MouseEvent.BUTTON1);
		if (id == MouseEvent.MOUSE_MOVED) gp.mouseMovedFromGeomCanvas(e);
		else if (id == MouseEvent.MOUSE_PRESSED) gp.mouseDownFromGeomCanvas(e);
		else if (id == MouseEvent.MOUSE_DRAGGED) gp.mouseDragFromGeomCanvas(e);
		else gp.mouseUpFromGeomCanvas(e);
	}

	void click(double x, double y) {
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	void drag(double x1, double y1, double x2, double y2) {
		mouse(MouseEvent.MOUSE_MOVED, x1, y1);
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
		for (int i = 1; i <= 10; i++)
			mouse(MouseEvent.MOUSE_DRAGGED, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	PrimPoint point(double x, double y) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	void select(LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
	}

	LabeledPrimitive construct(int code, LabeledPrimitive... prims) {
		select(prims);
		ConstructManager.doConstruction(gp, code);
		return (LabeledPrimitive) gp.getSelection().lastElement();
	}

	PrimMeasure measure(int code, LabeledPrimitive... prims) {
		select(prims);
		ConstructManager.doMeasure(gp, code);
		PrimMeasure m = (PrimMeasure) gp.getSelection().lastElement();
		m.measureString();
		return m;
	}

	static Vector3D v(PrimPoint p) {
		p.update();
		return p.spherePoint();
	}

	static double dist(PrimPoint a, PrimPoint b) {
		return SphericalMath.distance(v(a), v(b));
	}

	// elliptic distance: a point and its antipode are one point
	static double edist(PrimPoint a, PrimPoint b) {
		double d = dist(a, b);
		return Math.min(d, Math.PI - d);
	}

	static Vector3D normal(PrimGenericLinear l) {
		l.update();
		return l.getSphereEnd1().cross(l.getSphereEnd2()).normalize();
	}

	static double angleBetween(PrimGenericLinear l1, PrimGenericLinear l2) {
		double c = Math.abs(normal(l1).dot(normal(l2)));
		return Math.acos(Math.min(1.0, c));
	}

	// an angle measure turns one way round: the inner angle of the triangle is the smaller
	static double inner(PrimMeasure angle) {
		double a = angle.workingValue();
		return Math.min(a, 2 * Math.PI - a);
	}

	static JMenu menu(JMenuBar bar, String title) {
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i) != null && title.equals(bar.getMenu(i).getText())) return bar.getMenu(i);
		return null;
	}

	static boolean hasItem(JMenu m, String text) {
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null && text.equals(m.getItem(i).getText())) return true;
		return false;
	}

	// File > New > Elliptic gives the disk; Measure has Excess instead of Defect or Slope,
	// Misc has the double cover item, and there is no Model menu
	@Test
	public void newEllipticDocumentHasItsMenus() {
		assertTrue(gp.isEllip());
		JMenuBar bar = gf.getJMenuBar();
		assertTrue(hasItem(menu(bar, "Measure"), "Excess"));
		assertFalse(hasItem(menu(bar, "Measure"), "Defect"));
		assertFalse(hasItem(menu(bar, "Measure"), "Slope"));
		assertTrue(hasItem(menu(bar, "Misc"), "Show Double Cover"));
		assertEquals(null, menu(bar, "Model"));
	}

	// points and a line made with the mouse; two lines always meet, here where both are
	// drawn as great circles
	@Test
	public void mouseDrawsPointsAndLinesThatAlwaysMeet() {
		plainPanel();
		gp.setToolMode(1);
		click(-0.5, 0.2);
		click(0.5, 0.3);
		click(0.1, -0.6);
		click(0.2, 0.7);
		Vector prims = new Vector();
		for (Object o : gp.canvas.prim_vector)
			if (o instanceof PrimPoint) prims.addElement(o);
		assertEquals(4, prims.size());
		PrimPoint a = (PrimPoint) prims.elementAt(0);
		assertEquals(-0.5, a.complex().real(), 0.005);
		assertEquals(0.2, a.complex().imag(), 0.005);
		gp.setToolMode(4);
		click(-0.5, 0.2);
		click(0.5, 0.3);
		drag(0.1, -0.6, 0.2, 0.7);
		Vector lines = new Vector();
		for (Object o : gp.canvas.prim_vector)
			if (o instanceof PrimLine) lines.addElement(o);
		assertEquals(2, lines.size());
		PrimLine l1 = (PrimLine) lines.elementAt(0);
		PrimLine l2 = (PrimLine) lines.elementAt(1);
		PrimIntersection x = (PrimIntersection) construct(15, l1, l2);
		Vector3D p = v(x.i1);
		assertTrue(x.i1.isVisible());
		assertEquals(0.0, p.dot(normal(l1)), EPS);
		assertEquals(0.0, p.dot(normal(l2)), EPS);
		// the lines are moved apart on the sphere until their crossing leaves the disk: they
		// still meet, at the antipodal copy inside the disk
		PrimPoint d = (PrimPoint) prims.elementAt(3);
		d.setFromComplex(new Complex(2.0, 5.0));
		x.update();
		assertTrue(x.i1.isVisible());
		assertEquals(0.0, v(x.i1).dot(normal(l2)), EPS);
	}

	// a point dragged in Select mode takes its segment along; dragging the whole figure
	// turns the sphere, which keeps every distance
	@Test
	public void dragPointAndTurnTheSphere() {
		plainPanel();
		PrimPoint a = point(-0.4, 0.1), b = point(0.3, 0.2), c = point(0.0, -0.5);
		PrimSegment ab = (PrimSegment) construct(19, a, b);
		gp.setToolMode(0);
		gp.clearSelectedPrimitives();
		drag(-0.4, 0.1, -0.2, 0.3);
		assertEquals(-0.2, a.complex().real(), 0.01);
		assertEquals(0.3, a.complex().imag(), 0.01);
		assertEquals(0.0, SphericalMath.distance(ab.getSphereEnd1(), v(a)), EPS);

		double ab0 = dist(a, b), bc0 = dist(b, c), ca0 = dist(c, a);
		// Edit > Select All > Objects, then a shift-drag moves the whole selection
		gp.selector.selectAll(10);
		shift = true;
		drag(0.3, 0.2, 0.5, -0.2);
		assertEquals(ab0, dist(a, b), 1e-6);
		assertEquals(bc0, dist(b, c), 1e-6);
		assertEquals(ca0, dist(c, a), 1e-6);
		assertTrue(SphericalMath.distance(v(c), Vector3D.toSphere(new Complex(0.0, -0.5))) > 0.1);
	}

	// midpoint, perpendicular and bisector of the Construct tab obey the sphere's rules;
	// a filled triangle's excess (angle sum less 180 degrees) equals its area
	@Test
	public void constructTabOnTheSphere() {
		plainPanel();
		PrimPoint a = point(-0.5, 0.4), b = point(0.6, 0.3), c = point(0.1, -0.6);
		PrimSegment ab = (PrimSegment) construct(19, a, b);
		PrimPoint m = (PrimPoint) construct(16, ab);
		assertEquals(dist(a, m), dist(m, b), EPS);
		assertEquals(dist(a, b), dist(a, m) + dist(m, b), EPS);

		PrimGenericLinear perp = (PrimGenericLinear) construct(17, ab, c);
		assertEquals(Math.PI / 2, angleBetween(perp, ab), EPS);
		assertEquals(0.0, v(c).dot(normal(perp)), EPS);

		PrimGenericLinear bis = (PrimGenericLinear) construct(24, a, c, b);
		PrimSegment ca = (PrimSegment) construct(19, c, a);
		PrimSegment cb = (PrimSegment) construct(19, c, b);
		assertEquals(angleBetween(bis, ca), angleBetween(bis, cb), EPS);

		PrimPolygonInterior tri = (PrimPolygonInterior) construct(26, a, b, c);
		assertEquals(3, tri.getPolyPoints().size());
		PrimMeasure excess = measure(53, a, b, c);
		double sum = inner(measure(42, c, a, b)) + inner(measure(42, a, b, c))
				+ inner(measure(42, b, c, a));
		Vector3D va = v(a), vb = v(b), vc = v(c);
		double area = 2 * Math.atan2(Math.abs(va.dot(vb.cross(vc))),
				1 + va.dot(vb) + vb.dot(vc) + vc.dot(va));
		assertEquals(area, excess.workingValue(), 1e-6);
		assertEquals(Math.toDegrees(area), Math.toDegrees(sum) - 180.0, 1e-4);
	}

	// a filled triangle around the centre of the disk, and one across the rim, whose part
	// beyond the rim shows at the opposite side of the disk
	@Test
	public void filledPolygonsInTheDisk() {
		plainPanel();
		PrimPolygonInterior t1 = (PrimPolygonInterior) construct(26, point(-0.3, -0.2),
				point(0.3, -0.2), point(0.0, 0.4));
		assertTrue(t1.getPanelShape().contains(px(0), py(0)));
		assertFalse(t1.getPanelShape().contains(px(0.9), py(0)));
		PrimPolygonInterior t2 = (PrimPolygonInterior) construct(26, point(0.8, -0.1),
				point(0.8, 0.1), point(1.3, 0.0));
		assertTrue(t2.getPanelShape().contains(px(0.95), py(0)));
		assertTrue(t2.getPanelShape().contains(px(-0.95), py(0)));
		assertFalse(t2.getPanelShape().contains(px(0), py(0)));
		assertFalse(t2.getPanelShape().contains(px(0.5), py(0)));
	}

	// a marked centre and angle turn a point about the centre on the sphere; a marked
	// mirror line reflects across its great circle
	@Test
	public void rotateAndReflectWithMarkedData() {
		PrimPoint o = point(0, 0);
		select(o);
		ConstructManager.setTransformCenter(gp);
		select(point(0.5, 0), o, point(0, 0.5));
		ConstructManager.setTransformAngle(gp);
		PrimPoint p = point(0.4, 0);
		select(p);
		ConstructManager.doTransform(gp, 31);
		PrimPoint r = (PrimPoint) gp.getSelection().lastElement();
		r.update();
		assertEquals(0.0, r.complex().real(), 1e-6);
		assertEquals(0.4, r.complex().imag(), 1e-6);

		PrimLine mirror = new PrimLine(gp, point(-0.3, 0.2), point(0.5, -0.1));
		select(mirror);
		ConstructManager.setTransformMirror(gp);
		PrimPoint q = point(0.2, 0.5);
		select(q);
		ConstructManager.doTransform(gp, 33);
		PrimPoint q2 = (PrimPoint) gp.getSelection().lastElement();
		Vector3D n = normal(mirror);
		assertEquals(-v(q).dot(n), v(q2).dot(n), 1e-6);
		assertEquals(dist(q, mirror.p1), dist(q2, mirror.p1), 1e-6);
	}

	// Misc > Show Double Cover draws the antipodal copy of each point outside the disk
	// and becomes Hide Double Cover
	@Test
	public void doubleCoverShowsAntipodalCopies() throws Exception {
		PrimPoint p = point(0.5, 0.0);
		// on the event thread, so no layout or repaint of the window comes between the steps
		javax.swing.SwingUtilities.invokeAndWait(() -> {
		gf.pack();
		gp.canvas.setSize(500, 500);
		gp.canvas.setOkayToDraw(true);
		JMenuItem item = gf.toolMgr.ellipOverlayMenu;
		assertEquals("Show Double Cover", item.getText());
		item.doClick();
		assertTrue(gf.toolMgr.showEllipOverlay());
		assertEquals("Hide Double Cover", item.getText());
		assertTrue(darkAt(0.5, 0.0));
		// the antipode of 0.5 is -1/0.5 = -2: zoom out to see it
		gp.resizeByScale(2.5);
		assertTrue(darkAt(-2.0, 0.0));
		item.doClick();
		assertEquals("Show Double Cover", item.getText());
		assertFalse(darkAt(-2.0, 0.0));
		});
	}

	boolean darkAt(double x, double y) {
		BufferedImage img = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		gp.canvas.paint(img.getGraphics());
		int i = (int) Math.round((x - gp.xmin) / (gp.xmax - gp.xmin) * gp.panel_size);
		int j = (int) Math.round((gp.ymax - y) / (gp.ymax - gp.ymin) * gp.panel_size);
		int rgb = img.getRGB(i, j);
		return ((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 200;
	}

	// the elliptic view has no model to switch; ',' and '.' zoom the disk and the points
	// keep their places on the sphere
	@Test
	public void zoomKeepsTheSphere() {
		plainPanel();
		PrimPoint p = point(0.3, -0.2);
		Vector3D before = v(p);
		gp.resizeByScale(1.25);
		assertEquals(1.375, gp.xmax, EPS);
		assertEquals(0.0, SphericalMath.distance(before, v(p)), EPS);
		// the rim of the disk is now 250 / 1.375 pixels from the centre
		assertFalse(com.zalrador.primitives.EllipGraphics.panelPtOutsideWorld(gp, 250 + 180, 250));
		assertTrue(com.zalrador.primitives.EllipGraphics.panelPtOutsideWorld(gp, 250 + 183, 250));
	}

	// the rules: a point outside the disk is shown at its antipode; the elliptic distance of two
	// points is at most pi/2
	@Test
	public void antipodesAndDistances() {
		Complex z = com.zalrador.primitives.EllipGraphics.makeInterior(new Complex(2, 0));
		assertEquals(-0.5, z.real(), EPS);
		PrimPoint a = point(0.95, 0), b = point(-0.95, 0.01), far = point(2.0, 1.0);
		assertTrue(dist(a, b) > Math.PI / 2);
		assertTrue(edist(a, b) <= Math.PI / 2);
		assertEquals(0.0, edist(far, point(-0.4, -0.2)), EPS);
		assertNotNull(construct(19, a, b));
	}
}
