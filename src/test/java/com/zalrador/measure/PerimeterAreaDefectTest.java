/*
 * Builds polygons, circles and disks with construction codes on new panels of each geometry, then
 * takes perimeter, area and defect through the Measure codes and compares them with closed forms.
 * run selects the given primitives, fires doMeasure or doConstruction, and returns the last
 * selected primitive, so each result can feed the next call. The last test attaches fresh menu
 * items to a GeomToolManager and checks which ones setConstructionState enables for each
 * selection.
 */
package com.zalrador.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.transform.Complex;
import java.util.Vector;
import javax.swing.JMenuItem;
import org.junit.Test;

/**
 * Perimeter, area and defect measures made through the Measure menu codes (50, 51, 52) on
 * filled polygons and circles in the three geometries.
 */
public class PerimeterAreaDefectTest {
	/**
	 * Short name used to scale Euclidean coordinates into whole units.
	 */
	static final double U = PrimGraph.UNIT_LENGTH;

	/**
	 * Euclidean panels span [-10,10] on each axis; the others span [-1.1,1.1], just past the unit
	 * circle where their points lie.
	 */
	static GeomPanel panel(int type) {
		GeomPanel gp = (type == GeomPanel.EUCLID)
			? new GeomPanel(-10, -10, 10, 10, 500, new GeomClipboard(), type)
			: new GeomPanel(-1.1, -1.1, 1.1, 1.1, 500, new GeomClipboard(), type);
		gp.initSelf();
		return gp;
	}

	static PrimPoint point(GeomPanel gp, double x, double y) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	/**
	 * When measure is true, code is a Measure code; otherwise it is a construction code. Either
	 * way the newest selected primitive is returned.
	 */
	static LabeledPrimitive run(GeomPanel gp, boolean measure, int code, LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
		if (measure) ConstructManager.doMeasure(gp, code);
		else ConstructManager.doConstruction(gp, code);
		Vector sel = gp.getSelection();
		return (LabeledPrimitive) sel.lastElement();
	}

	@Test
	public void rightTriangleAreaAndPerimeterFollowTheCorners() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		PrimPoint a = point(gp, 0, 0);
		PrimPoint b = point(gp, 3 * U, 0);
		PrimPoint c = point(gp, 0, 4 * U);
		LabeledPrimitive poly = run(gp, false, 26, a, b, c);
		PrimMeasure area = (PrimMeasure) run(gp, true, 51, poly);
		PrimMeasure perim = (PrimMeasure) run(gp, true, 50, poly);
		assertTrue(area instanceof PrimArea);
		// Legs of 3 and 4 give area 3·4/2 = 6 and perimeter 3 + 4 + 5 = 12.
		assertEquals(6.0, area.workingValue(), 1e-9);
		assertEquals(12.0, perim.workingValue(), 1e-9);
		area.update();
		// After update, the text shows the name "Area" and the value with two decimals.
		assertEquals("Area = 6.00", area.getText());
		// Moving c to (0,8) doubles one leg, so the area reads 3·8/2 = 12 without an update call.
		c.setFromComplex(new Complex(0, 8 * U));
		assertEquals(12.0, area.workingValue(), 1e-9);
		// the language form reads back to the same measure
		assertEquals(area, gp.getEvaluator().evaluate(area.toBaseString()));
	}

	@Test
	public void circleAreaAndPerimeterInEachGeometry() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		// A radius of 2 makes the disk's area π·2² and the circle's perimeter 2π·2; both equal 4π.
		LabeledPrimitive circle = run(gp, false, 20, point(gp, 0, 0), point(gp, 2 * U, 0));
		circle.update();
		LabeledPrimitive disk = run(gp, false, 25, circle);
		assertEquals(4 * Math.PI, ((PrimMeasure) run(gp, true, 51, disk)).workingValue(), 1e-9);
		assertEquals(4 * Math.PI, ((PrimMeasure) run(gp, true, 50, circle)).workingValue(), 1e-9);

		GeomPanel hp = panel(GeomPanel.POINCARE);
		LabeledPrimitive hcircle = run(hp, false, 20, point(hp, 0, 0), point(hp, 0.5, 0));
		hcircle.update();
		LabeledPrimitive hdisk = run(hp, false, 25, hcircle);
		// The hyperbolic radius comes from getMeasureRadius rather than the Euclidean 0.5. Area is
		// 2π(cosh r − 1) and perimeter is 2π sinh r.
		double r = ((com.zalrador.primitives.PrimCircleInterior) hdisk).getMeasureRadius();
		assertEquals(2 * Math.PI * (Math.cosh(r) - 1), ((PrimMeasure) run(hp, true, 51, hdisk)).workingValue(), 1e-9);
		assertEquals(2 * Math.PI * Math.sinh(r), ((PrimMeasure) run(hp, true, 50, hdisk)).workingValue(), 1e-9);

		GeomPanel ep = panel(GeomPanel.ELLIPTIC);
		LabeledPrimitive ecircle = run(ep, false, 20, point(ep, 0, 0), point(ep, 0.5, 0));
		ecircle.update();
		LabeledPrimitive edisk = run(ep, false, 25, ecircle);
		// In elliptic geometry a disk of radius r has area 2π(1 − cos r).
		double er = ((com.zalrador.primitives.PrimCircleInterior) edisk).getMeasureRadius();
		assertEquals(2 * Math.PI * (1 - Math.cos(er)), ((PrimMeasure) run(ep, true, 51, edisk)).workingValue(), 1e-9);
	}

	/**
	 * The Poincare triangle (0,0), (1/2,0), (0,1/2) has a right angle at the origin and angles
	 * atan(0.6) at the other two corners, so its defect is 90 - 2 atan(0.6) degrees and its area
	 * the same in radians, whichever way round the corners are taken.
	 */
	@Test
	public void hyperbolicTriangleAreaIsItsDefect() {
		GeomPanel hp = panel(GeomPanel.POINCARE);
		PrimPoint a = point(hp, 0, 0);
		PrimPoint b = point(hp, 0.5, 0);
		PrimPoint c = point(hp, 0, 0.5);
		// atan(0.6) is about 30.96°, so the defect is about 90 − 61.93 = 28.07 degrees.
		double defect = 90.0 - 2 * Math.toDegrees(Math.atan(0.6));
		PrimMeasure d = (PrimMeasure) run(hp, true, 52, a, b, c);
		assertTrue(d instanceof PrimDefect);
		// measureString is called before value.val is read; value.val then holds degrees, while
		// workingValue gives the same defect in radians.
		d.measureString();
		assertEquals(defect, d.value.val.doubleValue(), 1e-9);
		assertEquals(Math.toRadians(defect), d.workingValue(), 1e-9);
		// The polygon takes the corners in the order a, c, b, yet its area still equals the defect
		// in radians.
		LabeledPrimitive poly = run(hp, false, 26, a, c, b);
		assertEquals(Math.toRadians(defect), ((PrimMeasure) run(hp, true, 51, poly)).workingValue(), 1e-9);
	}

	/** (0,0), (1,0), (0,1) are the south pole and two equator points: three right angles. */
	@Test
	public void ellipticTriangleAreaIsItsExcess() {
		GeomPanel ep = panel(GeomPanel.ELLIPTIC);
		LabeledPrimitive poly = run(ep, false, 26, point(ep, 0, 0), point(ep, 1, 0), point(ep, 0, 1));
		// Three right angles sum to 3π/2, an excess of π/2 over π. Each side is a quarter of a
		// great circle (π/2), so the perimeter is 3π/2.
		assertEquals(Math.PI / 2, ((PrimMeasure) run(ep, true, 51, poly)).workingValue(), 1e-9);
		assertEquals(3 * Math.PI / 2, ((PrimMeasure) run(ep, true, 50, poly)).workingValue(), 1e-9);
	}

	@Test
	public void measureItemsLightUpOnlyForAFittingSelection() {
		GeomPanel gp = panel(GeomPanel.EUCLID);
		// Fresh menu items are given to the manager, which is reached through gp.undo.toolMgr so
		// setConstructionState can enable or disable them.
		GeomToolManager tm = new GeomToolManager(gp);
		tm.perimeterMenu = new JMenuItem();
		tm.areaMenu = new JMenuItem();
		tm.circumferenceMenu = new JMenuItem();
		tm.defectMenu = new JMenuItem();
		gp.undo.toolMgr = tm;
		PrimPoint a = point(gp, 0, 0);
		PrimPoint b = point(gp, U, 0);
		PrimPoint c = point(gp, 0, U);
		LabeledPrimitive circle = run(gp, false, 20, a, b);
		// With the new circle selected, perimeter and circumference are on and area is off.
		ConstructManager.setConstructionState(gp, gp.getSelection());
		assertTrue(tm.perimeterMenu.isEnabled());
		assertTrue(tm.circumferenceMenu.isEnabled());
		assertFalse(tm.areaMenu.isEnabled());
		LabeledPrimitive poly = run(gp, false, 26, a, b, c);
		// With the polygon selected, area is on and circumference is off.
		ConstructManager.setConstructionState(gp, gp.getSelection());
		assertTrue(tm.areaMenu.isEnabled());
		assertFalse(tm.circumferenceMenu.isEnabled());
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(b);
		gp.addToSelectedPrimitives(c);
		ConstructManager.setConstructionState(gp, gp.getSelection());
		// Three bare points in a Euclidean panel enable neither defect nor area.
		assertFalse(tm.defectMenu.isEnabled());
		assertFalse(tm.areaMenu.isEnabled());
	}
}
