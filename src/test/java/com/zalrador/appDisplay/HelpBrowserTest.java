/*
 * Checks the help browser against the bundled help pages and a temporary copy of them, with
 * user.home pointed at a new temporary folder so the bookmark file is written there. Each frame or
 * browser made is recorded in made and disposed in tearDown. Page loads finish asynchronously, so
 * waitForTitle pumps the event queue and polls the document title.
 */
package com.zalrador.appDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.display.GeomPanel;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Help > Help... and the built-in browser: the shipped help page, links with Back and Forward,
 * Reload, and bookmarks kept in ~/gex-bookmarks.
 */
public class HelpBrowserTest {
	File home;
	String oldHome;
	List<Frame> made = new ArrayList<Frame>();

	@Before
	public void setUp() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		home = Files.createTempDirectory("gexhome").toFile();
		oldHome = System.getProperty("user.home");
		// Set before any browser is built, since the bookmark file is looked for under this
		// folder.
		System.setProperty("user.home", home.getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("user.home", oldHome);
		for (Frame f : made) f.dispose();
	}

	// waits until the browser shows a page with the given title
	static void waitForTitle(WebSwingBrowser b, String title) throws Exception {
		// Up to 100 rounds of draining the event queue, comparing the title and sleeping 50 ms,
		// about five seconds in all before the final assertEquals reports the mismatch.
		for (int i = 0; i < 100; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			if (title.equals(b.htmlPanel.html.getDocument().getProperty(Document.TitleProperty))) return;
			Thread.sleep(50);
		}
		assertEquals(title, b.htmlPanel.html.getDocument().getProperty(Document.TitleProperty));
	}

	/**
	 * Returns the one WebSwingBrowser whose geomFrame is gf, failing if there are two and
	 * returning null if there are none.
	 */
	static WebSwingBrowser browserOf(GeomFrame gf) {
		WebSwingBrowser found = null;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof WebSwingBrowser && ((WebSwingBrowser) f).geomFrame == gf) {
				assertTrue("one browser per frame", found == null);
				found = (WebSwingBrowser) f;
			}
		}
		return found;
	}

	@Test
	public void helpOpensTheShippedPageWhoseLinksResolve() throws Exception {
		GeomFrame gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		made.add(gf);
		gf.displayHelpScreen();
		WebSwingBrowser b = browserOf(gf);
		made.add(b);
		assertTrue(b.isVisible());
		waitForTitle(b, "Help");
		URL index = b.htmlPanel.getCurrentURL();
		assertTrue(index.toString().endsWith("/resources/help/index.html"));

		// Every href in the page is opened and counted; an unresolved link throws from openStream,
		// so reaching two means both links resolved.
		String html = new String(index.openStream().readAllBytes());
		Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
		int links = 0;
		while (m.find()) {
			try (InputStream in = new URL(index, m.group(1)).openStream()) {
				links++;
			}
		}
		assertEquals(2, links);

		// A second Help... call must reuse the same browser window.
		gf.displayHelpScreen();
		assertSame(b, browserOf(gf));
	}

	@Test
	public void linksBackForwardAndReload() throws Exception {
		// The pages are copied into a temporary folder so tools.html can be edited for the Reload
		// check.
		File dir = Files.createTempDirectory("gexhelp").toFile();
		for (String name : new String[] { "index.html", "tools.html" }) {
			try (InputStream in = getClass().getResourceAsStream("/resources/help/" + name)) {
				Files.write(new File(dir, name).toPath(), in.readAllBytes());
			}
		}
		File index = new File(dir, "index.html");
		final WebSwingBrowser b = new WebSwingBrowser("Help", index.toURI().toURL());
		made.add(b);
		waitForTitle(b, "Help");

		final URL tools = new File(dir, "tools.html").toURI().toURL();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				b.openURLString(tools.toString());
			}
		});
		waitForTitle(b, "The tool palette");
		b.backButton.doClick();
		waitForTitle(b, "Help");
		b.forwardButton.doClick();
		waitForTitle(b, "The tool palette");

		File toolsFile = new File(dir, "tools.html");
		String text = new String(Files.readAllBytes(toolsFile.toPath()));
		// Changes only the title in the file on disk; Reload must then show the title Changed.
		Files.write(toolsFile.toPath(), text.replace("<title>The tool palette", "<title>Changed").getBytes());
		b.reloadButton.doClick();
		waitForTitle(b, "Changed");
	}

	@Test
	public void bookmarksAreSavedAndReadBack() throws Exception {
		URL index = getClass().getResource("/resources/help/index.html");
		WebSwingBrowser b = new WebSwingBrowser("Help", index);
		made.add(b);
		File marks = new File(home, "gex-bookmarks");
		// The bookmark file exists as soon as a browser is built, before anything is added.
		assertTrue(marks.exists());
		b.addMenu.doClick();
		// Each bookmark is one line: the URL's file part, " :: ", then the full URL.
		assertEquals(index.getFile() + " :: " + index.toExternalForm() + "\n",
			new String(Files.readAllBytes(marks.toPath())));

		WebSwingBrowser again = new WebSwingBrowser("Help", index);
		made.add(again);
		// A new browser reads the file back: one bookmark, shown with the URL's file part as its
		// menu text.
		assertEquals(1, again.bookmarks.size());
		// the Add item, a separator, then one item per bookmark
		assertEquals(3, again.bookmarksMenu.getItemCount());
		assertNotNull(again.bookmarksMenu.getItem(2));
		assertEquals(index.getFile(), again.bookmarksMenu.getItem(2).getText());
	}
}
