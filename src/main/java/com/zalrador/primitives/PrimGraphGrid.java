package com.zalrador.primitives;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The grid, tick marks and tick labels of a PrimGraph. Grid lines and ticks fall on the multiples
 * of a step of 1, 2 or 5 times a power of ten graph units, the smallest whose neighbours lie at
 * least MIN_TIC_PIXELS apart on the panel: with a unit of 50 pixels the step is 1, with a unit of
 * 10 pixels it is 5.
 */
public class PrimGraphGrid {
	// grid types: lines parallel to the axes, or circles about the origin with radial lines
	public static final int RECTANGULAR = 0;
	public static final int POLAR = 1;

	static final int MIN_TIC_PIXELS = 30;
	// half length of a tick mark and half width of a grid cross, in pixels
	static final int TIC_PIXELS = 4;
	// graph units shown around the origin in the central models, whose plane has no edge
	static final double CENTRAL_MODEL_RANGE = 20.0;
	// more lines than this in one direction are not drawn
	static final int MAX_LINES = 1000;

	PrimGraph graph;

	boolean gridVisible = false;
	boolean gridCrossCheckStyle = false;
	int gridStyle = 0;
	int gridType = RECTANGULAR;
	Color gridColor = Color.lightGray;
	Stroke gridStroke = BasicGraphics.getStrokeFor(0);

	boolean xTicksVisible = true;
	boolean yTicksVisible = true;
	boolean xTickLabelsVisible = true;
	boolean yTickLabelsVisible = true;
	Color xTicLabelColor = Color.black;
	Color yTicLabelColor = Color.black;
	Font xFont = new Font("SansSerif", Font.PLAIN, 10);
	Font yFont = new Font("SansSerif", Font.PLAIN, 10);
	AttributeSet xTicLabelStyle;
	AttributeSet yTicLabelStyle;
	String xTicUnitString = "";
	String yTicUnitString = "";
	// most decimals shown in a tick label; trailing zeros are dropped
	int xLabelDigits = 2;
	int yLabelDigits = 2;

	/**
	 * Called while the graph is still being built: the origin and unit point do not exist yet.
	 */
	public PrimGraphGrid(PrimGraph graph) {
		this.graph = graph;
		updateStyles();
	}

	/* ====== graph coordinates ====== */

	// world point of the graph point (gx, gy); the axes run right and up, one unit being the
	// distance from the origin to the unit point, as in PrimGraph.getGraphXforVirtx
	Point2D.Double worldPoint(double gx, double gy) {
		double u = unitLength();
		return new Point2D.Double(graph.origin.getX() + gx * u, graph.origin.getY() + gy * u);
	}

	// graph coordinates of a world point
	double[] graphPoint(double wx, double wy) {
		return new double[] { graph.getGraphXforVirtx(wx), graph.getGraphYforVirty(wy) };
	}

	double unitLength() {
		return GeomMath.distance(graph.unitPt, graph.origin);
	}

	/**
	 * The step between ticks in graph units, or 0 when the unit has no length on the panel.
	 */
	double ticStep() {
		double unitPx = unitLength() / BasicGraphics.pixelWidth(graph.gp);
		if (!(unitPx > 0) || Double.isInfinite(unitPx))
			return 0;
		double step = Math.pow(10, Math.floor(Math.log10(MIN_TIC_PIXELS / unitPx)));
		while (step * unitPx < MIN_TIC_PIXELS) {
			if (step * 2 * unitPx >= MIN_TIC_PIXELS)
				return step * 2;
			if (step * 5 * unitPx >= MIN_TIC_PIXELS)
				return step * 5;
			step *= 10;
		}
		return step;
	}

	/**
	 * Least and greatest graph x and y over the visible world: {gxmin, gxmax, gymin, gymax}.
	 */
	double[] visibleGraphRange() {
		if (EuclGraphics.model != EuclGraphics.CLASSIC)
			return new double[] { -CENTRAL_MODEL_RANGE, CENTRAL_MODEL_RANGE,
					-CENTRAL_MODEL_RANGE, CENTRAL_MODEL_RANGE };
		double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		double[] xs = { graph.gp.xmin, graph.gp.xmax };
		double[] ys = { graph.gp.ymin, graph.gp.ymax };
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				double[] g = graphPoint(xs[i], ys[j]);
				r[0] = Math.min(r[0], g[0]);
				r[1] = Math.max(r[1], g[0]);
				r[2] = Math.min(r[2], g[1]);
				r[3] = Math.max(r[3], g[1]);
			}
		}
		return r;
	}

	/**
	 * Text of a tick label: the value rounded to at most digits decimals, then the unit string,
	 * e.g. 2.5 with 0 digits and unit "cm" gives "3cm".
	 */
	static String ticLabel(double value, int digits, String unit) {
		BigDecimal d = new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP);
		String str = d.stripTrailingZeros().toPlainString();
		if (str.equals("-0"))
			str = "0";
		return str + unit;
	}

	/* ====== drawing ====== */

	/**
	 * Draws the grid when it is visible, then the ticks and tick labels that are visible.
	 */
	public void drawSelf(Graphics2D g2) {
		if (graph.origin == null)
			return;
		double step = ticStep();
		if (step == 0)
			return;
		double[] r = visibleGraphRange();
		int i0 = (int) Math.ceil(r[0] / step), i1 = (int) Math.floor(r[1] / step);
		int j0 = (int) Math.ceil(r[2] / step), j1 = (int) Math.floor(r[3] / step);
		if (i1 - i0 > MAX_LINES || j1 - j0 > MAX_LINES)
			return;
		Stroke oldStroke = g2.getStroke();
		if (gridVisible) {
			g2.setStroke(gridStroke);
			g2.setPaint(gridColor);
			if (gridType == POLAR)
				drawPolarGrid(g2, step, r);
			else
				drawRectangularGrid(g2, step, r, i0, i1, j0, j1);
		}
		double pw = BasicGraphics.pixelWidth(graph.gp);
		double tic = TIC_PIXELS * pw / unitLength();
		g2.setStroke(BasicGraphics.thinSolidStroke);
		if (xTicksVisible) {
			Path2D.Double p = new Path2D.Double();
			for (int i = i0; i <= i1; i++) {
				if (i != 0)
					addSegment(p, i * step, -tic, i * step, tic);
			}
			g2.setPaint(graph.xaxis.getColor());
			BasicGraphics.drawShapeInCanvas(g2, graph.gp, p);
		}
		if (yTicksVisible) {
			Path2D.Double p = new Path2D.Double();
			for (int j = j0; j <= j1; j++) {
				if (j != 0)
					addSegment(p, -tic, j * step, tic, j * step);
			}
			g2.setPaint(graph.yaxis.getColor());
			BasicGraphics.drawShapeInCanvas(g2, graph.gp, p);
		}
		if (xTickLabelsVisible) {
			g2.setFont(xFont);
			g2.setPaint(xTicLabelColor);
			FontMetrics fm = g2.getFontMetrics();
			for (int i = i0; i <= i1; i++) {
				if (i == 0)
					continue;
				Point2D.Double pp = panelPoint(i * step, 0);
				if (pp == null)
					continue;
				String str = ticLabel(i * step, xLabelDigits, xTicUnitString);
				g2.drawString(str, (float) (pp.x - fm.stringWidth(str) / 2.0),
						(float) (pp.y + TIC_PIXELS + fm.getAscent()));
			}
		}
		if (yTickLabelsVisible) {
			g2.setFont(yFont);
			g2.setPaint(yTicLabelColor);
			FontMetrics fm = g2.getFontMetrics();
			for (int j = j0; j <= j1; j++) {
				if (j == 0)
					continue;
				Point2D.Double pp = panelPoint(0, j * step);
				if (pp == null)
					continue;
				String str = ticLabel(j * step, yLabelDigits, yTicUnitString);
				g2.drawString(str, (float) (pp.x - TIC_PIXELS - 2 - fm.stringWidth(str)),
						(float) (pp.y + fm.getAscent() / 2.0));
			}
		}
		g2.setStroke(oldStroke);
	}

	void drawRectangularGrid(Graphics2D g2, double step, double[] r, int i0, int i1, int j0, int j1) {
		Path2D.Double p = new Path2D.Double();
		if (gridCrossCheckStyle) {
			// a small cross at each grid point instead of whole lines
			double c = TIC_PIXELS * BasicGraphics.pixelWidth(graph.gp) / unitLength();
			for (int i = i0; i <= i1; i++) {
				for (int j = j0; j <= j1; j++) {
					addSegment(p, i * step - c, j * step, i * step + c, j * step);
					addSegment(p, i * step, j * step - c, i * step, j * step + c);
				}
			}
		} else {
			for (int i = i0; i <= i1; i++)
				addSegment(p, i * step, r[2], i * step, r[3]);
			for (int j = j0; j <= j1; j++)
				addSegment(p, r[0], j * step, r[1], j * step);
		}
		BasicGraphics.drawShapeInCanvas(g2, graph.gp, p);
	}

	// circles about the origin at each step, and radial lines every 30 degrees
	void drawPolarGrid(Graphics2D g2, double step, double[] r) {
		double rmax = 0;
		for (int i = 0; i < 2; i++) {
			for (int j = 2; j < 4; j++)
				rmax = Math.max(rmax, Math.hypot(r[i], r[j]));
		}
		int kmax = (int) Math.ceil(rmax / step);
		if (kmax > MAX_LINES)
			return;
		Path2D.Double p = new Path2D.Double();
		Point2D.Double o = worldPoint(0, 0);
		double unit = unitLength();
		for (int k = 1; k <= kmax; k++) {
			double rad = k * step * unit;
			p.append(new Ellipse2D.Double(o.x - rad, o.y - rad, 2 * rad, 2 * rad), false);
		}
		double len = kmax * step;
		for (int a = 0; a < 12; a++) {
			double t = a * Math.PI / 6;
			addSegment(p, 0, 0, len * Math.cos(t), len * Math.sin(t));
		}
		BasicGraphics.drawShapeInCanvas(g2, graph.gp, p);
	}

	// adds the world segment between two graph points
	void addSegment(Path2D.Double p, double gx1, double gy1, double gx2, double gy2) {
		Point2D.Double a = worldPoint(gx1, gy1);
		Point2D.Double b = worldPoint(gx2, gy2);
		p.moveTo(a.x, a.y);
		p.lineTo(b.x, b.y);
	}

	// panel position of a graph point, or null where the model has no image of it
	Point2D.Double panelPoint(double gx, double gy) {
		Point2D.Double w = worldPoint(gx, gy);
		Point2D.Double m = BasicGraphics.worldToModel(graph.gp, w.x, w.y);
		if (!BasicGraphics.isFinite(m))
			return null;
		return BasicGraphics.toPanel(graph.gp, m.x, m.y);
	}

	/* ====== file form ====== */

	/**
	 * The statements that restore the axes, grid, ticks and tick labels, each starting with a
	 * space, after the graph's own setgraphkeys, setgraphat and setgraphunitat.
	 */
	public String toString() {
		String str = "";
		str += " setgraphaxesvisible(" + graph.getAxesVisible() + ");\n";
		str += " setgraphaxisvisible(\"x\"," + graph.getXAxisVisible() + ");\n";
		str += " setgraphaxisvisible(\"y\"," + graph.getYAxisVisible() + ");\n";
		str += " setgraphvisible(\"ticx\"," + xTicksVisible + ");\n";
		str += " setgraphvisible(\"ticy\"," + yTicksVisible + ");\n";
		str += " setgraphvisible(\"labelx\"," + xTickLabelsVisible + ");\n";
		str += " setgraphvisible(\"labely\"," + yTickLabelsVisible + ");\n";
		str += " setgraphgridvisible(" + gridVisible + ");\n";
		str += " setgraphgridtype(" + gridType + ");\n";
		str += " setgraphgridstyle(" + gridStyle + ");\n";
		str += " setgraphgridcross(" + gridCrossCheckStyle + ");\n";
		str += " setgraphticdigits(\"x\"," + xLabelDigits + ");\n";
		str += " setgraphticdigits(\"y\"," + yLabelDigits + ");\n";
		// an empty string would read back as no string at all; quotes and backslashes are escaped
		if (xTicUnitString.length() > 0)
			str += " setgraphticunitstring(\"x\",\"" + TextBox.escape(xTicUnitString) + "\");\n";
		if (yTicUnitString.length() > 0)
			str += " setgraphticunitstring(\"y\",\"" + TextBox.escape(yTicUnitString) + "\");\n";
		str += " setcolor(\"grid\"," + PrimHelper.colorString(gridColor) + ");\n";
		str += " setcolor(\"ticx\"," + PrimHelper.colorString(xTicLabelColor) + ");\n";
		str += " setcolor(\"ticy\"," + PrimHelper.colorString(yTicLabelColor) + ");\n";
		str += " setfont(\"gridx\",\"" + xFont.getName() + "\"," + xFont.getStyle() + "," + xFont.getSize() + ");\n";
		str += " setfont(\"gridy\",\"" + yFont.getName() + "\"," + yFont.getStyle() + "," + yFont.getSize() + ");\n";
		return str;
	}

	/* ====== styles ====== */

	static AttributeSet styleFor(Font f, Color c) {
		SimpleAttributeSet as = new SimpleAttributeSet();
		StyleConstants.setFontFamily(as, f.getFamily());
		StyleConstants.setFontSize(as, f.getSize());
		StyleConstants.setBold(as, f.isBold());
		StyleConstants.setItalic(as, f.isItalic());
		StyleConstants.setForeground(as, c);
		return as;
	}

	static Font fontFor(AttributeSet as) {
		int style = Font.PLAIN;
		if (StyleConstants.isBold(as))
			style |= Font.BOLD;
		if (StyleConstants.isItalic(as))
			style |= Font.ITALIC;
		return new Font(StyleConstants.getFontFamily(as), style, StyleConstants.getFontSize(as));
	}

	/**
	 * Rebuilds the tick label styles from the tick fonts and colours.
	 */
	public void updateStyles() {
		xTicLabelStyle = styleFor(xFont, xTicLabelColor);
		yTicLabelStyle = styleFor(yFont, yTicLabelColor);
	}

	/* ====== grid ====== */

	public Color getGridColor() {
		return gridColor;
	}

	public void setGridColor(Color c) {
		gridColor = c;
	}

	public boolean getGridCrossCheckStyle() {
		return gridCrossCheckStyle;
	}

	public void setGridCrossCheckStyle(boolean val) {
		gridCrossCheckStyle = val;
	}

	public int getGridStyle() {
		return gridStyle;
	}

	/**
	 * style is a pen style of BasicGraphics.getStrokeFor. With useStrokeDialog the stroke chosen
	 * in the stroke dialog (set through setGridStroke) is kept instead.
	 */
	public void setGridStyle(int style, boolean useStrokeDialog) {
		gridStyle = style;
		if (!useStrokeDialog)
			gridStroke = BasicGraphics.getStrokeFor(style);
	}

	public int getGridType() {
		return gridType;
	}

	public void setGridType(int type) {
		gridType = type;
	}

	public boolean getGridVisible() {
		return gridVisible;
	}

	public void setGridVisible(boolean val) {
		gridVisible = val;
	}

	public Stroke getStroke() {
		return gridStroke;
	}

	public void setStroke(Stroke s) {
		gridStroke = s;
	}

	public void setGridStroke(Stroke s) {
		gridStroke = s;
	}

	/* ====== ticks and tick labels ====== */

	/**
	 * Ticks and tick labels of both axes together, as Show Axes and Hide Axes want them.
	 */
	public void setAxesTicsVisible(boolean val) {
		xTicksVisible = val;
		yTicksVisible = val;
		xTickLabelsVisible = val;
		yTickLabelsVisible = val;
	}

	public boolean getXTicksVisible() {
		return xTicksVisible;
	}

	public void setXTicksVisible(boolean val) {
		xTicksVisible = val;
	}

	public boolean getYTicksVisible() {
		return yTicksVisible;
	}

	public void setYTicksVisible(boolean val) {
		yTicksVisible = val;
	}

	public boolean getXTickLabelsVisible() {
		return xTickLabelsVisible;
	}

	public void setXTickLabelsVisible(boolean val) {
		xTickLabelsVisible = val;
	}

	public boolean getYTickLabelsVisible() {
		return yTickLabelsVisible;
	}

	public void setYTickLabelsVisible(boolean val) {
		yTickLabelsVisible = val;
	}

	public Font getXFont() {
		return xFont;
	}

	public void setXFont(Font f) {
		xFont = f;
		updateStyles();
	}

	public Font getYFont() {
		return yFont;
	}

	public void setYFont(Font f) {
		yFont = f;
		updateStyles();
	}

	public int getXLabelDigits() {
		return xLabelDigits;
	}

	public void setXLabelDigits(int n) {
		xLabelDigits = n;
	}

	public int getYLabelDigits() {
		return yLabelDigits;
	}

	public void setYLabelDigits(int n) {
		yLabelDigits = n;
	}

	public Color getXTicLabelColor() {
		return xTicLabelColor;
	}

	public void setXTicLabelColor(Color c) {
		xTicLabelColor = c;
		updateStyles();
	}

	public Color getYTicLabelColor() {
		return yTicLabelColor;
	}

	public void setYTicLabelColor(Color c) {
		yTicLabelColor = c;
		updateStyles();
	}

	public AttributeSet getXTicLabelStyle() {
		return xTicLabelStyle;
	}

	/**
	 * The font and colour of the x tick labels are taken from the style.
	 */
	public void setXTicLabelStyle(AttributeSet as) {
		xTicLabelStyle = as;
		xFont = fontFor(as);
		xTicLabelColor = StyleConstants.getForeground(as);
	}

	public AttributeSet getYTicLabelStyle() {
		return yTicLabelStyle;
	}

	public void setYTicLabelStyle(AttributeSet as) {
		yTicLabelStyle = as;
		yFont = fontFor(as);
		yTicLabelColor = StyleConstants.getForeground(as);
	}

	public String getXTicUnitString() {
		return xTicUnitString;
	}

	public void setXTicUnitString(String str) {
		xTicUnitString = str;
	}

	public String getYTicUnitString() {
		return yTicUnitString;
	}

	public void setYTicUnitString(String str) {
		yTicUnitString = str;
	}
}
