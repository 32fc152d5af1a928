package com.zalrador.display;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help > License: the licence text shipped with the program (resources/license.txt) in a read-only
 * text area, and a Close button. Closing only hides it, so run shows the same dialog again.
 */
public class LicenseDialog extends BaseDialog implements ActionListener {
	public static final String LICENSE_FILE = "/resources/license.txt";

	public JTextArea textArea = new JTextArea(12, 50);
	public JButton closeButton;

	public LicenseDialog(Frame f) {
		super(f, DialogManager.getDialogString("LicenseTitle"), true);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(DialogManager.getFont("DialogFont"));
		textArea.setText(readLicense());
		textArea.setCaretPosition(0);

		closeButton = new JButton(DialogManager.getDialogString("LicenseClose"));
		closeButton.addActionListener(this);
		JPanel bottom = new JPanel();
		bottom.add(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(closeButton);
	}

	/**
	 * The text of the licence file, or the error text naming it when it cannot be read.
	 */
	public static String readLicense() {
		URL url = AppletApplicationCoordinator.getResource(LICENSE_FILE);
		if (url == null) return DialogManager.getErrorString("FileNotFound") + " " + LICENSE_FILE;
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			return DialogManager.getErrorString("IO") + " " + LICENSE_FILE;
		}
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == closeButton) setVisible(false);
	}

	public void run(GeomPanel gp) {
		this.gp = gp;
		if (firstTime) {
			pack();
			firstTime = false;
		}
		if (frame != null) {
			Rectangle r = frame.getBounds();
			setLocation(r.x + (r.width - getWidth()) / 2, r.y + (r.height - getHeight()) / 2);
		}
		setVisible(true);
	}
}
