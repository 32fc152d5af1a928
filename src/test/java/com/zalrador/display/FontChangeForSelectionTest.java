/*
 * Builds a panel with labelled points A and B, selects only A, applies a bold 20-point font
 * through handleFontChangeForSelection, and checks that A's label takes it while unselected B
 * keeps the font it had before.
 */
package com.zalrador.display;

import static org.junit.Assert.assertEquals;

import com.zalrador.primitives.PrimPoint;
import java.awt.Font;
import org.junit.Test;

/**
 * View > Font (dialog 113) applies its font through handleFontChangeForSelection: a selected
 * point's label takes it.
 */
public class FontChangeForSelectionTest {

	@Test
	public void fontOfSelectionReachesPointLabels() {
		GeomPanel gp = new GeomPanel(-10, -10, 10, 10, 400, new GeomClipboard(), GeomPanel.EUCLID);
		gp.initSelf();
		PrimPoint a = new PrimPoint(gp, 0, 0);
		a.setLabelString("A");
		PrimPoint b = new PrimPoint(gp, 3, 0);
		b.setLabelString("B");
		Font before = b.getLabelFont();
		gp.clearSelectedPrimitives();
		gp.addToSelectedPrimitives(a);

		Font f = new Font("SansSerif", Font.BOLD, 20);
		gp.handleFontChangeForSelection(f);

		assertEquals(f, a.getLabelFont());
		assertEquals(before, b.getLabelFont());
	}
}
