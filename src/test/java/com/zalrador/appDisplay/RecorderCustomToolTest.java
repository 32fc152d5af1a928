/*
 * Drives recording, playback, custom-tool definition and undo on a real Euclidean frame through
 * the same button clicks, menu items and construction codes the interface uses. setUp builds the
 * frame and swaps in a tool manager that answers the naming dialog itself. tearDown empties the
 * static recorder list, the static tool list and the expression table so that no state carries
 * into the next test. Helpers build points, set a selection, record a midpoint of two points, and
 * check that exactly one midpoint sits on a given ordered pair of parents.
 */
package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.CustomTool;
import com.zalrador.display.CustomToolManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrimCreateEvent;
import com.zalrador.display.RecursionDialog;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimMidpoint;
import com.zalrador.primitives.PrimPoint;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Recording and playing back constructions (Recorder), custom tools (CustomToolManager through
 * the Custom popup codes 34 and 36 and the palette) and undoing to the start, as the program
 * joins them.
 */
public class RecorderCustomToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// the windows are Swing's, so each test with its set-up runs on the event thread
	@Rule
	public TestRule onEventThread = (base, description) -> new Statement() {
		public void evaluate() throws Throwable {
			// A one-element array lets the lambda hand the failure out, since a local variable
			// assigned inside it must be effectively final. Rethrowing afterwards reports failed
			// assertions and the Assume skip to JUnit as such.
			Throwable[] thrown = new Throwable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					base.evaluate();
				} catch (Throwable t) {
					thrown[0] = t;
				}
			});
			if (thrown[0] != null) throw thrown[0];
		}
	};

	GeomFrame gf;
	/**
	 * gp is reassigned after a document is opened, because opening replaces the frame's panel.
	 */
	GeomPanel gp;

	// names the tool as the user would in the define dialog
	static class NamingToolManager extends CustomToolManager {
		NamingToolManager(GeomPanel gp) {
			super(gp);
		}

		/**
		 * Stands in for the define dialog so that no user input is needed; the first string
		 * becomes the tool name, which getNameStr() later returns as mid.
		 */
		protected String[] askToolStrings(String title, String name, String help, String icon) {
			return new String[] { "mid", "midpoint of two points", "" };
		}
	}

	@Before
	public void setUp() {
		// Skips every test where no display exists, since a GeomFrame cannot be built there.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		gp = gf.gp;
		// The manager is set before any tool is defined, so code 34 reaches the naming override.
		gp.toolManager = new NamingToolManager(gp);
	}

	@After
	public void tearDown() {
		while (!Recorder.recordings.isEmpty()) Recorder.deleteRecorder((Recorder) Recorder.recordings.lastElement());
		while (!CustomToolManager.tools.isEmpty())
			gp.toolManager.removeTool((CustomTool) CustomToolManager.tools.lastElement());
		CustomToolManager.expressionTable.clear();
		// gf stays null when the headless check skipped setUp.
		if (gf != null) gf.dispose();
	}

	PrimPoint point(int x, int y) {
		// An empty parent vector gives a free point. Clearing the selection afterwards keeps the
		// point out of the next selection until select() adds it.
		PrimPoint p = ConstructManager.doPointConstruction(gp, new Vector(), x, y);
		gp.clearSelectedPrimitives();
		gp.updateCanvasAndRecorder();
		return p;
	}

	void select(LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (int i = 0; i < prims.length; i++) gp.addToSelectedPrimitives(prims[i]);
		// Ends by recomputing the construct state, so the checks on the play button and the store
		// menu that follow see the new selection.
		gp.checkConstructState();
	}

	// the midpoints on the canvas built on a and b
	Vector midpointsOf(PrimPoint a, PrimPoint b) {
		Vector found = new Vector();
		// Parents are compared by identity and in order, so a midpoint built on b then a, or on
		// other points at the same place, is not counted.
		for (int i = 0; i < gp.canvas.prim_vector.size(); i++) {
			Object o = gp.canvas.prim_vector.elementAt(i);
			if (o instanceof PrimMidpoint) {
				PrimMidpoint m = (PrimMidpoint) o;
				if (m.getNumParents() == 2 && m.getParent(0) == a && m.getParent(1) == b) found.addElement(m);
			}
		}
		return found;
	}

	void assertMidpoint(PrimPoint a, PrimPoint b) {
		Vector found = midpointsOf(a, b);
		// Exactly one match is required, so playing the same step twice on a pair fails here. Each
		// coordinate must then equal the average within 1e-9; for example, parents with x 2 and 4
		// need x 3.
		assertEquals(1, found.size());
		PrimPoint m = (PrimPoint) found.firstElement();
		assertEquals((a.getX() + b.getX()) / 2, m.getX(), 1e-9);
		assertEquals((a.getY() + b.getY()) / 2, m.getY(), 1e-9);
	}

	// A and B recorded as givens, then their midpoint; the recorder is stopped
	Recorder recordMidpoint() {
		return recordMidpoint(false);
	}

	// with second, the midpoint of A and the first midpoint is recorded too
	Recorder recordMidpoint(boolean second) {
		Recorder r = Recorder.addRecorder(gf);
		// Recording starts before the points are made, so both points are taken as givens and the
		// construction on them as the one recorded step.
		r.recordButton.doClick();
		PrimPoint a = point(100, 100);
		PrimPoint b = point(200, 140);
		select(a, b);
		ConstructManager.doConstruction(gp, 16);
		if (second) {
			// The new midpoint becomes a parent, so the second recorded step depends on the first.
			select(a, (PrimPoint) midpointsOf(a, b).firstElement());
			ConstructManager.doConstruction(gp, 16);
		}
		r.stopButton.doClick();
		return r;
	}

	@Test
	public void recordingOfAMidpointPlaysBackOnTwoNewPointsStepByStep() {
		Recorder r = recordMidpoint();
		// Two givens and one non-given match the two points and the single midpoint made while
		// recording.
		assertEquals(2, r.givens.size());
		assertEquals(1, r.recordedNonGivens.size());
		assertTrue(r.text.getText().indexOf("Construction:") >= 0);

		PrimPoint c = point(50, 300);
		PrimPoint d = point(150, 260);
		select(c);
		// The second argument is the failure message shown if play is enabled for a single point.
		assertFalse("one point does not match two givens", r.playButton.isEnabled());
		select(c, d);
		assertTrue(r.playButton.isEnabled());
		// One step click plays the single recorded step, and the recorder is not left in its
		// playing state afterwards.
		r.stepButton.doClick();
		assertFalse(r.isPlaying);
		assertMidpoint(c, d);
	}

	// with two recorded steps, stepping goes through both steps of each stored selection
	@Test
	public void storedGivensSetsAreEachPlayedBack() {
		Recorder r = recordMidpoint(true);
		PrimPoint c = point(50, 300), d = point(150, 260), e = point(300, 50), f = point(350, 90);
		select(c, d);
		r.storeGivensMenu.doClick();
		select(e, f);
		r.storeGivensMenu.doClick();
		// Each store click saves the current selection, so two different pairs leave two entries.
		// The four checks below need both recorded steps built on each pair.
		assertEquals(2, r.storedCanvasGivens.size());
		for (int i = 0; i < 3; i++) r.stepButton.doClick();
		assertMidpoint(c, d);
		assertMidpoint(e, f);
		assertMidpoint(c, (PrimPoint) midpointsOf(c, d).firstElement());
		assertMidpoint(e, (PrimPoint) midpointsOf(e, f).firstElement());
	}

	@Test
	public void recursionLevelMustBeAPositiveWholeNumber() {
		Recorder r = Recorder.addRecorder(gf);
		// The static level is set to 2 first, so the failed checks can be seen to leave it
		// unchanged. 0 and a non-number are rejected, while " 3 " with spaces passes and is stored
		// as 3.
		RecursionDialog.dialogLevel = 2;
		r.rDialog.levelField.setText("0");
		assertFalse(r.rDialog.checkLevel());
		r.rDialog.levelField.setText("x");
		assertFalse(r.rDialog.checkLevel());
		assertEquals(2, RecursionDialog.dialogLevel);
		r.rDialog.levelField.setText(" 3 ");
		assertTrue(r.rDialog.checkLevel());
		assertEquals(3, RecursionDialog.dialogLevel);
	}

	@Test
	public void toolDefinedFromSelectedMidpointBuildsTheMidpointOfTwoNewPoints() {
		PrimPoint a = point(100, 100);
		PrimPoint b = point(200, 140);
		select(a, b);
		ConstructManager.doConstruction(gp, 16);
		PrimPoint m = (PrimPoint) midpointsOf(a, b).firstElement();
		select(a, b, m);
		// With both points and the midpoint built on them selected, code 34 defines a tool named
		// by the override.
		ConstructManager.doSpecialConstruction(gp, 34);

		assertEquals(1, CustomToolManager.tools.size());
		CustomTool ct = (CustomTool) CustomToolManager.tools.firstElement();
		assertEquals("mid", ct.getNameStr());
		assertNotNull(ct.getPanelButton());
		assertTrue(gf.toolFrame.customBar.isAncestorOf(ct.getPanelButton()));
		// The tool gets a button on the custom bar, and its name becomes the first entry in the
		// extra-buttons list.
		assertEquals("mid", gf.toolFrame.extraCustomBtns.getItemAt(0));

		PrimPoint c = point(50, 300);
		PrimPoint d = point(150, 260);
		ct.getPanelButton().doClick();
		// The button click puts the panel into custom-tool mode with tool_mode 1. Each primCreated
		// call then feeds one point by hand, and after the second one the midpoint of c and d must
		// exist.
		assertTrue(gp.inCustomToolMode);
		assertEquals(1, gp.tool_mode);
		ct.primCreated(new PrimCreateEvent(gp, c));
		ct.primCreated(new PrimCreateEvent(gp, d));
		assertMidpoint(c, d);
	}

	@Test
	public void selectionWithNothingBuiltFromItDefinesNoTool() {
		PrimPoint a = point(100, 100);
		PrimPoint b = point(200, 140);
		// For two free points with nothing built on them, the split gives null, and code 34 then
		// adds no tool.
		assertNull(gp.toolManager.splitSelection(new Vector(java.util.Arrays.asList(a, b))));
		select(a, b);
		ConstructManager.doSpecialConstruction(gp, 34);
		assertTrue(CustomToolManager.tools.isEmpty());
	}

	@Test
	public void toolFromTheActiveRecordingIsKeptInItsDocumentAndInACustomToolFile() throws Exception {
		recordMidpoint();
		gp.clearSelectedPrimitives();
		// Nothing is selected here, yet after the recording made above, code 34 adds one tool.
		ConstructManager.doSpecialConstruction(gp, 34);
		assertEquals(1, CustomToolManager.tools.size());
		CustomTool ct = (CustomTool) CustomToolManager.tools.firstElement();

		// a custom-tool file as Manage Tools saves it opens again from File > Open
		File toolFile = tmp.newFile("mid.gre");
		// The file holds the custom-tool header constant followed by the tool's save string. The
		// tool and the expression table are removed first, so the one tool counted after opening
		// must come from the file.
		Files.write(toolFile.toPath(), (Recorder.MAGIC_CUSTOM_TOOL_STR_2_0 + ct.toSaveString()).getBytes());
		gp.toolManager.removeTool(ct);
		CustomToolManager.expressionTable.clear();
		new OpenListener(gf).performOpen(toolFile);
		assertEquals(1, CustomToolManager.tools.size());
		ct = (CustomTool) CustomToolManager.tools.firstElement();
		assertEquals("mid", ct.getNameStr());

		// the document keeps the tool
		File doc = tmp.newFile("doc.gex");
		gf.performSave(doc);
		// The saved text must contain a customtool entry named mid after its first character. The
		// tool is then removed again, so after reopening only the document can supply it.
		assertTrue(new String(Files.readAllBytes(doc.toPath())).indexOf("customtool(\"mid\"") > 0);
		gp.toolManager.removeTool(ct);
		CustomToolManager.expressionTable.clear();
		new OpenListener(gf).performOpen(doc);
		// Opening replaced the panel, so gp is fetched again before points are built on it.
		gp = gf.gp;
		assertEquals(1, CustomToolManager.tools.size());
		ct = (CustomTool) CustomToolManager.tools.firstElement();

		PrimPoint c = point(50, 300);
		PrimPoint d = point(150, 260);
		ct.getPanelButton().doClick();
		ct.primCreated(new PrimCreateEvent(gp, c));
		ct.primCreated(new PrimCreateEvent(gp, d));
		assertMidpoint(c, d);
	}

	@Test
	public void undoToStartTakesBackPlaybackAndToolDefinition() {
		// A copy taken before anything is built, compared by equals with the list after undoing.
		Vector canvasAtStart = new Vector(gp.canvas.prim_vector);
		Recorder r = recordMidpoint();
		PrimPoint c = point(50, 300);
		PrimPoint d = point(150, 260);
		select(c, d);
		r.stepButton.doClick();
		assertMidpoint(c, d);
		gp.clearSelectedPrimitives();
		ConstructManager.doSpecialConstruction(gp, 34);
		assertEquals(1, CustomToolManager.tools.size());

		// Undoing to index 0 must take back the points, the playback and the tool definition
		// together.
		gp.undo.adjustActionUndoRedoToIndex(0);
		assertTrue(CustomToolManager.tools.isEmpty());
		assertEquals(canvasAtStart, gp.canvas.prim_vector);

		// Redoing up to the size of the action vector must bring back both the tool and the played
		// midpoint.
		gp.undo.adjustActionUndoRedoToIndex(gp.undo.getActionVector().size());
		assertEquals(1, CustomToolManager.tools.size());
		assertMidpoint(c, d);
	}
}
