package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

/**
 * A point bound to an object: a segment, ray or line, a circle or arc, a polygonal object or a
 * function graph. It moves only along its object. On a linear object it keeps its place as a line
 * parameter, so it follows when the object's points move.
 */
public class PrimPtOnObject extends PrimPoint {

	public static PrimPtOnObject classObject = new PrimPtOnObject();
	public static String name = "pointon";

	public LabeledPrimitive obj;

	/** place along p1 p2 of a linear object (0 at p1, 1 at p2; Klein chord in hyperbolic geometry) */
	public double linParam = 0.0;
	/** piece of the object's boundary curve holding the point, and the place on that piece */
	public int objPathIndex = 0;
	public Object objPathParam = null;

	public PrimPtOnObject() {
	}

	/** A point on obj placed as near as possible to (x, y). */
	public PrimPtOnObject(GeomPanel gp, LabeledPrimitive obj, double x, double y) {
		super(gp, x, y);
		this.obj = obj;
		setOneParent(obj);
		placeNearCurrentPosition();
	}

	/** For points on a function graph; the subclass sets its parents and its place. */
	public PrimPtOnObject(GeomPanel gp, PrimGraphXYFunction fn, double x, double y) {
		super(gp, x, y);
		this.obj = fn;
	}

	public void setParents() {
		setOneParent(obj);
	}

	/**
	 * 0 segment, 1 ray, 2 line, 3 circle, 4 arc, 5 function graph, 6 polygonal object.
	 */
	public int getType() {
		if (obj instanceof PrimSegment)
			return 0;
		if (obj instanceof PrimRay)
			return 1;
		if (obj instanceof PrimGenericLinear)
			return 2;
		if (obj instanceof PrimArc)
			return 4;
		if (obj instanceof PrimCircle)
			return 3;
		if (obj instanceof PrimGraphFunction)
			return 5;
		return 6;
	}

	public int getObjPathIndex() {
		return objPathIndex;
	}

	public Object setObjPathIndex(int index) {
		objPathIndex = index;
		return null;
	}

	public void setObjPathParam(Object param) {
		objPathParam = param;
	}

	/** Moves the point to its stored piece and place on the given curve. */
	public void updateToBdy(CurviLinear curve) {
		Object pos = curve.getPositionOnPiece(objPathIndex, objPathParam);
		if (pos != null)
			setFromPosition(pos);
	}

	void setFromPosition(Object pos) {
		if (pos instanceof Vector3D)
			setFromVector3D((Vector3D) pos);
		else if (pos instanceof VirtPoint)
			setFromParams(((VirtPoint) pos).x, ((VirtPoint) pos).y);
		else if (isEucl())
			setFromParams(((Complex) pos).real(), ((Complex) pos).imag());
		else
			setFromComplex((Complex) pos);
	}

	/** Snaps the point to the nearest place on its object and records that place. */
	public void placeNearCurrentPosition() {
		if (obj instanceof PrimGenericLinear) {
			PrimGenericLinear l = (PrimGenericLinear) obj;
			int kind = l.linearKind();
			if (isEucl()) {
				linParam = PrimGenericLinear.euclParam(l.p1.complex(), l.p2.complex(), getX(), getY(), kind);
			} else if (isHyper()) {
				double[] k1 = PrimGenericLinear.toKlein(l.p1.hyperComplex());
				double[] k2 = PrimGenericLinear.toKlein(l.p2.hyperComplex());
				double[] kp = PrimGenericLinear.toKlein(hyperComplex());
				double dx = k2[0] - k1[0], dy = k2[1] - k1[1];
				double len2 = dx * dx + dy * dy;
				linParam = (len2 == 0.0) ? 0.0 : ((kp[0] - k1[0]) * dx + (kp[1] - k1[1]) * dy) / len2;
			}
			placeOnLinear();
		} else
			updateOnCurve();
	}

	/** Puts the point on its linear object at linParam (elliptic: at the nearest place). */
	void placeOnLinear() {
		PrimGenericLinear l = (PrimGenericLinear) obj;
		int kind = l.linearKind();
		if (isEucl()) {
			linParam = PrimGenericLinear.clampParam(linParam, kind);
			Complex z = PrimGenericLinear.euclPointAt(l.p1.complex(), l.p2.complex(), linParam);
			setFromParams(z.real(), z.imag());
		} else if (isHyper()) {
			double[] k1 = PrimGenericLinear.toKlein(l.p1.hyperComplex());
			double[] k2 = PrimGenericLinear.toKlein(l.p2.hyperComplex());
			double[] r = PrimGenericLinear.hyperParamRange(k1, k2, kind);
			linParam = Math.max(r[0], Math.min(r[1], linParam));
			setFromComplex(PrimGenericLinear.hyperPointAt(k1, k2, linParam));
		} else if (isEllip()) {
			Vector3D u = l.p1.spherePoint(), v = l.p2.spherePoint();
			Vector3D n = PrimGenericLinear.ellipNormal(u, v);
			if (n == null) {
				setFromVector3D(u);
				return;
			}
			Vector3D q = PrimGenericLinear.ellipFoot(spherePoint(), n);
			if (q == null)
				q = u;
			double a = PrimGenericLinear.signedAngle(u, q, n);
			if (a < 0.0)
				a += 2.0 * Math.PI;
			double[] r = PrimGenericLinear.ellipAngleRange(u, v, kind);
			if (a > r[1]) {
				// past the end: the nearer of the two ends
				boolean nearEnd = (a - r[1]) < (2.0 * Math.PI - a);
				q = nearEnd ? PrimGenericLinear.ellipRotate(u, n, r[1]) : u;
			}
			setFromVector3D(q);
		}
	}

	void updateOnCurve() {
		if (obj instanceof PrimCircle)
			((PrimCircle) obj).updatePtOnSelf(this);
		else if (obj instanceof PrimPolygonalObject)
			((PrimPolygonalObject) obj).updatePtOnSelf(this);
	}

	/** Follows the object: on a linear object the point keeps its line parameter. */
	public void update() {
		if (obj == null)
			return;
		obj.update();
		if (obj instanceof PrimGenericLinear)
			placeOnLinear();
		else
			updateOnCurve();
	}

	/**
	 * Dragging moves the point by t and then back onto its object, where its new place is kept.
	 */
	public void transform(Transform t) {
		if (isTransformed())
			return;
		t.apply(this);
		placeNearCurrentPosition();
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	public LabeledPrimitive copyClone() {
		LabeledPrimitive newObj = getClonePrimFor(obj);
		PrimPtOnObject p = new PrimPtOnObject(gp, newObj, getX(), getY());
		p.setNonLabelAttributesFrom(this);
		return p;
	}

	public String userFriendlyString() {
		return getLocaleStr("PrimPtOnObjUser") + " " + obj.getLabelString() + "\n";
	}

	public String toBaseString() {
		return name + "(" + primtype() + "(" + obj.getPrimID() + ")," + PrimHelper.stringForNum(getX())
				+ "," + PrimHelper.stringForNum(getY()) + ")";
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

	/** True for the objects a point can be put on. */
	public static boolean validBasis(LabeledPrimitive lp) {
		return lp instanceof PrimGenericLinear || lp instanceof PrimCircle
				|| lp instanceof PrimPolygonalObject;
	}

	/**
	 * pointon(object, x, y) puts a point on the object near (x, y); pointon(function, point, x, y)
	 * builds the point of a function graph above the given point.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		varSeq.stringRep();
		SimpleNode varValue = varSeq.eval();
		if (!(varValue instanceof ASTExprSeqNode))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		int n = varValue.jjtGetNumChildren();
		if (n != 3 && n != 4)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode opx = ((SimpleNode) varValue.jjtGetChild(n - 2)).eval();
		SimpleNode opy = ((SimpleNode) varValue.jjtGetChild(n - 1)).eval();
		if (!SimpleMath.isNumber(opx) || !SimpleMath.isNumber(opy))
			return null;
		double x = SimpleMath.realVal(opx), y = SimpleMath.realVal(opy);
		PrimPtOnObject result = null;
		if (n == 4) {
			SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
			if (op1 instanceof PrimGraphXYFunction && op2 instanceof PrimPoint)
				result = new PrimXFunctionPt(evalGP, (PrimGraphXYFunction) op1, (PrimPoint) op2, x, y);
		} else if (op1 instanceof LabeledPrimitive && validBasis((LabeledPrimitive) op1))
			result = new PrimPtOnObject(evalGP, (LabeledPrimitive) op1, x, y);
		if (result != null)
			ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
