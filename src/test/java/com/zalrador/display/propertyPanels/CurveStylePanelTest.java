package com.zalrador.display.propertyPanels;

import static org.junit.Assert.assertEquals;

import com.zalrador.display.SloppyStroke;
import com.zalrador.primitives.BasicGraphics;

import org.junit.Test;

/**
 * The pen style combo shows the entry of a standard pen style and Custom for any other stroke.
 */
public class CurveStylePanelTest {
	@Test
	public void strokeSelectsItsPenStyleEntry() {
		CurveStylePanel panel = new CurveStylePanel(null);
		panel.setStroke(BasicGraphics.getStrokeFor(11));
		assertEquals(4, panel.penStyleBox.getSelectedIndex());
		panel.setStroke(BasicGraphics.getStrokeFor(2));
		assertEquals(2, panel.penStyleBox.getSelectedIndex());
		panel.setStroke(new SloppyStroke(2, 3));
		assertEquals(CurveStylePanel.CUSTOM, panel.penStyleBox.getSelectedIndex());
	}
}
