package com.zalrador.appletDisplay;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Stands in for a web browser's applet host, which no current browser provides: reads a page
 * written by File > Save As HTML and runs its GEX applet in a frame, with the page's size and
 * parameters. Usage: GEXHost page.html
 */
public class GEXHost implements AppletStub {
	public URL page;
	public HashMap params = new HashMap();
	public int width = GEX.PANEL_SIZE, height = GEX.PANEL_SIZE;

	public GEXHost(File pageFile) throws IOException {
		page = pageFile.toURI().toURL();
		String html = new String(Files.readAllBytes(pageFile.toPath()));
		Matcher m = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"",
			Pattern.CASE_INSENSITIVE).matcher(html);
		while (m.find()) params.put(m.group(1), m.group(2));
		m = Pattern.compile("<applet[^>]*width=\"(\\d+)\"[^>]*height=\"(\\d+)\"",
			Pattern.CASE_INSENSITIVE).matcher(html);
		if (m.find()) {
			width = Integer.parseInt(m.group(1));
			height = Integer.parseInt(m.group(2));
		}
	}

	public static void main(String[] args) throws IOException {
		final GEXHost host = new GEXHost(new File(args[0]));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				host.show();
			}
		});
	}

	/**
	 * Makes the applet, hands it this stub and shows it in a frame.
	 */
	public GEX show() {
		GEX applet = new GEX();
		applet.setStub(this);
		applet.setSize(width, height);
		applet.setPreferredSize(new Dimension(width, height));
		JFrame frame = new JFrame(page.getFile());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(applet);
		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
		return applet;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return page;
	}

	public URL getCodeBase() {
		try {
			return new URL(page, ".");
		} catch (MalformedURLException e) {
			return page;
		}
	}

	public String getParameter(String name) {
		return (String) params.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int w, int h) {
	}
}
