package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.Test;

/**
 * Help > License: the shipped licence text in a dialog that Close hides.
 */
public class LicenseDialogTest {
	@Test
	public void showsTheShippedTextAndCloses() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		String text;
		try (InputStream in = getClass().getResourceAsStream(LicenseDialog.LICENSE_FILE)) {
			text = new String(in.readAllBytes(), "UTF-8");
		}
		final LicenseDialog d = new LicenseDialog(null);
		assertEquals(text, d.textArea.getText());
		assertEquals(DialogStrings.LICENSE_TITLE, d.getTitle());

		// the dialog is modal, so it is shown from the event thread
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d.run((GeomPanel) null);
			}
		});
		for (int i = 0; i < 100 && !d.isVisible(); i++) Thread.sleep(50);
		assertTrue(d.isVisible());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				d.closeButton.doClick();
			}
		});
		assertFalse(d.isVisible());
		d.dispose();
	}
}
