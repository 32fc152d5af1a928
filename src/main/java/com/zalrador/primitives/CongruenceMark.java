/*
 * Draws a chosen number of short ticks across the middle of one segment, and lets a script set or
 * change that number. makeTicks rebuilds the tick lines from the segment's current panel ends on
 * every call, and drawing, picking and rectangle selection each start from that fresh list, so a
 * moved segment never leaves stale ticks behind. evaluate first asks the canvas for a mark of this
 * class whose parent is the segment; when one is found its count is replaced instead of a second
 * mark being built.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.MenuManager;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Stack;
import java.util.Vector;

/**
 * numMarks short ticks across the middle of a segment; segments with the same number of ticks are
 * marked congruent.
 */
public class CongruenceMark extends LabeledPrimitive {
	public static CongruenceMark classObject = new CongruenceMark();
	public static String name = "congruencemark";

	// half length of a tick and the gap between ticks, in pixels
	public static final int TICK = 6;
	public static final int GAP = 4;

	public PrimSegment seg;
	public int numMarks = 1;

	public CongruenceMark() {
	}

	public CongruenceMark(GeomPanel gp, PrimSegment seg, int numMarks) {
		super(gp);
		this.seg = seg;
		this.numMarks = numMarks;
		setParents();
	}

	public void setParents() {
		setOneParent(seg);
	}

	/** The ticks follow the segment; they have no geometry of their own. */
	public void transform(com.zalrador.transform.Transform t) {
		// Stops a second transform in the same pass; the segment is moved here only when nothing
		// else has moved it yet, so the ticks follow it.
		if (isTransformed())
			return;
		if (!seg.isTransformed())
			seg.transform(t);
		setTransformed(true);
	}

	/** The ends of each tick in panel coordinates; none when the segment has no length there. */
	public Vector makeTicks() {
		Vector ticks = new Vector();
		Point a = new Point(seg.p1.getPanelX(), seg.p1.getPanelY());
		Point b = new Point(seg.p2.getPanelX(), seg.p2.getPanelY());
		double dx = b.x - a.x, dy = b.y - a.y;
		double len = Math.sqrt(dx * dx + dy * dy);
		// A segment whose ends share a panel pixel gives no ticks, which also avoids dividing by
		// zero below. With no ticks drawSelf draws nothing, distanceFrom returns 10000 and
		// isInRect returns false.
		if (len < 1.0e-7)
			return ticks;
		double ux = dx / len, uy = dy / len; // along the segment
		double nx = -uy, ny = ux; // across it
		double mx = (a.x + b.x) / 2.0, my = (a.y + b.y) / 2.0;
		for (int i = 0; i < numMarks; i++) {
			// Spaces the ticks GAP pixels apart, centred on the midpoint: 3 marks give offsets -4,
			// 0 and 4, and 2 marks give -2 and 2.
			double off = (i - (numMarks - 1) / 2.0) * GAP;
			double cx = mx + off * ux, cy = my + off * uy;
			// Each tick runs TICK pixels to each side along the normal, so it is 12 pixels long
			// and crosses the segment at a right angle.
			ticks.addElement(new Line2D.Double(cx - TICK * nx, cy - TICK * ny, cx + TICK * nx, cy + TICK * ny));
		}
		return ticks;
	}

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas() || !seg.isVisibleOnCanvas())
			return;
		Graphics2D g2 = gp.canvas.getOurGraphics();
		g2.setPaint(getPaint());
		g2.setStroke(seg.getStroke());
		Vector ticks = makeTicks();
		for (int i = 0; i < ticks.size(); i++)
			g2.draw((Line2D) ticks.elementAt(i));
	}

	public int distanceFrom(int x, int y) {
		Vector ticks = makeTicks();
		double best = 10000;
		for (int i = 0; i < ticks.size(); i++)
			best = Math.min(best, ((Line2D) ticks.elementAt(i)).ptSegDist(x, y));
		// The cast truncates, so a click 2.9 pixels from a tick counts as 2.
		return (int) best;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		Vector ticks = makeTicks();
		if (ticks.isEmpty())
			return false;
		for (int i = 0; i < ticks.size(); i++) {
			Line2D l = (Line2D) ticks.elementAt(i);
			// The comparisons are strict, so a tick end lying exactly on the rectangle's edge
			// keeps the mark from being selected.
			if (!(l.getX1() > x && l.getX1() < x + w && l.getY1() > y && l.getY1() < y + h
					&& l.getX2() > x && l.getX2() < x + w && l.getY2() > y && l.getY2() < y + h))
				return false;
		}
		return true;
	}

	public LabeledPrimitive copyClone() {
		// The mark is copied only when its segment is in the same selection; otherwise there is no
		// clone to hang it on and null is returned.
		if (!gp.selection_vector.contains(seg))
			return null;
		LabeledPrimitive c = new CongruenceMark(gp, (PrimSegment) getClonePrimFor(seg), numMarks);
		c.setNonLabelAttributesFrom(this);
		return c;
	}

	public String userFriendlyString() {
		return MenuManager.getMenuTitle("Congruence") + " (" + numMarks + "): " + seg.getLabelString() + "\n";
	}

	public String toBaseString() {
		return name + "(" + seg.primtype() + "(" + seg.getPrimID() + ")," + numMarks + ")";
	}

	public String name() {
		return name;
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * congruencemark(segment, n): n ticks on the segment. A segment already marked gets its count
	 * changed instead of a second mark.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		// A wrong number of arguments throws; wrong argument types or a count below 1 return null
		// instead.
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		if (!(op1 instanceof PrimSegment) || !SimpleMath.isInteger(op2))
			return null;
		int n = SimpleMath.integerVal(op2);
		if (n <= 0)
			return null;
		PrimSegment seg = (PrimSegment) op1;
		Vector parents = new Vector();
		parents.addElement(seg);
		LabeledPrimitive existing = seg.gp.canvas.primCheckFor(parents, getClassName());
		if (existing != null) {
			((CongruenceMark) existing).numMarks = n;
			return existing;
		}
		CongruenceMark result = new CongruenceMark(evalGP, seg, n);
		// Only a newly built mark is registered for undo; changing the count of an existing mark
		// is not.
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
