/*
 * Tests transforms of each geometry. apply changes the Complex, HyperComplex, VirtPoint or
 * Vector3D passed to it, so expected values are copied first. Hyperbolic translations and
 * rotations are checked against hyperDist, which must keep its value. The file also covers
 * Euclidean translation at a straight angle, reflection, the order of compound and composed
 * transforms, Möbius and affine inverses, and elliptic rotation and translation.
 */
package com.zalrador.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

import java.util.Vector;

import org.junit.Test;

public class TransformRulesTest {

	private static final double EPS = 1e-9;

	/** Poincare disk distance, 2 artanh |(b - a)/(1 - conj(a) b)|. */
	private static double hyperDist(Complex a, Complex b) {
		// (nx, ny) is b − a. (dx, dy) is 1 − conj(a)·b, with real part 1 − (a·b) and imaginary
		// part −(a.re·b.im − a.im·b.re).
		double nx = b.real() - a.real(), ny = b.imag() - a.imag();
		double dx = 1 - (a.real() * b.real() + a.imag() * b.imag());
		double dy = -(a.real() * b.imag() - a.imag() * b.real());
		double r = Math.hypot(nx, ny) / Math.hypot(dx, dy);
		// This is 2 artanh r written as ln((1+r)/(1−r)). It needs both points inside the disk so
		// that r < 1.
		return Math.log((1 + r) / (1 - r));
	}

	private static void assertComplex(double x, double y, Complex z) {
		assertEquals(x, z.real(), EPS);
		assertEquals(y, z.imag(), EPS);
	}

	// hyperbolic: a translation maps p to q and keeps distances
	@Test
	public void hyperTranslateMapsPToQAndKeepsDistance() {
		HyperComplex p = new HyperComplex(0.3, -0.2);
		HyperComplex q = new HyperComplex(-0.1, 0.5);
		HyperTranslate t = new HyperTranslate(p, q);
		// p is copied because apply would change it in place.
		HyperComplex img = new HyperComplex(p);
		t.apply(img);
		assertComplex(q.real(), q.imag(), img);

		HyperComplex a = new HyperComplex(0.6, 0.1), b = new HyperComplex(-0.4, -0.7);
		double before = hyperDist(a, b);
		t.apply(a);
		t.apply(b);
		assertEquals(before, hyperDist(a, b), 1e-9);
	}

	// a translation by |DE| at a straight angle ABC (A, B, C on one line) shifts by (-|DE|, 0)
	@Test
	public void translateAtAStraightAngleIsFinite() {
		GeomPanel gp = new GeomPanel(-10, -10, 10, 10, 400, new GeomClipboard(), GeomPanel.EUCLID);
		Translate t = new Translate(new PrimPoint(gp, 0, 0), new PrimPoint(gp, 1, 0), new PrimPoint(gp, 4, 0),
			new PrimPoint(gp, 0.5, -1.5), new PrimPoint(gp, -4.75, -3.75));
		VirtPoint v = new VirtPoint(2, 3);
		// The result must come out finite: (2,3) ends at (1,3), moved only along the x-axis on
		// which A, B and C lie.
		t.apply(v);
		assertEquals(1.0, v.x, EPS);
		assertEquals(3.0, v.y, EPS);
	}

	@Test
	public void hyperTranslateToOriginAndItsInverse() {
		// The point is built in polar form with s = 1.5 and theta = 0.7.
		HyperComplex z = new HyperComplex(1.5, 0.7, true);
		HyperTranslateToOrigin t = new HyperTranslateToOrigin(z);
		HyperComplex w = new HyperComplex(z);
		t.apply(w);
		assertComplex(0, 0, w);
		Transform inv = t.invertSelf();
		assertTrue(inv instanceof HyperTranslateToOrigin);
		inv.apply(w);
		assertComplex(z.real(), z.imag(), w);
		// the origin goes out to hyperbolic distance s
		HyperComplex o = new HyperComplex(0, 0);
		inv.apply(o);
		assertEquals(1.5, o.getS(), 1e-9);
	}

	@Test
	public void hyperRotateFixesCenterAndTurnsByAngle() {
		HyperComplex c = new HyperComplex(0.2, 0.3);
		// A turn of π/3 about c must leave c fixed and keep every distance to it.
		HyperRotate r = new HyperRotate(c, Math.PI / 3);
		HyperComplex cc = new HyperComplex(c);
		r.apply(cc);
		assertComplex(c.real(), c.imag(), cc);
		HyperComplex a = new HyperComplex(-0.5, 0.1);
		double d = hyperDist(c, a);
		r.apply(a);
		assertEquals(d, hyperDist(c, a), 1e-9);
		// about the origin it is the Euclidean turn
		Complex z = new Complex(0.5, 0);
		// With only an angle, the turn is about the origin, so 0.5 goes to 0.5i.
		new HyperRotate(Math.PI / 2).apply(z);
		assertComplex(0, 0.5, z);
	}

	// reflections are involutions and reverse orientation
	@Test
	public void reflectionIsInvolution() {
		// This map sends (x,y) to (x, 2−y), a mirror in y = 1, so (3,5) goes to (3,−3) and back.
		AffineTransform mirror = new AffineTransform("m", 1, 0, 0, -1, 0, 2);
		Complex z = new Complex(3, 5);
		mirror.apply(z);
		assertComplex(3, -3, z);
		mirror.apply(z);
		assertComplex(3, 5, z);
		assertTrue(mirror.isOrientationReversing());
		// A reflection is its own inverse, so it matches what invertSelf gives.
		assertTrue(mirror.matches(mirror.invertSelf()));
	}

	// the compound applies its parts in order
	@Test
	public void compoundOfRotateThenTranslateEqualsBoth() {
		Vector v = new Vector();
		v.addElement(new Rotate(Math.PI / 2));
		v.addElement(new Translate(1.0, 2.0));
		CompoundTransform ct = new CompoundTransform(v);
		VirtPoint p = new VirtPoint(1, 0);
		// A quarter turn takes (1,0) to (0,1), and the shift by (1,2) then gives (1,3).
		ct.apply(p);
		assertEquals(1, p.x, EPS);
		assertEquals(3, p.y, EPS);
		// the other order gives another point
		VirtPoint q = new VirtPoint(1, 0);
		new Translate(1.0, 2.0).apply(q);
		new Rotate(Math.PI / 2).apply(q);
		// Shifting first gives (2,2), and the turn then gives (−2,2).
		assertEquals(-2, q.x, EPS);
		assertEquals(2, q.y, EPS);
	}

	@Test
	public void composeAppliesArgumentFirstAndInverseUndoes() {
		MoebiusTransform m1 = new MoebiusTransform("a", 0.4, 0.3, 0.1);
		AffineTransform a = new AffineTransform("b", 2, 1, 0, 1, -1, 0.5);
		// The expected value below shows that compose applies m1 first and then a.
		Transform t = a.compose(m1);
		Complex z = new Complex(0.2, -0.4);
		Complex expect = new Complex(z);
		m1.apply(expect);
		a.apply(expect);
		t.apply(z);
		assertComplex(expect.real(), expect.imag(), z);
		t.invertSelf().apply(z);
		assertComplex(0.2, -0.4, z);
		assertFalse(t.isOrientationReversing());
	}

	@Test
	public void moebiusSendsZ0ToOriginAndInvertsWithSameForm() {
		// The test expects −0.3 + 0.45i, named by the last two arguments, to go to 0.
		MoebiusTransform m = new MoebiusTransform("m", 1.1, -0.3, 0.45);
		Complex z = new Complex(-0.3, 0.45);
		m.apply(z);
		assertComplex(0, 0, z);
		Transform inv = m.invertSelf();
		assertTrue(inv instanceof MoebiusTransform);
		Complex w = new Complex(0.1, 0.7);
		m.apply(w);
		inv.apply(w);
		assertComplex(0.1, 0.7, w);
	}

	@Test
	public void affineInverseNeedsNonzeroDeterminant() {
		AffineTransform a = new AffineTransform("a", 2, 1, 4, 3, 1, -1);
		Complex z = new Complex(0.5, 2);
		a.apply(z);
		// The round trip through invertSelf must return (0.5,2) unchanged.
		a.invertSelf().apply(z);
		assertComplex(0.5, 2, z);
	}

	// elliptic: rotations keep points on the sphere, as the plane shows them
	@Test
	public void ellipRotationKeepsPointsOnSphere() {
		Vector3D c = Vector3D.toSphere(new Complex(0.4, -0.2));
		EllipRotate r = new EllipRotate(c, 0.9);
		Vector3D v = Vector3D.toSphere(new Complex(-1.3, 0.6));
		// The chord length to c fixes the great-circle distance, so keeping the chord keeps the
		// spherical distance.
		double before = v.subtract(c).norm();
		r.apply(v);
		assertEquals(1, v.norm(), EPS);
		assertEquals(before, v.subtract(c).norm(), EPS);
		// about the origin it turns the plane from +x toward +y
		Complex z = new Complex(0.5, 0);
		// EllipRotate is built here from a plane point rather than a sphere vector. A quarter turn
		// about the origin takes 0.5 to 0.5i.
		new EllipRotate(new Complex(0, 0), Math.PI / 2).apply(z);
		assertComplex(0, 0.5, z);
	}

	@Test
	public void ellipTranslateMapsPToQAndInverts() {
		Complex p = new Complex(0.3, 0.2), q = new Complex(-0.7, 0.5);
		EllipTranslate t = new EllipTranslate(p, q);
		Complex z = new Complex(p);
		t.apply(z);
		assertComplex(q.real(), q.imag(), z);
		Complex w = new Complex(0.9, -0.1);
		t.apply(w);
		// The inverse must undo the translation on any point, here (0.9,−0.1), not only on p.
		t.invertSelf().apply(w);
		assertComplex(0.9, -0.1, w);
	}
}
