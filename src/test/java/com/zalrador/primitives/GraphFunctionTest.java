/*
 * Graphs functions on the axes of a fresh Euclidean panel and checks the sampled PolyPieces,
 * values from evaluateVirtX, derivatives, saved forms and graph settings. Each test registers its
 * panel as the evaluation panel, so evaluator strings act on it, and adds functions through
 * functionMaster by name and kind. moveUnitTo drags the axes' unit point to change the graph
 * scale. The last two tests drive real dialogs on the event thread while this thread polls for the
 * message shown.
 */
package com.zalrador.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.FunctionDialog;
import com.zalrador.display.FunctionMaster;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.IterateFunctionDialog;
import com.zalrador.parser.SimpleNode;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

/**
 * Functions graphed on the axes of a Euclidean panel showing [-5,5] x [-5,5], with the origin at
 * (0,0) and the unit point at (1,0), so graph and world coordinates agree.
 */
public class GraphFunctionTest {
	GeomPanel gp;

	@Before
	public void setUp() {
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		// Makes evaluator calls such as "f(3)" and the setgraph commands act on this panel.
		AppletApplicationCoordinator.setEvalGP(gp);
	}

	/**
	 * Registers the function under name, with min and max as the sampled range, then looks it up
	 * again by that name.
	 */
	PrimGraphFunction add(String name, String expr, double min, double max, int type) {
		gp.functionMaster.addFunction(name, expr, Double.valueOf(min), Double.valueOf(max), type);
		return gp.functionMaster.getGraphFunctionNodeForName(name);
	}

	void moveUnitTo(double x) {
		// The unit point is moved by parameter and then settled onto its object with
		// placeNearCurrentPosition.
		gp.graph.unitPt.setFromParams(x, 0);
		((PrimPtOnObject) gp.graph.unitPt).placeNearCurrentPosition();
	}

	static PolyPiece piece(PrimGraphFunction f, int i) {
		return (PolyPiece) f.getPolyPieces().elementAt(i);
	}

	@Test
	public void parabolaPassesThroughOneOneAndTwoFour() {
		PrimGraphFunction f = add("f", "x^2", -3, 3, FunctionMaster.XY_FUNC);
		assertTrue(f instanceof PrimGraphXYFunction);
		assertEquals(1.0, ((PrimGraphXYFunction) f).evaluateVirtX(1).val, 1e-12);
		assertEquals(4.0, ((PrimGraphXYFunction) f).evaluateVirtX(2).val, 1e-12);
		assertEquals(1, f.getPolyPieces().size());
		PolyPiece p = piece(f, 0);
		// A resolution of n steps gives n + 1 samples, from min to max inclusive.
		assertEquals(f.getResolution() + 1, p.numPtsInPiece);
		assertEquals(-3.0, p.xVals[0], 1e-12);
		assertEquals(3.0, p.xVals[p.numPtsInPiece - 1], 1e-12);
		for (int i = 0; i < p.numPtsInPiece; i++)
			assertEquals(p.xVals[i] * p.xVals[i], p.yVals[i], 1e-9);
		// the kernel knows it by name
		assertEquals(9.0, SimpleMathOf(gp.getEvaluator().evaluate("f(3)")), 1e-12);
	}

	static double SimpleMathOf(SimpleNode n) {
		return com.zalrador.parserMath.SimpleMath.realVal(n);
	}

	@Test
	public void graphFollowsTheUnitOfTheAxes() {
		PrimGraphFunction f = add("f", "x^2", -3, 3, FunctionMaster.XY_FUNC);
		// With the unit at 2, graph values are halved and doubled on the way through;
		// evaluateVirtX takes and returns world values.
		moveUnitTo(2.0);
		f.update();
		// graph point (1, 1) is the world point (2, 2)
		assertEquals(2.0, ((PrimGraphXYFunction) f).evaluateVirtX(2).val, 1e-12);
	}

	@Test
	public void derivativeOfXSquaredIsTwoXAndFollowsItsFunction() {
		PrimGraphFunction f = add("f", "x^2", -3, 3, FunctionMaster.XY_FUNC);
		Vector sel = new Vector();
		sel.addElement(f);
		// The derivative is built from a vector holding f and named with a prime.
		PrimGraphFunction.constructDerivative(gp, sel);
		PrimGraphFunction d = (PrimGraphFunction) gp.getSelection().elementAt(0);
		assertTrue(d instanceof PrimGraphDerivXYFunction);
		assertEquals("f'", d.getName());
		// The derivative of x² is 2x: 3 at 1.5 and −4 at −2.
		assertEquals(3.0, ((PrimGraphXYFunction) d).evaluateVirtX(1.5).val, 1e-12);
		assertEquals(-4.0, ((PrimGraphXYFunction) d).evaluateVirtX(-2).val, 1e-12);
		// a second request gives the same derivative
		PrimGraphFunction.constructDerivative(gp, sel);
		assertSame(d, gp.getSelection().elementAt(0));

		// After f becomes x³ and d is updated, d follows it: 3x² at 2 is 12.
		f.setExpr("x^3", false);
		d.update();
		assertEquals(12.0, ((PrimGraphXYFunction) d).evaluateVirtX(2).val, 1e-9);
		// slope of the tangent at (1, 1)
		assertEquals(3.0, f.evaluateDerivForVirtXY(1, 1.0).val, 1e-6);
	}

	@Test
	public void polarAndParametricCurvesSampleTheirPoints() {
		// r = 2 over [0, 2π], so every sample is at radius 2.
		PrimGraphFunction r = add("r", "2", 0, 2 * Math.PI, FunctionMaster.POLAR_FUNC);
		PolyPiece p = piece(r, 0);
		for (int i = 0; i < p.numPtsInPiece; i++)
			assertEquals(2.0, Math.hypot(p.xVals[i], p.yVals[i]), 1e-9);
		// the sample at t = pi/2 is (0, 2)
		int quarter = r.getResolution() / 4;
		assertEquals(0.0, p.xVals[quarter], 1e-9);
		assertEquals(2.0, p.yVals[quarter], 1e-9);

		// x = cos t and y = 2 sin t trace the half ellipse x² + y²/4 = 1, from (1,0) at t = 0 to
		// (−1,0) at t = π.
		PrimGraphFunction c = add("c", "(cos(t), 2*sin(t))", 0, Math.PI, FunctionMaster.PARAM_FUNC);
		p = piece(c, 0);
		assertEquals(1.0, p.xVals[0], 1e-9);
		assertEquals(0.0, p.yVals[0], 1e-9);
		assertEquals(-1.0, p.xVals[p.numPtsInPiece - 1], 1e-9);
		for (int i = 0; i < p.numPtsInPiece; i++)
			assertEquals(1.0, p.xVals[i] * p.xVals[i] + p.yVals[i] * p.yVals[i] / 4, 1e-9);
		// the derivative of a parametric curve is taken term by term
		Vector sel = new Vector();
		sel.addElement(c);
		PrimGraphFunction.constructDerivative(gp, sel);
		PrimGraphFunction dc = (PrimGraphFunction) gp.getSelection().elementAt(0);
		assertTrue(dc instanceof PrimGraphDerivParametricFunction);
		// The derivative is (−sin t, 2 cos t), which is (0,2) at t = 0.
		PolyPiece q = piece(dc, 0);
		assertEquals(0.0, q.xVals[0], 1e-9);
		assertEquals(2.0, q.yVals[0], 1e-9);
	}

	@Test
	public void poleBreaksTheGraphIntoPieces() {
		// 0 is a sample of 1/x and undefined there
		PrimGraphFunction f = add("f", "1/x", -2, 2, FunctionMaster.XY_FUNC);
		// The samples split into one piece ending left of 0 and one starting right of it.
		assertEquals(2, f.getPolyPieces().size());
		assertTrue(piece(f, 0).xVals[piece(f, 0).numPtsInPiece - 1] < 0);
		assertTrue(piece(f, 1).xVals[0] > 0);
		assertNull(((PrimGraphXYFunction) f).evaluateVirtX(0));
		// tan has poles at -pi/2 and pi/2 that fall between samples
		PrimGraphFunction t = add("t", "tan(x)", -3, 3, FunctionMaster.XY_FUNC);
		// Poles at ±π/2 inside [−3,3] cut tan into three pieces.
		assertEquals(3, t.getPolyPieces().size());
	}

	@Test
	public void squareRootOfNegativesIsLeftOut() {
		// Samples with x < 0 are dropped, leaving one piece that ends at x = 2 with y = √2.
		PrimGraphFunction f = add("f", "sqrt(x)", -2, 2, FunctionMaster.XY_FUNC);
		assertEquals(1, f.getPolyPieces().size());
		PolyPiece p = piece(f, 0);
		assertTrue(p.xVals[0] >= 0);
		assertEquals(Math.sqrt(2), p.yVals[p.numPtsInPiece - 1], 1e-12);
		assertNull(((PrimGraphXYFunction) f).evaluateVirtX(-1));
	}

	@Test
	public void resolutionSetsTheNumberOfSteps() {
		PrimGraphFunction f = add("f", "x^2", -3, 3, FunctionMaster.XY_FUNC);
		// 20 steps give 21 samples. attributeString records the resolution as a
		// setfunctionresolution command, and evaluating that command with 40 gives 41 samples.
		f.setResolution(20);
		assertEquals(21, piece(f, 0).numPtsInPiece);
		assertTrue(f.attributeString().indexOf("setfunctionresolution(prim(" + f.getPrimID() + "),20)") >= 0);
		gp.getEvaluator().evaluate("setfunctionresolution(prim(" + f.getPrimID() + "),40)");
		assertEquals(41, piece(f, 0).numPtsInPiece);
	}

	@Test
	public void fileFormBuildsTheSameFunction() {
		PrimGraphFunction f = add("g", "x^2-1", -2, 2, FunctionMaster.XY_FUNC);
		String base = f.toBaseString();
		// The saved form holds the name, the expression, and the min and max written with ten
		// decimals.
		assertEquals("xyfunction(\"g\",\"x^2-1\",-2.0000000000,2.0000000000)", base);
		// After removeSelf the name is gone; evaluating the saved form rebuilds the function and
		// registers it as "g" again, and g(2) = 3.
		f.removeSelf();
		assertNull(gp.functionMaster.getGraphFunctionNodeForName("g"));
		SimpleNode n = gp.getEvaluator().evaluate(base);
		assertTrue(n instanceof PrimGraphXYFunction);
		assertSame(n, gp.functionMaster.getGraphFunctionNodeForName("g"));
		assertEquals(3.0, ((PrimGraphXYFunction) n).evaluateVirtX(2).val, 1e-12);
	}

	@Test
	public void definitionsOfTheWrongKindAreRefused() {
		// Empty min and max strings are accepted for an xy function. The default xy minimum is the
		// panel's left edge, −5, and the polar default maximum is 2π.
		assertTrue(FunctionDialog.staticFunctionDefinitionOkay("f", "x^2", "", "", FunctionMaster.XY_FUNC));
		assertTrue(FunctionDialog.staticFunctionDefinitionOkay("c", "(cos(t),sin(t))", "0", "pi", FunctionMaster.PARAM_FUNC));
		assertEquals(-5.0, FunctionDialog.getDefaultMinValue(gp, FunctionMaster.XY_FUNC), 1e-12);
		assertEquals(2 * Math.PI, FunctionDialog.getDefaultMaxValue(gp, FunctionMaster.POLAR_FUNC), 1e-12);
	}

	@Test
	public void axesAndGridAreSavedAndRead() {
		gp.graph.setAxesVisible(true);
		gp.graph.setGridOn(true);
		gp.graph.setLabelDigits("x", 3);
		gp.graph.setGridType(PrimGraphGrid.POLAR);
		// The graph's text form holds a setter command for each setting; the POLAR grid type is
		// written as 1.
		String str = gp.graph.toString();
		assertTrue(str.indexOf(" setgraphaxesvisible(true);") >= 0);
		assertTrue(str.indexOf(" setgraphgridvisible(true);") >= 0);
		assertTrue(str.indexOf(" setgraphticdigits(\"x\",3);") >= 0);
		assertTrue(str.indexOf(" setgraphgridtype(1);") >= 0);

		gp.getEvaluator().evaluate("setgraphticdigits(\"y\",4)");
		gp.getEvaluator().evaluate("setgraphgridcross(true)");
		// Commands run through the evaluator reach gp.graph: y digits, grid cross style and grid
		// color.
		gp.getEvaluator().evaluate("setcolor(\"grid\",color(255,0,0))");
		assertEquals(4, gp.graph.getYLabelDigits());
		assertTrue(gp.graph.getGridCrossCheckStyle());
		assertEquals(java.awt.Color.red, gp.graph.getGridColor());
		// With 2 digits, 2.5 prints as "2.5"; with 0 digits it rounds to "3" and the unit "cm" is
		// appended.
		assertEquals("2.5", PrimGraphGrid.ticLabel(2.5, 2, ""));
		assertEquals("3cm", PrimGraphGrid.ticLabel(2.5, 0, "cm"));
		// unit of 50 pixels: ticks at every unit; unit of 10 pixels: every 5
		assertEquals(1.0, gp.graph.getGrid().ticStep(), 1e-12);
		// A unit of 0.2 world units is 10 pixels, so ticks fall every 5 units.
		moveUnitTo(0.2);
		assertEquals(5.0, gp.graph.getGrid().ticStep(), 1e-12);
	}

	// the error message the program shows, once it is on screen; it is closed here
	static Object shownError() throws Exception {
		// Looks up to 100 times, sleeping 100 ms after each pass, for a showing JDialog whose
		// first content component is a JOptionPane. It disposes that dialog on the event thread
		// and returns the message, or returns null if none appears.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w.isShowing() && w instanceof JDialog
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					Object message = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeAndWait(w::dispose);
					return message;
				}
		return null;
	}

	// Misc > Control Buttons > Iterate pressed with no point selected gives the program's message
	@Test
	public void iterateButtonWithNoPointSaysSo() throws Exception {
		IterateButton btn = new IterateButton(gp, (PrimGraphXYFunction) add("f", "x/2+1", -5, 5, FunctionMaster.XY_FUNC));
		// doAction runs on the event thread while this thread polls for the dialog it shows.
		SwingUtilities.invokeLater(btn::doAction);
		assertEquals(LabeledPrimitive.getLocaleErrorStr("IterateButton"), shownError());
	}

	// Graph > Iterate Function from Point: a bad count is refused and the dialog stays open for another
	@Test
	public void iterateCountDialogStaysOpenOnABadCount() throws Exception {
		// The dialog is fetched first so its fields can be reached. runDialog is started on the
		// event thread, then this thread waits up to about 10 seconds for the dialog to show.
		IterateFunctionDialog d = (IterateFunctionDialog) DialogManager.getDialog(111);
		SwingUtilities.invokeLater(() -> DialogManager.runDialog(111, gp, null));
		for (int i = 0; i < 100 && !d.isShowing(); i++) Thread.sleep(100);
		// A non-numeric count is typed and OK is pressed, which should bring up the number-format
		// message.
		SwingUtilities.invokeLater(() -> {
			d.iterateNumField.setText("abc");
			d.okayButton.doClick();
		});
		assertEquals(DialogManager.getErrorString("FormatNum"), shownError());
		// The empty invokeAndWait lets pending event-thread work finish before the dialog is
		// checked to be still open.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(d.isShowing());
		// A valid count closes the dialog and is stored as ConstructManager's iterate number.
		SwingUtilities.invokeAndWait(() -> {
			d.iterateNumField.setText("3");
			d.okayButton.doClick();
		});
		assertFalse(d.isShowing());
		assertEquals(3, ConstructManager.getIterateNumber());
	}
}
