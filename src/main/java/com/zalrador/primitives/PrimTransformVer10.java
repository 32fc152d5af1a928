package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import java.util.Vector;

/**
 * A transform statement of a version 1.0 file, which names the objects it copies: the arguments of
 * the transform followed by a list of objects, e.g. rotate(A, 90, [B, seg]) or
 * transform(T, [B, seg]) for an already built transform T. Each object is copied under the
 * transform with transformCloneVer10 (a parent shared by several objects is copied once), and the
 * result holds the copies, in list order, so that setchildrenlabels / setchildrenkeys can label
 * them. Without a trailing list the statement is read as in later versions.
 */
public class PrimTransformVer10 extends SimpleNode {
	public static String name = "transform";

	/** type codes of the transform functions: compoundtransform, dilate, reflect, rotate, translate */
	public static final int COMPOUND = 0, DILATE = 1, REFLECT = 2, ROTATE = 3, TRANSLATE = 4;

	public PrimTransform transform;
	public Vector transformedPrims = new Vector();

	public PrimTransformVer10() {}

	public PrimTransformVer10(PrimTransform transform, Vector transformedPrims) {
		this.transform = transform;
		this.transformedPrims = transformedPrims;
	}

	/** transform(T, [objects]): copies of the objects under the transform T. */
	public static SimpleNode evaluate(SimpleNode a0) throws EvalException {
		GeomPanel gp = LabeledPrimitive.getGPfromNodeData(a0);
		SimpleNode varValue = a0.eval();
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
			throw new EvalException(LabeledPrimitive.getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		if (!(op1 instanceof PrimTransform) || !(op2 instanceof ASTListNode))
			throw new EvalException(LabeledPrimitive.getLocaleErrorStr("ArgType") + " " + name);
		return cloneUnder(gp, (PrimTransform) op1, op2);
	}

	/**
	 * a0 is the type code of the calling function; its arguments are a1. The leading arguments
	 * build the transform as the function does in later versions, and a trailing list names the
	 * objects to copy.
	 */
	public static SimpleNode evaluate(int a0, SimpleNode a1) throws EvalException {
		GeomPanel gp = LabeledPrimitive.getGPfromNodeData(a1);
		SimpleNode varValue = a1.eval();
		SimpleNode list = null;
		SimpleNode args = a1;
		if (varValue instanceof ASTExprSeqNode && varValue.jjtGetNumChildren() > 1) {
			int n = varValue.jjtGetNumChildren();
			SimpleNode last = ((SimpleNode) varValue.jjtGetChild(n - 1)).eval();
			if (last instanceof ASTListNode && a0 != COMPOUND) {
				list = last;
				Vector lead = new Vector();
				for (int i = 0; i < n - 1; i++)
					lead.addElement(((SimpleNode) varValue.jjtGetChild(i)).eval());
				args = ASTExprSeqNode.makeFromVector(lead);
				args.setNodeVisitData(gp);
			}
		}

		// the functions hand 1.0 statements back here, so the flag is off while they build
		boolean was10 = gp.notebook.isVersion10;
		gp.notebook.isVersion10 = false;
		SimpleNode result;
		try {
			switch (a0) {
				case COMPOUND: result = PrimCompoundTransform.evaluate(args); break;
				case DILATE: result = PrimDilate.evaluate(args); break;
				case REFLECT: result = PrimReflect.evaluate(args); break;
				case ROTATE: result = PrimRotate.evaluate(args); break;
				default: result = PrimTranslate.evaluate(args); break;
			}
		}
		finally {
			gp.notebook.isVersion10 = was10;
		}
		if (list == null || !(result instanceof PrimTransform)) return result;
		return cloneUnder(gp, (PrimTransform) result, list);
	}

	static PrimTransformVer10 cloneUnder(GeomPanel gp, PrimTransform pt, SimpleNode list) throws EvalException {
		LabeledPrimitive.newCloneTable.clear();
		LabeledPrimitive.newClones.removeAllElements();
		Vector clones = new Vector();
		for (int i = 0; i < list.jjtGetNumChildren(); i++) {
			SimpleNode op = ((SimpleNode) list.jjtGetChild(i)).eval();
			if (!(op instanceof LabeledPrimitive))
				throw new EvalException(LabeledPrimitive.getLocaleErrorStr("ArgType") + " " + name);
			LabeledPrimitive lp = (LabeledPrimitive) op;
			LabeledPrimitive clone = (LabeledPrimitive) LabeledPrimitive.newCloneTable.get(lp);
			if (clone == null) {
				clone = cloneVer10(lp, pt);
				if (clone != null) LabeledPrimitive.newCloneTable.put(lp, clone);
			}
			if (clone != null) clones.addElement(clone);
		}
		LabeledPrimitive.newCloneTable.clear();
		return new PrimTransformVer10(pt, clones);
	}

	/** The 1.0 copy of lp under pt, for the kinds that keep their defining points; else its copy. */
	static LabeledPrimitive cloneVer10(LabeledPrimitive lp, PrimTransform pt) {
		if (lp instanceof PrimPoint) return ((PrimPoint) lp).transformCloneVer10(pt);
		if (lp instanceof PrimGenericLinear) return ((PrimGenericLinear) lp).transformCloneVer10(pt);
		if (lp instanceof PrimArc) return ((PrimArc) lp).transformCloneVer10(pt);
		if (lp instanceof PrimCircle2Points) return ((PrimCircle2Points) lp).transformCloneVer10(pt);
		if (lp instanceof PrimCircle3Points) return ((PrimCircle3Points) lp).transformCloneVer10(pt);
		if (lp instanceof PrimCircleRadius) return ((PrimCircleRadius) lp).transformCloneVer10(pt);
		if (lp instanceof PrimCircleSegment) return ((PrimCircleSegment) lp).transformCloneVer10(pt);
		if (lp instanceof PrimCircleTransformVer10) return ((PrimCircleTransformVer10) lp).transformCloneVer10(pt);
		if (lp instanceof PrimPolygonalObject) return ((PrimPolygonalObject) lp).transformCloneVer10(pt);
		if (lp instanceof PrimImage) return ((PrimImage) lp).transformCloneVer10(pt);
		if (lp instanceof Arrow) return ((Arrow) lp).transformCloneVer10(pt);
		return lp.transformClone(pt);
	}

	/** The i-th label goes to the i-th copy; labels past the last copy are ignored. */
	public void setTransformedPrimLabels(Vector a0) {
		for (int i = 0; i < a0.size() && i < transformedPrims.size(); i++)
			((LabeledPrimitive) transformedPrims.elementAt(i)).setLabelString((String) a0.elementAt(i));
	}
}
