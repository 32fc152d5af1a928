/*
 * Tests the table measures and the calculator against a panel built fresh for each test. The panel
 * holds A at the origin, B at (3U,4U) and their distance measure (code 41), so the distance starts
 * at 5. Helper measure selects the given primitives, runs ConstructManager.doMeasure with a code
 * and reads the new primitive back as the last selected one. The table test records rows at two
 * positions of B. The calculator tests build expressions from the distance and check evaluation,
 * adding the result to the panel, and error reporting.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.measure.PrimCompoundMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ConstNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.TableBox;
import com.zalrador.transform.Complex;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.JMenuItem;
import org.junit.Before;
import org.junit.Test;

/**
 * Tables of measures (Measure menu codes 54 and 55) and the calculator window, on a Euclidean
 * panel showing [-5,5] x [-5,5] in 500 pixels.
 */
public class TableCalculatorTest {
	/**
	 * Points are placed in multiples of the unit length, so distances read as whole numbers:
	 * (3U,4U) from the origin gives 5.00.
	 */
	static final double U = PrimGraph.UNIT_LENGTH;
	GeomPanel gp;
	PrimPoint b;
	PrimMeasure dist;

	@Before
	public void setUp() {
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		PrimPoint a = point(0, 0);
		b = point(3 * U, 4 * U);
		// Code 41 on two selected points makes their distance; the cast assumes the last selected
		// primitive is that measure.
		dist = (PrimMeasure) measure(41, a, b);
	}

	PrimPoint point(double x, double y) {
		// The point is created at the origin and then placed with setFromComplex.
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	LabeledPrimitive measure(int code, LabeledPrimitive... prims) {
		// Clearing first makes the selection exactly the given primitives in argument order;
		// afterwards the last element of the selection is returned, or null if the selection is
		// empty.
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
		ConstructManager.doMeasure(gp, code);
		Vector sel = gp.getSelection();
		return sel.isEmpty() ? null : (LabeledPrimitive) sel.lastElement();
	}

	/**
	 * Linear scan of the canvas primitives that returns the first TableBox, or null if there is
	 * none.
	 */
	TableBox tableOnCanvas() {
		for (int i = 0; i < gp.canvas.prim_vector.size(); i++)
			if (gp.canvas.prim_vector.elementAt(i) instanceof TableBox)
				return (TableBox) gp.canvas.prim_vector.elementAt(i);
		return null;
	}

	@Test
	public void addToTableRecordsARowOfCurrentValues() {
		// Bare JMenuItems stand in for the two table menu entries, and the manager is hooked into
		// the undo object, so setConstructionState sets enabled states the test can read without a
		// frame.
		GeomToolManager tm = new GeomToolManager(gp);
		tm.addToTable = new JMenuItem();
		tm.editTableMenu = new JMenuItem();
		gp.undo.toolMgr = tm;

		// Code 54 makes a table from the selected distance with one entry in columns already; code
		// 55 later adds a second entry, one per recording.
		measure(54, dist);
		TableBox tb = tableOnCanvas();
		assertNotNull(tb);
		assertEquals(1, tb.columns.size());
		// Straight after creation, with the new table selected, Add to Table is disabled; after B
		// moves and the table is selected again, both table menu items are enabled.
		ConstructManager.setConstructionState(gp, gp.getSelection());
		assertFalse(tm.addToTable.isEnabled());

		b.setFromComplex(new Complex(6 * U, 8 * U));
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(tb);
		ConstructManager.setConstructionState(gp, gp.getSelection());
		assertTrue(tm.addToTable.isEnabled());
		assertTrue(tm.editTableMenu.isEnabled());
		// Code 55 records the current value: 10.00, since B is now at (6U,8U); the base string
		// shows that the first row still holds 5.00.
		ConstructManager.doMeasure(gp, 55);
		assertEquals(2, tb.columns.size());
		// the rows keep the value each had when it was recorded
		String text = tb.toBaseString();
		assertTrue(text, text.contains("[\" 5.00\"], [\" 10.00\"]"));
	}

	@Test
	public void calculatorEvaluatesAMeasureExpressionAndAddsIt() {
		// refresh loads the panel's measures into the calculator's list; the one entry is the
		// distance.
		Calculator calc = new Calculator();
		calc.refresh(gp);
		// the calculator lists the panel's measures
		assertEquals(1, calc.measureList.getNumMeasures());
		calc.measureList.setSelectedIndex(0);
		assertTrue(javax.swing.SwingUtilities.isDescendingFrom(calc.addMeasureButton, calc));
		// Adding the selected measure, then "*" and "2" through actionPerformed, builds
		// distance(A,B)*2; evaluating it gives 5 × 2 = 10.00 and enables Add.
		calc.addMeasureButton.doClick();
		calc.actionPerformed(new ActionEvent(calc, 0, "*"));
		calc.actionPerformed(new ActionEvent(calc, 0, "2"));
		assertEquals("distance(A,B)*2", calc.exprString);
		calc.evaluateExpr();
		assertEquals("10.00", calc.resultTextBox.getText());
		assertTrue(calc.addButton.isEnabled());

		// addToGP puts a PrimCompoundMeasure on the canvas, and the loop keeps the last one it
		// finds. When B moves to (6U,8U) the distance becomes 10 and workingValue reads 20, so the
		// measure follows its source instead of keeping 10.
		calc.addToGP();
		PrimCompoundMeasure twice = null;
		for (int i = 0; i < gp.canvas.prim_vector.size(); i++)
			if (gp.canvas.prim_vector.elementAt(i) instanceof PrimCompoundMeasure)
				twice = (PrimCompoundMeasure) gp.canvas.prim_vector.elementAt(i);
		assertNotNull(twice);
		b.setFromComplex(new Complex(6 * U, 8 * U));
		assertEquals(20.0, twice.workingValue(), 1e-9);
		calc.dispose();
	}

	@Test
	public void calculatorShowsAnErrorForBadInput() {
		Calculator calc = new Calculator();
		calc.refresh(gp);
		// distance + y is bad input: the result box starts with the CalcErrorInExpr message and
		// Add stays disabled.
		calc.addTerm(new ConstNode(dist));
		calc.addTerm("+");
		calc.addTerm("y");
		calc.evaluateExpr();
		assertTrue(calc.resultTextBox.getText(),
			calc.resultTextBox.getText().startsWith(DialogManager.getErrorString("CalcErrorInExpr")));
		assertFalse(calc.addButton.isEnabled());
		calc.dispose();
	}

	// the factorial of a measure, a real number, fails once the value is put in: nothing, not the
	// unevaluated form, can then be added
	@Test
	public void calculatorOffersNoResultWhenTheMeasureValueFails() {
		Calculator calc = new Calculator();
		calc.refresh(gp);
		calc.addTerm(new ConstNode(dist));
		calc.addTerm("!");
		// Error display is switched off in the evaluator before evaluating the factorial of the
		// real value 5.00, which fails.
		gp.getEvaluator().showErrors = false;
		calc.evaluateExpr();
		assertFalse(calc.addButton.isEnabled());
		calc.dispose();
	}
}
