/*
 * Runs the frame's memory test on a Poincare document. The point kind adds 1000 points that lie
 * inside the unit disk and leaves undo storing on, while the Long kind measures only and adds
 * nothing. Each run writes its count and class name at the start of the message area.
 */
package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.GeomToolManager;
import com.zalrador.primitives.PrimPoint;
import java.awt.GraphicsEnvironment;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The MemoryTest menu: points, segments and circles go on the document, other kinds are only
 * measured; the message area reports the memory taken.
 */
public class MemoryTestMenuTest {
	GeomFrame gf;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.POINCARE);
	}

	@After
	public void tearDown() {
		if (gf != null) gf.dispose();
	}

	@Test
	public void pointsAreMadeOnTheDocumentOtherKindsOnlyMeasured() {
		GeomPanel gp = gf.gp;
		int before = gp.canvas.prim_vector.size();
		gf.runMemoryTest(GeomToolManager.PT_MEM);
		assertEquals(before + 1000, gp.canvas.prim_vector.size());
		PrimPoint last = (PrimPoint) gp.canvas.prim_vector.lastElement();
		// The last point lies strictly inside the unit circle, where the Poincare document's
		// points lie.
		assertTrue(Math.hypot(last.complex().real(), last.complex().imag()) < 1.0);
		assertTrue(gf.messArea.getText().startsWith("1000 objects (com.zalrador.primitives.PrimPoint)"));
		assertTrue(gp.undo.isStoringOfUndo());

		gf.runMemoryTest(GeomToolManager.LONG_MEM);
		assertEquals(before + 1000, gp.canvas.prim_vector.size());
		assertTrue(gf.messArea.getText().startsWith("1000 objects (java.lang.Long)"));
	}
}
