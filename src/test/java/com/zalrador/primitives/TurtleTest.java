/*
 * Tests Turtle with start, heading and turn angle tied to live points. Each forward, back or
 * drawForward adds a TurtleMove chained through currentAction, and rotateLeft and rotateRight add
 * turns. Positions are read only after t.update recomputes the chain. The tests cover push, pop
 * and panel undo, a word from GrammarRewrite read one symbol at a time, and a turtle built by
 * ConstructManager from selected points. Poincaré and elliptic panels are also checked.
 */
package com.zalrador.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.grammarRewrite.GrammarRewrite;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import java.awt.Color;
import java.util.Vector;
import org.junit.Test;

/**
 * Turtle moves, turns, push and pop, and a rewritten grammar driving a turtle, as the turtle
 * menu and control panel use them.
 */
public class TurtleTest {

	static GeomPanel panel(int type) {
		GeomPanel gp = new GeomPanel(-10, -10, 10, 10, 400, new GeomClipboard(), type);
		gp.initSelf();
		return gp;
	}

	static PrimPoint point(GeomPanel gp, double x, double y) {
		// The point is made at the origin and then set from a Complex, so its coordinates come
		// through setFromComplex whatever the panel type.
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	// a turtle at (1,1), heading vector (0,0)->(3,4) (a step of 5), turn angle 90 degrees
	static Turtle boundTurtle(GeomPanel gp) {
		return new Turtle(gp, point(gp, 1, 1), point(gp, 0, 0), point(gp, 3, 4),
				point(gp, 1, 0), point(gp, 0, 0), point(gp, 0, 1));
	}

	static void assertAt(double x, double y, TurtlePoint tp) {
		Complex z = tp.getEuclValue();
		assertEquals(x, z.real(), 1e-9);
		assertEquals(y, z.imag(), 1e-9);
	}

	/**
	 * Primitives marked removed are skipped, so deleted or undone ones are not counted.
	 */
	static int count(GeomPanel gp, Class c) {
		int n = 0;
		Vector prims = gp.canvas.prim_vector;
		for (int i = 0; i < prims.size(); i++)
			if (c.isInstance(prims.elementAt(i)) && !((LabeledPrimitive) prims.elementAt(i)).isRemoved())
				n++;
		return n;
	}

	@Test
	public void drawForwardMovesOneStepAlongTheHeadingAndDrawsIt() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		Turtle t = boundTurtle(gp);
		// The drawn segment runs from segA at (1,1) to segB at (1,1) + (3,4) = (4,5), and segA is
		// the segment's own p1.
		TurtleMove tm = t.drawForward();
		t.update();

		assertAt(4, 5, t.getPosition());
		assertEquals(Math.atan2(4, 3), t.getHeadingAngle(), 1e-9);
		assertEquals(1.0, tm.segA.getX(), 1e-9);
		assertEquals(1.0, tm.segA.getY(), 1e-9);
		assertEquals(4.0, tm.segB.getX(), 1e-9);
		assertEquals(5.0, tm.segB.getY(), 1e-9);
		assertSame(tm.segA, tm.seg.p1);
	}

	@Test
	public void turnsRotateTheHeadingAboutThePosition() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		Turtle t = boundTurtle(gp);
		t.rotateLeft();
		t.forward();
		t.update();
		// (3,4) turned 90 degrees anticlockwise is (-4,3)
		assertAt(-3, 4, t.getPosition());

		// Two right turns take the heading (−4,3) to (4,−3). Back subtracts it: (−3,4) − (4,−3) =
		// (−7,7).
		t.rotateRight();
		t.rotateRight();
		t.back();
		t.update();
		// now heading (4,-3), and back goes the other way
		assertAt(-7, 7, t.getPosition());
	}

	@Test
	public void moveFollowsTheLiveHeadingPoints() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		Turtle t = boundTurtle(gp);
		t.forward();
		// The heading becomes (0,0) → (0,2). The move must be updated before the turtle, which
		// then sits at (1,1) + (0,2) = (1,3).
		t.headingB.setFromComplex(new Complex(0, 2));
		t.currentAction.update();
		t.update();
		assertAt(1, 3, t.getPosition());
	}

	@Test
	public void popReturnsToThePushedActionAndUndoStepsBack() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		Turtle t = boundTurtle(gp);
		TurtleMove first = t.forward();
		Color outer = t.getColor();
		// push saves the current action and colour. pop drops the turn, the red colour and the
		// move made after the push.
		t.push();
		t.rotateLeft();
		t.setColor(Color.red);
		t.forward();
		t.pop();
		assertSame(first, t.currentAction);
		// the colour pushed comes back with the action
		assertEquals(outer, t.getColor());

		TurtleMove second = t.drawForward();
		// ta is the action the new move follows, here the first move restored by pop.
		assertSame(first, second.ta);
		assertEquals(outer, second.seg.getColor());
		// The first undo removes the drawn move. The second undoes the pop, which brings back the
		// inner move, the red colour and one saved entry.
		gp.undo.undoOneLevel();
		assertSame(first, t.currentAction);
		assertEquals(true, second.seg.isRemoved());
		gp.undo.undoOneLevel();
		// the pop is undone: back at the turned move in the inner colour, with the state on the
		// stack again
		assertSame(TurtleMove.class, t.currentAction.getClass());
		assertEquals(Color.red, t.getColor());
		assertEquals(1, t.turtleStack.size());
	}

	@Test
	public void rewrittenGrammarDrivesOneMovePerF() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		// A turtle with its own default points is used. Only the return to the start is checked,
		// so the exact start does not matter.
		Turtle t = new Turtle(gp);
		t.update();
		TurtlePoint start = t.getPosition();

		GrammarRewrite g = new GrammarRewrite();
		g.setAxiom("F");
		try {
			g.setProductions("F = F+F");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Each call rewrites the word again: F becomes F+F and then F+F+F+F. The first result is
		// not used.
		g.deriveWord();
		StringBuffer word = g.deriveWord();
		assertEquals("F+F+F+F", word.toString());

		t.setSentence(word);
		for (int i = 0; i < word.length(); i++)
			t.interpretSymbol();
		t.update();

		assertEquals(4, count(gp, TurtleMove.class));
		assertEquals(3, count(gp, TurtleTurn.class));
		// four sides of a square with right-angle turns end where they began
		Complex z0 = start.getEuclValue();
		assertAt(z0.real(), z0.imag(), t.getPosition());
	}

	@Test
	public void turtleAtPointFollowsTheMarkedHeadingAndAngle() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		PrimPoint start = point(gp, 2, 0);
		// Each construction reads the current selection, so the selection is reset before every
		// call. The angle points (1,0), (0,0), (1,1) make 45 degrees at (0,0).
		select(gp, point(gp, 0, 0), point(gp, 0, 3));
		ConstructManager.doTurtleConstruction(gp, 96);
		select(gp, point(gp, 1, 0), point(gp, 0, 0), point(gp, 1, 1));
		ConstructManager.doTurtleConstruction(gp, 97);
		select(gp, start);
		ConstructManager.doTurtleConstruction(gp, 95);
		DialogManager.getTurtleDialog().setVisible(false);

		// The new turtle is the first selected primitive after the construction.
		Turtle t = (Turtle) gp.getSelection().elementAt(0);
		assertSame(start, t.startPosition);
		t.rotateRight();
		t.drawForward();
		t.update();
		// heading (0,3) turned 45 degrees clockwise
		double r = 3 / Math.sqrt(2);
		// (2,0) plus (3/√2, 3/√2) is one step of length 3 along the turned heading.
		assertAt(2 + r, r, t.getPosition());
	}

	static void select(GeomPanel gp, LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims)
			gp.addToSelectedPrimitives(lp);
	}

	@Test
	public void hyperbolicStepIsHyperbolicDistanceOne() {
		GeomPanel gp = panel(GeomPanel.POINCARE);
		Turtle t = new Turtle(gp);
		t.drawForward();
		t.update();
		HyperComplex z = t.getPosition().getHyperValue();
		assertNull(t.getPosition().getEuclValue());
		assertEquals(0.0, z.real(), 1e-9);
		// One step is hyperbolic distance 1 from the origin, which lies at tanh(1/2) in the disk.
		// No Euclidean value is kept on this panel.
		assertEquals(Math.tanh(0.5), z.imag(), 1e-9);
	}

	@Test
	public void ellipticStepStaysOnTheSphere() {
		GeomPanel gp = panel(GeomPanel.ELLIPTIC);
		Turtle t = new Turtle(gp);
		t.forward();
		t.update();
		Vector3D v = t.getPosition().getEllipValue();
		assertNotNull(v);
		// A point on the unit sphere has norm 1.
		assertEquals(1.0, v.norm(), 1e-9);
		// one step from the south pole lands on the heading point over 0.25i
		assertEquals(Vector3D.toSphere(new Complex(0, 0.25)), v);
	}
}
