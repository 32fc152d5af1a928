package com.zalrador.transform;

import com.zalrador.primitives.PrimHelper;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;
import java.util.Vector;

/**
 * A sequence of transforms applied in order, first element first. A named compound built from
 * PrimTransforms (primTransforms) takes its transforms from them in updateSelf. transformProbs,
 * when set, holds one Double per PrimTransform for getRandomTransform; updateType 1 asks callers
 * to draw one at random on each application. An IFS replacement compound has its parts applied
 * one by one by PrimCompoundTransform rather than in sequence.
 */
public class CompoundTransform extends Transform {
	public boolean isIFSreplacementTransform = false;
	public String nameStr;
	public Vector primTransforms;
	public Vector transformProbs;
	public Vector transforms;
	public int updateType = 1;

	/**
	 * An unnamed compound inside the list is opened up into its parts, so a long run of compose
	 * calls stays one flat list.
	 */
	public CompoundTransform(Vector transformList) {
		transforms = new Vector();
		for (int i = 0; i < transformList.size(); i++) {
			Transform t = (Transform) transformList.elementAt(i);
			if (t instanceof CompoundTransform && ((CompoundTransform) t).primTransforms == null)
				transforms.addAll(((CompoundTransform) t).transforms);
			else
				transforms.addElement(t);
		}
	}

	public CompoundTransform(String name, Vector prims) {
		nameStr = name;
		setParentPrims(prims);
	}

	public CompoundTransform(String name, Vector prims, Vector probs) {
		nameStr = name;
		setParentPrims(prims);
		transformProbs = probs;
	}

	/**
	 * Transform.compose for the other transforms: t runs first, then t2.
	 */
	static Transform composeOf(Transform t, Transform t2) {
		Vector v = new Vector();
		v.addElement(t);
		v.addElement(t2);
		return new CompoundTransform(v);
	}

	public void apply(PrimPoint p) {
		for (int i = 0; i < transforms.size(); i++)
			((Transform) transforms.elementAt(i)).apply(p);
	}

	public void apply(VirtPoint vp) {
		for (int i = 0; i < transforms.size(); i++)
			((Transform) transforms.elementAt(i)).apply(vp);
	}

	public void apply(HyperComplex hc) {
		for (int i = 0; i < transforms.size(); i++)
			((Transform) transforms.elementAt(i)).apply(hc);
	}

	public void apply(Complex c) {
		for (int i = 0; i < transforms.size(); i++)
			((Transform) transforms.elementAt(i)).apply(c);
	}

	public void apply(Vector3D v) {
		for (int i = 0; i < transforms.size(); i++)
			((Transform) transforms.elementAt(i)).apply(v);
	}

	/**
	 * The result applies t first, then this one.
	 */
	public Transform compose(Transform t) {
		return composeOf(t, this);
	}

	/**
	 * Draws a PrimTransform with the stored probabilities. They may sum to less than 1; a draw
	 * past their sum gives null.
	 */
	public PrimTransform getRandomTransform() {
		double r = Math.random();
		double sum = 0;
		for (int i = 0; i < transformProbs.size() && i < primTransforms.size(); i++) {
			sum += ((Double) transformProbs.elementAt(i)).doubleValue();
			if (r < sum)
				return (PrimTransform) primTransforms.elementAt(i);
		}
		return null;
	}

	/**
	 * The inverses of the parts, last part first.
	 */
	public Transform invertSelf() {
		Vector inv = new Vector();
		for (int i = transforms.size() - 1; i >= 0; i--)
			inv.addElement(((Transform) transforms.elementAt(i)).invertSelf());
		return new CompoundTransform(inv);
	}

	/**
	 * An odd number of reversing parts reverses orientation.
	 */
	public boolean isOrientationReversing() {
		boolean rev = false;
		for (int i = 0; i < transforms.size(); i++)
			if (((Transform) transforms.elementAt(i)).isOrientationReversing())
				rev = !rev;
		return rev;
	}

	/**
	 * Same name, same IFS flag, and parts that match one by one.
	 */
	public boolean matches(Transform t) {
		if (!(t instanceof CompoundTransform))
			return false;
		CompoundTransform ct = (CompoundTransform) t;
		if (nameStr == null ? ct.nameStr != null : !nameStr.equals(ct.nameStr))
			return false;
		if (isIFSreplacementTransform != ct.isIFSreplacementTransform)
			return false;
		if (transforms.size() != ct.transforms.size())
			return false;
		for (int i = 0; i < transforms.size(); i++)
			if (!((Transform) transforms.elementAt(i)).matches((Transform) ct.transforms.elementAt(i)))
				return false;
		return true;
	}

	/**
	 * The probabilities as a list the parser reads back, e.g. [0.5,0.25].
	 */
	public String probString() {
		String str = "[";
		for (int i = 0; i < transformProbs.size(); i++) {
			if (i > 0)
				str += ",";
			str += PrimHelper.stringForNum(((Double) transformProbs.elementAt(i)).doubleValue());
		}
		return str + "]";
	}

	public void setIFSparam(boolean ifs) {
		isIFSreplacementTransform = ifs;
	}

	/**
	 * A copy of the list is kept, since the compound dialog clears its own list afterwards.
	 */
	public void setParentPrims(Vector prims) {
		primTransforms = (Vector) prims.clone();
		updateSelf();
	}

	public void setProbs(Vector probs) {
		transformProbs = probs;
	}

	public void setUpdateType(int type) {
		updateType = type;
	}

	public void update() {
		for (int i = 0; i < transforms.size(); i++)
			((Transform) transforms.elementAt(i)).update();
	}

	/**
	 * Takes the parts again from the PrimTransforms, in case one of them was edited.
	 */
	public void updateSelf() {
		if (primTransforms == null)
			return;
		transforms = new Vector();
		for (int i = 0; i < primTransforms.size(); i++)
			transforms.addElement(((PrimTransform) primTransforms.elementAt(i)).getTransform());
	}
}
