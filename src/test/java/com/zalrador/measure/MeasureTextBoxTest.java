/*
 * Checks measures and plain text boxes on a fresh Euclidean panel. Most tests make points, select
 * them, run a Measure code through ConstructManager and take the newest selected primitive as the
 * result. They then move a point and read the value again to see that it follows. A JUnit rule
 * runs every test on the Swing event thread and rethrows any failure there. The slider tests
 * either draw the canvas into an image and look at its pixels, or swap in a RepaintManager that
 * counts repaint requests for the canvas.
 */
package com.zalrador.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomClipboard;
import com.zalrador.display.GeomPanel;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle2Points;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.TextBox;
import com.zalrador.primitives.VirtPoint;
import com.zalrador.transform.Complex;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import org.junit.Before;
import org.junit.Test;

/**
 * Measures (text boxes showing a live value) and text boxes on a Euclidean panel showing
 * [-5,5] x [-5,5] in 500 pixels.
 */
public class MeasureTextBoxTest {
	/**
	 * A new panel is built by setUp before each test, so no primitives or selection carry over
	 * from one test to the next.
	 */
	GeomPanel gp;

	// text boxes lay out their text on the event thread, so the tests run there too
	@org.junit.Rule
	public org.junit.rules.TestRule onEventThread = (base, description) -> new org.junit.runners.model.Statement() {
		public void evaluate() throws Throwable {
			// This is a one-slot array because the lambda can only capture effectively final
			// locals; it carries the test's throwable out of the event thread.
			Throwable[] thrown = new Throwable[1];
			javax.swing.SwingUtilities.invokeAndWait(() -> {
				try {
					base.evaluate();
				} catch (Throwable t) {
					// Catching here stops invokeAndWait from wrapping the failure in an
					// InvocationTargetException, so JUnit sees the original assertion error.
					thrown[0] = t;
				}
			});
			if (thrown[0] != null) throw thrown[0];
		}
	};

	@Before
	public void setUp() {
		// Ten world units across 500 pixels gives 50 pixels per unit.
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		// initSelf is called before any primitive is made on the panel.
		gp.initSelf();
	}

	/**
	 * The point is created at the origin and then placed with setFromComplex, which is also how
	 * the tests move points later.
	 */
	PrimPoint point(double x, double y) {
		PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
		p.setFromComplex(new Complex(x, y));
		return p;
	}

	/**
	 * This clears the selection, selects prims in the order given and runs the measure code. It
	 * then returns the last element of the resulting selection, which the tests treat as the new
	 * measure.
	 */
	LabeledPrimitive measureSelection(int code, LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
		ConstructManager.doMeasure(gp, code);
		Vector sel = gp.getSelection();
		return (LabeledPrimitive) sel.lastElement();
	}

	/**
	 * Returns the text after the first '=', trimmed, so "AB = 2.00" gives "2.00". With no '='
	 * present, indexOf returns -1 and the whole text is returned.
	 */
	static String valuePart(TextBox tb) {
		String s = tb.getText();
		return s.substring(s.indexOf('=') + 1).trim();
	}

	@Test
	public void distanceShowsValueAndFollowsPoint() {
		PrimPoint a = point(0, 0);
		// Legs of 3 and 4 units make a 3-4-5 triangle, so the measured value is 5.
		PrimPoint b = point(3 * PrimGraph.UNIT_LENGTH, 4 * PrimGraph.UNIT_LENGTH);
		PrimMeasure d = (PrimMeasure) measureSelection(41, a, b);
		d.update();
		assertEquals("5.00", valuePart(d));
		assertEquals(5.0, d.workingValue(), 1e-9);
		// Doubling both coordinates of b doubles the distance to 10; update refreshes the text
		// before it is read.
		b.setFromComplex(new Complex(6 * PrimGraph.UNIT_LENGTH, 8 * PrimGraph.UNIT_LENGTH));
		d.update();
		assertEquals("10.00", valuePart(d));
		// the canvas draws it without trouble and it is selectable where it is drawn
		d.drawSelf();
		// Converts the anchor to panel pixels; a point one pixel right and below it lies inside
		// the drawn box, so distanceFrom reports 0.
		Point pos = d.positionPt.convertToPanelCoords(gp);
		assertEquals(0, d.distanceFrom(pos.x + 1, pos.y + 1));
	}

	@Test
	public void nameRules() {
		PrimMeasure d = (PrimMeasure) measureSelection(41, point(0, 0), point(0, 2 * PrimGraph.UNIT_LENGTH));
		// With a custom name set, the text reads "name = value".
		d.setNameString("AB");
		d.update();
		assertEquals("AB = 2.00", d.getText());
		// With the custom name off and the name hidden, only the formatted value is left.
		d.setUseCustomNameString(false);
		d.setNameVisible(false);
		d.update();
		assertEquals("2.00", d.getText());
		// the underline goes on the name only
		d.setNameVisible(true);
		d.setNameString("AB");
		d.setNameUnderlined(true);
		d.update();
		// Character 0 lies in the name and the last character lies in the value, so the two checks
		// bracket where the underline stops.
		StyledDocument doc = d.getStyledDocument();
		assertTrue(StyleConstants.isUnderline(doc.getCharacterElement(0).getAttributes()));
		assertFalse(StyleConstants.isUnderline(doc.getCharacterElement(d.getText().length() - 1).getAttributes()));
	}

	@Test
	public void precisionForms() {
		// The cases shown: pi gives two decimals, 0.005 keeps a trailing zero as "0.0050", and 2.5
		// is padded to "2.50".
		assertEquals("3.14", PrimMeasure.precisionFormOf(Math.PI));
		assertEquals("0.0050", PrimMeasure.calcPrecisionFormOf(0.005));
		assertEquals("2.50", PrimMeasure.calcPrecisionFormOf(2.5));
	}

	@Test
	public void circumferenceOfCircle() {
		PrimPoint c = point(0, 0);
		PrimPoint r = point(2 * PrimGraph.UNIT_LENGTH, 0);
		// With the center at the origin and the radius point 2 units away, the circumference is
		// 2π·2 = 4π.
		PrimCircle2Points circle = new PrimCircle2Points(gp, c, r);
		circle.update();
		assertEquals(4 * Math.PI, PrimCircumference.measureVal(circle), 1e-9);
		Vector v = new Vector();
		v.addElement(circle);
		// construct takes the vector directly instead of the panel's selection; the new measure
		// then appears as element 0 of the selection.
		PrimCircumference.construct(gp, v);
		PrimMeasure m = (PrimMeasure) gp.getSelection().elementAt(0);
		assertEquals(4 * Math.PI, m.workingValue(), 1e-9);
	}

	@Test
	public void compoundMeasureFollowsItsMeasure() {
		PrimPoint b = point(0, 3 * PrimGraph.UNIT_LENGTH);
		PrimMeasure d = (PrimMeasure) measureSelection(41, point(0, 0), b);
		Vector parents = new Vector();
		parents.addElement(d);
		// The expression reads d's value through its prim ID and doubles it, and d is given as a
		// parent. AB = 3 gives 6, and after b moves to 4 the value reads 8 with no update call.
		PrimCompoundMeasure twice = new PrimCompoundMeasure(gp,
			gp.getEvaluator().parse("getvalue(prim(" + d.getPrimID() + "))*2", null), "2*AB", parents);
		assertEquals(6.0, twice.workingValue(), 1e-9);
		b.setFromComplex(new Complex(0, 4 * PrimGraph.UNIT_LENGTH));
		assertEquals(8.0, twice.workingValue(), 1e-9);
	}

	@Test
	public void textBoxTakesTypingAndStyles() {
		TextBox tb = new TextBox(gp, 100, 100, true);
		JPanel src = new JPanel();
		for (char c : "Hix".toCharArray())
			tb.keyDown(new KeyEvent(src, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c), c);
		tb.keyDown(new KeyEvent(src, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'), '\b');
		assertEquals("Hi", tb.getText());
		tb.selectAll();
		// Bold applies to the selected text; after unSelectAll the first character keeps its bold
		// attribute.
		tb.setFontBold(true);
		tb.unSelectAll();
		assertTrue(StyleConstants.isBold(tb.getStyledDocument().getCharacterElement(0).getAttributes()));
		// typing goes on in bold at the caret
		tb.keyDown(new KeyEvent(src, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, '!'), '!');
		assertEquals("Hi!", tb.getText());
		// Typing and layout leave the box with a positive pixel size.
		assertTrue(tb.width > 0 && tb.height > 0);
	}

	@Test
	public void textBoxFileFormReadsBack() {
		TextBox tb = new TextBox(gp, 1.5, -2.0);
		// The quotes and the backslash test that toBaseString writes a form the evaluator reads
		// back to the same characters.
		tb.setText("say \"hi\"\\ there");
		// Evaluating the saved form builds a new TextBox with the same text and world position.
		TextBox back = (TextBox) gp.getEvaluator().evaluate(tb.toBaseString());
		assertEquals("say \"hi\"\\ there", back.getText());
		assertEquals(1.5, back.positionPt.getX(), 1e-9);
		assertEquals(-2.0, back.positionPt.getY(), 1e-9);
	}

	// dark pixels of img in the box w wide, centred on x, from y - 40 to y - 8 (clear of the knob)
	static Rectangle inkAbove(BufferedImage img, int x, int y, int w) {
		// Stays null if no dark pixel is found. The first dark pixel starts a 1×1 rectangle, and
		// add grows it to reach each later one.
		Rectangle ink = null;
		for (int j = y - 40; j < y - 8; j++)
			for (int i = x - w/2; i < x + w/2; i++)
				if ((img.getRGB(i, j) & 0xff) < 128) {
					if (ink == null) ink = new Rectangle(i, j, 1, 1);
					else ink.add(i, j);
				}
		return ink;
	}

	// Measure > Slider (58): "name = value" is drawn above the knob and follows it
	@Test
	public void sliderShowsNameAndValueAboveItsKnob() {
		// The slider is taken as the last primitive on the canvas, and the dialog that comes up
		// with it is hidden so the test can go on.
		ConstructManager.doMeasure(gp, 58);
		DialogManager.getDialog(143).setVisible(false);
		PrimSlider s = (PrimSlider) gp.canvas.prim_vector.lastElement();
		BufferedImage img = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 500, 500);
		// Value 10 is the same value the drag test reaches at end2, so the label should sit above
		// the right end and nothing should be drawn above the left end.
		s.setDoubleValue(10.0);
		gp.canvas.printSelf(g);
		Point right = new VirtPoint(s.getEnd2()).convertToPanelCoords(gp);
		Point left = new VirtPoint(s.getEnd1()).convertToPanelCoords(gp);
		Rectangle ink = inkAbove(img, right.x, right.y, 80);
		// The expected width is that of "a = 10.00" in the slider's own font, measured with the
		// canvas's font metrics; the tolerance of 3 pixels absorbs edge pixels.
		int textWidth = gp.canvas.getFontMetrics(s.getPrimFont()).stringWidth("a = 10.00");
		assertEquals(textWidth, ink.width, 3);
		assertNull(inkAbove(img, left.x, left.y, 40));
	}

	// Dragging the knob with the select tool repaints the canvas at each step, so the knob,
	// its value and what uses the slider follow the mouse
	@Test
	public void draggingTheKnobRepaintsAsItGoes() {
		ConstructManager.doMeasure(gp, 58);
		DialogManager.getDialog(143).setVisible(false);
		PrimSlider s = (PrimSlider) gp.canvas.prim_vector.lastElement();
		// The slider is drawn once into a throwaway image before knobZpt is read.
		gp.canvas.printSelf(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB).createGraphics());
		Point knob = new VirtPoint(s.knobZpt).convertToPanelCoords(gp);
		Point right = new VirtPoint(s.getEnd2()).convertToPanelCoords(gp);
		// The select tool is set so the press on the knob picks it up for dragging.
		gp.tool_mode = GeomPanel.SELECT;
		int[] repaints = new int[1];
		javax.swing.RepaintManager before = javax.swing.RepaintManager.currentManager(gp.canvas);
		// This manager only counts dirty regions reported for the canvas and does not call super,
		// so nothing is actually painted while it is installed.
		javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
			public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
				if (c == gp.canvas) repaints[0]++;
			}
		});
		try {
			gp.mouseDownFromGeomCanvas(new java.awt.event.MouseEvent(gp.canvas, java.awt.event.MouseEvent.MOUSE_PRESSED,
				0L, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, knob.x, knob.y, 1, false, java.awt.event.MouseEvent.BUTTON1));
			// The count is reset after the press so that only repaints caused by the drag are
			// counted.
			repaints[0] = 0;
			gp.mouseDragFromGeomCanvas(new java.awt.event.MouseEvent(gp.canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED,
				0L, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, right.x, right.y, 1, false, java.awt.event.MouseEvent.BUTTON1));
		} finally {
			// The previous manager is restored even if a mouse call throws, so later tests repaint
			// normally.
			javax.swing.RepaintManager.setCurrentManager(before);
		}
		// Dragging the knob to end2 sets the slider to 10.
		assertEquals(10.0, s.getDoubleValue(), 1e-9);
		assertTrue(repaints[0] > 0);
	}
}
