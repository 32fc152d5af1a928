/*
 * Drives the turtle control panel on a fresh Euclidean panel from (-10,-10) to (10,10) in 400
 * pixels. Helper dialog loads a turtle, axiom, productions and level into the dialog from
 * DialogManager. Helper segments counts the drawn moves on the canvas that have not been removed,
 * and waitForTurtle polls the Stop button until interpreting ends. The tests interpret and clear a
 * grammar with undo, save a grammar to a .grw file and read it back, check the save chooser on
 * cancel, and step a bracketed word by hand. Others run GrammarRewrite directly and check the
 * saved text of a drawing move.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.appDisplay.TurtleDialogFileIO;
import com.zalrador.grammarRewrite.GrammarInitFailedException;
import com.zalrador.grammarRewrite.GrammarRewrite;
import com.zalrador.primitives.Turtle;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.transform.Complex;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.Test;

/**
 * The turtle control panel: a grammar rewritten and drawn from the panel, grammar files, clearing
 * a turtle's drawing, and the rewriting rules the panel relies on.
 */
public class TurtleDialogTest {

	static GeomPanel panel() {
		GeomPanel gp = new GeomPanel(-10, -10, 10, 10, 400, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		return gp;
	}

	/**
	 * The turtle is set first; then axiom, productions and level are typed into the text fields,
	 * the level as a string.
	 */
	static TurtleDialog dialog(Turtle t, String axiom, String prods, String level) {
		TurtleDialog d = DialogManager.getTurtleDialog();
		d.setTurtle(t);
		d.axiomField.setText(axiom);
		d.prodsArea.setText(prods);
		d.levelField.setText(level);
		return d;
	}

	/**
	 * Only TurtleMoves with a segment count, so moves that do not draw are skipped, and removed
	 * ones are skipped so that Clear and its undo can both be measured.
	 */
	static int segments(GeomPanel gp) {
		int n = 0;
		Vector prims = gp.canvas.prim_vector;
		for (int i = 0; i < prims.size(); i++)
			if (prims.elementAt(i) instanceof TurtleMove && ((TurtleMove) prims.elementAt(i)).seg != null
					&& !((TurtleMove) prims.elementAt(i)).isRemoved())
				n++;
		return n;
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 seconds, while Stop is enabled; the final assertion
	 * fails the test if the turtle is still running.
	 */
	static void waitForTurtle(TurtleDialog d) throws InterruptedException {
		for (int i = 0; i < 500 && d.stopButton.isEnabled(); i++)
			Thread.sleep(20);
		assertFalse(d.stopButton.isEnabled());
	}

	@Test
	public void interpretDrawsTheRewrittenQuadraticKochCurve() throws Exception {
		GeomPanel gp = panel();
		Turtle t = new Turtle(gp);
		t.update();
		Complex start = t.getPosition().getEuclValue();
		TurtleDialog d = dialog(t, "F", "F = F+F-F-F+F", "2");

		// Interpreting runs on after doClick returns, so the test waits until Stop is disabled
		// before counting.
		d.interpretButton.doClick();
		waitForTurtle(d);

		// F = F+F-F-F+F has five F, so level 2 has 5 × 5 = 25 F, each drawing one segment.
		assertEquals(25, segments(gp));
		// the default free turtle heads up one unit a step; level 2 spans nine steps
		t.update();
		Complex end = t.getPosition().getEuclValue();
		assertEquals(start.real(), end.real(), 1e-9);
		assertEquals(start.imag() + 9, end.imag(), 1e-9);

		// Clear Turtle takes the drawing away in one undo step
		d.clearButton.doClick();
		// Besides removing all 25 segments, Clear leaves currentAction null; one undoOneLevel
		// brings all 25 back.
		assertEquals(0, segments(gp));
		assertNull(t.currentAction);
		gp.undo.undoOneLevel();
		assertEquals(25, segments(gp));
	}

	@Test
	public void grammarSavesToAGrwFileAndOpensAgain() throws Exception {
		GeomPanel gp = panel();
		TurtleDialog d = dialog(new Turtle(gp), "F-F", "F = F[+F]F\nG<a> = <0.5> GG\nG<a> = <0.5> G\n", "1");
		// After saving, the fields are overwritten with X and empty productions, so the later
		// assertions can only pass if the file contents were read back.
		File f = File.createTempFile("grammar", ".grw");
		f.deleteOnExit();
		TurtleDialogFileIO.saveToFileName(f.getAbsolutePath(), d.getGrammarFileString());

		d.axiomField.setText("X");
		d.prodsArea.setText("");
		d.setGrammarFromFileString(TurtleDialogFileIO.getString(f));

		assertEquals("F-F", d.axiomField.getText());
		assertEquals("F = F[+F]F\nG<a> = <0.5> GG\nG<a> = <0.5> G\n", d.prodsArea.getText());
		// Level 1 rewrite of F-F: each F becomes F[+F]F and "-" stays, giving F[+F]F-F[+F]F; the G
		// rules have no G to act on.
		assertEquals("F[+F]F-F[+F]F", d.rewrite());
	}

	// Save once, then Save again and Cancel: no name comes back, so the first file is not written
	// over
	@Test
	public void cancelledSaveGivesNoFileName() throws Exception {
		// Needs a display, because the real file chooser is shown.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File f = File.createTempFile("grammar", ".grw");
		f.deleteOnExit();
		String[] names = new String[2];
		for (int k = 0; k < 2; k++) {
			final int run = k;
			// invokeLater lets the chooser block on the event thread while this thread polls, up
			// to 100 × 100 ms, until fileChooser exists and is showing.
			SwingUtilities.invokeLater(() -> names[run] = TurtleDialogFileIO.getFilenameFromSaveFileChooser());
			for (int i = 0; i < 100 && (TurtleDialogFileIO.fileChooser == null
					|| !TurtleDialogFileIO.fileChooser.isShowing()); i++) Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				TurtleDialogFileIO.fileChooser.setSelectedFile(f);
				// Run 0 approves the temp file and must get its absolute path; run 1 selects the
				// same file but cancels and must get "", not the earlier name.
				if (run == 0) TurtleDialogFileIO.fileChooser.approveSelection();
				else TurtleDialogFileIO.fileChooser.cancelSelection();
			});
			// This empty task runs after the chooser task has returned, so its result is stored
			// before the next run or the assertions.
			SwingUtilities.invokeAndWait(() -> { });
		}
		assertEquals(f.getAbsolutePath(), names[0]);
		assertEquals("", names[1]);
	}

	@Test
	public void bracketsReturnTheTurtleToThePushedState() {
		GeomPanel gp = panel();
		Turtle t = new Turtle(gp);
		t.update();
		Complex start = t.getPosition().getEuclValue();
		TurtleDialog d = dialog(t, "F", "F = F[+F]F", "1");
		// One step per character plays the word F[+F]F: its three F draw 3 segments, and "]"
		// returns the turtle to the state saved at "[", so it ends only 2 units up.
		String word = d.rewrite();
		for (int i = 0; i < word.length(); i++)
			d.step();
		t.update();
		assertEquals(3, segments(gp));
		Complex end = t.getPosition().getEuclValue();
		assertEquals(start.real(), end.real(), 1e-9);
		assertEquals(start.imag() + 2, end.imag(), 1e-9);
	}

	@Test
	public void indexedSymbolsRewriteByTheirOwnRules() throws GrammarInitFailedException {
		// A<b> and A<c> are told apart by their index, so each takes its own rule and A<b>A<c>
		// becomes XY.
		GrammarRewrite g = new GrammarRewrite();
		g.setAxiom("A<b>A<c>");
		g.setProductions("A<b> = X\nA<c> = Y");
		assertEquals("XY", g.deriveWord().toString());
	}

	// a symbol with no rule for its index stays, and so does the symbol after it
	@Test
	public void aSymbolWithoutARuleKeepsTheNextSymbol() throws GrammarInitFailedException {
		GrammarRewrite g = new GrammarRewrite();
		g.setAxiom("GF");
		g.setProductions("G<a> = GG");
		assertEquals("GF", g.deriveWord().toString());
	}

	@Test
	public void probabilitiesOfASymbolMustSumToOne() {
		GrammarRewrite g = new GrammarRewrite();
		g.setAxiom("F");
		try {
			// 0.5 + 0.3 = 0.8, not 1, so setProductions must throw with message e3; the
			// AssertionError fires only if it accepts the rules.
			g.setProductions("F = <0.5> FF\nF = <0.3> F");
			throw new AssertionError("accepted");
		} catch (GrammarInitFailedException e) {
			assertEquals(GrammarInitFailedException.e3, e.getMessage());
		}
	}

	@Test
	public void aDrawingMoveIsSavedWithTheIdsOfItsSegment() {
		GeomPanel gp = panel();
		Turtle t = new Turtle(gp);
		// forward moves without drawing, so its text has no setchildrenprimIDs. The text of
		// drawForward refers to the previous move's id and 2, wraps that in setprimID with its own
		// id, and lists the ids of seg, segA and segB.
		TurtleMove move = t.forward();
		TurtleMove draw = t.drawForward();
		assertFalse(move.toString().contains("setchildrenprimIDs"));
		assertTrue(draw.toString().startsWith("setchildrenprimIDs(setprimID(turtlemove(prim(" + move.getPrimID()
				+ "),2)," + draw.getPrimID() + "),[" + draw.seg.getPrimID() + "," + draw.segA.getPrimID() + ","
				+ draw.segB.getPrimID() + "]);"));
	}
}
