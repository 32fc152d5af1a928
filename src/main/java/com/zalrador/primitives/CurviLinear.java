package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;
import java.awt.Shape;

public class CurviLinear {
	public CurviLinear(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addArc(Complex a0, Complex a1, double a2, double a3, double a4, double a5, boolean a6) {
		throw new UnsupportedOperationException("gap");
	}

	public void addCircle(Complex a0, Complex a1, double a2, double a3) {
		throw new UnsupportedOperationException("gap");
	}

	public void addCircle(Vector3D a0, Vector3D a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addLine(Complex a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addSegment(Complex a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addSegment(Complex a0, Complex a1, boolean a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addSegmentsFromShape(Shape a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object clearPieces() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNearestPieceIndexToPt(PrimPtOnObject a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object getNearestPositionToCurveFromPt(PrimPtOnObject a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object getPieceParamForPt(PrimPtOnObject a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Transform getPieceTransform(PrimPtOnObject a0, int a1, double a2, int a3) {
		throw new UnsupportedOperationException("gap");
	}

	public int incPieceIndexInDirection(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public double length(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double lengthFromPtToBdy(PrimPtOnObject a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public double lengthOfPiece(int a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public int numPieces() {
		throw new UnsupportedOperationException("gap");
	}

	public int panelDistToCurveFromPanelPt(GeomPanel a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}
}
