/*
 * A text label tied to a point of the plane that opens an address when used. evaluate builds one
 * from weblink(x, y, "text", "address") and registers it for undo. drawSelf paints the text and
 * its underline at the anchor's pixel and stores the text's width, height and ascent, which
 * distanceFrom and isInRect read for hit tests, so those see an empty box before the first draw.
 * transform moves only the anchor, and surfLink reuses one browser per link.
 */
package com.zalrador.primitives;

import com.zalrador.appDisplay.WebSwingBrowser;
import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Transform;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

/**
 * Link text shown on the canvas (blue, underlined) at a point of the plane; the info tool on it
 * opens its address in the program's own browser.
 */
public class WebLink extends LabeledPrimitive {
	public static String name = "weblink";

	// left end of the text's base line
	public VirtPoint vp;
	public String linkStr;
	public String urlStr;
	public WebSwingBrowser browser = null;

	// size of the text as last drawn
	private int width = 0;
	private int height = 0;
	private int ascent = 0;

	public WebLink() {
	}

	public WebLink(GeomPanel gp, double x, double y, String linkStr, String urlStr) {
		super(gp);
		vp = new VirtPoint(x, y);
		this.linkStr = linkStr;
		this.urlStr = urlStr;
		setColor(Color.blue);
	}

	public String name() {
		return name;
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * Opens the address in the program's browser (one browser window per link).
	 */
	public void surfLink() {
		String address = urlStr;
		if (address.startsWith("www.")) address = "http://" + address;
		if (browser == null) {
			try {
				browser = new WebSwingBrowser(linkStr, new URL(address));
			} catch (MalformedURLException exc) {
				gp.showError(exc.getMessage());
				return;
			}
		} else {
			// Later calls reuse the existing window and load the address into it.
			browser.openURLString(address);
		}
		browser.showSelf();
	}

	public void transform(Transform t) {
		// The flag keeps one pass of t from moving the anchor twice. The group, if any, is then
		// transformed with the same t.
		if (isTransformed()) return;
		t.apply(vp);
		setTransformed(true);
		if (group != null) group.transform(t);
	}

	public int distanceFrom(int x, int y) {
		Point p = vp.convertToPanelCoords(gp);
		// The box runs from the baseline point p rightward by width, and from p.y - ascent down by
		// height. For example, p = (100, 50), width 40, ascent 12 and height 15 give x 100..140
		// and y 38..53. A hit gives 0 and a miss 10000.
		if (x >= p.x && x <= p.x + width && y >= p.y - ascent && y <= p.y - ascent + height)
			return 0;
		return 10000;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		Point p = vp.convertToPanelCoords(gp);
		// The inequalities are strict, so the text's box must lie wholly inside the rectangle, not
		// touching its edges.
		return x < p.x && p.x + width < x + w && y < p.y - ascent && p.y - ascent + height < y + h;
	}

	public void drawSelf() {
		if (!isVisibleOnCanvas()) return;
		Graphics2D g2 = gp.canvas.getOurGraphics();
		Point p = vp.convertToPanelCoords(gp);
		g2.setFont(getPrimFont());
		FontMetrics fm = g2.getFontMetrics();
		// The metrics are kept for the hit tests and change with the font of the latest draw.
		width = fm.stringWidth(linkStr);
		height = fm.getHeight();
		ascent = fm.getAscent();
		g2.setColor(getColor());
		g2.drawString(linkStr, p.x, p.y);
		// The underline runs one pixel below the baseline, across the full text width.
		g2.drawLine(p.x, p.y + 1, p.x + width, p.y + 1);
		if (isSelected()) {
			g2.setColor(Color.red);
			// The selection frame adds a 2-pixel margin around the text's box.
			g2.drawRect(p.x - 2, p.y - ascent - 2, width + 4, height + 4);
		}
	}

	public LabeledPrimitive copyClone() {
		LabeledPrimitive clone = new WebLink(gp, vp.x, vp.y, linkStr, urlStr);
		clone.setNonLabelAttributesFrom(this);
		return clone;
	}

	public String userFriendlyString() {
		return name() + " " + linkStr + " (" + urlStr + ")\n";
	}

	/**
	 * weblink(x, y, "text", "address")
	 */
	public String toBaseString() {
		return name + "(" + PrimHelper.stringForNum(vp.x) + ", " + PrimHelper.stringForNum(vp.y)
			+ ", \"" + linkStr + "\", \"" + urlStr + "\")";
	}

	/**
	 * weblink(x, y, "text", "address") makes a link at (x, y) of the plane.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		// A wrong argument count throws an error, whereas wrong argument types below only make the
		// call give null.
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 4)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);

		SimpleNode xNode = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode yNode = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		SimpleNode linkNode = ((SimpleNode) varValue.jjtGetChild(2)).eval();
		SimpleNode urlNode = ((SimpleNode) varValue.jjtGetChild(3)).eval();
		if (!SimpleMath.isNumber(xNode) || !SimpleMath.isNumber(yNode)
			|| !(linkNode instanceof ASTStringNode) || !(urlNode instanceof ASTStringNode))
			return null;

		WebLink result = new WebLink(evalGP, SimpleMath.realVal(xNode), SimpleMath.realVal(yNode),
			((ASTStringNode) linkNode).unquotedVal(), ((ASTStringNode) urlNode).unquotedVal());
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
