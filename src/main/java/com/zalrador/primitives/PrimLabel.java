package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyLabelData;
import com.zalrador.transform.Complex;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * The label of an object: its text, look, and where it sits. The position is an offset in pixels
 * from an anchor on the object (the point itself, a point of a circle, the middle of the
 * defining objects), so the label moves with the object.
 */
public abstract class PrimLabel {
	public static final int NAME_VIEW = 0;
	public static final int NAME_VALUE_VIEW = 1;
	public static final int VALUE_VIEW = 2;
	static final double DEFAULT_DX = 6.0;
	static final double DEFAULT_DY = -6.0;

	protected LabeledPrimitive lp;
	protected String str = "";
	protected boolean visible = false;
	protected Font font = new Font("SansSerif", Font.PLAIN, 12);
	protected Color color = Color.black;
	protected boolean underline = false;
	protected int overlineStyle = 0;
	protected int viewType = NAME_VIEW;
	protected double dx = DEFAULT_DX;
	protected double dy = DEFAULT_DY;
	protected boolean moved = false;
	protected boolean selected = false;
	protected String valueName = null;
	protected Rectangle bounds = null;
	private double grabDX = 0, grabDY = 0;

	public PrimLabel(LabeledPrimitive lp) {
		this.lp = lp;
	}

	/**
	 * Labels are kept as typed; this gives the text to show.
	 */
	public static String convertFromGrammarRep(String s) {
		return s;
	}

	public LabeledPrimitive getLP() {
		return lp;
	}

	public String getString() {
		return str;
	}

	public void setString(String s) {
		str = (s == null) ? "" : s;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean val) {
		visible = val;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		if (c != null)
			color = c;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font f) {
		if (f != null)
			font = f;
	}

	public boolean getUnderline() {
		return underline;
	}

	public void setUnderline(boolean val) {
		underline = val;
	}

	public int getOverlineStyle() {
		return overlineStyle;
	}

	public void setOverlineStyle(int style) {
		overlineStyle = style;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int type) {
		viewType = type;
	}

	/**
	 * The kind of value shown; the name is kept, the type is read by the subclasses.
	 */
	public void setValueParams(String nameStr, int valueType) {
		valueName = nameStr;
	}

	public PropertyData getPropertyData() {
		return new PropertyLabelData(this);
	}

	/* ====== position ====== */

	// offset of the text from the anchor, in pixels
	public Vector getLabelParams() {
		Vector v = new Vector();
		v.addElement(Double.valueOf(dx));
		v.addElement(Double.valueOf(dy));
		return v;
	}

	public void setLabelParams(Vector params) {
		if (params == null || params.size() < 2)
			return;
		dx = ((Number) params.elementAt(0)).doubleValue();
		dy = ((Number) params.elementAt(1)).doubleValue();
	}

	public boolean isMoved() {
		return moved;
	}

	public void setMoved(boolean val) {
		moved = val;
	}

	/**
	 * The mouse took the label at (x, y); later drags keep that grip.
	 */
	public void setSelectedAt(int x, int y) {
		Point2D.Double a = getAnchor();
		grabDX = x - (a.x + dx);
		grabDY = y - (a.y + dy);
		selected = true;
	}

	public void dragLabel(double x, double y) {
		Point2D.Double a = getAnchor();
		dx = x - grabDX - a.x;
		dy = y - grabDY - a.y;
		moved = true;
	}

	public void unselect() {
		selected = false;
		grabDX = 0;
		grabDY = 0;
	}

	/**
	 * Works out where the text is now (used before the text tool edits it).
	 */
	public void setLabelPos() {
		GeomPanel gp = lp.gp;
		Point2D.Double a = getAnchor();
		FontMetrics fm = gp.canvas.getFontMetrics(font);
		int x = (int) Math.round(a.x + dx);
		int y = (int) Math.round(a.y + dy);
		bounds = new Rectangle(x, y - fm.getAscent(), fm.stringWidth(getDisplayString()), fm.getHeight());
	}

	/**
	 * True when (x, y) is on the text as last drawn.
	 */
	public boolean contains(int x, int y) {
		return visible && bounds != null && bounds.contains(x, y);
	}

	public Point2D.Double getAnchor() {
		return anchorFor(lp, 0);
	}

	static Point2D.Double anchorFor(LabeledPrimitive p, int depth) {
		if (p instanceof PrimPoint)
			return ((PrimPoint) p).panelPoint();
		if (p instanceof PrimCircle) {
			PrimCircle c = (PrimCircle) p;
			Complex zc = c.getEuclCenter();
			double r = c.getEuclRadius() / Math.sqrt(2.0);
			return PrimPoint.panelPointFor(p.gp, new Complex(zc.real() + r, zc.imag() + r));
		}
		double sx = 0, sy = 0;
		int n = 0;
		if (depth < 6) {
			for (int i = 0; i < p.getNumParents(); i++) {
				Point2D.Double q = anchorFor(p.getParent(i), depth + 1);
				if (Double.isNaN(q.x) || Double.isNaN(q.y) || Double.isInfinite(q.x) || Double.isInfinite(q.y))
					continue;
				sx += q.x;
				sy += q.y;
				n++;
			}
		}
		if (n == 0)
			return new Point2D.Double(0, 0);
		return new Point2D.Double(sx / n, sy / n);
	}

	/* ====== text and drawing ====== */

	/**
	 * The value part of the label ("" when the object has none).
	 */
	public String getValueString() {
		return "";
	}

	public String getDisplayString() {
		String name = convertFromGrammarRep(str);
		String value = getValueString();
		if (value.length() == 0 || viewType == NAME_VIEW)
			return name;
		if (viewType == VALUE_VIEW)
			return value;
		return name + " = " + value;
	}

	public void drawSelf() {
		GeomPanel gp = lp.gp;
		Point2D.Double a = getAnchor();
		int x = (int) Math.round(a.x + dx);
		int y = (int) Math.round(a.y + dy);
		String text = getDisplayString();
		Graphics2D g2 = gp.canvas.getOurGraphics();
		FontMetrics fm = g2.getFontMetrics(font);
		drawLabelStyleString(gp, text, "", font, color, underline, overlineStyle,
				x + fm.stringWidth(text)/2, y - (fm.getAscent() - fm.getDescent())/2, 0, 0);
		bounds = new Rectangle(x, y - fm.getAscent(), fm.stringWidth(text), fm.getHeight());
		if (selected) {
			g2.setColor(Color.red);
			g2.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 2, bounds.height + 2);
		}
	}

	/**
	 * Draws str centred on (x + offX, y + offY), as the input parameter box places its name;
	 * decorStr is the name the decorations belong to and is not drawn. Underline and overline
	 * (any style above 0) are drawn as lines under and over the text.
	 */
	public static void drawLabelStyleString(GeomPanel gp, String str, String decorStr, Font f, Color c,
			boolean underline, int overlineStyle, int x, int y, int offX, int offY) {
		Graphics2D g2 = gp.canvas.getOurGraphics();
		String text = str;
		if (text.length() == 0)
			return;
		FontMetrics fm = g2.getFontMetrics(f);
		int w = fm.stringWidth(text);
		int bx = x + offX - w/2;
		int by = y + offY + (fm.getAscent() - fm.getDescent())/2;
		Font oldFont = g2.getFont();
		Color oldColor = g2.getColor();
		g2.setFont(f);
		g2.setColor(c);
		g2.drawString(text, bx, by);
		if (underline)
			g2.drawLine(bx, by + 2, bx + w, by + 2);
		if (overlineStyle > 0) {
			int oy = by - fm.getAscent() - 1;
			g2.drawLine(bx, oy, bx + w, oy);
		}
		g2.setFont(oldFont);
		g2.setColor(oldColor);
	}
}
