package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Transform;
import java.util.Vector;

public class PolyPiece {
	public int numPtsInPiece;
	public double[] xVals;
	public double[] yVals;

	public PolyPiece(GeomPanel a0, double[] a1, double[] a2, int a3) {
		throw new UnsupportedOperationException("gap");
	}

	public int distanceFrom(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static int getNearestPolyPieceToPt(VirtPoint a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
	}

	public VirtPoint nearestPtFrom(VirtPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void transform(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object updateFromPiece(PolyPiece a0) {
		throw new UnsupportedOperationException("gap");
	}
}
