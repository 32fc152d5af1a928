package com.zalrador.primitives;

import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.SimpleFunction;
import java.util.Vector;

public abstract class PrimGraphFunction extends LabeledPrimitive {
	public String fExprStr;
	public String fNameStr;
	public GraphInput input;
	public double varmax;
	public double varmin;

	public ASTRealNode evaluateDerivForVirtXY(double a0, java.lang.Double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public String getExprStr() {
		throw new UnsupportedOperationException("gap");
	}

	public SimpleFunction getFunction() {
		throw new UnsupportedOperationException("gap");
	}

	public Object getInfoString() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getPolyPieces() {
		throw new UnsupportedOperationException("gap");
	}

	public int getResolution() {
		throw new UnsupportedOperationException("gap");
	}

	public double getVarMax() {
		throw new UnsupportedOperationException("gap");
	}

	public double getVarMin() {
		throw new UnsupportedOperationException("gap");
	}

	public void setExpr(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setExpr(String a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setNameString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setResolution(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setResolutionNoUndo(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setVarMinMax(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setVarMinMax(double a0, double a1, boolean a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void updateFunctionVals() {
		throw new UnsupportedOperationException("gap");
	}

	public Object updateGraphInput(String a0) {
		throw new UnsupportedOperationException("gap");
	}
}
