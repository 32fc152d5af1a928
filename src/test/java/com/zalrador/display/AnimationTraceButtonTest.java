/*
 * Exercises the panel's animation master, its traces, its control buttons and a few special
 * constructions. The figure is a circle of radius 2 about the origin with a point riding on it.
 * setUp builds the figure and pauses the animation timer, so points move only when a test calls
 * updateAllPrims, and each result depends on the step count rather than on elapsed time. select
 * replaces the panel's selection and then has the animation master take its animating set from it,
 * so select must run before startAnimatingFromGP.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.CongruenceMark;
import com.zalrador.primitives.HideButton;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.MoveButton;
import com.zalrador.primitives.PrimCircle2Points;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.PrimTraceObject;
import com.zalrador.primitives.SequenceButton;
import com.zalrador.primitives.ShowButton;
import com.zalrador.primitives.ShowHideButton;
import com.zalrador.transform.Complex;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/**
 * Animation, trace, control buttons and Misc constructions through ConstructManager and
 * AnimationMaster, on a Euclidean panel showing [-5,5] x [-5,5]. Animation steps are driven
 * directly with updateAllPrims; the timer is kept paused.
 */
public class AnimationTraceButtonTest {
	/**
	 * setUp rebuilds these for every test; p starts at (0, 2), the top of the circle.
	 */
	GeomPanel gp;
	PrimPoint center, rim;
	PrimCircle2Points circle;
	PrimPtOnObject p;

	@Before
	public void setUp() {
		// The view is 10 units wide in 500 pixels, so one pixel is 0.02; the tests below use a
		// speed-1 step of 0.05 of this width.
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		center = point(0, 0);
		rim = point(2, 0);
		circle = new PrimCircle2Points(gp, center, rim);
		circle.update();
		p = new PrimPtOnObject(gp, circle, 0.0, 0.0);
		p.setFromComplex(new Complex(0, 2));
		// p is first set to (0, 2) and then snapped onto the circle near that spot.
		p.placeNearCurrentPosition();
		// Pausing stops the timer from moving points between the test's own steps.
		gp.animMaster.pauseAnimation();
	}

	PrimPoint point(double x, double y) {
		// The point is built at the origin and then moved, so its coordinates go through the
		// complex setter.
		PrimPoint pt = new PrimPoint(gp, 0.0, 0.0);
		pt.setFromComplex(new Complex(x, y));
		return pt;
	}

	void select(LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
		// Hands the new selection to the animation master as its set of animating primitives.
		gp.animMaster.setAnimatingPrimsFromGP();
	}

	double angleOf(PrimPoint pt) {
		// The point's polar angle about the circle's centre.
		return Math.atan2(pt.getY(), pt.getX());
	}

	void steps(int n) {
		for (int i = 0; i < n; i++) gp.animMaster.updateAllPrims();
	}

	@Test
	public void animatedPointRunsRoundItsCircleFasterSlowerAndStops() {
		select(p);
		gp.animMaster.startAnimatingFromGP();
		AnimPrimData data = gp.animMaster.getPrimDataFor(p);
		assertNotNull(data);
		assertTrue(p.isAnimating());

		// speed 1: an arc of a two-hundredth of the view width (0.05) each step
		double a0 = angleOf(p);
		// Ten steps of arc 0.05 give 0.5 of arc length, which is 0.25 radians on radius 2; the
		// sign of the turn is read from the result, so the check holds whichever way the point
		// travels.
		steps(10);
		assertEquals(2.0, Math.hypot(p.getX(), p.getY()), 1e-9);
		double forward = Math.signum(angleOf(p) - a0);
		assertEquals(10 * 0.05 / 2.0, forward * (angleOf(p) - a0), 1e-6);

		gp.animMaster.increaseSpeedForGPselected();
		// One increase multiplies speed 1 by SPEED_MULT; the two decreases that follow divide by
		// it twice, leaving 1/SPEED_MULT.
		assertEquals(AnimationMaster.SPEED_MULT, data.getSpeed(), 1e-12);
		double a1 = angleOf(p);
		steps(4);
		assertEquals(4 * AnimationMaster.SPEED_MULT * 0.05 / 2.0, forward * (angleOf(p) - a1), 1e-6);
		gp.animMaster.decreaseSpeedForGPselected();
		gp.animMaster.decreaseSpeedForGPselected();
		assertEquals(1.0 / AnimationMaster.SPEED_MULT, data.getSpeed(), 1e-12);

		// backwards: the other way round
		data.setDirection(1);
		double a2 = angleOf(p);
		steps(2);
		assertTrue(forward * (angleOf(p) - a2) < 0);

		// Clearing drops the point's animation data, so further steps must leave it where it is.
		gp.animMaster.clearAllAnimators();
		assertFalse(p.isAnimating());
		assertNull(gp.animMaster.getPrimDataFor(p));
		double x = p.getX(), y = p.getY();
		steps(5);
		assertEquals(x, p.getX(), 1e-12);
		assertEquals(y, p.getY(), 1e-12);
	}

	@Test
	public void pointOnSegmentTurnsAtItsEnds() {
		PrimSegment seg = new PrimSegment(gp, point(0, 0), point(1, 0));
		seg.update();
		PrimPtOnObject q = new PrimPtOnObject(gp, seg, 0.0, 0.0);
		q.setFromComplex(new Complex(0.9, 0));
		q.placeNearCurrentPosition();
		select(q);
		gp.animMaster.startAnimatingFromGP();
		steps(5);
		// 0.9 -> 1.0 (turns there) -> back
		assertTrue(q.getX() <= 1.0 && q.getX() < 0.95);
		assertEquals(0.0, q.getY(), 1e-12);
	}

	@Test
	public void traceOnRecordsPositionsAndClearWipesThem() {
		select(p);
		// Special construction 61 turns tracing on for the selected point and gives it a tracer.
		ConstructManager.doSpecialConstruction(gp, 61);
		PrimTraceObject tracer = p.getTracer();
		assertNotNull(tracer);
		assertTrue(p.isTracing());
		gp.animMaster.startAnimatingFromGP();
		int before = tracer.objVals.size();
		steps(6);
		// Each animation step appends one recorded position.
		assertEquals(before + 6, tracer.objVals.size());

		// Clearing empties the recorded positions and stops tracing, as one step that can be
		// undone.
		gp.clearAllTraces();
		assertEquals(0, tracer.objVals.size());
		assertFalse(p.isTracing());
		// undo of the clear starts the trace again
		gp.undo.undoOneLevel();
		assertTrue(p.isTracing());

		select(p);
		// Special construction 62 turns tracing off for the selected point.
		ConstructManager.doSpecialConstruction(gp, 62);
		assertFalse(p.isTracing());
	}

	@Test
	public void showHideButtonTogglesItsObjects() {
		select(circle);
		// Control-button code 160 builds a show/hide button over the selected circle; the loop
		// finds it by scanning the canvas list and keeps the last match.
		ConstructManager.doControlButtonConstruction(gp, 160);
		ShowHideButton btn = null;
		for (int i = 0; i < gp.canvas.prim_vector.size(); i++)
			if (gp.canvas.prim_vector.elementAt(i) instanceof ShowHideButton)
				btn = (ShowHideButton) gp.canvas.prim_vector.elementAt(i);
		assertNotNull(btn);
		assertTrue(circle.isVisible());
		// Each action flips the visibility of the button's objects.
		btn.doAction();
		assertFalse(circle.isVisible());
		btn.doAction();
		assertTrue(circle.isVisible());
	}

	// every press runs: twenty sequences, each pressing a move of its own point to (1,1)
	@Test
	public void everySequenceAndMovePressRuns() throws Exception {
		PrimPoint[] moved = new PrimPoint[20];
		for (int i = 0; i < moved.length; i++) {
			Vector pair = new Vector(), moves = new Vector();
			// Each move pairs its own point with the target (1, 1).
			pair.addElement(moved[i] = point(0, 0));
			pair.addElement(point(1, 1));
			moves.addElement(new MoveButton(gp, pair));
			// The sequence starts its move when pressed, but the move finishes later, so the loop
			// below polls for it.
			new SequenceButton(gp, moves).doAction();
		}
		for (PrimPoint pt : moved) {
			// Polls each point up to 100 times, 50 ms apart (at most five seconds), until x is
			// within 1e-9 of 1; y is checked afterwards either way.
			for (int t = 0; t < 100 && pt.getX() < 1 - 1e-9; t++) Thread.sleep(50);
			assertEquals(1.0, pt.getY(), 1e-9);
		}
	}

	// buttons over an empty list, which their script functions accept, still describe themselves,
	// and the animate button still writes its data
	@Test
	public void buttonsOverAnEmptyListDescribeThemselves() {
		Vector none = new Vector();
		AnimateButton animate = new AnimateButton(gp, none);
		LabeledPrimitive[] buttons = { animate, new HideButton(gp, none), new MoveButton(gp, none),
			new ShowButton(gp, none), new ShowHideButton(gp, none) };
		for (LabeledPrimitive b : buttons)
			assertTrue(b.userFriendlyString().endsWith(" {  }\n"));
		// The animate button writes empty brackets for an empty list.
		assertEquals("[]", animate.getDataStringForPrims());
	}

	@Test
	public void congruenceMarkAndArrowOnASegment() {
		PrimSegment seg = new PrimSegment(gp, point(-1, 0), point(1, 0));
		CongruenceMark mark = new CongruenceMark(gp, seg, 3);
		// A mark made with count 3 draws three ticks.
		Vector ticks = mark.makeTicks();
		assertEquals(3, ticks.size());
		select(seg);
		// Special construction 77 on a selected segment leaves a single Arrow selected.
		ConstructManager.doSpecialConstruction(gp, 77);
		Vector sel = gp.getSelection();
		assertEquals(1, sel.size());
		assertTrue(sel.elementAt(0) instanceof com.zalrador.primitives.Arrow);
	}

	@Test
	public void hyperbolicTriangleBaseSide() {
		// A Poincaré panel showing the unit disk.
		GeomPanel hp = new GeomPanel(-1, -1, 1, 1, 500, new GeomClipboard(), GeomPanel.POINCARE);
		// equal angles of 45 degrees: cosh c = (cos g + cos^2 a) / sin^2 a = 1 + sqrt(2)
		double a = Math.PI / 4;
		PrimPoint b = ConstructManager.triangleBasePoint(hp, a, a, a);
		// c = acosh(u) = ln(u + sqrt(u^2 - 1)) with u = 1 + sqrt 2, about 1.529; the base point
		// lies on the real axis at the disk radius tanh(c/2), about 0.644.
		double c = Math.log(1 + Math.sqrt(2) + Math.sqrt((1 + Math.sqrt(2)) * (1 + Math.sqrt(2)) - 1));
		assertEquals(Math.tanh(c / 2), b.complex().real(), 1e-9);
		// Angles of pi/4, pi/4 and pi/2 add up to pi, which no hyperbolic triangle has, so no
		// point is returned.
		assertNull(ConstructManager.triangleBasePoint(hp, a, a, Math.PI / 2));
	}
}
