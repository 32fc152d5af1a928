/*
 * Exercises a Euclidean document's notebook through GeomNoteBook.evaluateExpression and through
 * Enter presses sent straight to its key listeners. Results are checked by their string form, by
 * the primitives added to the canvas's prim_vector, and by what save, open and load write and
 * read. Parse errors return null and leave text in gf.messArea, because setUp sets the error
 * handler to the message area. Tests that open a dialog queue the action with invokeLater, poll
 * for the window, and act on it on the event thread.
 */
package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.DialogManager;
import com.zalrador.display.Evaluator;
import com.zalrador.display.FontDialog;
import com.zalrador.display.GeomNoteBook;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimExpressionPoint;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPointTransform;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.VirtPoint;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The NoteBook of a document window and its expression language: Shift+Enter, the function
 * families, the geometric functions on the canvas, the expression field, and saving what the
 * language built. Errors go to the frame's message area, so no dialog opens.
 */
public class NoteBookLanguageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	GeomFrame gf;
	GeomNoteBook nb;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		nb = gf.gp.notebook;
		nb.evaluator.setErrorHandler(Evaluator.MESSAGE_AREA_ERROR);
	}

	@After
	public void tearDown() {
		if (gf != null) gf.dispose();
	}

	/**
	 * Only used on expressions that evaluate; the result's stringRep is the text compared.
	 */
	String show(String expr) {
		return nb.evaluateExpression(expr).stringRep();
	}

	/**
	 * Calls each key listener of source directly with an Enter press, bypassing the event queue,
	 * so the effect is visible at once.
	 */
	void pressEnter(Component source, int modifiers) {
		KeyEvent e = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_ENTER, '\n');
		for (java.awt.event.KeyListener l : source.getKeyListeners()) l.keyPressed(e);
	}

	@Test
	public void shiftEnterEvaluatesTheParagraphAtTheCaret() {
		nb.textArea.setText("1+2\n\nf(x):=x+1; f(4)\n\n2^100");
		// Offset 8 lies inside the second paragraph, f(x):=x+1; f(4), so plain Enter evaluates
		// nothing and Shift+Enter gives 5.
		nb.textArea.setCaretPosition(8);
		pressEnter(nb.textArea, 0);
		assertEquals("", nb.messageTextArea.getText());
		pressEnter(nb.textArea, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("5", nb.messageTextArea.getText());
		nb.textArea.setCaretPosition(nb.textArea.getText().length());
		pressEnter(nb.textArea, InputEvent.SHIFT_DOWN_MASK);
		// 2^100 is shown exactly, not as a floating-point value.
		assertEquals("1267650600228229401496703205376", nb.messageTextArea.getText());
		nb.textArea.setCaretPosition(0);
		pressEnter(nb.textArea, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("3", nb.messageTextArea.getText());
		// right after a new line at the end: the paragraph above
		nb.textArea.setText("2+3\n");
		// Offset 4 is right after the trailing newline, at the very end of the text.
		nb.textArea.setCaretPosition(4);
		pressEnter(nb.textArea, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("5", nb.messageTextArea.getText());
	}

	@Test
	public void functionFamiliesAndStatements() {
		// 6/4 reduces to the exact fraction 3/2.
		assertEquals("3/2", show("6/4"));
		assertEquals(1.0, SimpleMath.realVal(nb.evaluateExpression("sin(pi/2)")), 1e-12);
		assertEquals("{1,2,3}", show("{1,2} union {2,3}"));
		assertEquals("{1}", show("{1,2} minus {2,3}"));
		assertEquals("[1,4,9,16,25]", show("array(i^2, i = 1..5)"));
		assertEquals("5", show("i:=0; while i<5 do i:=i+1; i"));
		assertEquals("6", show("t:=0; for k in [1,2,3] do t:=t+k; t"));
		assertEquals("20", show("switch 2 { case 1: 10 case 2: 20 default: 30; }"));
		assertEquals("20", show("if 1 > 2 then 10 else 20"));
	}

	@Test
	public void errorsAreReportedNotThrown() {
		String parseBase = DialogManager.getErrorString("ParseBase");
		// A parse error returns null and writes a message starting with the ParseBase text.
		assertNull(nb.evaluateExpression("2 +"));
		assertTrue(gf.messArea.getText().startsWith(parseBase));
		gf.messArea.setText("");
		// a character no token starts with
		assertNull(nb.evaluateExpression("#"));
		assertTrue(gf.messArea.getText().startsWith(parseBase));
		// sin with two arguments is an evaluation error, reported with the EvalBase text and the
		// reason.
		nb.evaluateExpression("sin(1,2)");
		assertTrue(gf.messArea.getText().startsWith(DialogManager.getErrorString("EvalBase")));
		assertTrue(gf.messArea.getText().contains("too many arguments"));
		// division by zero is a value, not an error
		gf.messArea.setText("");
		assertTrue(SimpleMath.isUndefined(nb.evaluateExpression("1/0")));
		assertEquals("", gf.messArea.getText());
	}

	// a number where an object belongs builds nothing and throws nothing
	@Test
	public void constructionsGivenANumberBuildNothing() {
		nb.evaluateExpression("A := point(1,2); s := segment(A, point(3,4))");
		int before = gf.gp.canvas.prim_vector.size();
		String[] exprs = { "geomintersect(1, s)", "parallel(2, A)", "perpendicular(2, A)", "trace(3)" };
		for (int i = 0; i < exprs.length; i++)
			nb.evaluateExpression(exprs[i]);
		assertEquals(before, gf.gp.canvas.prim_vector.size());
	}

	@Test
	public void geometricFunctionsDrawFindAndChangeCanvasObjects() {
		GeomPanel gp = gf.gp;
		int before = gp.canvas.prim_vector.size();
		nb.evaluateExpression("A := point(1,2); B := point(3,4); s := segment(A,B)");
		// Three new primitives: two points and the segment.
		assertEquals(before + 3, gp.canvas.prim_vector.size());
		PrimPoint a = (PrimPoint) nb.evaluateExpression("A");
		PrimPoint b = (PrimPoint) nb.evaluateExpression("B");
		LabeledPrimitive s = (LabeledPrimitive) nb.evaluateExpression("s");
		assertTrue(s instanceof PrimSegment);
		// The segment's parents are its endpoints in order, A then B.
		assertSame(a, s.getParent(0));
		assertSame(b, s.getParent(1));
		assertEquals(3.0, new VirtPoint(b.complex()).x, 1e-9);
		assertEquals(4.0, new VirtPoint(b.complex()).y, 1e-9);
		// prim(id) finds an object by its primitive id.
		assertSame(a, nb.evaluateExpression("prim(" + a.getPrimID() + ")"));

		// color(255,0,0) must give exactly Color.red.
		nb.evaluateExpression("setvisible(A, false); setcolor(B, color(255,0,0))");
		assertFalse(a.isVisible());
		assertEquals(Color.red, b.getColor());

		// the selection as a sequence, also when nothing is selected
		gp.clearSelectedPrimitives();
		// An empty selection shows as the empty string, and one selected object as prim(id).
		assertEquals("", show("getselection()"));
		gp.addToSelectedPrimitives(b);
		assertEquals("prim(" + b.getPrimID() + ")", show("getselection()"));
	}

	// affinetransform and moebiustransform given objects build the objects' images
	@Test
	public void transformsGivenObjectsBuildTheirImages() {
		nb.evaluateExpression("A := point(1,2)");
		PrimPoint a = (PrimPoint) nb.evaluateExpression("A");
		// The image is a PrimPointTransform whose parent 0 is A.
		nb.evaluateExpression("affinetransform(\"T\", 2, 0, 0, 2, 0, 0, A)");
		assertTrue(gf.gp.canvas.prim_vector.lastElement() instanceof PrimPointTransform);
		assertSame(a, ((LabeledPrimitive) gf.gp.canvas.prim_vector.lastElement()).getParent(0));

		// The Moebius case runs in a new Poincare document, using that document's own notebook.
		gf.addNewHyperPanel();
		gf.gp.notebook.evaluateExpression("B := point(0.1,0.2)");
		PrimPoint b = (PrimPoint) gf.gp.notebook.evaluateExpression("B");
		gf.gp.notebook.evaluateExpression("moebiustransform(\"M\", 0.5, 0.1, 0, B)");
		assertTrue(gf.gp.canvas.prim_vector.lastElement() instanceof PrimPointTransform);
		assertSame(b, ((LabeledPrimitive) gf.gp.canvas.prim_vector.lastElement()).getParent(0));
	}

	@Test
	public void setGraphVisibleWithOneArgumentShowsTheAxes() {
		nb.evaluateExpression("setgraphvisible(true)");
		assertTrue(gf.gp.graph.getAxesVisible());
	}

	@Test
	public void expressionFieldPairBecomesAPoint() throws Exception {
		// on the event thread, so the drawing below does not race the window's own painting
		javax.swing.SwingUtilities.invokeAndWait(() -> {
		// The palette's first text field, depth first, is the expression field.
		JTextField field = (JTextField) find(gf.toolFrame, JTextField.class);
		int before = gf.gp.canvas.prim_vector.size();
		field.setText("2+3");
		pressEnter(field, 0);
		// A plain value is replaced by its result and adds no primitive.
		assertEquals("5", field.getText());
		assertEquals(before, gf.gp.canvas.prim_vector.size());

		field.setText("(3,-1)");
		pressEnter(field, 0);
		// A pair adds one PrimExpressionPoint that keeps the text (3,-1).
		assertEquals(before + 1, gf.gp.canvas.prim_vector.size());
		PrimExpressionPoint p = (PrimExpressionPoint) gf.gp.canvas.prim_vector.lastElement();
		assertEquals("(3,-1)", p.exprStr);
		// placed when the canvas draws it
		p.drawSelf();
		assertEquals(3.0, new VirtPoint(p.complex()).x, 1e-9);
		assertEquals(-1.0, new VirtPoint(p.complex()).y, 1e-9);
		// The new point is also selected.
		assertTrue(gf.gp.getSelection().contains(p));
		});
	}

	@Test
	public void whatTheNoteBookBuiltIsSavedAndReadBack() throws Exception {
		nb.textArea.setText("A := point(1,2); B := point(3,4); s := segment(A,B)");
		// Evaluating the empty string with the caret at 0 is what defines A, B and s here; the
		// lookups below depend on it.
		nb.textArea.setCaretPosition(0);
		nb.evaluateExpression("");
		nb.evaluateExpression("setcolor(B, color(255,0,0))");
		LabeledPrimitive s = (LabeledPrimitive) nb.evaluateExpression("s");
		LabeledPrimitive b = (LabeledPrimitive) nb.evaluateExpression("B");

		File f = tmp.newFile("notebook.gex");
		// Saves to f, then opens f, which makes the opened document current in gf.
		gf.performSave(f);
		new OpenListener(gf).performOpen(f);
		GeomPanel opened = gf.gp;
		// The segment is looked up by the id it had before saving; its base string, its second
		// parent B and B's color must all match.
		LabeledPrimitive seg = opened.canvas.getPrim(s.getPrimID());
		assertNotNull(seg);
		assertEquals(s.toBaseString(), seg.toBaseString());
		assertEquals(b.toBaseString(), seg.getParent(1).toBaseString());
		assertEquals(Color.red, seg.getParent(1).getColor());
		// The notebook text is saved and restored as well.
		assertEquals(nb.textArea.getText(), opened.notebook.textArea.getText());
		// the opened notebook knows nothing of the old names but finds the objects by id
		SimpleNode found = opened.notebook.evaluateExpression("prim(" + b.getPrimID() + ")");
		assertSame(seg.getParent(1), found);
	}

	@Test
	public void loadEvaluatesAFileInTheDocument() throws Exception {
		File f = tmp.newFile("defs.txt");
		java.nio.file.Files.write(f.toPath(), "r := 7; P := point(r, 1)".getBytes());
		int before = gf.gp.canvas.prim_vector.size();
		// Backslashes become slashes so the path inside the quoted string has none.
		nb.evaluateExpression("load \"" + f.getAbsolutePath().replace("\\", "/") + "\"");
		assertEquals("7", show("r"));
		// Only P adds a primitive; r is a number.
		assertEquals(before + 1, gf.gp.canvas.prim_vector.size());
	}

	// what save writes (the file named in its save dialog), load reads back
	@Test
	public void saveWritesWhatLoadReadsBack() throws Exception {
		File f = new File(tmp.getRoot(), "saved.txt");
		show("q := 2^10");
		final boolean[] done = new boolean[1];
		// save opens a modal file chooser, so it is queued on the event thread, and done records
		// that it returned.
		javax.swing.SwingUtilities.invokeLater(() -> {
			nb.evaluateExpression("save q");
			done[0] = true;
		});
		javax.swing.JFileChooser chooser = null;
		// Polls the showing dialogs for one holding a JFileChooser; find yields a chooser or null.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && w instanceof javax.swing.JDialog)
					chooser = (javax.swing.JFileChooser) find(((javax.swing.JDialog) w).getContentPane(), javax.swing.JFileChooser.class);
		}
		assertNotNull(chooser);
		final javax.swing.JFileChooser fc = chooser;
		javax.swing.SwingUtilities.invokeLater(() -> {
			// Approving f lets the queued save finish.
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		for (int i = 0; i < 50 && !done[0]; i++) Thread.sleep(100);
		assertTrue(done[0]);
		// The file holds one assignment that restores q's value, with no trailing newline.
		assertEquals("q := 1024", new String(java.nio.file.Files.readAllBytes(f.toPath())));
		show("q := 0");
		nb.evaluateExpression("load \"" + f.getAbsolutePath().replace("\\", "/") + "\"");
		// Loading it sets q from 0 back to 1024.
		assertEquals("1024", show("q"));
	}

	// View > Font... of the NoteBook's menu bar: the font chosen in the dialog is the text's
	@Test
	public void viewFontChangesTheNoteBookText() throws Exception {
		javax.swing.JMenu view = null;
		for (int i = 0; i < nb.mb.getMenuCount(); i++)
			if ("View".equals(nb.mb.getMenu(i).getText())) view = nb.mb.getMenu(i);
		// Item 0 of the View menu is Font..., and the dialog with id 113 is the FontDialog it
		// opens.
		final javax.swing.JMenuItem font = view.getItem(0);
		final FontDialog fd = (FontDialog) DialogManager.getDialog(113);
		final java.awt.Font before = nb.textArea.getFont();
		// Cancel leaves the text as it was
		javax.swing.SwingUtilities.invokeLater(() -> font.doClick());
		for (int i = 0; i < 100 && !fd.isShowing(); i++) Thread.sleep(100);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			fd.setDisplayFont(new java.awt.Font("Serif", java.awt.Font.PLAIN, 18));
			fd.cancelButton.doClick();
		});
		// Drains the event queue so the dialog's close has run before the font is compared.
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		assertEquals(before, nb.textArea.getFont());
		javax.swing.SwingUtilities.invokeLater(() -> font.doClick());
		for (int i = 0; i < 100 && !fd.isShowing(); i++) Thread.sleep(100);
		final java.awt.Font chosen = new java.awt.Font("Serif", java.awt.Font.BOLD, 24);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			fd.setDisplayFont(chosen);
			fd.okayButton.doClick();
		});
		javax.swing.SwingUtilities.invokeAndWait(() -> { });
		assertEquals(chosen, nb.textArea.getFont());
	}

	// the first component of type under c, depth first
	static Component find(java.awt.Container c, Class type) {
		// Each child is tested before its own children are searched, so the match found is the
		// first in depth-first order.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) return k;
			if (k instanceof java.awt.Container) {
				Component found = find((java.awt.Container) k, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
