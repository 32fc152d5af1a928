package com.zalrador.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.WindowManager;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Vector;
import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * A hyperbolic document, through the panel, its canvas and the construct
 * manager: drawing along geodesics in each model, measuring, constructing, moving by isometries
 * and transforming.
 */
public class HyperbolicJobsTest {
	static final double EPS = 1e-6;

	GeomFrame gf;

	@After
	public void resetModel() {
		HyperGraphics.model = HyperGraphics.POINCARE;
		if (gf != null) gf.dispose();
	}

	// a hyperbolic document in a window, as File > New > Hyperbolic makes it
	static void onEventThread(Runnable r) {
		try {
			javax.swing.SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	GeomPanel framedPanel() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		gf.addNewHyperPanel();
		try {
			// let the window finish its layout before pixels are used
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return gf.gp;
	}

	static GeomPanel panel() {
		GeomPanel gp = new GeomPanel(-1.1, -1.1, 1.1, 1.1, 500, new GeomClipboard(), GeomPanel.POINCARE);
		gp.initSelf();
		gp.canvas.setSize(500, 500);
		return gp;
	}

	static PrimPoint point(GeomPanel gp, double x, double y) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	// the pixel of the Poincaré point (x, y) in the model shown
	static Point2D.Double pixel(GeomPanel gp, double x, double y) {
		Point2D.Double m = HyperGraphics.poincareToModel(x, y);
		return BasicGraphics.toPanel(gp, m.x, m.y);
	}

	static LabeledPrimitive run(GeomPanel gp, boolean measure, int code, LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
		if (measure) ConstructManager.doMeasure(gp, code);
		else ConstructManager.doConstruction(gp, code);
		return (LabeledPrimitive) gp.getSelection().lastElement();
	}

	// one redraw of the canvas, which places the objects derived from others
	static void paint(GeomPanel gp) {
		gp.canvas.printSelf(new java.awt.image.BufferedImage(gp.panel_size, gp.panel_size,
				java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics());
	}

	static double d(PrimPoint a, PrimPoint b) {
		return HyperMath.hyperDistance(a.hyperComplex(), b.hyperComplex());
	}

	static boolean hits(GeomPanel gp, LabeledPrimitive lp, Point2D.Double px) {
		return gp.canvas.primitivesAtPosition((int) Math.round(px.x), (int) Math.round(px.y)).contains(lp);
	}

	/**
	 * Segment tool from (-0.6,0.4) to (0.6,0.4): the segment is picked on its geodesic, whose
	 * middle is (0, 1.9 - sqrt(2.61)), not on the Euclidean chord in the Poincaré disk; in the
	 * Klein disk the same geodesic is the chord. A point put on it lies between its ends.
	 */
	@Test
	public void segmentToolDrawsTheGeodesicInEachModel() {
		GeomPanel gp = panel();
		Point2D.Double a = pixel(gp, -0.6, 0.4), b = pixel(gp, 0.6, 0.4);
		PrimSegment s = (PrimSegment) ConstructManager.constructPrimOn2Pts(gp, 3, new Vector(), new Vector(),
				(int) a.x, (int) a.y, (int) b.x, (int) b.y);
		double mid = 1.9 - Math.sqrt(1.9 * 1.9 - 1.0);
		assertTrue(hits(gp, s, pixel(gp, 0, mid)));
		assertFalse(hits(gp, s, pixel(gp, 0, 0.4)));

		HyperGraphics.model = HyperGraphics.KLEIN;
		gp.resetHyperVirtSize(HyperGraphics.KLEIN);
		Point2D.Double ka = pixel(gp, -0.6, 0.4), kb = pixel(gp, 0.6, 0.4), km = pixel(gp, 0, mid);
		assertEquals(ka.y, km.y, 1e-9);
		assertEquals(ka.y, kb.y, 1e-9);
		assertTrue(hits(gp, s, km));

		HyperGraphics.model = HyperGraphics.POINCARE;
		Point2D.Double on = pixel(gp, 0.3, 1.9 - Math.sqrt(1.9 * 1.9 - 1.0 - 0.09) + 0.0);
		PrimPoint p = ConstructManager.doPointConstruction(gp, gp.canvas.primitivesAtPosition((int) on.x, (int) on.y),
				(int) on.x, (int) on.y);
		assertTrue(p instanceof PrimPtOnObject);
		assertEquals(d(s.p1, s.p2), d(s.p1, p) + d(p, s.p2), 1e-9);
	}

	/** Origin and a point at Euclidean radius r: the Distance measure is 2 artanh r. */
	@Test
	public void distanceFromTheOriginIsTwiceArtanh() {
		GeomPanel gp = panel();
		PrimPoint o = point(gp, 0, 0), p = point(gp, 0.3, 0.4);
		PrimMeasure m = (PrimMeasure) run(gp, true, 41, o, p);
		assertEquals(2 * 0.5 * Math.log(1.5 / 0.5), m.workingValue(), 1e-9);
	}

	static MouseEvent mouse(GeomPanel gp, int id, Point2D.Double px, int mods) {
		return new MouseEvent(gp.canvas, id, 0L, mods, (int) Math.round(px.x), (int) Math.round(px.y), 1, false,
				MouseEvent.BUTTON1);
	}

	/**
	 * Select tool: a shift-drag of the selected triangle moves it by an isometry (sides and
	 * angles keep their values) and carries the pressed corner under the mouse.
	 */
	@Test
	public void shiftDragMovesTheSelectionByAnIsometry() {
		GeomPanel gp = framedPanel();
		PrimPoint a = point(gp, 0.1, 0.1), b = point(gp, 0.5, 0.0), c = point(gp, 0.0, 0.6);
		double ab = d(a, b), bc = d(b, c), angle = HyperMath.getHyperAngle(b.hyperComplex(), a.hyperComplex(),
				c.hyperComplex());
		gp.tool_mode = GeomPanel.SELECT;
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(b);
		gp.addToSelectedPrimitives(c);
		HyperComplex[] under = new HyperComplex[1];
		// on the event thread, so no layout of the window comes between the pixels and the drag
		onEventThread(() -> {
			Point2D.Double from = pixel(gp, 0.1, 0.1);
			int shift = InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
			gp.mouseDownFromGeomCanvas(mouse(gp, MouseEvent.MOUSE_PRESSED, from, shift));
			for (int i = 1; i <= 5; i++) {
				Point2D.Double px = new Point2D.Double(from.x - 12 * i, from.y + 9 * i);
				gp.mouseDragFromGeomCanvas(mouse(gp, MouseEvent.MOUSE_DRAGGED, px, shift));
			}
			Point2D.Double to = new Point2D.Double(from.x - 60, from.y + 45);
			under[0] = HyperGraphics.getPoincareCoordForPanel(gp, (int) Math.round(to.x), (int) Math.round(to.y));
			gp.mouseUpFromGeomCanvas(mouse(gp, MouseEvent.MOUSE_RELEASED, to, shift));
		});
		assertEquals(ab, d(a, b), EPS);
		assertEquals(bc, d(b, c), EPS);
		assertEquals(angle, HyperMath.getHyperAngle(b.hyperComplex(), a.hyperComplex(), c.hyperComplex()), EPS);
		assertEquals(0.0, HyperMath.hyperDistance(under[0], a.hyperComplex()), 0.01);
	}

	/**
	 * Construct buttons: the midpoint is equidistant from the ends, the perpendicular meets the
	 * line at a right angle, the two parallels (HyperParralel) never meet it, the bisector halves
	 * the angle and the intersection of two segments lies on both.
	 */
	@Test
	public void constructionsFollowHyperbolicRules() {
		GeomPanel gp = panel();
		PrimPoint a = point(gp, -0.5, -0.2), b = point(gp, 0.6, 0.1), c = point(gp, 0.1, 0.7);
		PrimSegment ab = (PrimSegment) run(gp, false, 19, a, b);
		PrimPoint m = (PrimPoint) run(gp, false, 16, ab);
		assertEquals(d(a, m), d(m, b), 1e-9);
		assertEquals(d(a, b) / 2, d(a, m), 1e-9);

		PrimLine perp = (PrimLine) run(gp, false, 17, ab, c);
		PrimPoint foot = ((PrimIntersection) run(gp, false, 15, perp, ab)).i1;
		double right = HyperMath.getHyperAngle(c.hyperComplex(), foot.hyperComplex(), b.hyperComplex());
		assertEquals(90.0, Math.min(right, 360.0 - right), 1e-6);

		// each parallel runs from c to an end at infinity of the line ab (a chord in Klein)
		run(gp, false, 18, ab, c);
		HyperParralel par = (HyperParralel) gp.canvas.primCheckFor(vec(ab, c), HyperParralel.class.getName());
		assertNotNull(par);
		double[] k1 = PrimGenericLinear.toKlein(a.hyperComplex()), k2 = PrimGenericLinear.toKlein(b.hyperComplex());
		for (PrimLine u : new PrimLine[] { par.u1, par.u2 }) {
			assertEquals(0.0, HyperMath.hyperDistance(u.p1.hyperComplex(), c.hyperComplex()), 1e-9);
			double[] kp = PrimGenericLinear.toKlein(c.hyperComplex()), km = PrimGenericLinear.toKlein(u.p2.hyperComplex());
			double ex = 2 * km[0] - kp[0], ey = 2 * km[1] - kp[1];
			assertEquals(1.0, Math.hypot(ex, ey), 1e-9);
			assertEquals(0.0, (ex - k1[0]) * (k2[1] - k1[1]) - (ey - k1[1]) * (k2[0] - k1[0]), 1e-9);
		}
		assertFalse(HyperComplex.compare(par.u1.p2.hyperComplex(), par.u2.p2.hyperComplex()));

		LabeledPrimitive bis = run(gp, false, 24, b, a, c);
		paint(gp);
		PrimGenericLinear bl = (PrimGenericLinear) bis;
		assertTrue(bl.p1 == a);
		double half = HyperMath.getHyperAngle(b.hyperComplex(), a.hyperComplex(), bl.p2.hyperComplex());
		double whole = HyperMath.getHyperAngle(b.hyperComplex(), a.hyperComplex(), c.hyperComplex());
		assertEquals(whole / 2, half, 1e-6);

		PrimSegment bc = (PrimSegment) run(gp, false, 19, b, c);
		PrimPoint e = point(gp, 0.6, 0.6);
		PrimPoint x = ((PrimIntersection) run(gp, false, 15, bc, run(gp, false, 19, a, e))).i1;
		assertEquals(d(b, c), d(b, x) + d(x, c), 1e-9);
		assertEquals(d(a, e), d(a, x) + d(x, e), 1e-9);
	}

	static Vector vec(Object... o) {
		Vector v = new Vector();
		for (Object x : o) v.addElement(x);
		return v;
	}

	/**
	 * Transform buttons with marked data: a rotation about a marked centre by a marked angle keeps
	 * the distance to the centre and turns by that angle; a reflection in a marked line keeps
	 * the distance to the line's points.
	 */
	@Test
	public void rotateAndReflectByMarkedData() {
		GeomPanel gp = framedPanel();
		PrimPoint o = point(gp, 0.2, -0.1), p = point(gp, 0.6, 0.2);
		PrimPoint a1 = point(gp, 0.5, -0.1), a3 = point(gp, 0.2, 0.4);
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(o);
		ConstructManager.setTransformCenter(gp);
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a1);
		gp.addToSelectedPrimitives(o);
		gp.addToSelectedPrimitives(a3);
		ConstructManager.setTransformAngle(gp);
		double marked = HyperMath.getHyperAngle(a1.hyperComplex(), o.hyperComplex(), a3.hyperComplex());
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(p);
		gp.tool_mode = 11;
		ConstructManager.doTransform(gp, 31);
		paint(gp);
		PrimPoint q = (PrimPoint) gp.canvas.prim_vector.lastElement();
		assertEquals(d(o, p), d(o, q), 1e-9);
		assertEquals(marked, HyperMath.getHyperAngle(p.hyperComplex(), o.hyperComplex(), q.hyperComplex()), 1e-6);

		LabeledPrimitive mirror = run(gp, false, 19, a1, a3);
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(mirror);
		ConstructManager.setTransformMirror(gp);
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(p);
		ConstructManager.doTransform(gp, 33);
		paint(gp);
		PrimPoint r = (PrimPoint) gp.canvas.prim_vector.lastElement();
		assertEquals(d(a1, p), d(a1, r), 1e-9);
		assertEquals(d(a3, p), d(a3, r), 1e-9);
		assertFalse(HyperComplex.compare(p.hyperComplex(), r.hyperComplex()));
	}

	/** Angles measured at the three corners plus the Defect measure make 180 degrees. */
	@Test
	public void angleSumPlusDefectIs180() {
		GeomPanel gp = panel();
		PrimPoint a = point(gp, -0.4, -0.3), b = point(gp, 0.55, -0.1), c = point(gp, 0.05, 0.6);
		double sum = 0;
		PrimPoint[][] corners = { { b, a, c }, { c, b, a }, { a, c, b } };
		for (PrimPoint[] t : corners) {
			double ang = HyperMath.getHyperAngle(t[0].hyperComplex(), t[1].hyperComplex(), t[2].hyperComplex());
			sum += Math.min(ang, 360 - ang);
		}
		PrimMeasure defect = (PrimMeasure) run(gp, true, 52, a, b, c);
		defect.measureString();
		assertEquals(180.0, sum + defect.value.val.doubleValue(), 1e-6);
	}

	/**
	 * Misc > Base Pt of Triangle With Angles: with A at the origin, B lies on the positive axis at
	 * the side length the hyperbolic law of cosines gives for the angles; angles summing to 180 or
	 * more give no point.
	 */
	@Test
	public void basePointOfTriangleWithAngles() {
		GeomPanel gp = panel();
		double al = Math.toRadians(30), be = Math.toRadians(40), ga = Math.toRadians(50);
		PrimPoint b = ConstructManager.triangleBasePoint(gp, al, be, ga);
		HyperComplex z = b.hyperComplex();
		assertEquals(0.0, z.imag(), 1e-12);
		assertTrue(z.real() > 0);
		double coshC = (Math.cos(ga) + Math.cos(al) * Math.cos(be)) / (Math.sin(al) * Math.sin(be));
		assertEquals(coshC, Math.cosh(HyperMath.hyperDistance(new HyperComplex(0, 0), z)), 1e-9);
		assertNull(ConstructManager.triangleBasePoint(gp, Math.toRadians(60), Math.toRadians(60), Math.toRadians(60)));
	}
}
