/*
 * Builds a 500-pixel panel with points a at (1,1) and b at (-2,3), opens the panel's properties
 * dialog and drives it through the real Swing controls it finds by searching the component tree.
 * clickColourOtherThan and typeLabel switch to their tab first, then act on the first matching
 * control in that tab's panel. The tests cover changes applied at once, undo and redo after Okay,
 * Cancel restoring the object, one style going to several objects, moving the open dialog to
 * another object, the object list, and Okay picking up a typed Min. tearDown hides the dialog so
 * each test starts with it closed.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.BasicGraphics;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.transform.Complex;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The properties dialog (143) of a panel, driven through the controls of its tabs: changes reach
 * the object at once, Okay records them for undo, Cancel takes them back, and with several objects
 * the style chosen for the first goes to all.
 */
public class PropertiesDialogTest {
	GeomPanel gp;
	PropertiesDialog pd;
	PrimPoint a, b;

	@Before
	public void setUp() {
		gp = new GeomPanel(-5, -5, 5, 5, 500, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		// The dialog belongs to the panel, so run, setRunData and the undo checks all work on this
		// one instance.
		pd = gp.pd;
		a = point(1, 1);
		b = point(-2, 3);
	}

	@After
	public void tearDown() {
		pd.setVisible(false);
	}

	PrimPoint point(double x, double y) {
		PrimPoint pt = new PrimPoint(gp, 0.0, 0.0);
		pt.setFromComplex(new Complex(x, y));
		return pt;
	}

	/**
	 * Depth-first search in component order that returns the first descendant of the given type,
	 * or null when none is found.
	 */
	static Component find(Container c, Class type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	// clicks a square of the style tab's colour bar other than the given colour
	Color clickColourOtherThan(Color old) {
		pd.setTab(PropertiesDialog.STYLE_TAB);
		ColorBar bar = (ColorBar) find(pd.stylePanel, ColorBar.class);
		for (Component c : bar.getComponents()) {
			ColorButton square = (ColorButton) c;
			// Skipping the current colour makes the click a real change that undo and Cancel can
			// be seen to revert.
			if (!square.getColor().equals(old)) {
				square.doClick();
				return square.getColor();
			}
		}
		throw new AssertionError("no other colour");
	}

	void typeLabel(String text) {
		pd.setTab(PropertiesDialog.LABEL_TAB);
		JTextField field = (JTextField) find(pd.labelPanel, JTextField.class);
		field.setText(text);
		// Fires the field's action as Enter would, so the label is applied straight away.
		field.postActionEvent();
	}

	@Test
	public void pointColourAndLabelChangeThroughTheTabsAndUndo() {
		Color oldColour = a.getColor();
		String oldLabel = a.getLabelString();
		pd.run(gp, a, PropertiesDialog.LABEL_TAB);
		assertTrue(pd.isShowing());
		assertSame(a, pd.getObject());

		Color red = clickColourOtherThan(oldColour);
		typeLabel("P");
		assertEquals(red, a.getColor());
		assertEquals("P", a.getLabelString());

		// Okay hides the dialog and records the colour and label change as one undo step, so a
		// single undo restores both and a single redo brings both back.
		pd.okayButton.doClick();
		assertFalse(pd.isVisible());
		gp.undo.undoOneLevel();
		assertEquals(oldColour, a.getColor());
		assertEquals(oldLabel, a.getLabelString());
		gp.undo.redoOneLevel();
		assertEquals(red, a.getColor());
		assertEquals("P", a.getLabelString());
	}

	@Test
	public void cancelPutsTheObjectBackAndRecordsNothing() {
		// The number of undo actions before the dialog opens; Cancel must add none.
		int actions = gp.undo.actions.size();
		Color oldColour = a.getColor();
		pd.run(gp, a);
		clickColourOtherThan(oldColour);
		typeLabel("Q");
		pd.cancelButton.doClick();
		assertEquals(oldColour, a.getColor());
		// The label typed before Cancel is not kept.
		assertFalse("Q".equals(a.getLabelString()));
		assertEquals(actions, gp.undo.actions.size());
	}

	@Test
	public void severalSelectedObjectsGetOneStyleUndoneTogether() {
		PrimSegment s = new PrimSegment(gp, a, b);
		Color oldColour = a.getColor();
		gp.addToSelectedPrimitives(a);
		gp.addToSelectedPrimitives(b);
		gp.addToSelectedPrimitives(s);
		// With several objects selected the dialog edits the first, a.
		gp.showPropertiesDialogForSelectedPrims();
		assertSame(a, pd.getObject());

		Color chosen = clickColourOtherThan(oldColour);
		// b keeps its colour until Okay, which then passes the chosen colour to the other selected
		// objects.
		assertEquals(oldColour, b.getColor());
		pd.okayButton.doClick();
		assertEquals(chosen, b.getColor());
		assertEquals(chosen, s.getColor());
		// only what changed is passed on: the segment keeps its pen
		assertEquals(BasicGraphics.getStrokeFor(0), s.getStroke());

		// A single undo restores the colour of all three objects.
		gp.undo.undoOneLevel();
		assertEquals(oldColour, a.getColor());
		assertEquals(oldColour, b.getColor());
		assertEquals(oldColour, s.getColor());
	}

	@Test
	public void pressingTheSelectToolOnAnotherObjectMovesTheOpenDialogToIt() {
		pd.run(gp, a);
		Color chosen = clickColourOtherThan(a.getColor());
		int actions = gp.undo.actions.size();
		// Moving the dialog to b keeps a's colour change and records exactly one undo action for
		// it.
		pd.setRunData(b);
		assertSame(b, pd.getObject());
		// the change made to a is kept and recorded
		assertEquals(chosen, a.getColor());
		assertEquals(actions + 1, gp.undo.actions.size());
	}

	@Test
	public void managePropertiesListsTheUsersObjectsAndEditsTheOnesChosen() {
		// A null object opens the list of the user's objects, here the two points, and shows the
		// first at once.
		pd.run(gp, null);
		assertEquals(2, pd.listModel.size());
		assertSame(a, pd.getObject());
		pd.objectList.setSelectedIndex(1);
		assertSame(b, pd.getObject());
	}

	// with the list showing, a run that finds nothing to list leaves the shown rows usable
	@Test
	public void aRunWithNothingToListKeepsTheShownList() {
		pd.run(gp, null);
		// The empty vector gives nothing to list, and the rows shown by the first run stay
		// selectable, so row 1 is still b.
		pd.run(gp, new Vector());
		pd.objectList.setSelectedIndex(1);
		assertSame(b, pd.getObject());
	}

	/**
	 * Finds a text field by its current text, depth-first, returning the first match or null; the
	 * tests use it to locate a Min field by its default value.
	 */
	static JTextField fieldWithText(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField && text.equals(((JTextField) child).getText()))
				return (JTextField) child;
			if (child instanceof Container) {
				JTextField found = fieldWithText((Container) child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	// Measure > Slider (58) and Input Parameter (57) open their tab; a Min typed without Enter
	// is applied by Okay
	@Test
	public void okayAppliesTheTypedMinOfASliderAndAParameter() {
		// Makes a slider and opens the dialog on it, so pd.getObject returns the new slider.
		ConstructManager.doMeasure(gp, 58);
		PrimSlider slider = (PrimSlider) pd.getObject();
		// Only sets the text, with no Enter, so the new Min must be read by Okay.
		fieldWithText(pd.sliderPanel, "-10.0").setText("0");
		pd.okayButton.doClick();
		assertEquals(0.0, slider.getRangeMin(), 0.0);

		ConstructManager.doMeasure(gp, 57);
		PrimInputMeasure param = (PrimInputMeasure) pd.getObject();
		fieldWithText(pd.parameterPanel, "-100.0").setText("0");
		pd.okayButton.doClick();
		assertEquals(0.0, param.getRangeMin(), 0.0);
	}
}
