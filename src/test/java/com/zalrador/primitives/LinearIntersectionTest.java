/*
 * Tests lines, segments and rays on Euclidean panels built from points made by pt. Intersection
 * objects give their results as i1 and i2, and each one's visibility shows whether that point
 * exists. After a defining point moves through setFromParams, the dependent object is recomputed
 * by calling its update. Midpoints are also checked on a Poincaré panel and an elliptic panel, and
 * a ray's pixel distance is checked in front of its start and behind it.
 */
package com.zalrador.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Translate;
import org.junit.Test;

/**
 * Rules of segments, rays and lines, the points bound to them, midpoints and intersections, in
 * Euclidean geometry.
 */
public class LinearIntersectionTest {

	static GeomPanel euclPanel() {
		GeomPanel gp = new GeomPanel(-10, -10, 10, 10, 400, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		return gp;
	}

	static PrimPoint pt(GeomPanel gp, double x, double y) {
		return new PrimPoint(gp, x, y);
	}

	@Test
	public void crossingLinesMeetInOnePoint() {
		GeomPanel gp = euclPanel();
		PrimLine l1 = new PrimLine(gp, pt(gp, 0, 0), pt(gp, 2, 2));
		PrimLine l2 = new PrimLine(gp, pt(gp, 0, 4), pt(gp, 4, 0));
		// The lines are y = x and x + y = 4, which meet at (2,2).
		PrimLineLineIntersection x = new PrimLineLineIntersection(gp, l1, l2);
		assertTrue(x.i1.isVisibleOnCanvas());
		assertEquals(2.0, x.i1.getX(), 1e-9);
		assertEquals(2.0, x.i1.getY(), 1e-9);
	}

	@Test
	public void parallelLinesHaveNoIntersection() {
		GeomPanel gp = euclPanel();
		// Both lines rise 2 over 4 and lie 1 unit apart vertically, so no meeting point exists and
		// i1 stays hidden.
		PrimLine l1 = new PrimLine(gp, pt(gp, 0, 0), pt(gp, 4, 2));
		PrimLine l2 = new PrimLine(gp, pt(gp, 0, 1), pt(gp, 4, 3));
		PrimLineLineIntersection x = new PrimLineLineIntersection(gp, l1, l2);
		assertFalse(x.i1.isVisibleOnCanvas());
	}

	@Test
	public void segmentsMeetOnlyWithinTheirEnds() {
		GeomPanel gp = euclPanel();
		PrimSegment s1 = new PrimSegment(gp, pt(gp, 0, 0), pt(gp, 1, 1));
		PrimSegment s2 = new PrimSegment(gp, pt(gp, 0, 4), pt(gp, 4, 0));
		PrimLineLineIntersection x = new PrimLineLineIntersection(gp, s1, s2);
		// the lines cross at (2,2), beyond the end of s1
		assertFalse(x.i1.isVisibleOnCanvas());
		// With its end at (3,3), s1 now contains (2,2). The intersection picks this up only after
		// its own update.
		s1.p2.setFromParams(3, 3);
		x.update();
		assertTrue(x.i1.isVisibleOnCanvas());
		assertEquals(2.0, x.i1.getX(), 1e-9);
	}

	@Test
	public void lineThroughCircleGivesTwoPointsTangentOneMissNone() {
		GeomPanel gp = euclPanel();
		// A circle of radius 2 about the origin meets the x-axis at ±2. The order of i1 and i2 is
		// not fixed, so only the absolute value and the opposite sign are checked.
		PrimCircle c = new PrimCircle2Points(gp, pt(gp, 0, 0), pt(gp, 2, 0));
		PrimPoint a = pt(gp, -5, 0), b = pt(gp, 5, 0);
		PrimLine l = new PrimLine(gp, a, b);
		PrimLineCircleIntersection x = new PrimLineCircleIntersection(gp, l, c);
		assertTrue(x.i1.isVisibleOnCanvas() && x.i2.isVisibleOnCanvas());
		assertEquals(2.0, Math.abs(x.i1.getX()), 1e-9);
		assertEquals(-x.i1.getX(), x.i2.getX(), 1e-9);

		// The line y = 2 touches the circle at (0,2), so i1 alone is shown.
		a.setFromParams(-5, 2);
		b.setFromParams(5, 2);
		x.update();
		assertTrue(x.i1.isVisibleOnCanvas());
		assertFalse(x.i2.isVisibleOnCanvas());
		assertEquals(0.0, x.i1.getX(), 1e-9);
		assertEquals(2.0, x.i1.getY(), 1e-9);

		// The line y = 3 lies above the circle, so neither point is shown.
		a.setFromParams(-5, 3);
		b.setFromParams(5, 3);
		x.update();
		assertFalse(x.i1.isVisibleOnCanvas());
		assertFalse(x.i2.isVisibleOnCanvas());
	}

	@Test
	public void circlesTouchingOrApart() {
		GeomPanel gp = euclPanel();
		PrimCircle c1 = new PrimCircle2Points(gp, pt(gp, 0, 0), pt(gp, 2, 0));
		PrimPoint ctr = pt(gp, 3, 0), rad = pt(gp, 5, 0);
		PrimCircle c2 = new PrimCircle2Points(gp, ctr, rad);
		// Two circles of radius 2 with centres 3 apart meet on x = 1.5, at y = ±√(4 − 2.25).
		PrimCircleCircleIntersection x = new PrimCircleCircleIntersection(gp, c1, c2);
		assertTrue(x.i1.isVisibleOnCanvas() && x.i2.isVisibleOnCanvas());
		assertEquals(1.5, x.i1.getX(), 1e-9);
		assertEquals(Math.sqrt(4 - 2.25), Math.abs(x.i1.getY()), 1e-9);

		// The centres are now 4 apart, the sum of the radii, so the circles touch at (2,0) and
		// only i1 is shown.
		ctr.setFromParams(4, 0);
		rad.setFromParams(6, 0);
		x.update();
		assertTrue(x.i1.isVisibleOnCanvas());
		assertFalse(x.i2.isVisibleOnCanvas());
		assertEquals(2.0, x.i1.getX(), 1e-9);

		// The centres are 9 apart, more than 4, so there is no intersection.
		ctr.setFromParams(9, 0);
		rad.setFromParams(11, 0);
		x.update();
		assertFalse(x.i1.isVisibleOnCanvas());
	}

	@Test
	public void midpointIsTheAverage() {
		GeomPanel gp = euclPanel();
		PrimMidpoint m = new PrimMidpoint(gp, pt(gp, 0, 0), pt(gp, 4, 2));
		assertEquals(2.0, m.getX(), 1e-9);
		assertEquals(1.0, m.getY(), 1e-9);
	}

	@Test
	public void hyperbolicAndEllipticMidpointsOfSymmetricPoints() {
		// The window −1.1..1.1 holds the whole unit disk. The points at −0.5i and 0.5i are
		// symmetric about the origin, so their hyperbolic midpoint is 0.
		GeomPanel hp = new GeomPanel(-1.1, -1.1, 1.1, 1.1, 400, new GeomClipboard(), GeomPanel.POINCARE);
		hp.initSelf();
		PrimPoint a = pt(hp, 0, 0), b = pt(hp, 0, 0);
		a.setFromComplex(new HyperComplex(0.0, -0.5));
		b.setFromComplex(new HyperComplex(0.0, 0.5));
		PrimMidpoint m = new PrimMidpoint(hp, a, b);
		assertEquals(0.0, m.hyperComplex().real(), 1e-9);
		assertEquals(0.0, m.hyperComplex().imag(), 1e-9);

		GeomPanel ep = new GeomPanel(-2, -2, 2, 2, 400, new GeomClipboard(), GeomPanel.ELLIPTIC);
		ep.initSelf();
		// The points at −0.5 and 0.5 are symmetric about the origin, so the elliptic midpoint is
		// also (0,0).
		PrimMidpoint e = new PrimMidpoint(ep, pt(ep, -0.5, 0), pt(ep, 0.5, 0));
		assertEquals(0.0, e.getX(), 1e-9);
		assertEquals(0.0, e.getY(), 1e-9);
	}

	@Test
	public void pointOnSegmentStaysOnItWhenMoved() {
		GeomPanel gp = euclPanel();
		PrimPoint a = pt(gp, 0, 0), b = pt(gp, 4, 0);
		PrimSegment s = new PrimSegment(gp, a, b);
		PrimPtOnObject p = new PrimPtOnObject(gp, s, 1, 3);
		assertEquals(1.0, p.getX(), 1e-9);
		assertEquals(0.0, p.getY(), 1e-9);

		// dragged past the end it stops at the end
		p.transform(new Translate(10.0, 5.0));
		// The shift by (10,5) takes (1,0) toward (11,5), but the point is held to the segment and
		// stops at the end (4,0).
		assertEquals(4.0, p.getX(), 1e-9);
		assertEquals(0.0, p.getY(), 1e-9);

		// it keeps its place along the segment when an end moves
		p.setTransformed(false);
		p.transform(new Translate(-2.0, 0.0));
		b.setFromParams(0, 4);
		p.update();
		assertEquals(0.0, p.getX(), 1e-9);
		assertEquals(2.0, p.getY(), 1e-9);
	}

	@Test
	public void rayDistanceCountsOnlyAheadOfItsStart() {
		GeomPanel gp = euclPanel();
		PrimRay r = new PrimRay(gp, pt(gp, 0, 0), pt(gp, 1, 0));
		// 20 pixels a unit: (5,1) is 1 unit from the ray, (-3,0) is 3 units behind its start
		java.awt.Point ahead = new VirtPoint(5, 1).convertToPanelCoords(gp);
		java.awt.Point behind = new VirtPoint(-3, 0).convertToPanelCoords(gp);
		// Both checks allow 1 pixel. Behind the start, the distance is measured to the start
		// point, 3 units or 60 pixels, and not to the carrying line, which would give 0.
		assertEquals(20, r.distanceFrom(ahead.x, ahead.y), 1);
		assertEquals(60, r.distanceFrom(behind.x, behind.y), 1);
	}
}
