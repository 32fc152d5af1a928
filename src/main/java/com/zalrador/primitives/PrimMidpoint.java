/*
 * Places a point halfway between two points, using the rule of whichever geometry the panel uses.
 * Its parents are either two points or one segment. update always reads end1 and end2; for a
 * segment these are the segment's p1 and p2, read once in the constructor. transform, animation
 * and cloning all work through the ends, so the midpoint follows them rather than being moved on
 * its own. evaluate reuses a matching midpoint already on the canvas, and construct sends each
 * segment or pair of points in the selection through evaluate.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * The midpoint of two points, or of a segment (then end1 and end2 are its points).
 */
public class PrimMidpoint extends PrimPoint {

	public static PrimMidpoint classObject = new PrimMidpoint();
	public static String name = "midpoint";

	public PrimPoint end1, end2;
	/**
	 * Null in the two-point form; setParents, copyClone and both texts branch on it.
	 */
	public PrimSegment seg;

	public PrimMidpoint() {
	}

	public PrimMidpoint(GeomPanel gp, PrimPoint end1, PrimPoint end2) {
		super(gp, 0.0, 0.0);
		this.end1 = end1;
		this.end2 = end2;
		setParents();
		update();
	}

	public PrimMidpoint(GeomPanel gp, PrimSegment seg) {
		super(gp, 0.0, 0.0);
		this.seg = seg;
		this.end1 = seg.p1;
		this.end2 = seg.p2;
		setParents();
		update();
	}

	public void setParents() {
		if (seg != null)
			setOneParent(seg);
		else {
			setOneParent(end1);
			setOneParent(end2);
		}
	}

	/** Eucl: the average; hyperbolic: the middle on the hyperboloid; elliptic: of the short arc. */
	public void update() {
		// The no-argument constructor, used for classObject, leaves end1 null, so update does
		// nothing there.
		if (end1 == null)
			return;
		if (isHyper()) {
			// Each disk point is lifted to the hyperboloid, where the two lifts are summed and the
			// sum is rescaled onto the hyperboloid (t² − x² − y² = 1). The result is then
			// projected back to the disk as x/(1+t). Example: ends at 0 and 0.5 lift to {0,0,1}
			// and {4/3,0,5/3}; the sum {4/3,0,8/3} has s ≈ 2.309, giving t ≈ 1.155 and x ≈ 0.577,
			// so the midpoint is 0.577/2.155 ≈ 0.268, which is tanh of half the distance.
			double[] a = hyperboloid(end1.hyperComplex()), b = hyperboloid(end2.hyperComplex());
			double x = a[0] + b[0], y = a[1] + b[1], t = a[2] + b[2];
			// The floor of 1e-300 keeps the square root and the divisions away from zero.
			double s = Math.sqrt(Math.max(t * t - x * x - y * y, 1e-300));
			x /= s;
			y /= s;
			t /= s;
			setFromComplex(new HyperComplex(x / (1.0 + t), y / (1.0 + t)));
		} else if (isEllip()) {
			Vector3D u = end1.spherePoint(), v = end2.spherePoint();
			// When u and v are equal or antipodal, n is zero, so m is zero too and the code falls
			// back to u.
			Vector3D n = u.cross(v);
			// n x u - n x v = (1 - u.v)(u + v)
			Vector3D m = n.cross(u).subtract(n.cross(v));
			if (m.norm() < 1e-12)
				setFromVector3D(u);
			else
				setFromVector3D(m.normalize());
		} else {
			// In Euclidean panels the midpoint is the plain average of the world x and y.
			setFromParams((end1.getX() + end2.getX()) / 2.0, (end1.getY() + end2.getY()) / 2.0);
		}
	}

	/** Poincare disk point on the hyperboloid, as {x, y, t}. */
	static double[] hyperboloid(HyperComplex z) {
		double a = z.real(), b = z.imag();
		double d = 1.0 - a * a - b * b;
		return new double[] {2.0 * a / d, 2.0 * b / d, (1.0 + a * a + b * b) / d};
	}

	public void transform(Transform t) {
		if (isTransformed())
			return;
		// Each end is moved only if it has not been moved yet in this pass, so an end shared with
		// other objects moves once. The midpoint is then recomputed from the moved ends, not moved
		// by t directly.
		if (!end1.isTransformed())
			end1.transform(t);
		if (!end2.isTransformed())
			end2.transform(t);
		update();
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	public void startAnimation() {
		super.startAnimation();
		end1.startAnimation();
		end2.startAnimation();
	}

	public void endAnimation() {
		super.endAnimation();
		end1.endAnimation();
		end2.endAnimation();
	}

	/**
	 * The two ends are returned even in the segment form.
	 */
	public Vector getAnimParents() {
		Vector v = new Vector();
		v.add(end1);
		v.add(end2);
		return v;
	}

	public LabeledPrimitive copyClone() {
		PrimMidpoint m;
		if (seg != null)
			m = new PrimMidpoint(gp, (PrimSegment) getClonePrimFor(seg));
		else
			m = new PrimMidpoint(gp, (PrimPoint) getClonePrimFor(end1), (PrimPoint) getClonePrimFor(end2));
		m.setNonLabelAttributesFrom(this);
		return m;
	}

	public String userFriendlyString() {
		if (seg != null)
			return getLocaleStr("PrimMidpointUser") + " " + seg.getLabelString() + "\n";
		return getLocaleStr("PrimMidpointUser") + " " + end1.getLabelString() + ", "
				+ end2.getLabelString() + "\n";
	}

	public String toBaseString() {
		if (seg != null)
			return name + "(" + primtype() + "(" + seg.getPrimID() + "))";
		return name + "(" + primtype() + "(" + end1.getPrimID() + ") , " + primtype() + "("
				+ end2.getPrimID() + "))";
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

	/** midpoint(segment) or midpoint(A, B); an existing midpoint on the same parents is reused. */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		// A sequence holding one argument is unwrapped, so midpoint(s) reaches the segment test.
		if (varValue instanceof ASTExprSeqNode && varValue.jjtGetNumChildren() == 1)
			varValue = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		Vector parents = new Vector();
		PrimMidpoint result = null;
		if (varValue instanceof PrimSegment) {
			parents.addElement(varValue);
			LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
			if (existing != null)
				return existing;
			result = new PrimMidpoint(evalGP, (PrimSegment) varValue);
		} else if (varValue instanceof ASTExprSeqNode && varValue.jjtGetNumChildren() == 2) {
			SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
			SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
			// Two arguments that are not both points give null, while any other shape of argument
			// list throws.
			if (!(op1 instanceof PrimPoint) || !(op2 instanceof PrimPoint))
				return null;
			parents.addElement(op1);
			parents.addElement(op2);
			LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
			if (existing != null)
				return existing;
			result = new PrimMidpoint(evalGP, (PrimPoint) op1, (PrimPoint) op2);
		} else
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/** Segments, or an even number of points taken in pairs. */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		if (prims.isEmpty())
			return false;
		boolean allSegs = true, allPts = true;
		for (Enumeration e = prims.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			allSegs &= o instanceof PrimSegment;
			allPts &= o instanceof PrimPoint;
		}
		// Example: four selected points give two midpoints, of the 1st and 2nd and of the 3rd and
		// 4th; a mix of segments and points is refused.
		return allSegs || (allPts && prims.size() % 2 == 0);
	}

	public static void construct(GeomPanel gp, Vector selected) {
		// The loop walks a copy taken before the panel's selection is cleared and refilled with
		// the results.
		Vector sel = (Vector) selected.clone();
		gp.clearSelectedPrimitives();
		// validBasis ensures the selection is all segments or all points, so the first element
		// decides the step of 1 or 2.
		boolean segs = sel.elementAt(0) instanceof PrimSegment;
		for (int i = 0; i < sel.size(); i += segs ? 1 : 2) {
			Vector parents = new Vector();
			parents.addElement(sel.elementAt(i));
			if (!segs)
				parents.addElement(sel.elementAt(i + 1));
			// A segment is passed to evaluate as the node itself, while a pair of points is
			// wrapped in a sequence node.
			SimpleNode varSeq = segs ? (SimpleNode) sel.elementAt(i) : ASTExprSeqNode.makeFromVector(parents);
			varSeq.setNodeVisitData(gp);
			try {
				LabeledPrimitive result = (LabeledPrimitive) evaluate(varSeq);
				if (result != null)
					gp.addToSelectedPrimitives(result);
			} catch (EvalException exc) {
				// An error on one item is reported and the loop goes on with the rest.
				handleError(gp, exc);
			}
		}
	}
}
