/*
 * Opens the preferences dialog of a new frame, sets its label, point size, precision and undo
 * controls, and checks that nothing changes before Apply and that Cancel leaves the settings as
 * they were. The preferences live in static PrefAgent fields read when objects are made, so
 * tearDown puts them back for the other tests. Setup is skipped when there is no display.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.WindowManager;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import java.awt.GraphicsEnvironment;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Edit > Preferences: choices take effect on Apply only, and then on the next objects made.
 */
public class PrefAgentTest {
	GeomFrame gf;
	PrefAgent agent;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		agent = gf.wmgr.prefAgent;
		agent.run();
	}

	@After
	public void tearDown() {
		// These statics outlive the test; the values restored are the ones
		// cancelDropsTheChoicesAndHides expects as unchanged.
		PrefAgent.LINE_LABELED = false;
		PrefAgent.POINT_RADIUS = 3;
		PrefAgent.PREC_TYPE = 2;
		PrefAgent.UNDO_ON = true;
		if (agent != null && agent.dialog != null) agent.dialog.dispose();
		if (gf != null) gf.dispose();
	}

	private void choose() {
		agent.linesLabelCheck.setSelected(true);
		agent.pointSizePanel.setValue(7);
		agent.precButtons[3].setSelected(true);
		agent.undoOffButton.setSelected(true);
	}

	@Test
	public void applyChangesTheNextObjectsAndThePanels() {
		assertTrue(agent.dialog.isVisible());
		choose();
		GeomPanel gp = gf.gp;
		PrimPoint p1 = new PrimPoint(gp, 0.0, 0.0);
		PrimPoint p2 = new PrimPoint(gp, 1.0, 1.0);
		// Before Apply the checked box and size 7 have no effect: a new segment is unlabelled and
		// a point has radius 3.
		assertFalse(new PrimSegment(gp, p1, p2).isLabelVisible());
		assertEquals(3, p1.getSize());

		agent.applyButton.doClick();
		assertEquals(3, PrefAgent.PREC_TYPE);
		// After Apply a newly made point has size 7 and a new segment shows its label.
		assertEquals(7, new PrimPoint(gp, 2.0, 0.0).getSize());
		assertTrue(new PrimSegment(gp, p1, p2).isLabelVisible());
		// Choosing undo off reaches the frame's panel, which stops storing undo steps.
		assertFalse(gp.undo.isStoringOfUndo());
	}

	@Test
	public void cancelDropsTheChoicesAndHides() {
		choose();
		agent.cancelButton.doClick();
		assertFalse(agent.dialog.isVisible());
		assertFalse(PrefAgent.LINE_LABELED);
		assertEquals(3, PrefAgent.POINT_RADIUS);
		assertEquals(2, PrefAgent.PREC_TYPE);
		// Running the agent again rebuilds the controls from the stored settings, so the cancelled
		// choices are gone and precision button 2 matches PREC_TYPE 2.
		agent.run();
		assertFalse(agent.linesLabelCheck.isSelected());
		assertTrue(agent.precButtons[2].isSelected());
	}
}
