package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Complex;

import java.util.Stack;
import java.util.Vector;

/**
 * The path of a point as a driving point runs along its object: the driver is put at numSamples+1
 * evenly spaced places of the object, the objects between it and the traced point are updated, and
 * the traced point's places are joined. The driver is put back afterwards. A linear object is run
 * over as much of it as the panel shows; a curve over each piece of its boundary curve.
 */
public class PrimLocus extends PrimPolygonalObject {
	public static PrimLocus classObject = new PrimLocus();
	public static String name = "locus";

	public static final int DEFAULT_NUM_SAMPLES = 100;

	public PrimPtOnObject driver;
	public PrimPoint tracedPt;
	public int numSamples = DEFAULT_NUM_SAMPLES;

	public PrimLocus() {}

	public PrimLocus(GeomPanel gp, PrimPtOnObject driver, PrimPoint tracedPt, int numSamples) {
		super(gp);
		this.driver = driver;
		this.tracedPt = tracedPt;
		this.numSamples = numSamples;
		pieces = new Vector();
		setParents();
		update();
	}

	public void setParents() {
		setOneParent(driver);
		setOneParent(tracedPt);
	}

	public void update() {
		if (driver == null) return;
		pieces = samplePieces();
	}

	/**
	 * The traced point's places (virtual coordinates) as pieces; a place that cannot be drawn
	 * (outside the model) ends a piece.
	 */
	public Vector samplePieces() {
		Vector result = new Vector();
		Vector chain = dependentChain();
		LabeledPrimitive obj = driver.obj;

		double saved1 = driver.param1, saved2 = driver.param2, savedLin = driver.linParam;
		int savedIndex = driver.objPathIndex;
		Object savedParam = driver.objPathParam;

		CurviLinear curve = null;
		if (obj instanceof PrimCircle) curve = ((PrimCircle) obj).getBdyCurve();
		else if (obj instanceof PrimPolygonalObject) curve = ((PrimPolygonalObject) obj).getBdyCurve();
		int numPieces = (curve == null) ? 1 : curve.numPieces();
		int perPiece = Math.max(1, numSamples / Math.max(1, numPieces));

		double[] xs = new double[perPiece + 1];
		double[] ys = new double[perPiece + 1];
		for (int p = 0; p < numPieces; p++) {
			int count = 0;
			for (int k = 0; k <= perPiece; k++) {
				double s = (double) k / perPiece;
				boolean placed;
				if (curve != null) placed = placeOnCurve(curve, p, s);
				else placed = placeOnLinear(s);
				VirtPoint vp = null;
				if (placed) {
					updateChain(chain);
					vp = tracedPt.virtVal();
				}
				if (vp == null || !isFinite(vp)) {
					addPiece(result, xs, ys, count);
					count = 0;
					continue;
				}
				xs[count] = vp.x;
				ys[count] = vp.y;
				count++;
			}
			addPiece(result, xs, ys, count);
		}

		driver.param1 = saved1;
		driver.param2 = saved2;
		driver.linParam = savedLin;
		driver.objPathIndex = savedIndex;
		driver.objPathParam = savedParam;
		updateChain(chain);
		return result;
	}

	void addPiece(Vector v, double[] xs, double[] ys, int count) {
		if (count > 1) v.addElement(new PolyPiece(gp, xs, ys, count));
	}

	static boolean isFinite(VirtPoint vp) {
		return !(Double.isNaN(vp.x) || Double.isNaN(vp.y) || Double.isInfinite(vp.x) || Double.isInfinite(vp.y));
	}

	boolean placeOnCurve(CurviLinear curve, int index, double s) {
		Object pos = curve.getPositionOnPiece(index, Double.valueOf(s));
		if (pos == null) return false;
		driver.setFromPosition(pos);
		driver.setObjPathIndex(index);
		driver.setObjPathParam(Double.valueOf(s));
		return true;
	}

	/** Puts the driver at place s (0 to 1) of the shown part of its linear object. */
	boolean placeOnLinear(double s) {
		if (!(driver.obj instanceof PrimGenericLinear)) return false;
		PrimGenericLinear l = (PrimGenericLinear) driver.obj;
		int kind = l.linearKind();
		if (driver.isEucl()) {
			Complex z1 = l.p1.complex(), z2 = l.p2.complex();
			double len = Math.hypot(z2.real() - z1.real(), z2.imag() - z1.imag());
			if (len == 0.0) return false;
			// far enough past p1 to cross the whole panel
			double cx = (gp.xmin + gp.xmax) / 2.0, cy = (gp.ymin + gp.ymax) / 2.0;
			double reach = (Math.max(gp.xmax - gp.xmin, gp.ymax - gp.ymin)
				+ Math.hypot(z1.real() - cx, z1.imag() - cy)) / len;
			double lo = (kind == PrimGenericLinear.LINE) ? -reach : 0.0;
			double hi = (kind == PrimGenericLinear.SEGMENT) ? 1.0 : reach;
			driver.linParam = lo + s * (hi - lo);
		}
		else if (driver.isHyper()) {
			double[] r = PrimGenericLinear.hyperParamRange(PrimGenericLinear.toKlein(l.p1.hyperComplex()),
				PrimGenericLinear.toKlein(l.p2.hyperComplex()), kind);
			driver.linParam = r[0] + s * (r[1] - r[0]);
		}
		else {
			Vector3D u = l.p1.spherePoint(), v = l.p2.spherePoint();
			Vector3D n = PrimGenericLinear.ellipNormal(u, v);
			if (n == null) return false;
			double[] r = PrimGenericLinear.ellipAngleRange(u, v, kind);
			driver.setFromVector3D(PrimGenericLinear.ellipRotate(u, n, r[0] + s * (r[1] - r[0])));
		}
		driver.placeOnLinear();
		return true;
	}

	/**
	 * The objects, in canvas order, that hang on the driver and lead to the traced point (the
	 * traced point last); only these are updated while sampling.
	 */
	public Vector dependentChain() {
		Vector chain = new Vector();
		Vector prims = gp.canvas.prim_vector;
		for (int i = 0; i < prims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
			if (lp == driver || lp == this) continue;
			if (dependsOn(lp, driver, new Vector()) && (lp == tracedPt || dependsOn(tracedPt, lp, new Vector())))
				chain.addElement(lp);
		}
		return chain;
	}

	static boolean dependsOn(LabeledPrimitive lp, LabeledPrimitive ancestor, Vector seen) {
		for (int i = 0; i < lp.getNumParents(); i++) {
			LabeledPrimitive parent = lp.getParent(i);
			if (parent == ancestor) return true;
			if (seen.contains(parent)) continue;
			seen.addElement(parent);
			if (dependsOn(parent, ancestor, seen)) return true;
		}
		return false;
	}

	static void updateChain(Vector chain) {
		for (int i = 0; i < chain.size(); i++)
			((LabeledPrimitive) chain.elementAt(i)).update();
	}

	public void setNumSamples(int n) {
		numSamples = n;
		update();
	}

	public String userFriendlyString() {
		return name + " " + tracedPt.getLabelString() + "\n";
	}

	/** locus(driver, traced point, number of samples), the arguments evaluate reads back. */
	public String toBaseString() {
		return name + "(" + driver.primtype() + "(" + driver.getPrimID() + "), " + tracedPt.primtype() + "("
			+ tracedPt.getPrimID() + "), " + numSamples + ")";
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

	/** A point on an object and another point that hangs on it, in either order. */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		return orderedPair(prims) != null;
	}

	static PrimPoint[] orderedPair(Vector prims) {
		if (prims.size() != 2) return null;
		for (int i = 0; i < 2; i++) {
			Object d = prims.elementAt(i), t = prims.elementAt(1 - i);
			if (d instanceof PrimPtOnObject && t instanceof PrimPoint
					&& dependsOn((LabeledPrimitive) t, (LabeledPrimitive) d, new Vector()))
				return new PrimPoint[] { (PrimPoint) d, (PrimPoint) t };
		}
		return null;
	}

	/** Locus > Construct on the selection; the new locus becomes the selection. */
	public static void construct(GeomPanel gp, Vector prims) {
		PrimPoint[] pair = orderedPair(prims);
		if (pair == null) return;
		gp.clearSelectedPrimitives();
		PrimLocus locus = new PrimLocus(gp, (PrimPtOnObject) pair[0], pair[1], DEFAULT_NUM_SAMPLES);
		ConstructManager.addUndoPrimitive(locus, gp);
		gp.addToSelectedPrimitives(locus);
	}

	/**
	 * locus(driver, point) or locus(driver, point, samples). A wrong argument count throws; wrong
	 * types, a point that does not hang on the driver or fewer than 2 samples give null.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();
		if (!(varValue instanceof ASTExprSeqNode)
				|| (varValue.jjtGetNumChildren() != 2 && varValue.jjtGetNumChildren() != 3))
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		int n = DEFAULT_NUM_SAMPLES;
		if (varValue.jjtGetNumChildren() == 3) {
			SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
			if (!SimpleMath.isNumber(op3)) return null;
			n = (int) SimpleMath.realVal(op3);
		}
		if (n < 2 || !(op1 instanceof PrimPtOnObject) || !(op2 instanceof PrimPoint)
				|| !dependsOn((LabeledPrimitive) op2, (LabeledPrimitive) op1, new Vector()))
			return null;
		PrimLocus result = new PrimLocus(evalGP, (PrimPtOnObject) op1, (PrimPoint) op2, n);
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}
}
