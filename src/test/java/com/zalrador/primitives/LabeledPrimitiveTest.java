/*
 * Checks behaviour shared by all primitives on a fresh Euclidean panel made by euclPanel for each
 * test, so no state carries between tests. The tests cover removal passing from a parent to its
 * children, a point's text form read back through a second panel's evaluator, and a drag through
 * ConstructManager that also changes a circle built on the dragged point. The last test checks the
 * keyed record form of a circle against its ordinary text form.
 */
package com.zalrador.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/**
 * Rules carried by the base of all objects: removal follows children, the file form of a point
 * reads back, a moved point carries what is built on it.
 */
public class LabeledPrimitiveTest {

	// 400 pixels for the square -10..10, so 20 pixels a unit
	static GeomPanel euclPanel() {
		GeomPanel gp = new GeomPanel(-10, -10, 10, 10, 400, new GeomClipboard(), GeomPanel.EUCLID);
		// Every test goes through this helper, so initSelf has already run before canvas and the
		// evaluator are used.
		gp.initSelf();
		return gp;
	}

	@Test
	public void removingAParentRemovesItsChildren() {
		GeomPanel gp = euclPanel();
		PrimPoint a = new PrimPoint(gp, 0, 0);
		PrimPoint b = new PrimPoint(gp, 3, 0);
		PrimPoint c = new PrimPoint(gp, 0, 5);
		PrimCircle onA = new PrimCircle2Points(gp, a, b);
		PrimCircle onBC = new PrimCircle2Points(gp, b, c);

		// onA hangs on a, while onBC hangs only on b and c, so this removal should take onA and
		// leave onBC and b in prim_vector.
		a.removeSelf();

		assertTrue(a.isRemoved());
		assertTrue(onA.isRemoved());
		assertTrue(onA.hasRemovedParents());
		assertFalse(gp.canvas.prim_vector.contains(a));
		assertFalse(gp.canvas.prim_vector.contains(onA));
		assertFalse(b.isRemoved());
		assertFalse(onBC.isRemoved());
		assertTrue(gp.canvas.prim_vector.contains(onBC));
	}

	@Test
	public void pointFileFormReadsBack() {
		GeomPanel gp = euclPanel();
		PrimPoint p = new PrimPoint(gp, 1.5, -2.25);
		p.setLabelString("P");
		p.setColor(Color.red);
		String text = p.toString();

		GeomPanel gp2 = euclPanel();
		// The text form is a run of statements, each ended by ";\n". Splitting drops the ";", so
		// it is put back before evaluation, and blank pieces are skipped.
		for (String stmt : text.split(";\n")) {
			if (stmt.trim().length() > 0)
				gp2.getEvaluator().evaluate(stmt + ";");
		}
		// The test expects evaluation to give the rebuilt point p's own ID on the second panel, so
		// it is looked up by that ID.
		LabeledPrimitive back = gp2.canvas.getPrim(p.getPrimID());
		assertTrue(back instanceof PrimPoint);
		assertEquals(1.5, ((PrimPoint) back).getX(), 1e-9);
		assertEquals(-2.25, ((PrimPoint) back).getY(), 1e-9);
		assertEquals("P", back.getLabelString());
		assertTrue(back.isLabelVisible());
		assertEquals(Color.red, back.getColor());
	}

	@Test
	public void draggingAPointMovesWhatIsBuiltOnIt() {
		GeomPanel gp = euclPanel();
		PrimPoint a = new PrimPoint(gp, 0, 0);
		PrimPoint b = new PrimPoint(gp, 3, 0);
		PrimCircle2Points circle = new PrimCircle2Points(gp, a, b);
		circle.update();
		assertEquals(3.0, circle.getRadius(), 1e-9);

		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(b);
		// A move from pixel (0,0) to (20,0) is 20 pixels, one unit at this scale, so b goes from
		// (3,0) to (4,0) and the radius goes from 3 to 4.
		ConstructManager.moveSelectedPrimitives(gp, new Point(0, 0), new Point(20, 0));
		// The radius is read only after update, which recomputes it from a and b.
		circle.update();

		assertEquals(4.0, b.getX(), 1e-9);
		assertEquals(4.0, circle.getRadius(), 1e-9);
	}

	@Test
	public void recordFormRefersToKeys() {
		GeomPanel gp = euclPanel();
		PrimPoint a = new PrimPoint(gp, 0, 0);
		PrimPoint b = new PrimPoint(gp, 1, 0);
		PrimCircle2Points circle = new PrimCircle2Points(gp, a, b);

		// The record form names the parents through keyedprim and itself through setprimkey, where
		// toString uses prim and setprimID.
		String rec = circle.toRecordString();

		assertEquals("setprimkey(circle(keyedprim(" + a.getPrimID() + ") , keyedprim(" + b.getPrimID()
				+ "))," + circle.getPrimID() + ");\n", rec);
		// Building the record string must leave the circle out of record mode, or the toString
		// check that follows would no longer see the prim form.
		assertFalse(circle.isInRecordMode());
		assertTrue(circle.toString().startsWith("setprimID(circle(prim(" + a.getPrimID() + ")"));
	}
}
