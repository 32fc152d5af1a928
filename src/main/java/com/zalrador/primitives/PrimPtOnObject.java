package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;

public class PrimPtOnObject extends PrimPoint {
	public LabeledPrimitive obj;

	public PrimPtOnObject() {
	}

	public PrimPtOnObject(GeomPanel a0, PrimLine a1, double a2, double a3) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimPtOnObject(GeomPanel a0, PrimGraphXYFunction a1, double a2, double a3) {
		throw new UnsupportedOperationException("gap");
	}

	public int getObjPathIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public int getType() {
		throw new UnsupportedOperationException("gap");
	}

	public Object setObjPathIndex(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setObjPathParam(Object a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void updateToBdy(CurviLinear a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean validBasis(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}
}
