/*
 * Runs constructions, undo and redo, cut and paste, moves and selection queries on a bare
 * Euclidean panel with no window. Each test builds points with point() and selects them with
 * select(). It then calls a ConstructManager entry by its numeric code and reads the new object
 * back from the selection; onlySelected requires that selection to hold exactly one item. Undo
 * checks go through gp.undo, whose action list and index record what can be undone and redone.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.VirtPoint;
import java.awt.Point;
import java.util.Vector;
import javax.swing.JMenuItem;
import org.junit.Before;
import org.junit.Test;

/**
 * Constructions, selection, clipboard and undo on a Euclidean panel showing [-5,5] x [-5,5] in
 * 500 pixels, so one pixel is 0.02.
 */
public class ConstructManagerTest {
	GeomPanel gp;

	@Before
	public void setUp() {
		// Pixel (250, 250) is the origin, and panel y grows downwards while world y grows upwards.
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
	}

	PrimPoint point(double x, double y) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		// The point is built at the origin and then moved through the complex setter.
		p.setFromComplex(new com.zalrador.transform.Complex(x, y));
		return p;
	}

	void select(LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
	}

	static VirtPoint at(PrimPoint p) {
		// Copies the point's position so that its x and y can be read as plain fields.
		return new VirtPoint(p.complex());
	}

	LabeledPrimitive onlySelected() {
		Vector sel = gp.getSelection();
		assertEquals(1, sel.size());
		return (LabeledPrimitive) sel.elementAt(0);
	}

	@Test
	public void midpointOfTwoPoints() {
		select(point(0, 0), point(4, 2));
		// Code 16 on (0, 0) and (4, 2) gives their midpoint (2, 1).
		ConstructManager.doConstruction(gp, 16);
		VirtPoint m = at((PrimPoint) onlySelected());
		assertEquals(2.0, m.x, 1e-9);
		assertEquals(1.0, m.y, 1e-9);
	}

	@Test
	public void perpendicularMeetsItsLineAtRightAngle() {
		PrimPoint a = point(0, 0);
		PrimPoint b = point(4, 2);
		PrimPoint c = point(1, 3);
		select(a, b);
		// Code 19 joins the two points; code 17 below drops a perpendicular from c to that
		// segment, and code 15 intersects the perpendicular with the segment.
		ConstructManager.doConstruction(gp, 19);
		LabeledPrimitive seg = onlySelected();
		select(seg, c);
		ConstructManager.doConstruction(gp, 17);
		LabeledPrimitive perp = onlySelected();
		select(perp, seg);
		ConstructManager.doConstruction(gp, 15);
		// i1 is the first intersection point.
		VirtPoint f = at(((PrimIntersection) onlySelected()).i1);
		// foot F: (C - F).(B - A) = 0 and F on AB, which gives F = (2, 1)
		assertEquals(0.0, (1 - f.x) * 4 + (3 - f.y) * 2, 1e-9);
		assertEquals(0.0, f.x * 2 - f.y * 4, 1e-9);
	}

	@Test
	public void pointToolMakesOneUndoStepPerPoint() {
		// Pixel (250, 250) is world (0, 0); pixel (300, 200) is 50 pixels right and 50 up, which
		// is world (1, 1).
		PrimPoint p = ConstructManager.doPointConstruction(gp, new Vector(), 250, 250);
		PrimPoint q = ConstructManager.doPointConstruction(gp, new Vector(), 300, 200);
		VirtPoint v = at(q);
		assertEquals(1.0, v.x, 1e-9);
		assertEquals(1.0, v.y, 1e-9);
		// Each point is one action, and an index of 2 means both are done.
		assertEquals(2, gp.undo.getActionVector().size());
		assertEquals(2, gp.undo.undoIndex);

		gp.undo.undoOneLevel();
		assertFalse(gp.canvas.hasPrim(q));
		assertTrue(gp.canvas.hasPrim(p));
		gp.undo.redoOneLevel();
		assertTrue(gp.canvas.hasPrim(q));
		// Adjusting to index 0 undoes every action.
		gp.undo.adjustActionUndoRedoToIndex(0);
		assertFalse(gp.canvas.hasPrim(p));
		assertFalse(gp.canvas.hasPrim(q));
	}

	@Test
	public void newActionDropsTheRedoSteps() {
		ConstructManager.doPointConstruction(gp, new Vector(), 250, 250);
		ConstructManager.doPointConstruction(gp, new Vector(), 300, 200);
		gp.undo.undoOneLevel();
		// A new action after an undo replaces the undone step, so the list stays at two and a redo
		// has nothing to apply.
		ConstructManager.doPointConstruction(gp, new Vector(), 200, 200);
		assertEquals(2, gp.undo.getActionVector().size());
		assertEquals(2, gp.undo.undoIndex);
		gp.undo.redoOneLevel();
		assertEquals(2, gp.undo.undoIndex);
	}

	@Test
	public void cuttingAParentRemovesItsChildrenAndUndoBringsThemBack() {
		PrimPoint a = point(0, 0);
		PrimPoint b = point(4, 2);
		select(a, b);
		ConstructManager.doConstruction(gp, 19);
		LabeledPrimitive seg = onlySelected();
		select(a);
		// Cutting a also removes the segment built on it, while b stays.
		gp.cutSelectedItems();
		assertFalse(gp.canvas.hasPrim(a));
		assertFalse(gp.canvas.hasPrim(seg));
		assertTrue(gp.canvas.hasPrim(b));

		gp.undo.undoOneLevel();
		assertTrue(gp.canvas.hasPrim(a));
		assertTrue(gp.canvas.hasPrim(seg));
		gp.undo.redoOneLevel();
		assertFalse(gp.canvas.hasPrim(seg));
		// undo after redo
		gp.undo.undoOneLevel();
		assertTrue(gp.canvas.hasPrim(seg));
		assertFalse(seg.isRemoved());
	}

	@Test
	public void pasteLandsTenPixelsRightAndDown() {
		PrimPoint a = point(1, 1);
		select(a);
		gp.cutSelectedItems();
		// The paste is offset by 10 pixels, which is 0.2 units: (1, 1) becomes (1.2, 0.8), because
		// panel y points downwards.
		gp.paste();
		VirtPoint v = at((PrimPoint) onlySelected());
		assertEquals(1.2, v.x, 1e-9);
		assertEquals(0.8, v.y, 1e-9);
		gp.undo.undoOneLevel();
		// Undoing the paste leaves nothing selected.
		assertTrue(gp.getSelection().isEmpty());
	}

	@Test
	public void moveSelectionByPanelVector() {
		PrimPoint a = point(1, 1);
		select(a);
		// The panel vector (50, -25) is world (+1.0, +0.5), because negative panel y points
		// upwards.
		ConstructManager.moveSelectedPrimitives(gp, new Point(0, 0), new Point(50, -25));
		VirtPoint v = at(a);
		assertEquals(2.0, v.x, 1e-9);
		assertEquals(1.5, v.y, 1e-9);
	}

	@Test
	public void selectAllByTypeParentsAndChildren() {
		PrimPoint a = point(0, 0);
		PrimPoint b = point(4, 2);
		select(a, b);
		ConstructManager.doConstruction(gp, 19);
		LabeledPrimitive seg = onlySelected();

		// Type 0 picks the two points and type 1 picks only the segment.
		gp.selector.selectAll(0);
		assertEquals(2, gp.getSelection().size());
		gp.selector.selectAll(1);
		assertSame(seg, onlySelected());
		// The segment's parents are a and b; a's only child is the segment.
		gp.selector.setParentSelectionFor(seg);
		assertEquals(2, gp.getSelection().size());
		gp.selector.setChildrenSelectionFor(a);
		assertSame(seg, onlySelected());
	}

	@Test
	public void constructItemsLightUpOnlyForAFittingSelection() {
		GeomToolManager tm = new GeomToolManager(gp);
		// Only the three items the test checks get real menu items; construction state reaches
		// them through gp.undo.toolMgr.
		tm.midpointMenu = new JMenuItem();
		tm.perpMenu = new JMenuItem();
		tm.circleOnPtsMenu = new JMenuItem();
		gp.undo.toolMgr = tm;
		PrimPoint a = point(0, 0);
		PrimPoint b = point(4, 2);

		// With nothing selected, midpoint stays off; two points then turn on midpoint and circle,
		// but two points alone do not fit the perpendicular.
		ConstructManager.setConstructionState(gp, gp.getSelection());
		assertFalse(tm.midpointMenu.isEnabled());
		select(a, b);
		ConstructManager.setConstructionState(gp, gp.getSelection());
		assertTrue(tm.midpointMenu.isEnabled());
		assertTrue(tm.circleOnPtsMenu.isEnabled());
		assertFalse(tm.perpMenu.isEnabled());
	}
}
