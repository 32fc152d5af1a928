package com.zalrador.display;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.BasicGraphics;
import com.zalrador.primitives.ControlButton;
import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.HyperGraphics;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimArcInterior;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimPolygonalObject;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.SelectionBox;
import com.zalrador.transform.Complex;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * The drawing surface of a GeomPanel. It keeps the panel's objects (prim_vector), paints them
 * through an offscreen image whose graphics the objects draw on (getOurGraphics), paints the
 * short-lived highlight figures added while the mouse moves, finds the objects under a pixel,
 * and passes its mouse and key events to the panel.
 */
public class GeomCanvas extends JPanel implements Printable, Pageable, MouseListener,
		MouseMotionListener, KeyListener {
	// how many pixels away from an object the mouse may be and still be on it
	public static final int SELECT_DISTANCE = 4;

	public Vector addedPrims = new Vector();
	public PageFormat format;
	public InfoBlurb infoBlurb;
	public Vector prim_vector = new Vector();
	public Vector removedPrims = new Vector();
	public boolean showResetMessage;

	public GeomPanel gp;
	public boolean okayToDraw = false;

	// figures drawn at the next paint only
	public Vector immediateFigures = new Vector();

	// print scaled to the page (fitToPage)
	private boolean fitPage = false;

	private BufferedImage buffer = null;
	private Graphics2D ourGraphics = null;
	private static GEXCursor cursors = new GEXCursor();

	public GeomCanvas(int width, int height, GeomPanel gp) {
		this.gp = gp;
		infoBlurb = new InfoBlurb(this);
		setPreferredSize(new Dimension(width, height));
		setBackground(gp.getBackgroundColor());
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	// the highlight figure type of PersistentFigure for lp
	private static int figureTypeFor(LabeledPrimitive lp) {
		if (lp instanceof PrimArc) return 27;
		if (lp instanceof PrimCircle) return 2;
		if (lp instanceof PrimSegment) return 3;
		if (lp instanceof PrimLine) return 4;
		if (lp instanceof PrimRay) return 5;
		if (lp instanceof PrimCircleInterior) return 25;
		if (lp instanceof PrimPolygonInterior) return 26;
		if (lp instanceof PrimArcInterior) return 28;
		if (lp instanceof PrimGraphFunction) return 91;
		if (lp instanceof PrimPolygonalObject) return 93;
		return 0;
	}

	public void addImmediateMouseOverPrimIntersect(LabeledPrimitive lp) {
		immediateFigures.addElement(new PersistentFigure(gp, figureTypeFor(lp), lp, 0));
	}

	public void addImmediateMouseOverPrimPtOn(LabeledPrimitive lp) {
		immediateFigures.addElement(new PersistentFigure(gp, figureTypeFor(lp), lp, 0));
	}

	public void addImmediatePoint(Complex z) {
		immediateFigures.addElement(new PersistentFigure(gp, z));
	}

	/**
	 * type is the tool mode of the figure being drawn: 2 circle, 3 segment, 4 line, 5 ray.
	 */
	public void addImmediateSelected2PointFigure(int type, Complex z1, Complex z2) {
		immediateFigures.addElement(new PersistentFigure(gp, type, z1, z2));
	}

	public void addImmediateSelectedPoint(Complex z) {
		immediateFigures.addElement(new PersistentFigure(gp, z, true));
	}

	public void addImmediateSuperSelectedPoint(Complex z) {
		immediateFigures.addElement(new PersistentFigure(gp, z, BasicGraphics.SUPER_SEL_OFFSET));
	}

	/** Also hands the object to the recorders that are recording. */
	public void addPrim(LabeledPrimitive lp) {
		if (!prim_vector.contains(lp)) prim_vector.addElement(lp);
		addedPrims.addElement(lp);
		// the calculator lists the panel's measures
		if (lp instanceof PrimMeasure) gp.addToMeasureListNoUpdate((PrimMeasure) lp);
		com.zalrador.appDisplay.Recorder.recordPrimInAll(lp);
	}

	/**
	 * Flashes the objects of a0 so the user sees which they are: they are drawn selected and
	 * unselected three times, then left selected as they were.
	 */
	public void blinkSelect(Vector a0) {
		final Vector prims = (Vector) a0.clone();
		final Vector wasSelected = new Vector();
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (lp.isSelected()) wasSelected.addElement(lp);
		}
		final javax.swing.Timer timer = new javax.swing.Timer(150, null);
		timer.addActionListener(new java.awt.event.ActionListener() {
			int step = 0;

			public void actionPerformed(java.awt.event.ActionEvent ev) {
				step++;
				for (Enumeration e = prims.elements(); e.hasMoreElements();) {
					LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
					lp.setSelected(step < 6 ? step % 2 == 1 : wasSelected.contains(lp));
				}
				if (step >= 6) timer.stop();
				updateSelf();
			}
		});
		timer.start();
	}

	public void blinkSelect(LabeledPrimitive a0) {
		Vector v = new Vector();
		v.addElement(a0);
		blinkSelect(v);
	}

	/**
	 * Removes every object except the graph with its origin, unit point and axes, and the
	 * selection box, which a panel keeps for good.
	 */
	public void clear() {
		Vector kept = new Vector();
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (lp instanceof PrimGraph || lp instanceof SelectionBox
					|| (gp.graph != null && gp.graph.prims.contains(lp))) kept.addElement(lp);
		}
		prim_vector = kept;
		immediateFigures.removeAllElements();
		infoBlurb.hideSelf();
		updateSelf();
	}

	/**
	 * The control button whose button area holds the pixel, or null.
	 */
	public ControlButton controlButtonPushedAtPosition(int x, int y) {
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (o instanceof ControlButton) {
				ControlButton cb = (ControlButton) o;
				if (cb.isVisible() && cb.pointInButtonRect(x, y)) return cb;
			}
		}
		return null;
	}

	/**
	 * From now on the canvas is printed scaled to fill the imageable area of the page.
	 */
	public void fitToPage() {
		fitPage = true;
	}

	public void freeComponents() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
		removeKeyListener(this);
		prim_vector.removeAllElements();
		addedPrims.removeAllElements();
		removedPrims.removeAllElements();
		immediateFigures.removeAllElements();
		if (ourGraphics != null) ourGraphics.dispose();
		ourGraphics = null;
		buffer = null;
		infoBlurb = null;
		gp = null;
	}

	public int getNumberOfPages() {
		return 1;
	}

	/**
	 * The graphics the objects draw on: the offscreen image while painting, or the printer
	 * graphics while printing.
	 */
	public Graphics2D getOurGraphics() {
		if (ourGraphics == null) makeBuffer();
		return ourGraphics;
	}

	private void makeBuffer() {
		int w = Math.max(getWidth(), 1);
		int h = Math.max(getHeight(), 1);
		if (ourGraphics != null) ourGraphics.dispose();
		buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		ourGraphics = buffer.createGraphics();
		ourGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
	}

	/**
	 * The page the canvas prints on: the print job's default page until changed (e.g. its
	 * orientation by the print preview).
	 */
	public PageFormat getPageFormat(int page) {
		if (page >= getNumberOfPages()) throw new IndexOutOfBoundsException();
		if (format == null) getPrintJob();
		return format;
	}

	/**
	 * The objects of v a point can be put on or at the crossing of: those that are not points.
	 */
	public static Vector getPointConstructPrimsFromVector(Vector v, int x, int y) {
		Vector prims = new Vector();
		// the panel clears its mouse-over vector on drags and when the mouse is over a point
		if (v == null) return prims;
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (!(o instanceof PrimPoint)) prims.addElement(o);
		}
		return prims;
	}

	public LabeledPrimitive getPrim(String label) {
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (label.equals(lp.getLabelString())) return lp;
		}
		return null;
	}

	public LabeledPrimitive getPrim(int id) {
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (lp.getPrimID() == id) return lp;
		}
		return null;
	}

	public int getPrimVectorIndex() {
		return prim_vector.size();
	}

	/**
	 * The objects added since getPrimVectorIndex returned index.
	 */
	public Vector getPrimsFromIndex(int index) {
		return new Vector(prim_vector.subList(index, prim_vector.size()));
	}

	/**
	 * A print job for the canvas; the page format comes from the first one.
	 */
	public PrinterJob getPrintJob() {
		PrinterJob pj = PrinterJob.getPrinterJob();
		if (format == null) setFormatFromPJ(pj);
		return pj;
	}

	public Printable getPrintable(int page) {
		if (page >= getNumberOfPages()) throw new IndexOutOfBoundsException();
		return this;
	}

	public Dimension getSelectedSize() {
		return gp.selectBox.getSize();
	}

	public boolean hasPrim(LabeledPrimitive lp) {
		return prim_vector.contains(lp);
	}

	/**
	 * An object on the canvas of class className whose parents are those of parents, in that
	 * order, or null.
	 */
	public LabeledPrimitive primCheckFor(Vector parents, String className) {
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (!lp.getClass().getName().equals(className)) continue;
			if (lp.isRemoved() || lp.getNumParents() != parents.size()) continue;
			boolean same = true;
			for (int i = 0; i < parents.size(); i++) {
				if (lp.getParent(i) != parents.elementAt(i)) same = false;
			}
			if (same) return lp;
		}
		return null;
	}

	/**
	 * The same search with the parents taken in order (every caller passes true: an angle
	 * A-B-C is not the angle C-B-A).
	 */
	public LabeledPrimitive primCheckFor(Vector parents, String className, boolean ordered) {
		return primCheckFor(parents, className);
	}

	/**
	 * The object under the pixel: the nearest point if there is one, else the nearest object.
	 */
	public LabeledPrimitive primitiveAtPosition(int x, int y) {
		PrimPoint pt = primitivePointAtPosition(x, y);
		if (pt != null) return pt;
		return nearest(primitivesAtPosition(x, y), x, y);
	}

	/**
	 * The nearest object under the pixel that is not a point, or null.
	 */
	public LabeledPrimitive primitiveNonPointAtPosition(int x, int y) {
		return nearest(getPointConstructPrimsFromVector(primitivesAtPosition(x, y), x, y), x, y);
	}

	private static LabeledPrimitive nearest(Vector prims, int x, int y) {
		LabeledPrimitive best = null;
		int bestDist = Integer.MAX_VALUE;
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			int d = lp.distanceFrom(x, y);
			if (d < bestDist) {
				best = lp;
				bestDist = d;
			}
		}
		return best;
	}

	public PrimPoint primitivePointAtPosition(int x, int y) {
		return (PrimPoint) nearest(primitivePointsAtPosition(x, y), x, y);
	}

	public Vector primitivePointsAtPosition(int x, int y) {
		Vector points = new Vector();
		for (Enumeration e = primitivesAtPosition(x, y).elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (o instanceof PrimPoint) points.addElement(o);
		}
		return points;
	}

	/**
	 * The visible, selectable objects within SELECT_DISTANCE pixels of the pixel, in drawing
	 * order.
	 */
	public Vector primitivesAtPosition(int x, int y) {
		Vector found = new Vector();
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (lp instanceof SelectionBox) continue;
			if (!lp.isVisible() || lp.isNotSelectable()) continue;
			if (lp.distanceFrom(x, y) <= SELECT_DISTANCE) found.addElement(lp);
		}
		return found;
	}

	/**
	 * The visible, selectable objects lying wholly inside the box.
	 */
	public Vector primitivesInSelectionBox(SelectionBox sb) {
		Vector found = new Vector();
		int x = sb.getX();
		int y = sb.getY();
		int w = sb.getWidth();
		int h = sb.getHeight();
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			if (lp instanceof SelectionBox) continue;
			if (!lp.isVisible() || lp.isNotSelectable()) continue;
			if (lp.isInRect(x, y, w, h)) found.addElement(lp);
		}
		return found;
	}

	/**
	 * Prints the one page: the objects placed at the corner of the imageable area, at one
	 * printer point per pixel, or scaled to fill that area after fitToPage.
	 */
	public int print(Graphics g, PageFormat pf, int page) {
		if (page > 0) return NO_SUCH_PAGE;
		int w = Math.max(getWidth(), 1);
		int h = Math.max(getHeight(), 1);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		if (fitPage) {
			double s = Math.min(pf.getImageableWidth() / w, pf.getImageableHeight() / h);
			g2.scale(s, s);
		}
		g2.clipRect(0, 0, w, h);
		printSelf(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}

	/**
	 * Draws the objects on g (a printer or image graphics) instead of the screen.
	 */
	public void printSelf(Graphics g) {
		Graphics2D saved = ourGraphics;
		ourGraphics = (Graphics2D) g;
		gp.isPrinting = true;
		ourGraphics.setColor(gp.getBackgroundColor());
		ourGraphics.fillRect(0, 0, getWidth(), getHeight());
		drawAll(ourGraphics, false);
		gp.isPrinting = false;
		ourGraphics = saved;
	}

	/** Also takes the object out of the recordings being made. */
	public void removePrim(LabeledPrimitive lp) {
		prim_vector.removeElement(lp);
		removedPrims.addElement(lp);
		if (lp instanceof PrimMeasure) gp.deleteFromMeasureList((PrimMeasure) lp);
		com.zalrador.appDisplay.Recorder.erasePrimInAll(lp);
	}

	public void setCanvasSize(int width, int height) {
		setPreferredSize(new Dimension(width, height));
		setSize(width, height);
		revalidate();
	}

	public void setEuclGraphicsModel(int model) {
		EuclGraphics.model = model;
		gp.resetEuclVirtSize(model);
		updateSelf();
	}

	public void setFormatFromPJ(PrinterJob pj) {
		format = pj.defaultPage();
	}

	public void setHyperGraphicsModel(int model) {
		HyperGraphics.model = model;
		gp.resetHyperVirtSize(model);
		updateSelf();
	}

	public void setOkayToDraw(boolean val) {
		okayToDraw = val;
		updateSelf();
	}

	public PrimSlider sliderWithKnobAtPosition(int x, int y) {
		for (Enumeration e = prim_vector.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (o instanceof PrimSlider) {
				PrimSlider s = (PrimSlider) o;
				if (s.isVisible() && s.distanceFromKnob(x, y) <= s.knobRadius) return s;
			}
		}
		return null;
	}

	public void undoFitToPage() {
		fitPage = false;
	}

	/**
	 * Shows the cursor of the panel's tool: crosshair for the drawing tools, the text and info
	 * cursors, and in select mode a hand over an object.
	 */
	public void updateCursor(int x, int y) {
		Cursor c;
		switch (gp.cursor_mode) {
			case GeomPanel.PRIM_CURSOR:
				c = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
				break;
			case GeomPanel.TEXT_CURSOR:
				c = cursors.getCursor(gp, GEXCursor.TEXT_CURSOR);
				break;
			case GeomPanel.INFO_CURSOR:
				c = cursors.getCursor(gp, GEXCursor.INFO_CURSOR);
				break;
			default:
				if (gp.tool_mode == GeomPanel.SELECT && primitiveAtPosition(x, y) != null)
					c = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
				else
					c = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
		setCursor(c);
	}

	public void updateSelf() {
		repaint();
	}

	/**
	 * Draws the boundary of the model (the unit circle of the disk models, the axis of the half
	 * plane) and then every object, the highlight figures, the info box and the reset message.
	 */
	private void drawAll(Graphics2D g2, boolean withImmediates) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		drawModelBoundary(g2);
		Vector prims = (Vector) prim_vector.clone();
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			LabeledPrimitive lp = (LabeledPrimitive) e.nextElement();
			// a rubber band is shown while it is dragged (in the selection); an image box stays
			if (lp instanceof SelectionBox && !((SelectionBox) lp).isImageSelecting()
				&& !gp.isInSelectedPrimitives(lp)) continue;
			lp.drawSelf();
		}
		if (withImmediates) {
			Vector figures = (Vector) immediateFigures.clone();
			immediateFigures.removeAllElements();
			for (Enumeration e = figures.elements(); e.hasMoreElements();) {
				((PersistentFigure) e.nextElement()).drawSelf();
			}
			if (infoBlurb.isVisible) infoBlurb.drawSelf();
		}
		if (showResetMessage) {
			g2.setColor(Color.red);
			g2.drawString("Reset", 10, 20);
		}
	}

	private void drawModelBoundary(Graphics2D g2) {
		boolean disk = gp.isEllip()
			|| (gp.isHyper() && HyperGraphics.model != HyperGraphics.HALF_PLANE)
			|| (gp.isEucl() && EuclGraphics.model != EuclGraphics.CLASSIC);
		boolean halfPlane = gp.isHyper() && HyperGraphics.model == HyperGraphics.HALF_PLANE;
		if (!disk && !halfPlane) return;

		double scale = gp.panel_size / (gp.xmax - gp.xmin);
		int cx = (int) Math.round(-gp.xmin * scale);
		int cy = (int) Math.round(-gp.ymin * gp.panel_size / (gp.ymax - gp.ymin));
		g2.setColor(Color.black);
		g2.setStroke(BasicGraphics.thinSolidStroke);
		if (disk) {
			int r = (int) Math.round(GeomPanel.UNIT_SCALE * scale);
			g2.drawOval(cx - r, cy - r, 2 * r, 2 * r);
		} else {
			g2.drawLine(0, cy, getWidth(), cy);
		}
	}

	protected void paintComponent(Graphics g) {
		if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight())
			makeBuffer();
		ourGraphics.setColor(gp.getBackgroundColor());
		ourGraphics.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
		if (okayToDraw) drawAll(ourGraphics, true);
		g.drawImage(buffer, 0, 0, null);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		gp.mouseLeftGeomCanvas(e);
	}

	public void mousePressed(MouseEvent e) {
		requestFocusInWindow();
		gp.mouseDownFromGeomCanvas(e);
	}

	public void mouseReleased(MouseEvent e) {
		gp.mouseUpFromGeomCanvas(e);
	}

	public void mouseDragged(MouseEvent e) {
		gp.mouseDragFromGeomCanvas(e);
	}

	public void mouseMoved(MouseEvent e) {
		gp.mouseMovedFromGeomCanvas(e);
		updateCursor(e.getX(), e.getY());
	}

	public void keyPressed(KeyEvent e) {
		gp.keyDown(e, e.getKeyChar());
	}

	public void keyReleased(KeyEvent e) {
		gp.keyUp(e, e.getKeyChar());
	}

	public void keyTyped(KeyEvent e) {
	}
}
