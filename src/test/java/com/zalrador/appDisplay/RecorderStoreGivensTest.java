/*
 * Checks that a new recorder's Store Givens item stays disabled even while two points are
 * selected, and becomes enabled once a one-step recording exists and two fresh points are
 * selected. All Swing work runs inside invokeAndWait, so a failed assertion propagates out of that
 * call and fails the test.
 */
package com.zalrador.appDisplay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.primitives.PrimPoint;
import java.awt.GraphicsEnvironment;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.Test;

/**
 * Basis > Store Givens Set is offered only once the selection on a canvas fits the recording's
 * givens, so a new recorder (with no canvas to store from) keeps it disabled.
 */
public class RecorderStoreGivensTest {
	static PrimPoint point(GeomPanel gp, int x, int y) {
		PrimPoint p = ConstructManager.doPointConstruction(gp, new Vector(), x, y);
		gp.clearSelectedPrimitives();
		return p;
	}

	static void select(GeomPanel gp, PrimPoint a, PrimPoint b) {
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(b);
		gp.checkConstructState();
	}

	@Test
	public void storeGivensSetIsDisabledInANewRecorderUntilTheSelectionFits() throws Exception {
		// Skips the test where no display exists, since no frame can be built there.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		SwingUtilities.invokeAndWait(() -> {
			GeomFrame gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
			GeomPanel gp = gf.gp;
			try {
				select(gp, point(gp, 100, 100), point(gp, 200, 140));
				Recorder r = Recorder.addRecorder(gf);
				assertFalse(r.storeGivensMenu.isEnabled());

				r.recordButton.doClick();
				// The two points selected before the recorder was added are still selected, so the
				// construction is recorded on them.
				ConstructManager.doConstruction(gp, 16);
				r.stopButton.doClick();
				select(gp, point(gp, 50, 300), point(gp, 150, 320));
				assertTrue(r.storeGivensMenu.isEnabled());
			} finally {
				// Recorders live in a static list, so they are deleted in the finally block even
				// when an assertion fails, before the frame is disposed.
				while (!Recorder.recordings.isEmpty())
					Recorder.deleteRecorder((Recorder) Recorder.recordings.lastElement());
				gf.dispose();
			}
		});
	}
}
