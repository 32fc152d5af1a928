/*
 * Checks how the Euclidean and hyperbolic display models convert between world, model and
 * 400-pixel panel coordinates, and checks the distance helpers used to pick drawn objects. Each
 * test builds a square panel centred on the origin and may switch the static model field of
 * EuclGraphics or HyperGraphics. It then compares the conversions with closed forms or round
 * trips. resetModels puts both fields back after every test, and the local atanh and hyperDistance
 * give an independent Poincaré-disk distance for the circle check.
 */
package com.zalrador.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import org.junit.After;
import org.junit.Test;

/**
 * Panel and world coordinates in each model, and the distances used for picking.
 */
public class GraphicsModelTest {

	/**
	 * The world runs from -size to size on both axes and fills 400 pixels, so one pixel is
	 * 2*size/400 world units; with size 1.1 that is 0.0055.
	 */
	static GeomPanel panel(int type, double size) {
		GeomPanel gp = new GeomPanel();
		gp.type = type;
		gp.setBounds(-size, size, -size, size);
		gp.panel_size = 400;
		return gp;
	}

	/**
	 * The model fields are static, so a test that left KLEIN or CENTRAL_STEREO set would change
	 * the conversions that later tests see.
	 */
	@After
	public void resetModels() {
		EuclGraphics.model = EuclGraphics.CLASSIC;
		HyperGraphics.model = HyperGraphics.POINCARE;
	}

	@Test
	public void panelRowZeroIsTopOfWorld() {
		GeomPanel gp = panel(GeomPanel.EUCLID, 5.0);
		// Panel rows grow downward while world y grows upward, so pixel (0,0) is the top-left
		// world corner (-5, 5) and pixel (200,200) is the centre.
		Complex z = EuclGraphics.getPlaneCoordForPanel(gp, 0, 0);
		assertEquals(-5.0, z.real(), 1e-12);
		assertEquals(5.0, z.imag(), 1e-12);
		Complex c = EuclGraphics.getPlaneCoordForPanel(gp, 200, 200);
		assertEquals(0.0, c.real(), 1e-12);
		assertEquals(0.0, c.imag(), 1e-12);
	}

	@Test
	public void euclideanRoundTripInEachModel() {
		GeomPanel gp = panel(GeomPanel.EUCLID, 1.1);
		int[] models = { EuclGraphics.CLASSIC, EuclGraphics.CENTRAL_ORTHO, EuclGraphics.CENTRAL_STEREO };
		for (int m : models) {
			EuclGraphics.model = m;
			// The point goes from plane to model, model to panel, then back to model and plane.
			// The panel step keeps doubles, so only floating error remains and 1e-9 is enough.
			Point2D.Double mp = EuclGraphics.planeToModel(0.75, -2.5);
			Point2D.Double pp = BasicGraphics.toPanel(gp, mp.x, mp.y);
			Point2D.Double back = BasicGraphics.panelToModel(gp, pp.x, pp.y);
			Point2D.Double plane = EuclGraphics.modelToPlane(back.x, back.y);
			assertEquals(0.75, plane.x, 1e-9);
			assertEquals(-2.5, plane.y, 1e-9);
		}
	}

	@Test
	public void centralModelsPutThePlaneInTheUnitDisk() {
		GeomPanel gp = panel(GeomPanel.EUCLID, 1.1);
		EuclGraphics.model = EuclGraphics.CENTRAL_ORTHO;
		// (1, 0) is seen at 45 degrees from the sphere's centre: sin 45 from the axis
		assertEquals(Math.sqrt(0.5), EuclGraphics.planeToModel(1.0, 0.0).x, 1e-12);
		// Pixel (0,0) is model point (-1.1, 1.1), at radius about 1.56, which is beyond the unit
		// disk where the central models put the whole plane; in CLASSIC the same corner is
		// ordinary plane.
		assertTrue(EuclGraphics.panelPtOutsideWorld(gp, 0, 0));
		assertFalse(EuclGraphics.panelPtOutsideWorld(gp, 200, 200));
		EuclGraphics.model = EuclGraphics.CENTRAL_STEREO;
		// tan(45/2)
		assertEquals(Math.tan(Math.PI / 8), EuclGraphics.planeToModel(1.0, 0.0).x, 1e-12);
		EuclGraphics.model = EuclGraphics.CLASSIC;
		assertFalse(EuclGraphics.panelPtOutsideWorld(gp, 0, 0));
		Point p = new Point(37, 123);
		// In CLASSIC the model is the plane itself, so the pixel comes back unchanged.
		assertEquals(p, EuclGraphics.convertModelPanelPtToPlane(gp, p));
	}

	@Test
	public void hyperbolicRoundTripInEachModel() {
		GeomPanel gp = panel(GeomPanel.POINCARE, 1.1);
		int[] models = { HyperGraphics.POINCARE, HyperGraphics.KLEIN, HyperGraphics.HALF_PLANE };
		for (int m : models) {
			HyperGraphics.model = m;
			Point2D.Double mp = HyperGraphics.poincareToModel(0.3, -0.6);
			Point2D.Double back = HyperGraphics.modelToPoincare(mp.x, mp.y);
			assertEquals(0.3, back.x, 1e-12);
			assertEquals(-0.6, back.y, 1e-12);
		}
		HyperGraphics.model = HyperGraphics.KLEIN;
		// a Poincaré point at radius r lies at 2r/(1+r^2) in the Klein disk
		assertEquals(0.8, HyperGraphics.poincareToModel(0.5, 0.0).x, 1e-12);
		HyperGraphics.model = HyperGraphics.HALF_PLANE;
		// The disk centre maps to (0, 1) in the half-plane model.
		Point2D.Double i = HyperGraphics.poincareToModel(0.0, 0.0);
		assertEquals(0.0, i.x, 1e-12);
		assertEquals(1.0, i.y, 1e-12);
	}

	@Test
	public void poincareCoordForPanelFollowsTheModel() {
		GeomPanel gp = panel(GeomPanel.POINCARE, 1.1);
		HyperGraphics.model = HyperGraphics.KLEIN;
		// panel column 200 + 0.8 * 400/2.2 is the Klein point 0.8, the Poincaré point 0.5
		int px = (int) Math.round(200 + 0.8 * 400 / 2.2);
		HyperComplex h = HyperGraphics.getPoincareCoordForPanel(gp, px, 200);
		double kx = BasicGraphics.panelToModel(gp, px, 200).x;
		// Klein to Poincaré is k/(1+sqrt(1-k^2)); at exactly k = 0.8 that gives 0.8/1.6 = 0.5.
		assertEquals(kx / (1 + Math.sqrt(1 - kx * kx)), h.real(), 1e-12);
		assertTrue(HyperGraphics.panelPtOutsideWorld(gp, 0, 0));
		HyperGraphics.model = HyperGraphics.HALF_PLANE;
		// Row 300 is 100 pixels below the centre, which is world y = -0.55, below the real axis
		// and so outside the upper half-plane; row 100 gives y = 0.55, inside it.
		assertTrue(HyperGraphics.panelPtOutsideWorld(gp, 200, 300));
		assertFalse(HyperGraphics.panelPtOutsideWorld(gp, 200, 100));
	}

	@Test
	public void poincareCircleHasTheRightHyperbolicRadius() {
		// about the origin, distance 2 artanh(0.5) reaches Euclidean radius 0.5
		double[] e = HyperGraphics.euclCircle(0, 0, 2 * atanh(0.5));
		// euclCircle returns the drawn Euclidean circle as centre x, centre y and radius in e[0],
		// e[1], e[2].
		assertEquals(0.5, e[2], 1e-12);
		// off the origin every point of the drawn circle is r away from the centre
		double r = 0.7;
		e = HyperGraphics.euclCircle(0.3, 0.4, r);
		// Eight sample points at 45-degree steps around the drawn circle.
		for (int k = 0; k < 8; k++) {
			double t = k * Math.PI / 4;
			double x = e[0] + e[2] * Math.cos(t), y = e[1] + e[2] * Math.sin(t);
			assertEquals(r, hyperDistance(0.3, 0.4, x, y), 1e-9);
		}
	}

	@Test
	public void distanceToPoincareArc() {
		GeomPanel gp = panel(GeomPanel.POINCARE, 1.1);
		HyperComplex c = new HyperComplex(new Complex(0.2, 0.1));
		double r = 0.8;
		Point2D.Double on = HyperGraphics.pointOnCircle(0.2, 0.1, r, Math.toRadians(45));
		// The arc spans 0 to 90 degrees, and the sample at 45 lies on it, so its distance is zero.
		assertEquals(0.0, HyperGraphics.distanceToPoincareArcBdy(new VirtPoint(on.x, on.y),
				c, r, 0, 90, gp, BasicGraphics.NO_FILL), 1e-9);
		// off the arc the nearer end counts
		Point2D.Double off = HyperGraphics.pointOnCircle(0.2, 0.1, r, Math.toRadians(100));
		Point2D.Double end = HyperGraphics.pointOnCircle(0.2, 0.1, r, Math.toRadians(90));
		assertEquals(off.distance(end), HyperGraphics.distanceToPoincareArcBdy(
				new VirtPoint(off.x, off.y), c, r, 0, 90, gp, BasicGraphics.NO_FILL), 1e-9);
	}

	@Test
	public void distanceToSegmentForPicking() {
		Line2D.Double seg = new Line2D.Double(-1, 0, 1, 0);
		// (0,1) is 1 above the middle of the segment. (3,0) lies past the end (1,0), so its
		// distance is to that endpoint, 2, not to the infinite line.
		assertEquals(1.0, BasicGraphics.distanceToOutline(0, 1, seg, 0.01), 1e-12);
		assertEquals(2.0, BasicGraphics.distanceToOutline(3, 0, seg, 0.01), 1e-12);
	}

	@Test
	public void ellipticInteriorIsTheAntipode() {
		// Modulus 2 maps to modulus 1/2 on the opposite side, giving -0.5; a point already inside
		// the unit disk, such as (0.3, 0.4) of modulus 0.5, stays put.
		Complex z = EllipGraphics.makeInterior(new Complex(2.0, 0.0));
		assertEquals(-0.5, z.real(), 1e-12);
		assertEquals(0.0, z.imag(), 1e-12);
		Complex w = new Complex(0.3, 0.4);
		assertEquals(0.3, EllipGraphics.makeInterior(w).real(), 1e-12);
	}

	@Test
	public void greatCircleWrapsInsideTheDisk() {
		// the great circle through both poles: half lies north and comes back through antipodes
		double[][] pts = new double[257][];
		for (int i = 0; i <= 256; i++) {
			// i % 256 makes the last sample repeat the first, which closes the loop with 257
			// points.
			double t = 2 * Math.PI * (i % 256) / 256;
			pts[i] = new double[] { Math.cos(t), 0.0, Math.sin(t) };
		}
		Path2D.Double p = EllipGraphics.wrappedPath(pts);
		double[] c = new double[6];
		// The initial move starts the path and each of the two rim crossings adds one, so 1 + 2 =
		// 3.
		int moves = 0;
		for (PathIterator it = p.getPathIterator(null); !it.isDone(); it.next()) {
			if (it.currentSegment(c) == PathIterator.SEG_MOVETO)
				moves++;
			// Every emitted coordinate must lie in the closed unit disk, with 1e-9 of slack for
			// rounding at the rim.
			assertTrue(c[0] * c[0] + c[1] * c[1] <= 1.0 + 1e-9);
		}
		// it leaves the rim and comes back at the opposite point at each of its two crossings
		assertEquals(3, moves);
	}

	static double atanh(double x) {
		// Valid only for |x| < 1; atanh(0.5) = 0.5 ln 3 ≈ 0.549.
		return 0.5 * Math.log((1 + x) / (1 - x));
	}

	static double hyperDistance(double ax, double ay, double bx, double by) {
		// |(b - a) / (1 - conj(a) b)|
		double nx = bx - ax, ny = by - ay;
		// conj(a)b = (ax bx + ay by) + i(ax by - ay bx), so dx and dy are the real and imaginary
		// parts of 1 - conj(a)b.
		double dx = 1 - (ax * bx + ay * by), dy = -(ax * by - ay * bx);
		double m = Math.sqrt((nx * nx + ny * ny) / (dx * dx + dy * dy));
		// For a = 0 and b = (0.5, 0), m is 0.5 and the distance is 2*0.549 ≈ 1.099, matching the
		// origin case of the circle check.
		return 2 * atanh(m);
	}
}
