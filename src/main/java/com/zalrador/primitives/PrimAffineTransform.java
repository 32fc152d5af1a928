package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.AffineTransform;

import java.util.Stack;

/**
 * Wraps a named AffineTransform as a primitive so it can be parsed, printed, edited and reused.
 * Constructing one with a panel also registers it in that panel's transform table.
 */
public class PrimAffineTransform extends PrimTransform {
	public static String name = "affinetransform";

	public static PrimAffineTransform classObject = new PrimAffineTransform();

	public PrimAffineTransform() {}

	public PrimAffineTransform(GeomPanel gp, AffineTransform at) {
		super(gp, at);
		gp.transformMaster.addToTable(this);
	}

	public String userFriendlyString() {
		AffineTransform at = (AffineTransform) transform;
		return at.nameStr + " " + getLocaleStr("PrimAffineXfrmUser") + "(" + at.a + ", " + at.b + ", "
				+ at.c + ", " + at.d + ", " + at.e + ", " + at.f + ")\n";
	}

	/**
	 * Produces affinetransform("name", a, b, c, d, e, f), the arguments evaluate reads back.
	 */
	public String toBaseString() {
		AffineTransform at = (AffineTransform) transform;
		return "affinetransform(\"" + at.nameStr + "\", " + at.a + ", " + at.b + ", " + at.c + ", "
				+ at.d + ", " + at.e + ", " + at.f + ")";
	}

	public String getTransformNameString() {
		return ((AffineTransform) transform).nameStr;
	}

	public String name() {
		return name;
	}

	public boolean matches(PrimTransform transf) {
		if (!(transf instanceof PrimAffineTransform))
			return false;
		return ((AffineTransform) transform).matches(transf.transform);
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
	 * affinetransform(name, a, b, c, d, e, f). A wrong argument count throws; wrong argument types
	 * give null.
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		SimpleNode varValue = varSeq.eval();

		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 7)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " affinetransform");

		SimpleNode nameStr = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		if (!(nameStr instanceof ASTStringNode))
			return null;
		double[] vals = new double[6];
		for (int i = 0; i < 6; i++) {
			SimpleNode op = ((SimpleNode) varValue.jjtGetChild(i + 1)).eval();
			if (!SimpleMath.isNumber(op))
				return null;
			vals[i] = SimpleMath.realVal(op);
		}

		PrimAffineTransform result = new PrimAffineTransform(evalGP, new AffineTransform(
				((ASTStringNode) nameStr).unquotedVal(), vals[0], vals[1], vals[2], vals[3], vals[4], vals[5]));
		ConstructManager.addUndoTransform(result, evalGP);
		return result;
	}

}
