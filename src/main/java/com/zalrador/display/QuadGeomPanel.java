package com.zalrador.display;

import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.HyperGraphics;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The "Four Models" view of a hyperbolic or Euclidean document: four pictures of the same
 * figure, kept up to date while the document changes. The first shows the document as its own
 * canvas does (current model and bounds); the others show it in each model of its geometry
 * (Poincaré disk, Klein disk and upper half plane, or plane, orthogonal disk and stereographic
 * disk), with the bounds the document keeps for that model. It lives in a window of its own;
 * the document stays editable in its frame.
 */
public class QuadGeomPanel extends JPanel {
	// side of one picture in pixels
	public static final int VIEW_SIZE = 300;
	// milliseconds between redraws
	static final int REFRESH_DELAY = 200;

	public GeomPanel gp;
	public JFrame frame;
	// the model of each picture; -1 for the document as shown
	int[] models;
	private Timer timer;

	public QuadGeomPanel(GeomPanel gp) {
		this.gp = gp;
		if (gp.isEucl())
			models = new int[] { -1, EuclGraphics.CLASSIC, EuclGraphics.CENTRAL_ORTHO,
					EuclGraphics.CENTRAL_STEREO };
		else
			models = new int[] { -1, HyperGraphics.POINCARE, HyperGraphics.KLEIN,
					HyperGraphics.HALF_PLANE };
		setLayout(new GridLayout(2, 2, 4, 4));
		for (int i = 0; i < models.length; i++) {
			JPanel cell = new JPanel(new BorderLayout());
			cell.setBorder(BorderFactory.createLineBorder(Color.gray));
			cell.add(new JLabel(titleFor(models[i]), JLabel.CENTER), BorderLayout.NORTH);
			cell.add(new ModelView(models[i]), BorderLayout.CENTER);
			add(cell);
		}
		timer = new Timer(REFRESH_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				repaint();
			}
		});
	}

	String titleFor(int model) {
		if (model < 0)
			return gp.getTabTitle();
		if (gp.isEucl()) {
			if (model == EuclGraphics.CENTRAL_ORTHO)
				return MenuManager.getMenuTitle("CentralOrthoModel");
			if (model == EuclGraphics.CENTRAL_STEREO)
				return MenuManager.getMenuTitle("CentralStereoModel");
			return MenuManager.getMenuTitle("PlaneModel");
		}
		if (model == HyperGraphics.KLEIN)
			return MenuManager.getMenuTitle("KleinModel");
		if (model == HyperGraphics.HALF_PLANE)
			return MenuManager.getMenuTitle("HalfModel");
		return MenuManager.getMenuTitle("PoincareModel");
	}

	/**
	 * Shows the view in a window of its own and starts following the document.
	 */
	public void showInFrame() {
		frame = new JFrame(MenuManager.getMenuTitle("QuadModel") + " - " + gp.getTabTitle());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				timer.stop();
			}
		});
		frame.getContentPane().add(this, BorderLayout.CENTER);
		frame.pack();
		// beside the document's window, so both can be seen
		java.awt.Frame owner = AppletApplicationCoordinator.getApplicationFrame();
		if (owner != null && owner.isShowing())
			frame.setLocation(owner.getX() + owner.getWidth(), owner.getY());
		frame.setVisible(true);
		timer.start();
	}

	/**
	 * Stops following the document and closes the window.
	 */
	public void close() {
		timer.stop();
		if (frame != null)
			frame.dispose();
		frame = null;
	}

	/**
	 * The document drawn in the given model (-1: as its canvas shows it) on a square image of the
	 * document's panel size. The document's model and bounds are put back afterwards.
	 */
	public BufferedImage drawModel(int model) {
		int size = gp.panel_size;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = img.createGraphics();
		g2.setColor(gp.getBackgroundColor());
		g2.fillRect(0, 0, size, size);
		double xmin = gp.xmin, xmax = gp.xmax, ymin = gp.ymin, ymax = gp.ymax;
		int savedModel = gp.isEucl() ? EuclGraphics.model : HyperGraphics.model;
		try {
			if (model >= 0) {
				if (gp.isEucl()) {
					EuclGraphics.model = model;
					gp.resetEuclVirtSize(model);
				} else {
					HyperGraphics.model = model;
					gp.resetHyperVirtSize(model);
				}
			}
			gp.canvas.printSelf(g2);
		} finally {
			if (gp.isEucl())
				EuclGraphics.model = savedModel;
			else
				HyperGraphics.model = savedModel;
			gp.setBounds(xmin, xmax, ymin, ymax);
			g2.dispose();
		}
		return img;
	}

	// one of the four pictures
	class ModelView extends JPanel {
		int model;

		ModelView(int model) {
			this.model = model;
			setPreferredSize(new Dimension(VIEW_SIZE, VIEW_SIZE));
			setBackground(Color.white);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (gp == null || gp.canvas == null || !gp.canvas.okayToDraw)
				return;
			int side = Math.min(getWidth(), getHeight());
			g.drawImage(drawModel(model), (getWidth() - side) / 2, (getHeight() - side) / 2, side,
					side, null);
		}
	}
}
