package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc3Points;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPointSet;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.VirtPoint;
import com.zalrador.transform.Complex;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/**
 * Drawing, selecting, hiding and editing by the mouse and keys as the canvas passes them to the
 * panel, with the tool modes the palette sets (0 select, 1 point, 2 circle, 3 segment). The
 * Euclidean panel shows [-5,5] x [-5,5] in 500 pixels: pixel (250,250) is the origin and one
 * pixel is 0.02.
 */
public class EuclideanMouseJobsTest {
	GeomPanel gp;

	@Before
	public void setUp() {
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		// a tool manager without menus, so the panel can refresh its construct state
		gp.undo.toolMgr = new GeomToolManager(gp);
	}

	MouseEvent ev(int id, int x, int y, int mods) {
		return new MouseEvent(gp.canvas, id, 0L, mods, x, y, 1, false, MouseEvent.BUTTON1);
	}

	// the mode the palette buttons give the panel
	void tool(int mode) {
		gp.tool_mode = mode;
	}

	void move(int x, int y) {
		gp.mouseMovedFromGeomCanvas(ev(MouseEvent.MOUSE_MOVED, x, y, 0));
	}

	void press(int x, int y) {
		gp.mouseDownFromGeomCanvas(ev(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK));
	}

	void dragTo(int x, int y) {
		gp.mouseDragFromGeomCanvas(ev(MouseEvent.MOUSE_DRAGGED, x, y, InputEvent.BUTTON1_DOWN_MASK));
	}

	void release(int x, int y) {
		gp.mouseUpFromGeomCanvas(ev(MouseEvent.MOUSE_RELEASED, x, y, 0));
	}

	void click(int x, int y) {
		move(x, y);
		press(x, y);
		release(x, y);
	}

	void drag(int x1, int y1, int x2, int y2) {
		move(x1, y1);
		press(x1, y1);
		dragTo((x1 + x2) / 2, (y1 + y2) / 2);
		dragTo(x2, y2);
		release(x2, y2);
	}

	// the shown objects of class c (the panel keeps hidden helpers of its graph)
	Vector prims(Class c) {
		Vector v = new Vector();
		for (int i = 0; i < gp.canvas.prim_vector.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) gp.canvas.prim_vector.elementAt(i);
			if (c.isInstance(lp) && lp.isVisible() && !lp.isInactive()) v.addElement(lp);
		}
		return v;
	}

	static VirtPoint at(PrimPoint p) {
		return new VirtPoint(p.complex());
	}

	@Test
	public void pointToolPlacesLabelledPoints() {
		tool(1);
		click(250, 250);
		click(300, 200);
		Vector pts = prims(PrimPoint.class);
		assertEquals(2, pts.size());
		assertEquals("A", ((PrimPoint) pts.elementAt(0)).getLabelString());
		assertEquals("B", ((PrimPoint) pts.elementAt(1)).getLabelString());
		assertEquals(1.0, at((PrimPoint) pts.elementAt(1)).x, 1e-9);
		assertEquals(1.0, at((PrimPoint) pts.elementAt(1)).y, 1e-9);
	}

	@Test
	public void segmentByClickClickAndByDragUsesThePointsUnderTheMouse() {
		tool(1);
		click(250, 250);
		click(350, 250);
		tool(3);
		// second click lands on a point, where the mouse-over vector is empty
		click(250, 250);
		click(350, 250);
		// a drag that starts on B and ends in empty space makes a new end point
		drag(350, 250, 350, 150);
		Vector segs = prims(PrimSegment.class);
		assertEquals(2, segs.size());
		assertEquals(3, prims(PrimPoint.class).size());
		PrimSegment s2 = (PrimSegment) segs.elementAt(1);
		VirtPoint end = at((PrimPoint) s2.getParent(1));
		assertEquals(2.0, end.x, 1e-9);
		assertEquals(2.0, end.y, 1e-9);
		// one undo step takes back the dragged segment with its new point
		gp.undo.undoOneLevel();
		assertEquals(1, prims(PrimSegment.class).size());
		assertEquals(2, prims(PrimPoint.class).size());
	}

	@Test
	public void circleByDragFromEmptySpace() {
		tool(2);
		assertFalse(gp.getAlteredState());
		drag(250, 250, 300, 250);
		// drawing marks the document changed, so Close and Quit ask to save it
		assertTrue(gp.getAlteredState());
		Vector circles = prims(PrimCircle.class);
		assertEquals(1, circles.size());
		PrimCircle c = (PrimCircle) circles.elementAt(0);
		VirtPoint center = at((PrimPoint) c.getParent(0));
		VirtPoint onIt = at((PrimPoint) c.getParent(1));
		assertEquals(0.0, center.x, 1e-9);
		assertEquals(1.0, onIt.x, 1e-9);
		assertEquals(2, prims(PrimPoint.class).size());
	}

	@Test
	public void pointOnASegmentSlidesOnlyAlongIt() {
		tool(3);
		drag(150, 250, 350, 250);
		tool(1);
		click(200, 251);
		LabeledPrimitive lp = gp.newCreatedPrim;
		assertTrue(lp instanceof PrimPtOnObject);
		tool(0);
		drag(200, 250, 220, 200);
		VirtPoint v = at((PrimPoint) lp);
		assertEquals(0.0, v.y, 1e-9);
		assertEquals(-0.6, v.x, 1e-6);
	}

	@Test
	public void clickAtACrossingMakesTheIntersection() {
		tool(3);
		drag(150, 150, 350, 350);
		drag(150, 350, 350, 150);
		tool(1);
		click(251, 250);
		PrimPoint p = (PrimPoint) gp.newCreatedPrim;
		assertNotNull(p);
		assertEquals(0.0, at(p).x, 1e-9);
		assertEquals(0.0, at(p).y, 1e-9);
		assertTrue(p.getParent(0) instanceof PrimIntersection);
	}

	@Test
	public void boxSelectionAndDraggingAPointMovesItsSegment() {
		tool(3);
		drag(200, 250, 300, 250);
		tool(1);
		click(250, 400);
		// what mouse up does with a rubber band from (180,230) to (320,270)
		gp.clearSelectedPrimitives();
		gp.selectBox.setXY(180, 230);
		gp.selectBox.resize(320, 270);
		gp.selectFromSelectionBox();
		assertEquals(3, gp.getSelection().size());

		tool(0);

		PrimSegment seg = (PrimSegment) prims(PrimSegment.class).elementAt(0);
		drag(300, 250, 300, 200);
		VirtPoint b = at((PrimPoint) seg.getParent(1));
		assertEquals(1.0, b.x, 1e-9);
		assertEquals(1.0, b.y, 1e-9);
		// the segment follows: its middle is now (0, 0.5)
		assertTrue(seg.distanceFrom(250, 225) <= GeomCanvas.SELECT_DISTANCE);
	}

	// a rubber band drawn around a point set selects it; one inside the set's bounds does not
	@Test
	public void boxAroundAPointSetSelectsIt() {
		PrimPointSet set = new PrimPointSet(gp, 2);
		set.add(1, 1);
		set.add(2, 3);
		// the set spans [0,2] x [0,3]: pixels 250 to 350 across and 100 to 250 down
		gp.selectBox.setXY(260, 110);
		gp.selectBox.resize(340, 240);
		gp.selectFromSelectionBox();
		assertFalse(gp.getSelection().contains(set));
		gp.selectBox.setXY(240, 90);
		gp.selectBox.resize(360, 260);
		gp.selectFromSelectionBox();
		assertTrue(gp.getSelection().contains(set));
	}

	@Test
	public void arrowKeysPanAndCommaZoomsIn() {
		gp.keyDown(new KeyEvent(gp.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UNDEFINED, ','), ',');
		assertEquals(8.0, gp.xmax - gp.xmin, 1e-9);
		double xmin = gp.xmin;
		gp.keyDown(new KeyEvent(gp.canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT,
			KeyEvent.CHAR_UNDEFINED), KeyEvent.CHAR_UNDEFINED);
		assertTrue(gp.xmin != xmin);
		assertEquals(8.0, gp.xmax - gp.xmin, 1e-9);
	}

	@Test
	public void rescaleDialogScalesTheViewAndRefusesNothingElse() {
		RescaleDialog d = new RescaleDialog(null);
		d.gp = gp;
		d.scaleField.setText("2");
		d.performOkay();
		assertTrue(d.okayToClose);
		assertEquals(20.0, gp.xmax - gp.xmin, 1e-9);
	}

	@Test
	public void arcOnThreePointsAndATranslucentFilledPolygon() {
		PrimPoint a = new PrimPoint(gp, 0.0, 0.0);
		a.setFromComplex(new Complex(1, 0));
		PrimPoint b = new PrimPoint(gp, 0.0, 0.0);
		b.setFromComplex(new Complex(0, 1));
		PrimPoint c = new PrimPoint(gp, 0.0, 0.0);
		c.setFromComplex(new Complex(-1, 0));
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(b);
		gp.addToSelectedPrimitives(c);
		ConstructManager.doConstruction(gp, 27);
		PrimArc3Points arc = (PrimArc3Points) gp.getSelection().elementAt(0);
		arc.update();
		// the upper half circle from (1,0) through (0,1): panel (250,200) is on it, (250,300) not
		assertTrue(arc.distanceFrom(250, 200) <= GeomCanvas.SELECT_DISTANCE);
		assertTrue(arc.distanceFrom(250, 300) > GeomCanvas.SELECT_DISTANCE);

		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(b);
		gp.addToSelectedPrimitives(c);
		ConstructManager.doConstruction(gp, 26);
		PrimPolygonInterior fill = (PrimPolygonInterior) gp.getSelection().elementAt(0);
		assertTrue(fill.getAlpha() < 1.0f);
	}

	@Test
	public void hideAndShowObjectsAndLabels() {
		tool(3);
		drag(200, 250, 300, 250);
		PrimSegment seg = (PrimSegment) prims(PrimSegment.class).elementAt(0);
		gp.hideSelectedPrimitives();
		assertFalse(seg.isVisible());
		// the hidden list offers the segment only, not the panel's selection box
		Vector hidden = gp.getHiddenPrims();
		assertEquals(1, hidden.size());
		assertSame(seg, hidden.elementAt(0));
		gp.showAllHidden();
		assertTrue(seg.isVisible());
		gp.undo.undoOneLevel();
		assertFalse(seg.isVisible());

		PrimPoint a = (PrimPoint) seg.getParent(0);
		gp.hideAllLabels();
		assertFalse(a.isLabelVisible());
		gp.showAllLabels();
		assertTrue(a.isLabelVisible());
	}

	// the transform tool in drag mode dilating about a centre: one undo puts the point back
	@Test
	public void firstDilateDragIsUndoneToTheStart() {
		PrimPoint c = new PrimPoint(gp, 0.0, 0.0);
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(1, 0));
		gp.addToSelectedPrimitives(p);
		gp.transformCenter = c;
		gp.xformApplyLink_mode = GeomPanel.TRANSFORM_DRAG;
		gp.transformType = 32;
		tool(11);
		drag(300, 100, 340, 100);
		assertTrue(p.getX() > 1.1);
		gp.undo.undoOneLevel();
		assertEquals(1.0, p.getX(), 1e-9);
	}

	@Test
	public void clearEmptiesTheCanvasAndUndoBringsItBack() {
		tool(3);
		drag(200, 250, 300, 250);
		gp.clear();
		assertTrue(prims(PrimSegment.class).isEmpty());
		assertTrue(prims(PrimPoint.class).isEmpty());
		gp.undo.undoOneLevel();
		assertEquals(1, prims(PrimSegment.class).size());
		assertEquals(2, prims(PrimPoint.class).size());
		assertEquals("Segment", gp.undo.getUndoString(1));
	}
}
