package com.zalrador.display;

import com.zalrador.display.propertyPanels.AreaStylePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.ImageIcon;

/**
 * Fill pattern chooser (dialog 139): a colour, a linear gradient, a round gradient or a texture
 * image, each shown in a preview square. The gradients are set by dragging in the preview.
 * Run with a paint, Okay gives the selected objects the new paint; run with an AreaStylePanel,
 * the panel reads the result from getPaint.
 *
 * The paints it returns are normed the way the setfillstyle script function makes them: a
 * linear gradient on the box (0,0,1,1), a round gradient on the box (-1,-1,2,2), a texture at
 * its image size.
 */
public class PaintChooserDialog extends OkayDialog implements ChangeListener {
	static final int COLOR = 0;
	static final int GRADIENT = 1;
	static final int ROUND_GRADIENT = 2;
	static final int TEXTURE = 3;

	JTabbedPane tabs;
	PaintPreview[] previews = new PaintPreview[4];
	JSlider radiusSlider;

	Color color = Color.black;
	// linear gradient: end points as fractions of the box
	Point2D.Float gradPt1 = new Point2D.Float(0, 0);
	Point2D.Float gradPt2 = new Point2D.Float(1, 1);
	Color gradColor1 = Color.white;
	Color gradColor2 = Color.black;
	// round gradient: centre in -1..1 box coordinates, radius 0..1
	Point2D.Double roundCenter = new Point2D.Double(0, 0);
	Color insideColor = Color.white;
	Color outsideColor = Color.black;
	GEXTexturePaint texture;

	// the result: the chosen paint after Okay, the starting paint otherwise
	Paint paint;
	AreaStylePanel areaPanel;

	public PaintChooserDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);

		tabs = new JTabbedPane();
		for (int i = 0; i < previews.length; i++) previews[i] = new PaintPreview(i);

		JPanel colorPanel = tabPanel(previews[COLOR], null);
		colorPanel.add("South", buttonRow(new JButton[] {
			colorButton("PaintChooserColorBtn", 0) }));

		JPanel gradPanel = tabPanel(previews[GRADIENT], "PaintChooserGradExplain");
		gradPanel.add("South", buttonRow(new JButton[] {
			colorButton("PaintChooserGradc1Btn", 1), colorButton("PaintChooserGradc2Btn", 2) }));

		radiusSlider = new JSlider(0, 100, 50);
		radiusSlider.setFont(DialogManager.getFont("DefaultFont"));
		Hashtable labels = new Hashtable();
		labels.put(new Integer(0), new JLabel(DialogManager.getDialogString("PaintChooserSliderMinLbl")));
		labels.put(new Integer(50), new JLabel(DialogManager.getDialogString("PaintChooserSliderMidLbl")));
		labels.put(new Integer(100), new JLabel(DialogManager.getDialogString("PaintChooserSliderMaxLbl")));
		radiusSlider.setLabelTable(labels);
		radiusSlider.setPaintLabels(true);
		radiusSlider.addChangeListener(this);
		JPanel sliderPanel = new JPanel();
		sliderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
			DialogManager.getDialogString("PaintChooserSliderLbl")));
		sliderPanel.add(radiusSlider);
		JPanel roundPanel = tabPanel(previews[ROUND_GRADIENT], "PaintChooserRdGradLbl");
		JPanel roundSouth = new JPanel(new BorderLayout());
		roundSouth.add("North", sliderPanel);
		roundSouth.add("South", buttonRow(new JButton[] {
			colorButton("PaintChooserRdGradc1Btn", 3), colorButton("PaintChooserRdGradc2Btn", 4) }));
		roundPanel.add("South", roundSouth);

		JPanel texturePanel = tabPanel(previews[TEXTURE], null);
		JButton fileButton = new JButton(DialogManager.getDialogString("PaintChooserTxtrFileBtn"));
		fileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseTextureFile();
			}
		});
		texturePanel.add("South", buttonRow(new JButton[] { fileButton }));

		tabs.addTab(DialogManager.getDialogString("PaintChooserTabColor"), colorPanel);
		tabs.addTab(DialogManager.getDialogString("PaintChooserTabGradient"), gradPanel);
		tabs.addTab(DialogManager.getDialogString("PaintChooserTabRdGradient"), roundPanel);
		tabs.addTab(DialogManager.getDialogString("PaintChooserTabTexture"), texturePanel);
		contentPane.add("Center", tabs);
	}

	JPanel tabPanel(PaintPreview preview, String explainKey) {
		JPanel p = new JPanel(new BorderLayout());
		if (explainKey != null)
			p.add("North", new JLabel(DialogManager.getDialogString(explainKey), JLabel.CENTER));
		JPanel center = new JPanel(new FlowLayout());
		center.add(preview);
		p.add("Center", center);
		return p;
	}

	JPanel buttonRow(JButton[] buttons) {
		JPanel p = new JPanel(new FlowLayout());
		for (int i = 0; i < buttons.length; i++) p.add(buttons[i]);
		return p;
	}

	/**
	 * which: 0 colour, 1 and 2 gradient colours, 3 outside and 4 inside round gradient colour.
	 */
	JButton colorButton(final String key, final int which) {
		JButton b = new JButton(DialogManager.getDialogString(key));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color[] current = { color, gradColor1, gradColor2, outsideColor, insideColor };
				Color c = JColorChooser.showDialog(PaintChooserDialog.this,
					DialogManager.getDialogString(key), current[which]);
				if (c == null) return;
				switch (which) {
				case 0: color = c; break;
				case 1: gradColor1 = c; break;
				case 2: gradColor2 = c; break;
				case 3: outsideColor = c; break;
				case 4: insideColor = c; break;
				}
				repaint();
			}
		});
		return b;
	}

	void chooseTextureFile() {
		JFileChooser fileChooser = new JFileChooser();
		FileFilter ff = makeFileFilter(DialogManager.getDialogString("PaintChooserPics"),
			new String[] { "*.jpg", "*.gif", "*.png" });
		fileChooser.addChoosableFileFilter(ff);
		fileChooser.setFileFilter(ff);
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		String fileName = fileChooser.getSelectedFile().getAbsolutePath();
		ImageIcon icon = getImageIcon(gp, fileName);
		// an unreadable file has no size
		if (icon.getIconWidth() <= 0) return;
		BufferedImage bImg = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
			BufferedImage.TYPE_INT_RGB);
		Graphics2D ig = bImg.createGraphics();
		ig.drawImage(icon.getImage(), 0, 0, null);
		ig.dispose();
		texture = new GEXTexturePaint(bImg, fileName,
			new Rectangle2D.Double(0, 0, bImg.getWidth(), bImg.getHeight()));
		previews[TEXTURE].repaint();
	}

	/**
	 * An image named by a resource path, by a file path, or by a path relative to the folder of
	 * the panel's file.
	 */
	public static ImageIcon getImageIcon(GeomPanel gp, String fileName) {
		URL url = AppletApplicationCoordinator.getResource(fileName);
		if (url != null) return new ImageIcon(url);
		File file = new File(fileName);
		if (!file.isAbsolute() && gp != null && gp.getFileStr() != null) {
			String panelFileStr = gp.getFileStr();
			file = new File(panelFileStr.substring(0, panelFileStr.lastIndexOf("/") + 1) + fileName);
		}
		return new ImageIcon(file.getPath());
	}

	/**
	 * data is the paint to start from, or the AreaStylePanel asking for a paint.
	 */
	public void run(GeomPanel gp, Object data) {
		if (data instanceof AreaStylePanel) {
			areaPanel = (AreaStylePanel) data;
			paint = areaPanel.getPrim().getPaint();
		} else {
			areaPanel = null;
			paint = (Paint) data;
		}
		setStateFromPaint(paint);
		run(gp);
	}

	void setStateFromPaint(Paint p) {
		if (p instanceof Color) {
			color = (Color) p;
			tabs.setSelectedIndex(COLOR);
		} else if (p instanceof GEXGradientPaint) {
			GEXGradientPaint gpt = (GEXGradientPaint) p;
			Point2D n1 = gpt.getNormPoint1();
			Point2D n2 = gpt.getNormPoint2();
			gradPt1.setLocation(n1.getX(), n1.getY());
			gradPt2.setLocation(n2.getX(), n2.getY());
			gradColor1 = gpt.getColor1();
			gradColor2 = gpt.getColor2();
			tabs.setSelectedIndex(GRADIENT);
		} else if (p instanceof RoundGradientPaint) {
			RoundGradientPaint rpt = (RoundGradientPaint) p;
			roundCenter.setLocation(rpt.getNormedCenter());
			radiusSlider.setValue((int) Math.round(100 * rpt.getNormedRadius()));
			insideColor = rpt.getPointColor();
			outsideColor = rpt.getBackgroundColor();
			tabs.setSelectedIndex(ROUND_GRADIENT);
		} else if (p instanceof GEXTexturePaint) {
			texture = (GEXTexturePaint) p;
			tabs.setSelectedIndex(TEXTURE);
		}
	}

	/**
	 * The paint of the open tab; the Texture tab gives null until a file is chosen.
	 */
	Paint buildPaint(int type) {
		switch (type) {
		case GRADIENT:
			return new GEXGradientPaint(new Rectangle2D.Double(0, 0, 1, 1), gradPt1, gradColor1,
				gradPt2, gradColor2);
		case ROUND_GRADIENT:
			return new RoundGradientPaint(new Rectangle2D.Double(-1, -1, 2, 2),
				roundCenter.x, roundCenter.y, radiusSlider.getValue() / 100.0, insideColor, outsideColor);
		case TEXTURE:
			return texture;
		default:
			return color;
		}
	}

	public Paint getPaint() {
		return paint;
	}

	public void stateChanged(ChangeEvent e) {
		previews[ROUND_GRADIENT].repaint();
	}

	public void performOkay() {
		Paint p = buildPaint(tabs.getSelectedIndex());
		if (p == null) return;
		paint = p;
		if (areaPanel == null)
			gp.setPaintStyleForSelected(paint);
	}

	/**
	 * A square filled with one tab's paint laid over the square. Dragging in the gradient
	 * square sets the first end point where the drag starts and the second where it is; in the
	 * round gradient square it moves the centre.
	 */
	class PaintPreview extends JPanel {
		int type;

		PaintPreview(int type) {
			this.type = type;
			setPreferredSize(new Dimension(150, 150));
			setBorder(BorderFactory.createEtchedBorder());
			MouseAdapter mouse = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					if (PaintPreview.this.type == GRADIENT) {
						setNormed(gradPt1, e);
						setNormed(gradPt2, e);
					}
					mouseDragged(e);
				}

				public void mouseDragged(MouseEvent e) {
					if (PaintPreview.this.type == GRADIENT) setNormed(gradPt2, e);
					else if (PaintPreview.this.type == ROUND_GRADIENT)
						roundCenter.setLocation(2.0 * e.getX() / getWidth() - 1,
							2.0 * e.getY() / getHeight() - 1);
					repaint();
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		void setNormed(Point2D.Float p, MouseEvent e) {
			p.setLocation((float) e.getX() / getWidth(), (float) e.getY() / getHeight());
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			Rectangle2D.Double box = new Rectangle2D.Double(0, 0, getWidth(), getHeight());
			Paint p;
			switch (type) {
			case GRADIENT:
				p = new GEXGradientPaint(box, gradPt1, gradColor1, gradPt2, gradColor2);
				break;
			case ROUND_GRADIENT:
				p = new RoundGradientPaint(box, roundCenter.x, roundCenter.y,
					radiusSlider.getValue() / 100.0, insideColor, outsideColor);
				break;
			default:
				p = buildPaint(type);
			}
			if (p == null) return;
			g2.setPaint(p);
			g2.fill(box);
		}
	}

	/**
	 * A filter showing folders and the files matching any of the patterns a1, given as "*.ext"
	 * and compared ignoring letter case, described by a0.
	 */
	public static FileFilter makeFileFilter(final String a0, final String[] a1) {
		return new FileFilter() {
			public boolean accept(java.io.File f) {
				if (f.isDirectory())
					return true;
				String fileName = f.getName().toLowerCase();
				for (int i = 0; i < a1.length; i++) {
					if (fileName.endsWith(a1[i].substring(1).toLowerCase()))
						return true;
				}
				return false;
			}

			public String getDescription() {
				return a0;
			}
		};
	}
}
